/*
 * Shows the two-option game-over overlay, borrowing the PauseMenu images of the game:
 * normalImages[1] and [2] make a left column and the matching large image slides in from the
 * right. pointerPressed first picks a row by the column layout, then activates the selection only
 * if the tap lands on the large image. Otherwise a tap on the ad banner opens the advertisement.
 * The pause menu's loadImages must have run before reset, paint or pointerPressed.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;

import unnamed.AdBanner;

public final class GameOverMenu {

    private midMain midlet;
    private GameCanvas game;
    private int selected = 0, optionCount = 2, selectedX;
    private static String[] labels = {"RESTART", "EXIT"};

    public GameOverMenu(GameCanvas game) {
        this.game = game;
        midlet = game.midlet;
    }

    public final void reset() {
        selected = 0;
        // Starts the large image just past the right edge, so update can slide it in.
        selectedX = Assets.screenWidth + game.pauseScreen.selectedImages[0].getWidth() / 2;
    }

    protected final void paint(Graphics g) {
        g.drawImage(Assets.fadeImage, Assets.screenWidth / 2,
                Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0xffffff);
        int y = 0;
        // Centres the column vertically: with two rows 80 high on a 320-high screen, y starts at
        // 160 - 80 = 80, giving rows at 80 and 160.
        y += (optionCount / 2) * game.pauseScreen.normalImages[0].getHeight();
        if (optionCount % 2 != 0) {
            y += game.pauseScreen.normalImages[0].getHeight() / 2;
        }
        y = (Assets.screenHeight / 2) - y;

        for (int i = 0; i < optionCount; i++) {
            g.drawImage(game.pauseScreen.normalImages[i + 1], 0,
                    y, Graphics.TOP | Graphics.LEFT);

            y += game.pauseScreen.normalImages[0].getHeight();
        }
        // Labels and images are offset by one because index 0 of the pause images belongs to
        // RESUME, which this menu lacks.
        g.drawImage(game.pauseScreen.selectedImages[selected + 1], selectedX,
                Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

        g.drawImage(Assets.hudBar, selectedX, Assets.margin,
                Graphics.HCENTER | Graphics.TOP);
        g.setColor(255, 255, 255);
        g.setFont(Assets.mediumFont);
        g.drawString(labels[selected],
                selectedX - Assets.mediumFont.stringWidth(labels[selected]) / 2,
                Assets.margin + Assets.hudBar.getHeight() / 2
                - Assets.mediumFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        // The banner sits to the right of the column, flush with the bottom edge.
        if (AdBanner.bannerImage != null) {
            g.drawImage(AdBanner.bannerImage, game.pauseScreen.normalImages[0].getWidth(), Assets.screenHeight,
                    Graphics.LEFT | Graphics.BOTTOM);
        }
    }

    protected final void pointerPressed(int x, int y) {
        int startY = 0;
        startY += (optionCount / 2) * game.pauseScreen.normalImages[0].getHeight();
        if (optionCount % 2 != 0) {
            startY += game.pauseScreen.normalImages[0].getHeight() / 2;
        }
        startY = (Assets.screenHeight / 2) - startY;
        for (int i = 0; i < optionCount; i++) {
            // The same layout arithmetic as paint, so tap areas match the drawn rows. Picking a
            // row pushes the large image off screen again, so that same tap can never also
            // activate it.
            if (x < game.pauseScreen.normalImages[0].getWidth() && startY < y && startY + game.pauseScreen.normalImages[0].getHeight() > y) {
                selected = i;
                selectedX = Assets.screenWidth + game.pauseScreen.selectedImages[0].getWidth() / 2;
            }
            startY += game.pauseScreen.normalImages[0].getHeight();
        }

        // Activation needs a tap inside the large image's box, centred on selectedX and the
        // screen's vertical middle.
        if (x > selectedX - game.pauseScreen.selectedImages[0].getWidth() / 2
                && x < selectedX + game.pauseScreen.selectedImages[0].getWidth() / 2
                && y > (Assets.screenHeight - game.pauseScreen.selectedImages[0].getHeight()) / 2
                && y < (Assets.screenHeight + game.pauseScreen.selectedImages[0].getHeight()) / 2) {
            if (selected != 0) {
                if (selected == 1) {
                    game.midlet.showScreen(Assets.screenMenu, MenuCanvas.statePlay);
                }
            } else {
                game.start();
                game.midlet.showScreen(Assets.screen, Assets.screenGame);
            }

        } else {
            if (AdBanner.bannerImage != null) {
                if (x > game.pauseScreen.normalImages[0].getWidth()
                        && y > Assets.screenHeight - AdBanner.bannerImage.getHeight()) {
                    midlet.showAdvertisement();
                }
            }
        }
    }

    public final void update() {
        // Slides 2% of the screen width per call until the image centres in the space right of the
        // column. With width 240 and column 80, it starts at 300 (half of 120 past the edge),
        // moves 4 per call and stops at 160.
        if (selectedX > game.pauseScreen.normalImages[0].getWidth() + (Assets.screenWidth - game.pauseScreen.normalImages[0].getWidth()) / 2) {
            selectedX -= (int) (Assets.screenWidth * 0.02);
        }
    }
}
