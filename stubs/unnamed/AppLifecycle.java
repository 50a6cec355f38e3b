/*
 * Stand-in for the outside ad SDK's lifecycle interface: the callbacks that the SDK makes on the
 * game. Only what midMain implements.
 */
package unnamed;

public interface AppLifecycle {

    void constructorMainApp();

    void startMainApp();

    void resumeMainApp();
}
