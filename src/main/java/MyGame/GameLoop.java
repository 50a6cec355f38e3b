/*
 * Drives the whole game from one background thread: each pass ticks the menu, updates the game, or
 * steps the loading sequence, chosen by Assets.screen. Loading reads and writes the shared
 * LoadingCanvas fields offsetX, mode and argument, and it calls loadImages on the target canvas
 * before handing over to it. A pass counter also pauses running play about every two minutes of
 * sleep.
 */
package MyGame;

/**
 * The constructor starts a single thread that never ends. Each pass dispatches on
 * Assets.screen, then sleeps Assets.speed ms.
 */
public final class GameLoop implements Runnable {

    private MenuCanvas owner;
    private GameCanvas game;
    private LoadingCanvas scroller;
    private int idleTicks = 0;

    public GameLoop(MenuCanvas owner, GameCanvas game, LoadingCanvas scroller) {
        this.owner = owner;
        this.game = game;
        this.scroller = scroller;
        Assets.speed = 100;
        idleTicks = 0;
        Thread t = new Thread(this);
        t.start();
    }

    public final void run() {
        while (true) {
            if (Assets.screen == Assets.screenMenu) {
                owner.tick();
            } else if (Assets.screen == Assets.screenGame) {
                game.updateGame();
            } else if (Assets.screen == Assets.screenLoading) {
                // offsetX doubles as a phase marker: any value off width/2 and below width-20
                // triggers loading once, then it jumps to width-20 and grows by 4 per pass. With
                // width 240 the first pass goes 10 to 224, and the sixth reaches 244 and hands
                // over.
                if (scroller.offsetX != Assets.screenWidth / 2
                        && scroller.offsetX < Assets.screenWidth - 20) {
                    scroller.offsetX = Assets.screenWidth / 2;
                    if (scroller.mode == Assets.screenMenu) {
                        scroller.midlet.menuCanvas.loadImages();
                    } else if (scroller.mode == Assets.screenGame) {
                        scroller.midlet.playCanvas.loadImages();
                    }
                    scroller.offsetX = Assets.screenWidth - 20;
                }
                if (scroller.offsetX >= Assets.screenWidth - 20) {
                    scroller.offsetX += 4;
                }

                if (scroller.offsetX > Assets.screenWidth) {
                    if (scroller.mode == Assets.screenMenu) {
                        scroller.midlet.menuCanvas.setState(scroller.argument);
                    } else if (scroller.mode == Assets.screenGame) {
                        scroller.midlet.playCanvas.start();
                    }
                    // Resetting to 10 makes the next loading pass load images again.
                    scroller.offsetX = 10;
                }
            }

            // delay times speed is always about 120000, so at speed 100 the limit is 1200 passes,
            // and at speed 50 it is 2400 passes; both come to about two minutes of sleep.
            int delay = 120000 / Assets.speed;

            if (delay <= idleTicks) {
                idleTicks = 0;
                if (GameCanvas.state == GameCanvas.STATE_PLAYING) {
                    GameCanvas.state = GameCanvas.STATE_PAUSED;
                    game.midlet.sound.stopMusic(1);
                }
                game.midlet.full();
            } else {
                idleTicks++;
            }
            try {
                Thread.sleep(Assets.speed);
            } catch (Exception e) {
            }
        }
    }
}
