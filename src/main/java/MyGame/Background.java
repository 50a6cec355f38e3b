/*
 * Holds the road, buildings and grass images and their X and Y positions, which WorldView.paint
 * reads to draw each layer at a left and a right X.
 */
package MyGame;

import javax.microedition.lcdui.Image;

public final class Background
{
    
    public Image roadImage;
    public Image buildingsImage;
    public Image grassImage;
    
    public int roadLeftX = 0;
    public int roadY;
    public int roadRightX;
    
    public int buildingsLeftX = 0;
    public int buildingsY = 0;
    public int buildingsRightX;
    
    public int edgeY;
    int roadIndex;

    public Background(GameCanvas game){
    }
    
}
