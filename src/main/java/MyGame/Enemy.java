/*
 * Moves one traffic sprite leftward across the road lanes. loadSprite must run before spawn, paint
 * or update, since all three use the sprite. spawn places it past the right edge in a given lane.
 * update animates and moves it, and once it is a full screen width past the left edge, tries to
 * send it back to the right in a random lane.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Enemy
{
    private GameCanvas game;
    
    private int frameCols = 4;
    private int frameRows = 1;
    private int x;
    private int y;
    /**
     * Static, so every Enemy shares it: a respawn is skipped whenever the random lane equals the
     * lane any enemy used last.
     */
    private static int lastLane = 0;
    private int[] frameSequence = {0, 1, 2, 3, 2, 1};
    public Sprite sprite = null;

    
    public Enemy(GameCanvas game)
    {
        this.game = game;
    }
    
    public final void loadSprite(int index)
    {
        try{
            	int n = (Assets.screenHeight > Assets.screenWidth ) ? Assets.screenWidth : Assets.screenHeight;
                  Image img = Image.createImage("/page3/play/enemy"+index+".png");

                  // Each of the 4 frames is scaled to about 0.578 by 0.222 of the smaller screen
                  // side; with n = 240 a frame is 138 x 53 px.
                  img = Assets.scaleImage(img, (int)(n * 0.5777777777777778)*frameCols, (int)(n * 0.22222222222222224)*frameRows);

		sprite = new Sprite(img, img.getWidth() / frameCols, img.getHeight() / frameRows);
        sprite.setFrameSequence(frameSequence);
        }catch(IOException e){
            // sprite stays unloaded
        }
        
    }
    
    public final void releaseSprite()
    {
        sprite = null; 
    }
    
    public final void spawn(int laneNumber)
    {
        y = game.world.background.roadY + laneNumber * sprite.getHeight() / 2;
        lastLane = laneNumber;
        sprite.setVisible(true);
        
        // Higher lanes start farther right, one sprite width per lane, so enemies in different
        // lanes do not enter together.
        x = Assets.screenWidth + laneNumber*(sprite.getWidth());
    }
    
    public final void paint(Graphics g)
    {
        // Drawn only while the sprite lies wholly above edgeY, where the grass strip starts.
        if(y < game.world.background.edgeY - sprite.getHeight())
        {
            sprite.setPosition(x, y);
            sprite.paint(g);
        }
    }
    
    public final void update()
    {
        sprite.nextFrame();

        // Moves 5% of the screen width per tick, which is 12 px on a 240 px wide screen.
        x -= (int)(Assets.screenWidth * 0.05);

        if(x <= -Assets.screenWidth)
        {
            int lane = Assets.randomInt(0, 4);
            // respawn only in a lane other than the last one; otherwise retry on a later tick
            if(lastLane != lane)
            {
                y = game.world.background.roadY + (lane * (sprite.getHeight()));
                x = Assets.screenWidth + lane*(3*sprite.getWidth());
                lastLane = lane;
        	    sprite.setVisible(true);
            }
        }
    }

}
