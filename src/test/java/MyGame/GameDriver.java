package MyGame;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.AppManager;

/**
 * Runs the game in MicroEmulator's headless host, one MIDlet per test JVM, and taps it as a user
 * does. Points are worked out from the same Assets sizes that the screens use.
 */
final class GameDriver {

    static midMain midlet;

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Starts the game and waits until the stand-in advertisement is shown. */
    static synchronized midMain start() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "MyGame.midMain", "--propertiesjad", "MyGame.jad"});
            waitFor("the advertisement", () -> current() instanceof AppManager);
            midlet = (midMain) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return MIDletBridge.getMIDletAccess() == null || display() == null ? null : display().getCurrent();
    }

    static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static void press(int x, int y) {
        display().pointerPressed(x, y);
    }

    static void release(int x, int y) {
        display().pointerReleased(x, y);
    }

    static void tap(int x, int y) {
        press(x, y);
        release(x, y);
    }

    /**
     * Taps the same point until the condition holds, as a user taps a picture that is still
     * sliding in. Each tap is given half a second to take effect, so none is taken twice.
     */
    static void tapUntil(int x, int y, String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out tapping for " + what);
            }
            tap(x, y);
            for (int i = 0; i < 25 && !condition.holds(); i++) {
                Thread.sleep(20);
            }
        }
    }

    /** Taps row i of a menu's column, then its large picture until the condition holds. */
    static void choose(int i, int count, int size, String what, Condition condition) throws Exception {
        tap(size / 2, rowY(i, count, size));
        tapUntil(pictureX(size), Assets.screenHeight / 2, what, condition);
    }

    /** Taps the advertisement once it is shown. */
    static void tapAdvertisement() throws Exception {
        waitFor("the advertisement", () -> current() instanceof AppManager);
        tap(Assets.screenWidth / 2, Assets.screenHeight / 2);
    }

    /** The shorter screen side, which sizes the menus' squares. */
    static int side() {
        return Math.min(Assets.screenWidth, Assets.screenHeight);
    }

    /** Centre of row i of a column of count squares of the given size, centred vertically. */
    static int rowY(int i, int count, int size) {
        int top = Assets.screenHeight / 2 - (count / 2) * size - (count % 2 != 0 ? size / 2 : 0);
        return top + i * size + size / 2;
    }

    /** Where the large picture of a menu with a column of squares of the given size comes to rest. */
    static int pictureX(int size) {
        return size + (Assets.screenWidth - size) / 2;
    }
}
