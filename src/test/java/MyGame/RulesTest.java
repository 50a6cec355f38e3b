/*
 * Checks the helpers that the jobs rest on, against a game started through GameDriver.start, which
 * starts it only once per JVM. Several tests change shared statics such as level locks and
 * Assets.speed.
 */
package MyGame;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that the jobs rest on. The game is started (and left on its advertisement) so that
 * images and record stores work as they do in play.
 */
public class RulesTest {

    /**
     * Kept for the HUD reached in the speed test.
     */
    private static midMain game;

    @BeforeClass
    public static void startGame() throws Exception {
        game = GameDriver.start();
    }

    @Test
    public void randomIntStaysFromMinToBelowMax() {
        // Index 0 stays unused: 2000 draws must fall in 1 to 4, and both 1 and 4 must appear.
        boolean[] seen = new boolean[5];
        for (int i = 0; i < 2000; i++) {
            int value = Assets.randomInt(1, 5);
            assertTrue(value >= 1 && value < 5);
            seen[value] = true;
        }
        assertTrue(seen[1] && seen[4]);
    }

    @Test
    public void scaleImageGivesTheSizeAskedFor() {
        // Width and height scale independently, from 8x8 to 20x5.
        Image scaled = Assets.scaleImage(Image.createImage(8, 8), 20, 5);
        assertEquals(20, scaled.getWidth());
        assertEquals(5, scaled.getHeight());
    }

    @Test
    public void scaleImageTakesNoColourFromTransparentPixels() {
        // One opaque red pixel and one fully transparent blue one are stretched to three. Every
        // visible pixel must be pure red, and the middle one only partly opaque.
        Image source = Image.createRGBImage(new int[] {0xFFFF0000, 0x000000FF}, 2, 1, true);
        Image scaled = Assets.scaleImage(source, 3, 1);
        int[] pixels = new int[3];
        scaled.getRGB(pixels, 0, 3, 0, 0, 3, 1);
        for (int i = 0; i < 3; i++) {
            if (pixels[i] >>> 24 != 0) {
                assertEquals(0xFF0000, pixels[i] & 0xFFFFFF);
            }
        }
        assertTrue(pixels[1] >>> 24 > 0 && pixels[1] >>> 24 < 0xFF);
    }

    @Test
    public void saveStoreGivesEmptyForANewKeyAndTheLastValueSaved() {
        // A second save replaces the record rather than adding to it.
        assertEquals("", SaveStore.load("never_saved"));
        SaveStore.save("twice", "first");
        SaveStore.save("twice", "second");
        assertEquals("second", SaveStore.load("twice"));
    }

    @Test
    public void levelLocksOpenLevelZeroAndOnlyLevelsStoredAsOne() {
        // Level 0 opens even when stored as "0". " 1 " counts as one, "2" stays locked, and the
        // earlier 1 at index 4 is cleared by the reload.
        SaveStore.save("level_lock0", "0");
        SaveStore.save("level_lock1", " 1 ");
        SaveStore.save("level_lock2", "2");
        LevelProgress.levelUnlocked[4] = 1;
        LevelProgress.loadLevelLocks();
        assertArrayEquals(new int[] {1, 1, 0, 0, 0}, LevelProgress.levelUnlocked);
    }

    @Test
    public void unlockingAfterTheLastLevelChangesNothing() {
        int last = LevelProgress.levelCount - 1;
        LevelProgress.setCurrentLevel(last);
        // Unlocking past the last level keeps the current level and writes no level_lock record at
        // index levelCount.
        LevelProgress.unlockNextLevel(last);
        assertEquals(last, LevelProgress.currentLevel);
        assertEquals("", SaveStore.load("level_lock" + LevelProgress.levelCount));
    }

    @Test
    public void speedStaysWithinItsBoundsWhileBoostingAndAfter() {
        ScoreHud hud = game.playCanvas.world.hud;
        Assets.speed = GameCanvas.maxSpeed;
        // Twenty updates each way must settle the speed exactly at minSpeed + 30 while boosting
        // and at maxSpeed after.
        hud.startBoost();
        for (int i = 0; i < 20; i++) {
            hud.update();
        }
        assertEquals(GameCanvas.minSpeed + 30, Assets.speed);
        hud.stopBoost();
        for (int i = 0; i < 20; i++) {
            hud.update();
        }
        assertEquals(GameCanvas.maxSpeed, Assets.speed);
    }
}
