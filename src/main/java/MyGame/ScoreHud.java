/*
 * Draws two stacked HUD bars at the top left, with the elapsed counter in the upper one and the
 * score in the lower one, both painted by the digit sprite. update also controls the game pace
 * through Assets.speed, the loop's sleep time: boosting shortens it and releasing lengthens it up
 * to GameCanvas.maxSpeed. Score milestones unlock levels and shave the sleep further.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

public final class ScoreHud {

    private GameCanvas game;
    private static int score = 0;
    private boolean boosted;
    private int elapsed;
    private int level = 1;

    public ScoreHud(GameCanvas game) {
        this.game = game;
    }

    public final void reset() {
        score = 0;
        boosted = false;
        elapsed = 0;
    }

    public final void paint(Graphics g) {
        g.setColor(255, 0, 255);
        g.setFont(Assets.largeFont);
        g.drawImage(Assets.hudBar, 0, 0, Graphics.TOP | Graphics.LEFT);
        Assets.drawNumber(elapsed + "", g,
                (int) (Assets.hudBar.getWidth() * 0.1),
                (Assets.hudBar.getHeight() - Assets.digitSprite.getHeight()) / 2);
        g.drawImage(Assets.hudBar, 0, Assets.hudBar.getHeight(), Graphics.TOP | Graphics.LEFT);
        Assets.drawNumber(score + "", g,
                (int) (Assets.hudBar.getWidth() * 0.1),
                Assets.hudBar.getHeight() + (Assets.hudBar.getHeight() - Assets.digitSprite.getHeight()) / 2);
    }

    public final void startBoost() {
        boosted = true;
    }

    public final void stopBoost() {
        boosted = false;
    }

    public final void update() {
        // Boosted, speed drops 10 per tick while it stays more than 30 above minSpeed; unboosted,
        // it climbs 10 per tick until it reaches maxSpeed.
        if (Assets.speed - 30 > GameCanvas.minSpeed && boosted) {
            Assets.speed -= 10;
        } else if (Assets.speed < GameCanvas.maxSpeed && !boosted) {
            Assets.speed += 10;
        }
        int speedIncrement = boosted ? 20 : 10;
        // Recomputed each tick as ten times the coin tally, not accumulated.
        score = game.world.coinsCollected * 10;
        elapsed += speedIncrement;

        for (int i = 0; i < LevelProgress.levelCount; i++) {
            // Checked every tick, so once a threshold is passed the unlock repeats each call. A
            // score of 6000 passes only i = 0 and unlocks level 1.
            if (score > 5000 * (i + 1)) {
                LevelProgress.unlockNextLevel(i);
                if (Assets.speed - 30 > GameCanvas.minSpeed) {
                    Assets.speed -= 10;
                }
            }

            // level stays 1, so only i = 0 matches: past a score of 1000, each tick takes up to 20
            // more from speed.
            if (score > (i + 1) * 1000 && level == i + 1) {
                if (Assets.speed - 30 > GameCanvas.minSpeed) {
                    Assets.speed -= 10;
                    if (Assets.speed > GameCanvas.minSpeed) {
                        Assets.speed -= 10;
                    }
                }
            }
        }
    }

}
