package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Gameplay canvas. The static state decides whether the world, the pause menu or the game over
 * menu handles painting and input.
 */
public final class GameCanvas extends Canvas
{
	public midMain	midlet;

	public static int		STATE_PLAYING	= 1;

	public static int		STATE_PAUSED	= 2; 
	public static int		STATE_GAME_OVER	= 3;  
	public static int       state;             
	public static int maxSpeed = 120;
	public static int minSpeed = 40;
	public WorldView      world;

	public PauseMenu        pauseScreen;         
	private GameOverMenu    gameOverScreen;

	// determine whether the game is running or ended
	public static boolean   running = true; //> if true game is on

	public GameCanvas( final midMain midlet )
	{
		// Full screen mode is set before the sizes are read, so they cover the whole display.
		setFullScreenMode( true );
		
		this.midlet = midlet;
        world = new WorldView( this );
		pauseScreen = new PauseMenu( this );
		gameOverScreen = new GameOverMenu( this );

		Assets.screenWidth = getWidth();
		Assets.screenHeight = getHeight();

        final Background background = world.background;
    	// roadIndex selects which roads image loadImages loads.
    	background.roadIndex = Assets.randomInt( 0, 3 );
    	
		// Each strip has two copies, one at 0 and one at screenWidth, so they tile side by side
		// while scrolling.
		background.roadLeftX = background.buildingsLeftX = background.buildingsY = 0;
		background.roadRightX = background.buildingsRightX = Assets.screenWidth;	
	}
	
	public final void loadImages()
	{
		try
		{
            final Player2 player = world.player;

			try
			{
				try 
				{
					final Background background = world.background;
	        		
			        // The road takes 2/3 of the height and buildings and grass take 1/6 each, which
			        // together fill the screen. (<< 1 doubles the height.)
			        background.roadImage = Assets.scaleImage( Image.createImage( "/page3/play/roads" + background.roadIndex + ".png" ), Assets.screenWidth, ( Assets.screenHeight << 1 ) / 3 );
			        background.buildingsImage = Assets.scaleImage( Image.createImage( "/page3/play/buildings1.png" ), Assets.screenWidth, Assets.screenHeight / 6 );
			        background.grassImage = Assets.scaleImage( Image.createImage( "/page3/play/grass.png" ), Assets.screenWidth, Assets.screenHeight / 6  );
				} 
				catch ( IOException e ) {}

	        	player.loadSprite();
		        
		        for ( int i = 0; i < world.enemyCount; i++ )
		        {
		        	world.enemies[i].loadSprite(i);
		        }
		        
		        for ( int i = 0; i < world.obstacleCount; i++ )
		        {
		        	world.coinRows[i].loadCoins();
		        }
		        
		        // One image backs all three sprites, each 10% of the screen width.
		        final Image wheel = Assets.scaleImage(  Image.createImage( "/page3/play/arrow.png" ), (int)( Assets.screenWidth * 0.1 ), (int)( Assets.screenWidth * 0.1 ) );
		        world.topRightSprite = new Sprite( wheel );
		        world.lowerRightSprite= new Sprite( wheel );
		        world.baseSprite= new Sprite( wheel );
		        
		        // the game banners
		        world.rightBanner = Assets.scaleImage( Image.createImage( "/page3/play/pause.png" ), Assets.margin, Assets.margin );
		        world.bottomBanner = Assets.scaleImage( Image.createImage( "/page3/play/nos.png" ), (int)( 1.5 * Assets.margin ), (int)( 1.5 * Assets.margin ) );
		        world.overlayImage = Assets.scaleImage( Image.createImage( "/page3/play/bang.png" ),  2 * Assets.margin, 2 * Assets.margin );

		        // the life icon
		        final Image lifeImage = Assets.scaleImage( Image.createImage( "/page3/play/life.png" ), Assets.margin << 3, Assets.margin );
		        // The life image is 8 margins wide and is cut into 8 square frames.
		        world.lifeSprite = new Sprite( lifeImage, lifeImage.getWidth() / 8, lifeImage.getHeight() );
		        world.lifeSprite.setFrameSequence( world.spriteOrder );
			}
			catch ( final IOException e )
			{
				e.printStackTrace();
			}
	        
			// This still runs when a world image fails, because those IOExceptions are caught
			// above.
			pauseScreen.loadImages();
		}
		catch ( final Exception e )
		{
			e.printStackTrace();
		}
	}

