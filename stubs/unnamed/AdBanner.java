/*
 * Stand-in for the outside ad SDK's banner. There is no ad server here: the banner is a blank
 * placeholder image and opening it only says so on standard output.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdBanner {

    public static Image bannerImage;

    public AdBanner(MIDlet midlet, String publisherId) {
        bannerImage = Image.createImage(120, 20);
        Graphics g = bannerImage.getGraphics();
        g.setColor(0xC0C0C0);
        g.fillRect(0, 0, 120, 20);
    }

    public void openAd() {
        System.out.println("AdBanner stand-in: the advertisement would open here");
    }
}
