/*
 * Runs the game's jobs on one shared MIDlet in name order, so each test starts on the screen the
 * one before ended on. Job01 ends on the main menu, job04 ends playing level 0, job07 and job09
 * end on level select, and job11 leaves the main menu for job12's exit. Every tap point comes from
 * GameDriver's row and picture helpers. State is read through the game's static fields, and
 * private ones through reflection.
 */
package MyGame;

import static MyGame.GameDriver.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * One test a job, run in order on one game, each starting where the one before left it, as a
 * user goes from screen to screen.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {

    /**
     * These are MenuCanvas.state values for those screens and differ from their rows: CONTROLS is
     * on row 1 and ABOUT on row 3 of the main menu.
     */
    private static final int ABOUT = 1, CONTROLS = 2;

    /**
     * Static so that job01's game outlives the new test instance JUnit makes for each method.
     */
    private static midMain game;

    /**
     * The main menu and level select use squares a fifth of the shorter side. On 240x320 that is
     * 48, and rowY(1, 5, 48) gives top 160 - 96 - 24 = 40 and a row centre of 40 + 48 + 24 = 112.
     */
    private static int menuSquare() {
        return side() / 5;
    }

    /**
     * The pause and game-over menus use a third of the shorter side. On 240x320 that is 80, so row
     * 1 of three is centred at 40 + 80 + 40 = 160.
     */
    private static int pauseSquare() {
        return side() / 3;
    }

    private static WorldView world() {
        return game.playCanvas.world;
    }

    /**
     * Level select is the menu canvas in statePlay, and every EXIT choice waits for it.
     */
    private static boolean onLevelSelect() {
        return current() == game.menuCanvas && MenuCanvas.state == MenuCanvas.statePlay;
    }

    /** From the level select screen, taps the level and its picture until the game runs. */
    private static void startLevel(int level) throws Exception {
        // The level column has LevelProgress.levelCount rows, and the level counts as started only
        // once playCanvas is current and playing.
        choose(level, LevelProgress.levelCount, menuSquare(), "level " + level + " to start",
                () -> current() == game.playCanvas && GameCanvas.state == GameCanvas.STATE_PLAYING);
    }

    /** Taps the pause button and the advertisement that follows, until the pause menu shows. */
    private static void pause() throws Exception {
        // The pause button sits in the top-right corner, two pixels in from each edge, and pausing
        // first shows the advertisement.
        tap(Assets.screenWidth - 2, 2);
        tapAdvertisement();
        waitFor("the pause menu", () -> current() == game.playCanvas && GameCanvas.state == GameCanvas.STATE_PAUSED);
    }

    /** Puts the first enemy in the player's lane, just off the right edge. */
    private static void enemyAhead() {
        // The player is moved to the road's y so that the enemy spawned by spawn(0) runs into it.
        world().player.y = world().background.roadY;
        world().enemies[0].spawn(0);
    }

    /** With no life left, an enemy hit ends the game; the advertisement, then the game-over menu follow. */
    private static void crash() throws Exception {
        // With zero lives the next hit clears GameCanvas.running.
        world().lifeCount = 0;
        enemyAhead();
        waitFor("the game to end", () -> !GameCanvas.running);
        tapAdvertisement();
        waitFor("the game-over menu", () -> current() == game.playCanvas && GameCanvas.state == GameCanvas.STATE_GAME_OVER);
    }

    /**
     * Reads the private musicPlayer through reflection. Its media time only tells whether the
     * music is moving.
     */
    private static long musicTime() throws Exception {
        Field music = SoundPlayer.class.getDeclaredField("musicPlayer");
        music.setAccessible(true);
        return ((Player) music.get(game.sound)).getMediaTime();
    }

    private static int colourAtCentre(Image image) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, image.getWidth() / 2, image.getHeight() / 2, 1, 1);
        // Alpha is masked off so that only the RGB of the centre pixel is compared.
        return rgb[0] & 0xFFFFFF;
    }

    /** The player is drawn from that level's own picture. */
    private static void assertPlayerOfLevel(int level) throws Exception {
        assertEquals(level, LevelProgress.currentLevel);
        // Paints a copy at 0,0 so that the game's own sprite is not moved, then compares its
        // centre pixel with the level's PNG.
        Sprite player = new Sprite(world().player.sprite);
        Image drawn = Image.createImage(player.getWidth(), player.getHeight());
        player.setPosition(0, 0);
        player.paint(drawn.getGraphics());
        assertEquals(colourAtCentre(Image.createImage("/page3/play/player" + level + ".png")), colourAtCentre(drawn));
    }

    @Test
    public void job01StartShowsLoadingSplashAndMenu() throws Exception {
        game = start();
        // The first tap on the advertisement starts the game, which passes through the loading
        // canvas and the splash (state -1) to the main menu.
        tapAdvertisement();
        waitFor("the loading screen", () -> current() instanceof LoadingCanvas);
        waitFor("the splash", () -> current() == game.menuCanvas && MenuCanvas.state == -1);
        waitFor("the main menu", () -> MenuCanvas.state == MenuCanvas.stateMenu);
    }

    @Test
    public void job02MenuItemsOpenControlsAndAbout() throws Exception {
        // The main menu has five rows: 0 opens level select, 1 is CONTROLS, 2 is sound, 3 is ABOUT
        // and 4 is exit. A tap anywhere on CONTROLS or ABOUT goes back to the menu.
        choose(1, 5, menuSquare(), "CONTROLS", () -> MenuCanvas.state == CONTROLS);
        tap(Assets.screenWidth / 2, Assets.screenHeight / 2);
        waitFor("the menu", () -> MenuCanvas.state == MenuCanvas.stateMenu);

        choose(3, 5, menuSquare(), "ABOUT", () -> MenuCanvas.state == ABOUT);
        tap(Assets.screenWidth / 2, Assets.screenHeight / 2);
        waitFor("the menu", () -> MenuCanvas.state == MenuCanvas.stateMenu);
    }

    @Test
    public void job03SoundTurnsOffAndOn() throws Exception {
        assertTrue(Assets.soundOn);
        // Row 2's picture toggles sound, so tapping it again turns sound back on without leaving
        // the menu.
        choose(2, 5, menuSquare(), "sound off", () -> !Assets.soundOn);
        tapUntil(pictureX(menuSquare()), Assets.screenHeight / 2, "sound on", () -> Assets.soundOn);
        assertEquals(MenuCanvas.stateMenu, MenuCanvas.state);
    }

    @Test
    public void job04LevelSelectStartsOnlyUnlockedLevels() throws Exception {
        choose(0, 5, menuSquare(), "the level select screen", JobsTest::onLevelSelect);
        assertEquals(0, LevelProgress.levelUnlocked[1]);

        // Level 1 is still locked, so twenty taps over about three seconds must leave level select
        // showing.
        tap(menuSquare() / 2, rowY(1, LevelProgress.levelCount, menuSquare()));
        for (int i = 0; i < 20; i++) {
            tap(pictureX(menuSquare()), Assets.screenHeight / 2);
            Thread.sleep(150);
        }
        assertSame(game.menuCanvas, current());
        assertEquals(MenuCanvas.statePlay, MenuCanvas.state);

        // The same corner that pauses play leads back from level select to the main menu.
        tap(Assets.screenWidth - 2, 2);
        waitFor("the menu", () -> MenuCanvas.state == MenuCanvas.stateMenu);

        choose(0, 5, menuSquare(), "the level select screen", JobsTest::onLevelSelect);
        startLevel(0);
        assertPlayerOfLevel(0);
        // Once play starts, all six slots of the menu's private itemImages must be null.
        Field items = MenuCanvas.class.getDeclaredField("itemImages");
        items.setAccessible(true);
        assertArrayEquals("the menu's pictures are all released", new Image[6], (Image[]) items.get(game.menuCanvas));
    }

    @Test
    public void job05DrivingMovesThePlayerAndBoostSpeedsUp() throws Exception {
        Player2 player = world().player;
        int start = player.y;
        // A press in the upper quarter moves the player up, and one in the lower quarter moves it
        // down. After release the player must hold still for 500 ms.
        press(Assets.screenWidth / 2, Assets.screenHeight / 4);
        waitFor("the player to move up", () -> player.y < start);
        release(Assets.screenWidth / 2, Assets.screenHeight / 4);
        waitFor("the player to stop", () -> Player2.moveState == Player2.stateIdle);
        int stopped = player.y;
        Thread.sleep(500);
        assertEquals(stopped, player.y);

        press(Assets.screenWidth / 2, Assets.screenHeight * 3 / 4);
        waitFor("the player to move down", () -> player.y > stopped);
        release(Assets.screenWidth / 2, Assets.screenHeight * 3 / 4);

        // Holding the bottom-left corner boosts. Assets.speed falls towards minSpeed + 30 (see
        // RulesTest), and it returns to maxSpeed after release.
        press(2, Assets.screenHeight - 2);
        waitFor("the boost to speed the game up", () -> Assets.speed < GameCanvas.maxSpeed - 20);
        release(2, Assets.screenHeight - 2);
        waitFor("the game to slow back", () -> Assets.speed == GameCanvas.maxSpeed);
    }

    @Test
    public void job06CoinsAreCollectedOnceEachAndScored() throws Exception {
        WorldView world = world();
        // Rows other than 0 are sent ten screen widths away, so that only row 0 can be collected.
        for (int i = 1; i < world.obstacleCount; i++) {
            world.coinRows[i].spawnX = 10 * Assets.screenWidth;
        }
        CoinField row = world.coinRows[0];
        row.respawnCoins();
        row.spawnX = Assets.screenWidth;
        row.spawnY = world.player.y;
        int before = world.coinsCollected;
        int coins = row.coinCount;
        int rowWidth = row.coins[0].getWidth() * coins;
        // The row's right end is spawnX plus one coin's width times the coin count. Once that end
        // is left of the player, every coin has had its chance to be collected.
        waitFor("the row to pass the player", () -> row.spawnX + rowWidth < world.player.sprite.getX());

        assertEquals(before + coins, world.coinsCollected);
        Field score = ScoreHud.class.getDeclaredField("score");
        score.setAccessible(true);
        // score is a private static field, hence getInt(null), and it must reach ten per coin.
        waitFor("the score to follow", () -> score.getInt(null) == world.coinsCollected * 10);
    }

    @Test
    public void job07PauseResumeRestartAndExit() throws Exception {
        long playing = musicTime();
        // The music must be seen advancing first, so that the unchanged time after pausing shows a
        // real stop.
        waitFor("the music to play", () -> musicTime() != playing);
        pause();
        long paused = musicTime();
        Thread.sleep(300);
        assertEquals(paused, musicTime());

        choose(0, 3, pauseSquare(), "RESUME", () -> GameCanvas.state == GameCanvas.STATE_PLAYING);

        pause();
        // Seven coins and two lives make the restart's reset to zero coins and five lives visible.
        world().coinsCollected = 7;
        world().lifeCount = 2;
        tap(pauseSquare() / 2, rowY(1, 3, pauseSquare()));
        Field selectedX = PauseMenu.class.getDeclaredField("selectedX");
        selectedX.setAccessible(true);
        // The private selectedX slides down to the resting point. Waiting for it lets a single tap
        // reach RESTART, and the 300 ms check then shows play carries on.
        waitFor("RESTART's picture to come to rest", () -> selectedX.getInt(game.playCanvas.pauseScreen) <= pictureX(pauseSquare()));
        tap(pictureX(pauseSquare()), Assets.screenHeight / 2);
        waitFor("a new game", () -> world().lifeCount == 5);
        assertEquals(0, world().coinsCollected);
        Thread.sleep(300);
        assertEquals(GameCanvas.STATE_PLAYING, GameCanvas.state);

        pause();
        // The pause menu has three rows: 0 is RESUME, 1 is RESTART and 2 is EXIT.
        choose(2, 3, pauseSquare(), "EXIT", JobsTest::onLevelSelect);
    }

    @Test
    public void job08EnemyHitCostsALifeAndTheLastEndsTheGame() throws Exception {
        startLevel(0);
        int lives = world().lifeCount;
        enemyAhead();
        waitFor("a hit", () -> world().lifeCount < lives);
        // One hit costs exactly one life and does not end the game.
        assertEquals(lives - 1, world().lifeCount);
        assertTrue(GameCanvas.running);

        crash();
    }

    @Test
    public void job09GameOverRestartsOrExits() throws Exception {
        // The game-over menu has two rows. RESTART (row 0) goes through the loading canvas to a
        // new game with five lives, and EXIT (row 1) goes to level select.
        choose(0, 2, pauseSquare(), "RESTART", () -> current() instanceof LoadingCanvas);
        waitFor("a new game", () -> current() == game.playCanvas && GameCanvas.state == GameCanvas.STATE_PLAYING);
        assertTrue(GameCanvas.running);
        assertEquals(5, world().lifeCount);

        crash();
        choose(1, 2, pauseSquare(), "EXIT", JobsTest::onLevelSelect);
    }

    @Test
    public void job10ScoreUnlocksAndSavesTheNextLevels() throws Exception {
        startLevel(0);
        assertEquals(0, LevelProgress.levelUnlocked[2]);
        // Over 1000 coins saves "1" under level_lock2, the third level's index.
        world().coinsCollected = 1001;
        waitFor("level 3 to be saved unlocked", () -> SaveStore.load("level_lock2").equals("1"));

        pause();
        // The in-memory flag is cleared, so its return on EXIT shows that the locks are reloaded
        // from the store.
        LevelProgress.levelUnlocked[2] = 0;
        choose(2, 3, pauseSquare(), "EXIT", JobsTest::onLevelSelect);
        assertEquals(1, LevelProgress.levelUnlocked[2]);
        startLevel(2);
        assertPlayerOfLevel(2);
    }

    @Test
    public void job11HiddenGamePauses() throws Exception {
        // After full() the game must pause and show the advertisement before the pause menu.
        game.full();
        waitFor("play to pause", () -> GameCanvas.state == GameCanvas.STATE_PAUSED);
        tapAdvertisement();
        waitFor("the pause menu", () -> current() == game.playCanvas);
        assertEquals(GameCanvas.STATE_PAUSED, GameCanvas.state);

        choose(2, 3, pauseSquare(), "EXIT", JobsTest::onLevelSelect);
        // Returns to the main menu so that job12 can choose exit.
        tap(Assets.screenWidth - 2, 2);
        waitFor("the menu", () -> MenuCanvas.state == MenuCanvas.stateMenu);
    }

    @Test
    public void job12ExitEndsTheMIDlet() throws Exception {
        // Exit is row 4, and it counts as done once MicroEmulator's current MIDlet is no longer
        // this game.
        choose(4, 5, menuSquare(), "the game to end", () -> MIDletBridge.getCurrentMIDlet() != game);
    }
}
