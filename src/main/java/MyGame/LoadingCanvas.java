/*
 * Full-screen canvas shown while midMain.showScreen switches screens; it paints black and centres
 * the text "Fetching Data.." in the title font.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadingCanvas extends Canvas {
	midMain midlet;

	/**
	 * These are static: midMain.showScreen sets them and GameLoop reads them.
	 */
	public static int mode;
	public static int argument;
        int offsetX = 10;

	public LoadingCanvas(midMain midlet) {
            setFullScreenMode(true);
		this.midlet = midlet;
		// mode starts as the current Assets.screen until showScreen overwrites it.
		mode = Assets.screen;
	}

	public final void paint(Graphics g) {
		//// Black
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, Assets.screenWidth, Assets.screenHeight);

		//// White
		g.setColor(255, 255, 255);
		g.setFont(Assets.titleFont);
		g.drawString("Fetching Data..", (Assets.screenWidth - Assets.titleFont.stringWidth("Fetching Data..")) / 2, (Assets.screenHeight - Assets.titleFont.getHeight()) / 2, 0);
	}


}