	public final void releaseImages()
	{
		// world
        
        // background
        final Background background = world.background;
        background.roadImage = background.buildingsImage = background.grassImage = null;
        
        // player
        final Player2 player = world.player;
        player.releaseSprite();
        
        //resetting missiles
        for ( int i = 0; i < world.enemyCount; i++ )
        {
        	world.enemies[i].releaseSprite();
        }
        
        for ( int i = 0; i < world.obstacleCount; i++ )
        {
        	final CoinField coinField = world.coinRows[i];
        	// The coins array is cleared over a fixed 5 slots, whatever coinCount is.
        	for ( int j = 0; j < 5; j++ )
        	{
        		coinField.coins[j] = null;
        	}
        }
        
        // hud images
        world.baseSprite = null;
        world.overlayImage = null;
        world.topRightSprite = world.lowerRightSprite = null;
	        
        pauseScreen.releaseImages();
        
	}

	public final void start()
	{
		Assets.screen = Assets.screenGame;
		// Sizes are read again here in case the canvas size changed since construction.
		Assets.screenHeight = getHeight();
		Assets.screenWidth = getWidth();

		running = true;
        minSpeed = 40;
        
        // the world
        world.graceTicks = 0;
        world.lifeCount = 5;
        // The move step starts in proportion to height, for example 16 on a 320 px screen.
        world.moveStep = Assets.screenHeight / 20;
        world.elapsed = 0; 

        final Background background = world.background;
        
    	background.roadIndex = Assets.randomInt( 0, 3 );
		// On a 320 px screen roadY = 320 - 266 = 54 and edgeY = 320 - 53 = 267.
		background.roadY = Assets.screenHeight - ( ( Assets.screenHeight * 5 ) / 6 );
		background.edgeY = Assets.screenHeight - ( Assets.screenHeight / 6 );
        world.hud.reset();
        world.player.reset();

        running = true;

		for ( int i = 0; i < world.enemyCount; i++ )
        {
			world.enemies[i].spawn(i);
		}     
        
        midlet.sound.playSound(1);

        for ( int i = 0; i < world.obstacleCount; i++ )
        {
        	world.coinRows[i].respawnCoins();
        }
        
        world.coinsCollected = 0;
        
        // the layers
        pauseScreen.reset();
        gameOverScreen.reset();
        
        
		// forwarding to game state
		state = GameCanvas.STATE_PLAYING;
		// Speed 120 gives a hit grace period and a game over delay of 3000/120 = 25.
		Assets.speed = 120;

		// MicroEmulator's setCurrent hides the current screen even when it is this one, and
		// hideNotify would pause the new game, so a canvas that is already shown is not set again.
		if ( !isShown() )
		{
			Display.getDisplay( midlet ).setCurrent( this );
		}
	}

	// painting 
	// delgating the state of game
    protected final void paint(final Graphics gc)
    {
        // The world is drawn in every state, and the pause and game over menus are overlaid on top
        // of it.
        gc.setColor( 255, 255, 255 );
        gc.fillRect( 0, 0, Assets.screenWidth, Assets.screenHeight );
    	
    	if ( GameCanvas.state == GameCanvas.STATE_PLAYING )
        {
    		world.paint( gc );
        }
        else if( GameCanvas.state == GameCanvas.STATE_PAUSED )
        {
            world.paint( gc );
            pauseScreen.paint( gc );
        }
    	else if ( GameCanvas.state == GameCanvas.STATE_GAME_OVER )
    	{
    		world.paint( gc );
        	gameOverScreen.paint( gc );
    	}
    }

