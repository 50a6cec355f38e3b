/*
 * Holds the game's shared static state and drawing helpers: screen size, fonts, loop speed, the
 * current screen id and the sound flag, which other classes read and write directly. loadImages
 * builds the HUD bar, back button, fade overlay and a ten-frame digit sprite, each passed through
 * scaleImage, which resizes an ARGB image by bilinear sampling in 1/16-pixel fixed point.
 * screenWidth, screenHeight and margin must be set before loadImages, because every target size is
 * derived from them. drawNumber paints decimal strings with that digit sprite, so loadImages must
 * have succeeded first.
 */
package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Assets {

    public static Image hudBar, backImage, fadeImage;
    public static boolean soundOn = true;
    /**
     * speed is the millisecond sleep of each GameLoop pass, so a lower value runs the game faster;
     * margin sizes the back image and sets the y offset of the menus' HUD bar.
     */
    public static int margin, speed;
    public static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
    public static Font largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static Font mediumFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static int screenWidth, screenHeight;
    public static Sprite digitSprite;
    /**
     * The digit sheet is one row of ten cells, so digit d is frame d of digitSprite.
     */
    private static int digitCols = 10, digitRows = 1;
    /**
     * GameLoop dispatches on screen: 0 runs the menu tick, 1 the game update and 2 the loading
     * scroller. It starts at 2.
     */
    public static int screen = 2, screenMenu = 0, screenGame = 1, screenLoading = 2;

    /**
     * Only the flag flips; SoundPlayer.playSound checks it before each start, and music that is
     * already playing keeps going.
     */
    public static void toggleSound() {
        if (soundOn) {
            soundOn = false;
        } else {
            soundOn = true;
        }
    }

    // One generator serves every randomInt call, so calls in the same millisecond still differ.
    private static Random random = new Random();

    /**
     * The remainder of nextInt by the range lies strictly between minus and plus the range, and
     * negating it gives 0 to range-1. So max is excluded: randomInt(1, 5) has range 4, remainders
     * -3..3 fold to 0..3, and the results are 1..4.
     */
    public static int randomInt(int min, int max) {
        int i = random.nextInt() % (max - min);
        if (i < 0) {
            i = -i;
        }
        return min + i;
    }

    public static void loadImages() {

        try {
            Image digitImage;
            // Both branches size the HUD bar and back image the same way; only the digit cell size
            // depends on orientation, at 3% of the shorter screen side.
            if (Assets.screenWidth < Assets.screenHeight) {
                digitImage = Assets.scaleImage(Image.createImage("/reusable/numbers.png"),
                        (int) (Assets.screenWidth * 0.03) * digitCols,
                        (int) (Assets.screenWidth * 0.03) * digitRows);
                // The bar is as wide as fourteen "D" glyphs of mediumFont and one line high, which
                // leaves room for the digit strings and labels drawn over it.
                hudBar = Assets.scaleImage(Image.createImage("/reusable/button.png"),
                        mediumFont.stringWidth("DDDDDDDDDDDD") + 2 * mediumFont.stringWidth("D"),
                        mediumFont.getHeight());
                backImage = Assets.scaleImage(Image.createImage("/reusable/back.png"),
                        margin, margin);
            } else {
                digitImage = Assets.scaleImage(Image.createImage("/reusable/numbers.png"),
                        (int) (Assets.screenHeight * 0.03) * digitCols,
                        (int) (Assets.screenHeight * 0.03) * digitRows);
                hudBar = Assets.scaleImage(Image.createImage("/reusable/button.png"),
                        mediumFont.stringWidth("DDDDDDDDDDDD") + 2 * mediumFont.stringWidth("D"),
                        mediumFont.getHeight());
                backImage = Assets.scaleImage(Image.createImage("/reusable/back.png"),
                        margin, margin);
            }
            // The fade overlay is stretched to the whole screen so the menus can dim everything
            // behind them.
            fadeImage = Assets.scaleImage(Image.createImage("/page2/fade.png"),
                    screenWidth, screenHeight);

            // Each frame is one tenth of the scaled sheet's width, matching digitCols.
            digitSprite = new Sprite(digitImage, digitImage.getWidth() / digitCols, digitImage.getHeight() / digitRows);
        } catch (IOException e) {
            // An IOException stops the remaining loads, so images after the failing one and
            // digitSprite stay unset.
            e.printStackTrace();
        }

    }

    /*
     * SCALING FUNCTION FOR SCALING IMAGES (WITH TRANSPARENCY)
     */
    public static Image scaleImage(Image original, int smallerWidth, int smallerHeight) {
        //load source pixels
        int[] pixelsSource = new int[original.getHeight() * original.getWidth()];
        original.getRGB(pixelsSource, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
        //prepare final array of pixels
        int[] pixelsDest = new int[smallerWidth * smallerHeight];
        //x ratios for pixel mapping
        int[] xRatios = new int[smallerWidth];
        int xDenom = original.getWidth();
        int xNumer = smallerWidth;
        int i = 0, j;
        // Source coordinates are kept in 1/16 pixel units: the high bits are the pixel index and
        // the low four bits the fraction between two neighbours.
        final int fixedPoint4 = (1 << 4);
        for (j = 0; j < smallerWidth; j++) {
            // Maps the centre of destination pixel j back to the source, less half a pixel. For a
            // source 100 wide scaled to 50, j = 0 gives (1 * 100 * 8) / 50 - 8 = 8, which is
            // source pixel 0 at fraction 8/16.
            xRatios[j] = (((2 * (j) + 1) * xDenom * (fixedPoint4 >> 1)) / xNumer) - (fixedPoint4 >> 1);
            // make sure the ratio doesn't go to the left of the image
            if (xRatios[j] < 0) {
                xRatios[j] = 0;
            } // make sure the ratio doesn't go to the right of the image
            else {
                // Clamping to (width - 1) * 16 keeps index + 1 inside the row; at the clamp the
                // fraction is 0, so the second neighbour falls back to the same pixel.
                int xRatioTest = (xDenom - 1) * fixedPoint4;
                if (xRatios[j] > xRatioTest) {
                    xRatios[j] = xRatioTest;
                }
            }
        }
        //y ratios
        int[] yRatios = new int[smallerHeight];
        int yNumer = smallerHeight;
        int yDenom = original.getHeight();
        for (j = 0; j < smallerHeight; j++) {
            yRatios[j] = (((2 * (j) + 1) * yDenom * (fixedPoint4 >> 1)) / yNumer) - (fixedPoint4 >> 1);
            // make sure the ratio doesn't go to the top of the image
            if (yRatios[j] < 0) {
                yRatios[j] = 0;
            } // make sure the ratio doesn't go to the bottom of the image
            else {
                int yRatioTest = (yDenom - 1) * fixedPoint4;
                if (yRatios[j] > yRatioTest) {
                    yRatios[j] = yRatioTest;
                }
            }
        }
        int weightYPrec, weightTot;
        int xPrec, yPrec;
        int alpha = 0, alphaPrec = 0, alphaTot = 0;
        int rPrec = 0, rTot = 0;
        int gPrec = 0, gTot = 0;
        int bPrec = 0, bTot = 0;
        int aux1;
        int[] xPrecValues = new int[2];
        int[] yPrecValues = new int[2];
        int[] weightXs = new int[2];
        int[] weightYs = new int[2];

        for (i = 0; i < smallerHeight; i++) {
            // The fraction becomes the weight of the lower-right neighbour and 16 minus it the
            // weight of the upper-left one, so the two weights of each axis always sum to 16.
            yPrecValues[0] = yRatios[i] >>> 4;
            weightYs[1] = yRatios[i] & 0x0000000F;
            weightYs[0] = (1 << 4) - weightYs[1];
            //cover the one point case
            yPrecValues[1] = (weightYs[1] == 0) ? yPrecValues[0] : yPrecValues[0] + 1;

            for (j = 0; j < smallerWidth; j++) {
                //get the precalculated values for x
                xPrecValues[0] = xRatios[j] >>> 4;
                weightXs[1] = xRatios[j] & 0x0000000F;
                weightXs[0] = (1 << 4) - weightXs[1];
                //cover the one point case
                xPrecValues[1] = (weightXs[1] == 0) ? xPrecValues[0] : xPrecValues[0] + 1;
                //make the weighed sum of the four surrounding points
                weightTot = 0;
                alphaTot = 0;
                alphaPrec = 0;
                rTot = 0;
                gTot = 0;
                bTot = 0;
                rPrec = 0;
                gPrec = 0;
                bPrec = 0;
                for (yPrec = 0; yPrec < 2; yPrec++) {
                    for (xPrec = 0; xPrec < 2; xPrec++) {
                        //adjust the calculation with the weight of each pixel
                        if (weightYs[yPrec] != 0 && weightXs[xPrec] != 0) {
                            weightYPrec = (weightXs[xPrec] * weightYs[yPrec]);
                            weightTot += weightYPrec;
                            //32 bit integer : ARGB
                            aux1 = pixelsSource[xPrecValues[xPrec] + yPrecValues[yPrec] * original.getWidth()];
                            //adjust by alpha
                            alpha = (aux1 >>> 24);
                            // A transparent sample still adds to weightTot but not to the colour
                            // sums, so its RGB never tints the result while it still thins the
                            // averaged alpha.
                            if (alpha != 0) {
                                alphaPrec = alpha * weightYPrec;
                                rPrec = (aux1 >>> 16) & 0x000000FF;
                                gPrec = (aux1 >>> 8) & 0x000000FF;
                                bPrec = aux1 & 0x000000FF;
                                rTot += alphaPrec * rPrec;
                                gTot += alphaPrec * gPrec;
                                bTot += alphaPrec * bPrec;
                                alphaTot += alphaPrec;
                            }
                        }
                    }
                }
                //new pixel
                alpha = 0;
                // Alpha is the weight-averaged alpha, and the colours are divided by alphaTot,
                // giving alpha-weighted means. If every sample is transparent the pixel stays 0,
                // fully transparent black.
                if (alphaTot > 0) {
                    alpha = (alphaTot / (weightTot));
                    rTot /= alphaTot;
                    gTot /= alphaTot;
                    bTot /= alphaTot;
                }
                pixelsDest[j + i * smallerWidth] = (alpha << 24 | rTot << 16 | gTot << 8 | bTot);
            }
        }
        // Passing true keeps the computed alpha channel in the new image.
        return Image.createRGBImage(pixelsDest, smallerWidth, smallerHeight, true);
    }

    /**
     * Digits are drawn left to right, each one sprite frame further right. For "42" at x, frame 4
     * is painted at x and frame 2 at x plus one frame width.
     */
    public static void drawNumber(String value, Graphics g, int x,
            int y) {
        String digits = "0123456789";
        for (int i = 0; i < value.length(); i++) {
            // value must hold only the characters 0-9; any other character gives index -1, which
            // Sprite.setFrame rejects.
            int index = digits.indexOf(value.charAt(i));
            digitSprite.setFrame(index);
            digitSprite.setPosition(x + i * digitSprite.getWidth(), y);

            digitSprite.paint(g);
        }
    }
}
