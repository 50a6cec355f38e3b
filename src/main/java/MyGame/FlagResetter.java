/*
 * Sets the shared MenuCanvas state back to the menu state whenever reset is called.
 */
package MyGame;

public final class FlagResetter 
{
	private MenuCanvas game;
	
	public FlagResetter( final MenuCanvas game )
	{
		this.game = game;
	}

	public final void reset()
	{
        MenuCanvas.state = MenuCanvas.stateMenu;
	}
}
