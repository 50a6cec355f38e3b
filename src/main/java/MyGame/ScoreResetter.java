/*
 * Sends the menu back to its main state by setting MenuCanvas.state.
 */
package MyGame;

public final class ScoreResetter {

    MenuCanvas owner;

    public ScoreResetter(MenuCanvas owner) {
        this.owner = owner;
    }

    public final void reset() {
        MenuCanvas.state = MenuCanvas.stateMenu;
    }
}
