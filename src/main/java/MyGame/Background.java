package MyGame;

import javax.microedition.lcdui.Image;

/**
 * Holds the layer images and positions of the game world.
 */
public final class Background
{
    
    public Image roadImage;
    public Image grassImage;
    public Image sidewalkImage;
    
    public int roadLeftX = 0;
    public int roadY;
    public int roadRightX;
    
    public int grassLeftX = 0;
    public int grassY = 0;
    public int grassRightX;
    
    public int edgeY;
    int edgeX;

    /**
     * Keeps no reference to game; the images stay null and the positions stay zero until assigned.
     */
    public Background(GameCanvas game){
    }
    
}
