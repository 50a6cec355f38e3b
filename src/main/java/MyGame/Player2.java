/*
 * Holds the player's car sprite, which stays half its width from the left edge and moves only
 * vertically. loadSprite must run before paint or update, and picks its image from
 * LevelProgress.currentLevel. reset centres the sprite vertically and sets it idle; update then
 * moves it while the static moveState is up or down, within bands near the top and bottom of the
 * screen.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Player2
{

    private GameCanvas game;
    private int frameCols = 4;
    private int frameRows = 1;
    private int[] frameSequence = {0,1,2,3,2,1};
    public int laneIndex = 0;
    public int y;
    public Sprite sprite;
    /**
     * Static and set outside this class; update moves the sprite only for stateUp (3) or stateDown
     * (4).
     */
    public static int moveState;
    public static int stateIdle = 0;
    public static int stateUp = 3;
    public static int stateDown = 4;


    public Player2(GameCanvas game)
    {
        this.game = game;

    }



    public final void loadSprite()
    {
        try{
        int n = (Assets.screenHeight > Assets.screenWidth ) ? Assets.screenWidth : Assets.screenHeight;
        // Four frames, each 0.35 by 0.15 of the smaller screen side; with n = 240 a frame is 84 x
        // 36 px.
        Image img = Assets.scaleImage(Image.createImage("/page3/play/player"+LevelProgress.currentLevel+".png"), (int)(n * 0.35) * frameCols, (int)(n * 0.15));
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
    
    public final void reset()
    {
        // Centres the sprite's top edge vertically, not its middle.
        y = Assets.screenHeight / 2;
        moveState = stateIdle;
    }

    public final void paint(Graphics g)
    {
        // x is fixed at half the sprite width; only y changes.
        sprite.setPosition(sprite.getWidth()/2, y);
        sprite.paint(g);
    }   
    
    public final void update()
    {
        sprite.nextFrame();

    	// Moves by world.moveStep pixels per tick, so a moveStep of 0 means no movement. On a 320 px
    	// screen, upward movement stops once y ≤ 54.
    	if(y > Assets.screenHeight - Assets.screenHeight * 5/6 && moveState == stateUp)
    	{
    		y -= game.world.moveStep;
    	}

    	// Downward movement stops once the sprite's bottom would pass 5/6 of the screen height; on
    	// a 320 px screen with a 36 px sprite, that is once y reaches 231.
    	if(y < Assets.screenHeight - Assets.screenHeight/6 - sprite.getHeight() && moveState == stateDown)
    	{
    		y += game.world.moveStep;
    	}
            
    }
    
}
