/*
 * Shows the level picker: a column of small level icons down the left edge, and a large copy of
 * the selected icon that slides in from the right. loadImages must run before reset, paintLevels,
 * handlePress or scroll, since each of them reads the icon arrays. reset and a row tap park the
 * large icon off-screen, and repeated scroll calls bring it in. Taps pick a level, start an
 * unlocked one, return to the menu or open the advertisement.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import unnamed.AdBanner;

public final class LevelSelectPage 
{
	
	private midMain midlet;

	private int selectedIndex = 0;
	
	/**
	 * Horizontal centre of the large icon and of the hud bar above it.
	 */
	private int scrollX;

	private Image[]  levelIcons = new Image[ LevelProgress.levelCount];
	private Image[] largeLevelIcons=new Image[LevelProgress.levelCount];

	
	private static Sprite lockSprite;

	public LevelSelectPage(MenuCanvas menuCanvas) 
	{
		midlet = menuCanvas.app;
	}

	public final void loadImages()
	{
		try 
		{
			// The shorter screen side, so the stacked small icons and the large icon fit whichever
			// way the screen is held.
			final int side =( Assets.screenHeight > Assets.screenWidth )?  Assets.screenWidth : Assets.screenHeight;
			
			// figure out the size of the square
			for( int i = 0; i < LevelProgress.levelCount; ++i )
			{
				// Small icons are side / levelCount square so the whole column fits; for example,
				// 240 with 5 levels gives 48 px icons.
				levelIcons[i] = Assets.scaleImage( Image.createImage( "/page3/level/square" + i + ".png" ), side / LevelProgress.levelCount, side / LevelProgress.levelCount );
				largeLevelIcons[i] = Assets.scaleImage( Image.createImage( "/page3/level/square" + i + ".png" ), (int)( side * 0.5 ), (int)( side * 0.5 ) );
			}
			
			final Image lockImage = Assets.scaleImage( Image.createImage( "/reusable/lock.png" ), Assets.hudBar.getHeight(), Assets.hudBar.getHeight() );
			lockSprite = new Sprite( lockImage, lockImage.getWidth(), lockImage.getHeight() );
		}
		catch ( final IOException e )
		{
			e.printStackTrace();
		}
	}
	
	public final void releaseImages()
	{
		for ( int i = 0; i < LevelProgress.levelCount; i++ )
		{
			levelIcons[i] = null;
			largeLevelIcons[i] = null;
		}
		
		lockSprite = null; 
	}
	
	public final void reset()
	{
		selectedIndex = 0;
		
		// Putting the centre half an icon width past the right edge keeps the large icon fully
		// off-screen until scroll moves it.
		scrollX = Assets.screenWidth + largeLevelIcons[0].getWidth() / 2;
		LevelProgress.loadLevelLocks();
	}

    protected final void paintLevels(Graphics graphics)
        { 
    		graphics.setColor( 0x000000 );
    		graphics.fillRect( 0, 0, Assets.screenWidth, Assets.screenHeight );
    		graphics.drawImage( MenuCanvas.background, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
    		graphics.drawImage( Assets.fadeImage, Assets.screenWidth / 2, Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );

        	graphics.setColor( 0xFFFFFF );
            
            // the icons
            //  --
    		//  -- 
        	int startY = (  LevelProgress.levelCount / 2 * levelIcons[0].getHeight() );
        	// startY first holds half the column height: with 5 icons of 48 px, 2*48 + 24 = 120.
        	if ( ( LevelProgress.levelCount % 2 != 0 ) )
        	{
        		startY += levelIcons[0].getHeight() / 2;
        	}

        	// Centres the column: on a 320 px screen it runs from 160 - 120 = 40 to 280.
        	startY = Assets.screenHeight / 2 - startY;
        	
        	
        	for( int i = 0; i < LevelProgress.levelCount; i++ )
            {
            	graphics.drawImage( levelIcons[i], 0, startY, Graphics.LEFT | Graphics.TOP );
                
            	startY += levelIcons[0].getHeight();
            }

    		
            graphics.drawImage( largeLevelIcons[selectedIndex], scrollX, Assets.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
        	
        	graphics.drawImage( Assets.hudBar, scrollX, Assets.margin, Graphics.HCENTER | Graphics.TOP );

        	
        	graphics.setColor( 255, 255, 255 );
        	graphics.setFont( Assets.mediumFont );
        	
        	if ( LevelProgress.levelUnlocked[selectedIndex] == 0 )
        	{
                lockSprite.setFrame( 0 );
                // One lock is centred on each end of the hud bar.
                lockSprite.setPosition( scrollX - Assets.hudBar.getWidth() / 2 - lockSprite.getWidth() / 2, Assets.margin );
                lockSprite.paint( graphics );
                lockSprite.setPosition( scrollX + Assets.hudBar.getWidth() / 2 - lockSprite.getWidth() / 2, Assets.margin );
                lockSprite.paint( graphics );
        	}
            
            // The price grows by 5000 per level index, for example 10000 for index 2.
            int unlockAmount = ( selectedIndex * 10 ) * 500;
            if ( LevelProgress.levelUnlocked[selectedIndex] == 0 )
            {
            	graphics.drawString( "" + unlockAmount, scrollX - Assets.mediumFont.stringWidth( "" + unlockAmount ) / 2, Assets.margin + Assets.hudBar.getHeight() / 2 - Assets.mediumFont.getHeight() / 2, Graphics.LEFT | Graphics.TOP );
            }
            else
            {
            	final String unlockText = "UNLOCKED";
            	graphics.drawString( unlockText, scrollX - Assets.mediumFont.stringWidth( unlockText ) / 2, Assets.margin + Assets.hudBar.getHeight() / 2 - Assets.mediumFont.getHeight() / 2, Graphics.LEFT | Graphics.TOP );	
            }
            
            // the menu banner
            graphics.drawImage( Assets.backImage, Assets.screenWidth, 0, Graphics.RIGHT | Graphics.TOP );

            if ( AdBanner.bannerImage != null )
            {
                graphics.drawImage( AdBanner.bannerImage, levelIcons[0].getWidth(), Assets.screenHeight, Graphics.BOTTOM | Graphics.LEFT );
            }
        }

	protected final void handlePress(final int x, final int y)
	{
		// Repeats the layout sums of paintLevels so the hit rows match the drawn icons; the two
		// must change together.
		int startY = (  LevelProgress.levelCount / 2 * levelIcons[0].getHeight() );
		if ( ( LevelProgress.levelCount % 2 != 0 ) )
		{
			startY += levelIcons[0].getHeight() / 2;
		}
		
		startY = Assets.screenHeight / 2 - startY;
		
		// the icons
        //  1 --
		//  2 -- 
		for( int i = 0; i < LevelProgress.levelCount; i++ )
		{
			if ( x < levelIcons[0].getWidth() && startY < y && startY + levelIcons[0].getHeight() > y )
			{
				selectedIndex = i;
				
				// The new scrollX is off-screen, so the large-icon test below cannot also fire for
				// this tap.
				scrollX = Assets.screenWidth + largeLevelIcons[0].getWidth() / 2;
			}
			
			startY += levelIcons[0].getHeight();
		}
		
		if ( x > Assets.screenWidth - Assets.backImage.getWidth() && y < Assets.backImage.getHeight() )
		{
			MenuCanvas.state = MenuCanvas.stateMenu;
		}
		else if ( x > scrollX - largeLevelIcons[0].getWidth() / 2 && x < scrollX + largeLevelIcons[0].getWidth() / 2 && y > ( Assets.screenHeight - largeLevelIcons[0].getHeight() ) / 2 && y < ( Assets.screenHeight + largeLevelIcons[0].getHeight() ) / 2)
		{
			// Only a value of 1 starts the level; paint shows the lock and the price only for 0.
			if (LevelProgress.levelUnlocked[selectedIndex] == 1 )
			{
				LevelProgress.setCurrentLevel(selectedIndex);
				midlet.showScreen( Assets.screenGame,GameCanvas.STATE_PLAYING);
			}
		}
		else if ( AdBanner.bannerImage!=null && x > levelIcons[0].getWidth() && y > Assets.screenHeight - AdBanner.bannerImage.getHeight() )
		{
			// Reached only when a banner is loaded and the tap is right of the icon column, inside
			// the banner's bottom strip.
			midlet.showAdvertisement();
		}
	}

	public final void scroll()
	{
		// level arrange plane
    	if ( scrollX > levelIcons[0].getWidth() + ( Assets.screenWidth - levelIcons[0].getWidth() ) / 2 )
		{
    		// With a 240 px width, 48 px icons and a 120 px large icon, scrollX starts at 300,
    		// steps by 4 and stops at 48 + 96 = 144 after 39 calls.
    		scrollX -= (int)( Assets.screenWidth * 0.02 );
		}
	}
}
