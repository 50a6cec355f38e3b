/*
 * Runs the main menu: a splash, a column of item images on the left, an enlarged image of the
 * selected item that slides in from the right, text screens for controls and about, and a level
 * page handled by LevelSelectPage. The state field chooses what paint, pointerReleased and tick
 * do; -1 is the splash, which tick ends after 3000 / Assets.speed ticks. loadImages must run
 * before setState or paint, since both read itemImages and selectedImages, and unloadImages drops
 * them again. tick moves the selector slide and forces an immediate repaint.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;

public final class MenuCanvas extends Canvas
{
    public midMain app;
    private LevelSelectPage gameScreen;
    private ScoreResetter aboutScreen;
    private FlagResetter controlsScreen;
    
    private int selectedIndex = 0;
    private int itemCount = 5;
    private int selectorX;
    private int idleTicks;
    /**
     * One slot more than itemCount: index itemCount holds the sound-off image that replaces item 2
     * when sound is off.
     */
    private Image[] itemImages = new Image[itemCount+1];
    private Image[] selectedImages = new Image[itemCount+1];
    /**
     * Static, so it is reachable beyond this canvas; loadImages sets it and unloadImages clears
     * it.
     */
    public static Image background;
    
    /**
     * Indexed by selectedIndex; the chosen label is drawn in the HUD bar above the selected image.
     */
    private static String[] itemLabels = {"PLAY", "CONTROLS", "SOUND", "ABOUT", "EXIT"};

    /**
     * -1 is the splash; tick, paint and pointerReleased branch on this value and the state
     * constants below.
     */
    public static int state = -1;
    public static int stateMenu = 0;
    private static int stateAbout = 1;
    private static int stateControls = 2;
    public static int statePlay = 3;
    private static int stateExit = 4;
    
    public MenuCanvas(midMain app)
    {
        setFullScreenMode(true);
        this.app = app;
        // Assets.screenWidth and screenHeight are set here, so this constructor must run before
        // anything that sizes images from them, such as Assets.loadImages in midMain.
        Assets.screenWidth = getWidth();
        Assets.screenHeight = getHeight();
        aboutScreen = new ScoreResetter(this);
        controlsScreen = new FlagResetter(this);
        gameScreen = new LevelSelectPage(this);
    }
    
    public final void loadImages()
    {
        try
        {
            // n is the smaller screen side, so the square images fit in either orientation.
            int n = (Assets.screenHeight > Assets.screenWidth ) ? Assets.screenWidth : Assets.screenHeight;
            background = Assets.scaleImage(Image.createImage("/page1/game.png"), Assets.screenWidth, Assets.screenHeight);
            // Runs itemCount + 1 times, loading square0 to square5; with n = 240, list images are
            // 48 px square and selected images 120 px square.
            for(int i=0; i<=itemCount;i++)
            {
               itemImages[i] = Assets.scaleImage(Image.createImage("/page2/square"+i+".png"), n/itemCount, n/itemCount);
               selectedImages[i] = Assets.scaleImage(Image.createImage("/page2/square"+i+".png"), (int)(n*0.50), (int)(n*0.50));
            }
            gameScreen.loadImages();
        }
        catch(IOException exception)
        {
            // Images loaded before the failing file are kept; the later slots keep their earlier
            // values.
            exception.printStackTrace();
        }
    }

    public final void unloadImages()
    {
        for(int i = 0; i < itemImages.length; i++) 
        {
            itemImages[i] = null;
            selectedImages[i] = null;
        }
        background = null;
        gameScreen.releaseImages();
    }
    
    public final void setState(int aState)
    {
      // Marks the menu as the active screen, restarts the selector slide and the level page, and
      // sets the speed that the splash timer divides by.
      Assets.screen = Assets.screenMenu;

        state = aState;
        selectedIndex = 0;
        // Puts the selected image just past the right edge so that tick can slide it in.
        selectorX = Assets.screenWidth + (selectedImages[0].getWidth() / 2);
        gameScreen.reset();
        // With speed 50 the splash lasts 3000 / 50 = 60 ticks.
        Assets.speed = 50;
        Display.getDisplay(app).setCurrent(this);
    }
    
    protected final void paint(Graphics g)
    {
        g.setColor(0x00000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(background, Assets.screenWidth/ 2, Assets.screenHeight/ 2, Graphics.HCENTER | Graphics.VCENTER);
        //for first time light show
        if(state >= 0) g.drawImage(Assets.fadeImage, Assets.screenWidth/ 2, Assets.screenHeight/ 2, Graphics.HCENTER | Graphics.VCENTER);
        

        if(state == stateMenu)
        {
            //List
            int firstItemY = 0;
            g.setColor(0xFFFFFF);

            // Centres the list vertically: 5 items of height 48 on a 320 px screen start 2.5 items
            // (120 px) above the middle, at y 40, and end at 280.
            firstItemY = (itemCount/2) * itemImages[0].getHeight();
            if(itemCount % 2 != 0)  firstItemY += (itemImages[0].getHeight() / 2);
            firstItemY = ((Assets.screenHeight / 2) - firstItemY);
            for(int i = 0; i < itemCount; i++)
            {

                // Item 2 is SOUND; when sound is off, the extra image at index itemCount replaces
                // it both in the list and as the selected image.
                if(i==2 && !Assets.soundOn){
                g.drawImage(itemImages[itemCount], 0, firstItemY, Graphics.TOP | Graphics.LEFT); // sound-off image
                } else {
                    g.drawImage(itemImages[i], 0, firstItemY, Graphics.TOP | Graphics.LEFT);
                        }

                firstItemY += itemImages[0].getHeight();
            }

            // Sound Selection
            if(selectedIndex==2 && !Assets.soundOn){
                g.drawImage(selectedImages[itemCount], selectorX, Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }else{
                g.drawImage(selectedImages[selectedIndex], selectorX, Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }

            //HUD
            g.drawImage(Assets.hudBar, selectorX, Assets.margin, Graphics.TOP | Graphics.HCENTER);
            g.setColor(255, 255, 255);
            g.setFont(Assets.mediumFont);
            // The HUD bar and its label follow selectorX, so they slide in with the selected
            // image; the label is centred on selectorX horizontally and on the bar vertically.
            g.drawString(itemLabels[selectedIndex],  selectorX -Assets.mediumFont.stringWidth(itemLabels[selectedIndex])/2, Assets.margin + Assets.hudBar.getHeight()/2 - Assets.mediumFont.getHeight()/2, Graphics.TOP | Graphics.LEFT);
            // The banner is drawn only once AdBanner has an image.
            if(AdBanner.bannerImage != null){
            // The banner sits on the bottom edge, just right of the item column.
            g.drawImage(AdBanner.bannerImage, itemImages[0].getWidth(), Assets.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            }
        }
        else if(state == stateAbout)
        {
            //About Screen
            g.setColor(255, 255, 0);
            g.setFont(Assets.smallFont);
            // The name, version and vendor come from the MIDlet's application properties.
            String name = app.getAppProperty("MIDlet-Name");
            g.drawString(name, (Assets.screenWidth - Assets.mediumFont.stringWidth(name)) / 2, 0, 0);
            // Each line sits one mediumFont height below the previous one, starting at the top of
            // the screen.
            int lineY = Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            g.setFont(Assets.smallFont);
            String version = app.getAppProperty("MIDlet-Version");
            g.drawString("Version " + version, (Assets.screenWidth - Assets.mediumFont.stringWidth("Version " + version)) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 0);
            g.setFont(Assets.smallFont);
            String vendor = app.getAppProperty("MIDlet-Vendor");
            g.drawString("By " + vendor, (Assets.screenWidth - Assets.mediumFont.stringWidth("By " + vendor)) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 0);
            g.setFont(Assets.smallFont);
            g.drawString("Support", (Assets.screenWidth - Assets.mediumFont.stringWidth("Support")) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            g.setFont(Assets.smallFont);
            g.drawString("support@studio.example", (Assets.screenWidth - Assets.mediumFont.stringWidth("support@studio.example")) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 0);
            g.setFont(Assets.smallFont);
            g.drawString("DISCLAIMER", (Assets.screenWidth - Assets.mediumFont.stringWidth("DISCLAIMER")) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            g.setFont(Assets.smallFont);
            g.drawString("This software is provided", (Assets.screenWidth - Assets.mediumFont.stringWidth("This software is provided")) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            g.setFont(Assets.smallFont);
            g.drawString("with no warranty of any kind.", (Assets.screenWidth - Assets.mediumFont.stringWidth("with no warranty of any kind.")) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            g.setFont(Assets.smallFont);
            g.drawString("We are not responsible for", (Assets.screenWidth - Assets.mediumFont.stringWidth("We are not responsible for")) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            g.setFont(Assets.smallFont);
            g.drawString("any damage caused.", (Assets.screenWidth - Assets.mediumFont.stringWidth("any damage caused.")) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            g.setFont(Assets.smallFont);
            g.drawString("For any query/copyright issue", (Assets.screenWidth - Assets.mediumFont.stringWidth("For any query/copyright issue")) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            g.setFont(Assets.smallFont);
            g.drawString("email support@studio.example", (Assets.screenWidth - Assets.mediumFont.stringWidth("email support@studio.example")) / 2, lineY, 0);
        }
        else if(state == stateControls)
        {
            //Controls Screen
            g.setColor(255, 255, 0);
            g.setFont(Assets.smallFont);
            String line = "Controls";
            g.drawString(line, (Assets.screenWidth - Assets.mediumFont.stringWidth(line)) / 2, 0, 0);
            // Same layout as the about screen: the title at the top, then one mediumFont height
            // per line.
            int lineY = Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            line = "A) Touch Upper half";
            g.drawString(line, (Assets.screenWidth - Assets.mediumFont.stringWidth(line)) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            line = "of screen to move UP.";
            g.drawString(line, (Assets.screenWidth - Assets.mediumFont.stringWidth(line)) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            line = "B) Touch Lower half";
            g.drawString(line, (Assets.screenWidth - Assets.mediumFont.stringWidth(line)) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            line = "of screen to move DOWN.";
            g.drawString(line, (Assets.screenWidth - Assets.mediumFont.stringWidth(line)) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            line = "C) Collect Coins to";
            g.drawString(line, (Assets.screenWidth - Assets.mediumFont.stringWidth(line)) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            line = "UNLOCK new Vehicles.";
            g.drawString(line, (Assets.screenWidth - Assets.mediumFont.stringWidth(line)) / 2, lineY, 0);
            lineY += Assets.mediumFont.getHeight();

            g.setColor(255, 255, 255);
            line = "D) Don't Bump into Traffic.";
            g.drawString(line, (Assets.screenWidth - Assets.mediumFont.stringWidth(line)) / 2, lineY, 0);
        }else if(state == statePlay)
        {
            // The level page is painted entirely by LevelSelectPage.
            gameScreen.paintLevels(g);
        }
    }
    
    /**
     * Presses are ignored; all touch input is handled on release.
     */
    protected final void pointerPressed(int x, int y)
    {

    }
    
    protected final void pointerReleased(int x, int y)
    {
        if(state == stateMenu)
        {
            int firstItemY = 0;
            
            // Rebuilds the list layout exactly as paint does, so tap areas match the drawn rows.
            firstItemY = (itemCount/2) * itemImages[0].getHeight();
            if(itemCount % 2 != 0)  firstItemY += (itemImages[0].getHeight() / 2);
            firstItemY = ((Assets.screenHeight / 2) - firstItemY);
            for(int i = 0; i < itemCount; i++)
            {
                // A tap inside the item column and strictly inside a row selects that row and
                // sends the selector back off-screen, so the selected image slides in again.
                if(x < itemImages[0].getWidth() && (firstItemY < y) && ((firstItemY + itemImages[0].getHeight()) > y))
                {
                    selectedIndex = i;
                    selectorX = Assets.screenWidth + (selectedImages[0].getWidth() / 2);
                }
                firstItemY += itemImages[0].getHeight();
            }
            // A tap on the selected image, centred at selectorX and the screen middle, activates
            // it. Right after a new selection its left edge is at the screen width, so choosing an
            // item and activating it take separate taps.
            if(x > (selectorX - (selectedImages[0].getWidth() / 2)) && x < (selectorX +  (selectedImages[0].getWidth() / 2)) && y > (Assets.screenHeight - selectedImages[0].getHeight()) / 2 && y < (Assets.screenHeight + selectedImages[0].getHeight()) / 2)
            {
                // PLAY, CONTROLS and ABOUT change state; SOUND toggles sound and stays in the
                // menu; EXIT asks midMain to exit.
                if(selectedIndex == 0) state = statePlay;
                else if(selectedIndex == 1) state = stateControls;
                else if(selectedIndex == 2) Assets.toggleSound();
                else if(selectedIndex == 3) state = stateAbout;
                else if(selectedIndex == 4) app.exitApp();
                
            }
            else if(AdBanner.bannerImage != null && x > itemImages[0].getWidth() && y > Assets.screenHeight - AdBanner.bannerImage.getHeight())
            {
               // Reached only when the tap misses the selected image and lands right of the item
               // column, within the banner's height of the bottom edge.
               app.showAdvertisement();


            }
        }
        else if(state == stateAbout)
        {
            // On the about and controls screens, any tap goes to the matching helper's reset,
            // whatever its position.
            aboutScreen.reset();
        }
        else if(state == stateControls)
        {
           controlsScreen.reset();
        }
        else if(state == statePlay)
        {
           // Taps on the level page are passed to LevelSelectPage with their coordinates.
           gameScreen.handlePress(x, y);
        }
    }
    
    protected final void pointerDragged(int x, int y)
    {
    }
            
    /**
     * Advances the splash timer, the selector slide or the level page scroll, depending on state,
     * then repaints.
     */
    public final void tick()
    {
        if (state == -1)
        {
            // Splash: wait before showing the menu
            int maxIdleTicks = 3000 / Assets.speed;
            if (idleTicks >= maxIdleTicks){
                state = stateMenu;
            }else
                idleTicks ++;
        }
        else
        {
            if(state == stateMenu)
            {
                // Slides the selector left by 2% of the screen width per tick until its centre is
                // no longer right of the middle of the area beside the item column. With width 240
                // and 48 px items it starts at 300, moves 4 px a tick, and stops at 144 after 39
                // ticks. Below 50 px width the step is 0 and the selector never moves.
                if(selectorX > (itemImages[0].getWidth() + ((Assets.screenWidth - itemImages[0].getWidth()) / 2)))
                {
                    selectorX -= (int)(Assets.screenWidth * 0.02);
                }
            }
            else if(state == stateAbout)
            {    
                // The about and controls screens keep the slide going, though their paint code
                // does not draw the selector.
                if(selectorX > (itemImages[0].getWidth() + ((Assets.screenWidth - itemImages[0].getWidth()) / 2)))
                {
                    selectorX -= (int)(Assets.screenWidth * 0.02);
                }
            }
            else if(state == stateControls)
            {    
                if(selectorX > (itemImages[0].getWidth() + ((Assets.screenWidth - itemImages[0].getWidth()) / 2)))
                {
                    selectorX -= (int)(Assets.screenWidth * 0.02);
                }
            }
            else if(state == statePlay)
            {    
                gameScreen.scroll();
            }
        }
        // serviceRepaints makes the queued paint finish before tick returns.
        repaint();
        serviceRepaints();
    }
}
