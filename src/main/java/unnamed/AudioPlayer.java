/*
 * Plays a named WAV resource and can vibrate, gated by the 'sound' and 'vibra' settings in the
 * owning screen's progress store. The first play() with sound on starts a thread whose run()
 * loads, realizes and starts the Player. Later calls restart that Player directly on the caller's
 * thread. Both paths share the player and thread fields, and their errors are caught and dropped.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/// encapsulates audio output.
public final class AudioPlayer implements Runnable {

  public AudioPlayer(GameScreen master, String name) {
    this.resourcePath = "/miki/brass/core/util/audio/" + name;
    this.game = master;
    this.thread = null;
    this.player = null;
    // -1 keeps vibration off, since both play() and run() vibrate only for a positive duration.
    this.vibrateMillis = -1;
  }

  public AudioPlayer(GameScreen master, String name, int vibrateMillis) {
    this.resourcePath = "/miki/brass/core/util/audio/" + name;
    this.game = master;
    this.thread = null;
    this.player = null;
    this.vibrateMillis = vibrateMillis;
  }

  /**
   * Returns the Player stored in the static cache under this path when there is one; otherwise it
   * builds a new Player from the class resource as audio/x-wav.
   */
  private static Player createPlayer(String resourcePath) throws IOException, MediaException {
    if (AudioPlayer.cache.containsKey(resourcePath)) {
      return (Player) AudioPlayer.cache.get(resourcePath);
    }

    return Manager.createPlayer(AudioPlayer.class.getResourceAsStream(resourcePath), "audio/x-wav");
  }

  private void load() {
    try {
      this.player = AudioPlayer.createPlayer(this.resourcePath + ".wav");

    } catch (IOException e) {
    } catch (MediaException e) {
    }
  }

  public final void play() {

    // get a thread, if it is not available
    if (this.thread == null && this.isSoundEnabled()) {
      this.thread = new Thread(this);
      this.thread.start();

    } else {
      // This branch runs when the thread already exists or sound is off; if loading failed or
      // sound was off, player is null and only vibration can happen.
      try {
        // just play if it is already prefetched
        if (this.player != null) {
          if (this.isSoundEnabled()) {
            this.player.start();
          }
        }

        // vibrate
        if (this.vibrateMillis > 0) {
          if (this.isVibraEnabled()) {
            this.game.display.vibrate(this.vibrateMillis);
          }
        }

      } catch (Exception e) {}
    }
  }

  public final void run() {
    try {
      // If load() failed, player stays null and realize() throws; the catch below drops it.
      if (this.player == null) {
        // optimization: don't load if disabled
        if (this.isSoundEnabled()) {
          this.load();
          this.player.realize();
          this.player.start();
        }
      }

      // vibrate
      if (this.vibrateMillis > 0) {
        if (this.isVibraEnabled()) {
          this.game.display.vibrate(this.vibrateMillis);
        }
      }

    } catch (Exception e) {}
  }

  private boolean isSoundEnabled() {
    if (this.game.getProgress() != null) {
      return this.game.getProgress().getInt("sound", 1) > 0;
    }
    return true;
  }

  private boolean isVibraEnabled() {
    if (this.game.getProgress() != null) {
      return this.game.getProgress().getInt("vibra", 1) > 0;
    }
    return true;
  }
  // ----- fields -----
  private GameScreen game;
  private String resourcePath;
  private Thread thread;
  private Player player;
  private int vibrateMillis;
  private static Hashtable cache = new Hashtable();
} // end of AudioPlayer class
