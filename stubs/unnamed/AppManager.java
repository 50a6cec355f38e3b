/*
 * Stand-in for the outside ad SDK's manager. It builds the game, shows a blank full-screen
 * "advertisement" and hands control back to the game when that is tapped.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AppManager extends Canvas {

    private MIDlet midlet;
    private AppLifecycle app;
    private boolean started;

    public AppManager(MIDlet midlet, String categoryId) {
        setFullScreenMode(true);
        this.midlet = midlet;
        app = (AppLifecycle) midlet;
        app.constructorMainApp();
        Display.getDisplay(midlet).setCurrent(this);
    }

    public void showFullScreen() {
        Display.getDisplay(midlet).setCurrent(this);
    }

    public void resume(Displayable screen) {
        Display.getDisplay(midlet).setCurrent(screen);
    }

    public void exit() {
        midlet.notifyDestroyed();
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        g.drawString("Advertisement", getWidth() / 2, getHeight() / 2,
                Graphics.HCENTER | Graphics.BASELINE);
    }

    protected void pointerReleased(int x, int y) {
        if (started) {
            app.resumeMainApp();
        } else {
            started = true;
            app.startMainApp();
        }
    }
}
