/*
 * Owns the game world: background, player, four enemies, five coin rows and the score HUD. paint
 * draws them in layer order: buildings, road and grass, then the player, banners, enemies, coin
 * rows, two rotated edge sprites, the HUD, the lives, and an overlay while the game is not
 * running. The constructor creates the objects but no images or sprites. baseSprite,
 * topRightSprite, lowerRightSprite, lifeSprite and the three images are public fields set
 * elsewhere, and paint needs all of them non-null. Player2 and Enemy read moveStep and background
 * through game.world.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class WorldView
{
    public int enemyCount = 4;
    public GameCanvas game;
    
    public Background background;
    public Player2 player;
    /**
     * Sized from enemyCount when the object is built, so changing enemyCount later does not resize
     * it; coinRows and obstacleCount work the same way.
     */
    public Enemy[] enemies = new Enemy[enemyCount];
    public int obstacleCount = 5;
    public CoinField[] coinRows = new CoinField[obstacleCount];
    public Sprite baseSprite;
    public Sprite topRightSprite;
    public Sprite lowerRightSprite;
    int[] spriteOrder = {0, 1, 2, 3, 4, 5, 6, 7};
    public Sprite lifeSprite;
    /**
     * The number of life icons paint draws.
     */
    public int lifeCount;
    
    public int moveStep;
    public ScoreHud hud;
    public int coinsCollected;
    public int graceTicks;
    
    public int elapsed;
    
    public Image rightBanner;
    public Image bottomBanner;
    public Image overlayImage;
    
    public WorldView(GameCanvas game)
    {
        this.game = game;
        background = new Background(game);
        player = new Player2(game);
        for(int i = 0; i < enemyCount; i++)
        {
        	enemies[i] = new Enemy(game);
        }
        for(int i = 0; i < obstacleCount; i++)
        {
        	coinRows[i] = new CoinField(game);
        }
        hud = new ScoreHud(game);
    }
    

    public final void paint(Graphics g)
    {
        //background layers
        g.drawImage(background.buildingsImage, background.buildingsLeftX, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(background.buildingsImage, background.buildingsRightX, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(background.roadImage, background.roadLeftX, background.roadY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(background.roadImage, background.roadRightX, background.roadY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(background.grassImage, background.roadLeftX, background.edgeY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(background.grassImage, background.roadRightX, background.edgeY, Graphics.TOP | Graphics.LEFT);
        // The player is painted before the enemies, so enemies overlap it.
        player.paint(g);
        g.drawImage(rightBanner, Assets.screenWidth, 0, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(bottomBanner, 0, Assets.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        //enemies
        for(int i = 0; i < enemyCount; i++)
        {
        	enemies[i].paint(g);
        }
        //coin rows
        for(int i = 0; i < obstacleCount; i++)
        {
             CoinField row = coinRows[i];
             for(int k = 0; k < row.coinCount; k++)
             {
                 // Positions are recomputed on every paint. Coins sit one coin width apart from
                 // row.spawnX, half a coin height below row.spawnY.
                 row.coins[k].setPosition(row.spawnX + row.coins[k].getWidth() * k, row.spawnY + row.coins[k].getHeight() / 2);
                 row.coins[k].paint(g);
             }
        }
        // baseSprite is never painted here; it only supplies the height used to place the
        // lower-right sprite.
        baseSprite.setTransform(Sprite.TRANS_NONE);
        topRightSprite.setTransform(Sprite.TRANS_MIRROR_ROT90);
        topRightSprite.setPosition(Assets.screenWidth - topRightSprite.getWidth(), topRightSprite.getHeight());
        topRightSprite.paint(g);
        lowerRightSprite.setTransform(Sprite.TRANS_ROT90);
        // The lower-right sprite's top sits at 5/6 of the screen height minus baseSprite's height.
        lowerRightSprite.setPosition(Assets.screenWidth - topRightSprite.getWidth(), Assets.screenHeight * 5 / 6 - baseSprite.getHeight());
        lowerRightSprite.paint(g);
        
        hud.paint(g);
        //lifes
        for(int i = 0; i < lifeCount; i++)
        {
             // Life icons are laid out leftward from the bottom-right corner, one icon width
             // apart.
             lifeSprite.setPosition(Assets.screenWidth - (i + 1) * lifeSprite.getWidth(), Assets.screenHeight - lifeSprite.getHeight());
             lifeSprite.paint(g);
        }
        
        if(!GameCanvas.running)
        {
            // The player spans half to one and a half sprite widths, so x equal to its width
            // centres the overlay on it, with the overlay's bottom on the player's bottom.
            g.drawImage(overlayImage, player.sprite.getWidth(), player.y + player.sprite.getHeight(),  Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
}