	protected final void pointerPressed(final int x,final int y)
	{
		// if the player presses the state button
		if ( state == STATE_PLAYING )
		{
            
			// Presses on the top-right pause button are ignored here and handled on release.
			if ( !( x > Assets.screenWidth - world.rightBanner.getWidth() && x < Assets.screenWidth ) || !( y < Assets.margin ) )
			{
				// The boost button is square (1.5 margins), so its width also serves as its
				// height.
				if ( ( x < world.bottomBanner.getWidth() && y > Assets.screenHeight - world.bottomBanner.getWidth() ) )
		        {
	                // the player starts a boost
		        	world.hud.startBoost();
		        }
				else if ( y < Assets.screenHeight / 2 )
				{
					Player2.moveState = Player2.stateUp;
				}
				else
				{
					Player2.moveState = Player2.stateDown;
				}
			}
		}
	}

	// delgating the state 
	 // #Player could pause only during the play
	protected final void pointerReleased( final int x, final int y )
	{
 		if ( state == STATE_PLAYING )
		{
			// if player pressed pause
            
			// Releasing on the pause button pauses. Any other release ends the boost and stops
			// vertical movement.
			if ( x > Assets.screenWidth - world.rightBanner.getWidth() && x < Assets.screenWidth && y < Assets.margin )
			{
                // changes the state to paused 
                state = GameCanvas.STATE_PAUSED;

                midlet.sound.stopMusic(1);
				midlet.full();
				
			}
			else
			{
                world.hud.stopBoost();
				Player2.moveState = Player2.stateIdle;
			}
		}
		else if( state == GameCanvas.STATE_PAUSED )
		{
    		pauseScreen.pointerPressed( x, y );
		}
		else if ( state == GameCanvas.STATE_GAME_OVER )
		{
			gameOverScreen.pointerPressed( x, y );
		}
	}

	// if game is played and gets hided
    protected final void hideNotify()
    {
        super.hideNotify();

		// The game pauses only when hidden during play. showNotify does not resume, so play
		// continues from the pause menu.
		if ( state == GameCanvas.STATE_PLAYING )
        {
			// changes the state to paused
			state = GameCanvas.STATE_PAUSED;

			  // turns off the music when paused
            midlet.sound.stopMusic(1);
        }
    }
	
    protected final void showNotify()
    {
    	super.showNotify();
    }
	
