/*
 * Connects the MIDlet to AppManager through the AppLifecycle callbacks and owns the three
 * canvases. startApp only creates AppManager. constructorMainApp builds the ad banner, menu,
 * shared assets, play canvas, sound player and loading canvas, and hands the canvases to GameLoop;
 * startMainApp then opens the screen held in screenId. showScreen shows the loading canvas and
 * drops the menu and play images.
 */
package MyGame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdBanner;
import unnamed.AppLifecycle;
import unnamed.AppManager;

public class midMain extends MIDlet implements AppLifecycle{

	MenuCanvas menuCanvas;
	GameCanvas playCanvas;
	private LoadingCanvas loadingCanvas;
        public SoundPlayer sound;
        private AdBanner adManager;
        private AppManager platformHelper;
        

        private String PublisherId = "YOUR_PUBLISHER_ID";
        private String CategoryId = "YOUR_CATEGORY_ID";

        private Displayable currentScreen;
        private int screenId = 0;

    public void startApp()
    {
        platformHelper = new AppManager(this, CategoryId);
    }

    public void pauseApp(){}
        
    public void destroyApp(boolean unconditional){
        menuCanvas = null;
        notifyDestroyed();
    }

    public void constructorMainApp(){

                adManager = new AdBanner(this, PublisherId);
               menuCanvas = new MenuCanvas(this);
    	// Uses the screen size the MenuCanvas constructor just stored; on a 320 px tall screen the
    	// margin is 32 px.
    	Assets.margin = (int)(Assets.screenHeight * 0.1);
    	Assets.loadImages();
    	playCanvas = new GameCanvas(this);
         sound = new SoundPlayer(this);

    	loadingCanvas = new LoadingCanvas(this);

    	new GameLoop(menuCanvas, playCanvas, loadingCanvas);
    }

    public void startMainApp(){
      // Argument -1 opens the menu on its splash state.
      showScreen(screenId, -1);
    }

    public void resumeMainApp(){
        // Resumes on the screen that full() last recorded.
        platformHelper.resume(currentScreen);
    }

    public void showAdvertisement(){
        adManager.openAd();
    }

    /**
     * Shows the loading screen, stores id and argument in LoadingCanvas's static fields, then
     * releases the menu and play images.
     */
    public void showScreen(int id, int argument){
        screenId = id;
        Assets.screen = Assets.screenLoading;
        LoadingCanvas.argument = argument;
        LoadingCanvas.mode = screenId;
        loadingCanvas.offsetX = 10;
        // Speed is 100 while loading; MenuCanvas.setState sets it back to 50.
        Assets.speed = 100;
        Display.getDisplay(this).setCurrent(loadingCanvas);

        // The images are released only after the loading canvas has been requested as the current
        // display.
        menuCanvas.unloadImages();
        playCanvas.releaseImages();
        loadingCanvas.offsetX = Assets.screenWidth/ 4;
    }

    public void full(){

        // Maps screenId to its canvas; any other id leaves currentScreen unchanged.
        if (screenId == Assets.screenMenu){
            currentScreen = menuCanvas;
        }else if(screenId == Assets.screenGame){
            currentScreen = playCanvas;
        }else if (screenId == Assets.screenLoading){
            currentScreen = loadingCanvas;
        }
        platformHelper.showFullScreen();
    }

    public void exitApp(){
    	platformHelper.exit();
    }

    public void beginApp(){}
}
