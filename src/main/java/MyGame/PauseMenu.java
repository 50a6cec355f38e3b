/*
 * Shows the three-option pause overlay: RESUME, RESTART and EXIT as a column of small squares on
 * the left, with the selected one drawn large and sliding in from the right. loadImages scales
 * each square image twice from the shorter screen side, and GameOverMenu reads these same arrays.
 * Taps choose a row first, and a later tap on the large image runs its action. releaseImages
 * empties both arrays, and every other method reads them.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;

public final class PauseMenu {

    private midMain midlet;
    private GameCanvas game;
    private int selected = 0, optionCount = 3, selectedX;
    public Image[] normalImages = new Image[optionCount], selectedImages = new Image[optionCount];
    private static String[] labels = {"RESUME", "RESTART", "EXIT"};

    public PauseMenu(GameCanvas game) {
        this.game = game;
        midlet = game.midlet;
    }

    public final void loadImages() {
        try {
            int size;
            if (Assets.screenHeight > Assets.screenWidth) {
                size = Assets.screenWidth;
            } else {
                size = Assets.screenHeight;
            }

            for (int i = 0; i < optionCount; i++) {
                // Each small tile is a third of the shorter side, so the three stacked tiles span
                // that side exactly; the selected copy is half of it.
                normalImages[i] = Assets.scaleImage(Image.createImage("/page3/pause/square" + i + ".png"),
                        size / optionCount, size / optionCount);

                selectedImages[i] = Assets.scaleImage(Image.createImage("/page3/pause/square" + i + ".png"),
                        (int) (size * 0.5), (int) (size * 0.5));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears all optionCount entries. loadImages must run
     * again before reset, paint or pointerPressed.
     */
    public final void releaseImages() {
        for (int i = 0; i < optionCount; i++) {
            normalImages[i] = null;
            selectedImages[i] = null;
        }
    }

    public final void reset() {
        selected = 0;
        // Needs selectedImages[0], so loadImages must have run; the image starts fully off the
        // right edge.
        selectedX = Assets.screenWidth + selectedImages[0].getWidth() / 2;
    }

    protected final void paint(Graphics g) {
        g.drawImage(Assets.fadeImage, Assets.screenWidth / 2,
                Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0xffffff);
        int y = 0;
        // With three rows 80 high on a 320-high screen, y starts at 160 - 80 - 40 = 40, so the
        // rows sit at 40, 120 and 200, centred on the middle.
        y += (optionCount / 2) * normalImages[0].getHeight();
        if (optionCount % 2 != 0) {
            y += normalImages[0].getHeight() / 2;
        }
        y = (Assets.screenHeight / 2) - y;

        for (int i = 0; i < optionCount; i++) {
            g.drawImage(normalImages[i], 0,
                    y, Graphics.TOP | Graphics.LEFT);

            y += normalImages[0].getHeight();
        }
        g.drawImage(selectedImages[selected], selectedX,
                Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

        g.drawImage(Assets.hudBar, selectedX, Assets.margin,
                Graphics.HCENTER | Graphics.TOP);
        g.setColor(255, 255, 255);
        g.setFont(Assets.mediumFont);
        g.drawString(labels[selected],
                selectedX - Assets.mediumFont.stringWidth(labels[selected]) / 2,
                Assets.margin + Assets.hudBar.getHeight() / 2
                - Assets.mediumFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        if (AdBanner.bannerImage != null) {
            g.drawImage(AdBanner.bannerImage, normalImages[0].getWidth(), Assets.screenHeight,
                    Graphics.LEFT | Graphics.BOTTOM);
        }
    }

    protected final void pointerPressed(int x, int y) {
        int startY = 0;
        startY += (optionCount / 2) * normalImages[0].getHeight();
        if (optionCount % 2 != 0) {
            startY += normalImages[0].getHeight() / 2;
        }
        startY = (Assets.screenHeight / 2) - startY;
        for (int i = 0; i < optionCount; i++) {
            // Hit-tests with the same layout as paint. Choosing a row resets the slide, and since
            // the large image then lies past the right edge, the same tap cannot activate it.
            if (x < normalImages[0].getWidth() && startY < y && startY + normalImages[0].getHeight() > y) {
                selected = i;
                selectedX = Assets.screenWidth + selectedImages[0].getWidth() / 2;
            }
            startY += normalImages[0].getHeight();
        }

        // Only a tap inside the large image's box, centred at selectedX and mid-height, runs the
        // selected action.
        if (x > selectedX - selectedImages[0].getWidth() / 2
                && x < selectedX + selectedImages[0].getWidth() / 2
                && y > (Assets.screenHeight - selectedImages[0].getHeight()) / 2
                && y < (Assets.screenHeight + selectedImages[0].getHeight()) / 2) {
            // Resuming sets the playing state and restarts the music, which GameLoop stops when it
            // pauses for idling.
            if (selected == 0) {
                GameCanvas.state = GameCanvas.STATE_PLAYING;
                midlet.sound.playSound(1);
            } else if (selected == 1) {
                game.start();
            } else if (selected == 2) {
                game.midlet.showScreen(Assets.screenMenu, MenuCanvas.statePlay);
            }

        } else {
            // Outside the large image, a tap right of the column and within the banner's height at
            // the bottom opens the advertisement.
            if (AdBanner.bannerImage != null) {
                if (x > normalImages[0].getWidth()
                        && y > Assets.screenHeight - AdBanner.bannerImage.getHeight()) {
                    midlet.showAdvertisement();
                }
            }
        }
    }

    public final void update() {
        // Moves 2% of the screen width per call until the image is centred in the area right of
        // the column.
        if (selectedX > normalImages[0].getWidth() + (Assets.screenWidth - normalImages[0].getWidth()) / 2) {
            selectedX -= (int) (Assets.screenWidth * 0.02);
        }
    }
}
