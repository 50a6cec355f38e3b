package MyGame;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Holds three players built once from bundled WAV resources. Sound ids 1, 3 and 4 map to music,
 * hit and goodie.
 */
public final class SoundPlayer {

    private Player musicPlayer, hitPlayer, goodiePlayer;

    public SoundPlayer(midMain main) {
        try {
            musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/music.wav"),
                    "audio/x-wav");
            hitPlayer = Manager.createPlayer(getClass().getResourceAsStream("/enemyhit.wav"),
                    "audio/x-wav");
            goodiePlayer = Manager.createPlayer(getClass().getResourceAsStream("/goodie.wav"),
                    "audio/x-wav");
        } catch (IOException fileException) {
        } catch (MediaException mediaException) {
        } catch (IllegalArgumentException missingResource) {
            // createPlayer throws this for the null stream of a missing resource.
        }
        // A player whose creation failed stays null, and the game goes on without that sound.
        try {
            if (musicPlayer != null) musicPlayer.prefetch();
            if (hitPlayer != null) hitPlayer.prefetch();
        } catch (MediaException m) {
        }
        // A loop count of -1 makes the music repeat until it is stopped.
        if (musicPlayer != null) musicPlayer.setLoopCount(-1);
    }

    /**
     * Plays only while Assets.soundOn is set, and other ids and missing players are ignored.
     * Starting a player that is already playing returns at once without restarting it.
     */
    public final void playSound(int sound) {
        if (Assets.soundOn) {
            if (sound == 1 && musicPlayer != null) {
                try {
                    musicPlayer.start();
                } catch (MediaException m) {
                }
            } else if (sound == 3 && hitPlayer != null) {
                try {
                    hitPlayer.start();
                } catch (MediaException m) {
                }
            } else if (sound == 4 && goodiePlayer != null) {
                try {
                    goodiePlayer.start();
                } catch (MediaException m) {
                }
            }
        }
    }

    /**
     * The argument is not used, so this always stops the music. Stop keeps the media position, so
     * a later start resumes from there.
     */
    public final void stopMusic(int sound) {
        try {
            if (musicPlayer != null) musicPlayer.stop();
        } catch (MediaException m) {
        }
    }
}
