package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Five coin sprites share one sheet of 3 columns by 2 rows. They all respawn together at one
 * random count and position.
 */
public final class CoinField {

    private GameCanvas game;
    private int columns = 3, rows = 2;
    public int coinCount;
    public int spawnX;
    public int spawnY;
    private int[] frameIndexes = {0, 1, 2, 3, 4, 5};

    public Sprite[] coins = new Sprite[5];



    public CoinField(GameCanvas game) {
        this.game = game;
    }

    public final void loadCoins() {
        try {
            int size;
            if (Assets.screenHeight > Assets.screenWidth) {
                size = Assets.screenWidth;
            } else {
                size = Assets.screenHeight;
            }

            // Each frame is about a fifteenth of the shorter screen side. A 240-pixel side gives
            // 16-pixel frames and a 48 by 32 sheet.
            Image coinImage = Assets.scaleImage(Image.createImage("/page3/play/coins.png"), (int) (size * 0.066666667) * columns, (int) (size * 0.066666667) * rows);

            for (int i = 0; i < coins.length; i++) {
                coins[i] = new Sprite(coinImage, coinImage.getWidth() / columns, coinImage.getHeight() / rows);
            }
        } catch (IOException fileException) {
        }
    }

    /**
     * loadCoins must run first, because coins[0] sets the upper bound of spawnY. randomInt
     * excludes its max, so coinCount is 1 to 4.
     */
    public final void respawnCoins() {
        coinCount = Assets.randomInt(1, 5);
        spawnY = Assets.randomInt(game.world.background.roadY,
                Assets.screenHeight - (Assets.screenHeight / 6) - coins[0].getHeight());
        spawnX = Assets.randomInt(Assets.screenWidth, Assets.screenWidth << 2);
        for (int i = 0; i < 5; i++) {
            coins[i].setVisible(true);
            coins[i].setFrame(frameIndexes[0]);
        }
    }
}