	public final void updateGame()
	{
		 // #Checks whether the player is playing
		 if ( state == GameCanvas.STATE_PLAYING )
     	{
			if ( running )
			{

				world.hud.update();

				// the background
				final Background background = world.background;
				
                 //## The difference of speed  
				background.roadLeftX -= 10;
				background.roadRightX -= 10;
				background.buildingsLeftX -= 2;
				background.buildingsRightX -= 2;				

				if ( background.roadLeftX <= -1 * Assets.screenWidth )
				{
					background.roadLeftX = Assets.screenWidth;
				}

				if ( background.buildingsLeftX <= -1 * Assets.screenWidth )
				{
					background.buildingsLeftX = Assets.screenWidth;
				}
				
				if ( background.roadRightX <= -1 * Assets.screenWidth )
				{
					background.roadRightX = Assets.screenWidth;
				}

				if ( background.buildingsRightX <= -1 * Assets.screenWidth )
				{
					background.buildingsRightX = Assets.screenWidth;
				}

                world.lifeSprite.nextFrame();
				
				// player 
				final Player2 player = world.player;
	        	player.update();
				
				// for loop for the obstacles
				for ( int i = 0; i < world.obstacleCount; i++ )
		        {
					CoinField coinField = world.coinRows[i];
		        	
		        	for ( int j = 0; j < coinField.coinCount; j++ )
		        	{
		        		coinField.coins[j].nextFrame();
		        	}
		        	
		        	// A coin row moves 5% of the width per tick and respawns once spawnX passes
		        	// minus the row's width (coin width times coinCount).
		        	coinField.spawnX -= (int)( Assets.screenWidth * 0.05 );

		        	for ( int j = 0; j < coinField.coinCount; j++ )
		        	{
		        		if ( coinField.spawnX <= -( coinField.coins[j].getWidth() * coinField.coinCount ) )
		        		{
		        			coinField.respawnCoins();
		        		}
		        	}
		        
		        	for ( int j = 0; j < world.coinRows[i].coinCount; j++ )
		        	{
		        		// Frames are compared as rectangles: MicroEmulator's pixel-level check reads
		        		// past a frame sheet and throws. A collected coin is hidden, and
		        		// Sprite.collidesWith ignores invisible sprites, so each coin counts once.
		        		// coinsCollected tallies the coins.
		        		if ( player.sprite.collidesWith( world.coinRows[i].coins[j], false ) ) 
		        		{
		        			midlet.sound.playSound(4);
		        			world.coinRows[i].coins[j].setVisible(false);
		        			world.coinsCollected +=1;
		        		}
		        	}
		        }
		        
				// for loop for the obstacles
				for ( int i = 0; i < world.enemyCount; i++ )
		        {
		        	world.enemies[i].update();

		        	// graceTicks is shared and advances once per enemy per tick. With speed 120
		        	// and 5 enemies, hits are ignored for about 5 ticks. Assets.speed must not be
		        	// 0.
		        	final int gracePeriod = 3000 / Assets.speed;
		        	
		        	// starts to check if the player hit an obstacle after a certain number of frames
		        	if ( world.graceTicks <= gracePeriod )
		        	{
		        		world.graceTicks++;
		        	}
		        	else
		        	{
		        		// Beyond the frame overlap, each sprite must overlap the other by more
		        		// than a quarter of its height, so grazing the top or bottom does not
		        		// count.
		        		if ( player.sprite.collidesWith( world.enemies[i].sprite, false ) && world.enemies[i].sprite.getY() + world.enemies[i].sprite.getHeight() > player.sprite.getY() + (player.sprite.getHeight() / 4 ) && player.sprite.getY() + player.sprite.getHeight() > world.enemies[i].sprite.getY() + (world.enemies[i].sprite.getHeight() / 4 ) )
			        	//hit a missile, decrement life
		        		{
		        			// A hit at 0 lives ends the game, so with 5 lives the sixth hit ends
		        			// it. Otherwise the enemy is hidden so it cannot hit again.
		        			if( world.lifeCount <= 0 )
		        		    //no more lives left, game is over
		        			{
		        				// sets the running to false, the game is over
		        				running = false;
		        				midlet.sound.stopMusic(1);
		        				midlet.sound.playSound(3);
		        			}
		        			else
		        			{
		        				world.lifeCount--;

		        				world.enemies[i].sprite.setVisible(false);
		        				
		        				midlet.sound.playSound(3);
		        			}
			        	}
		        	}
		        }
			} // end running
			
			else
			{
				// For example, speed 120 waits 25 ticks before the game over menu appears.
				final int paddingTime = 3000 / Assets.speed;
              
                if ( world.elapsed >= paddingTime )
	        	{
                    world.elapsed = 0;
                    
                    state = STATE_GAME_OVER;
                    
	        	    midlet.full();
	        	}
                else
	        	{
                    world.elapsed++;
	        	}
			}  	
        }
		else if ( GameCanvas.state == GameCanvas.STATE_PAUSED )
        {
            pauseScreen.update();
        }
		else if ( GameCanvas.state == GameCanvas.STATE_GAME_OVER )
        {
            // the menu update
			gameOverScreen.update();
        }
		
		// paint after everything is updated
	        repaint();
	        // The repaint is forced to finish here, so each tick's updates are drawn before the
	        // next tick starts.
	        serviceRepaints();
	}
}
