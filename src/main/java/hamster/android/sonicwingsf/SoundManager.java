/*
 * Plays looping background music through up to five MediaPlayer slots and short effects through a
 * SoundPool of four streams. loadBgm fills the slots in order and records each slot's group and
 * priority, and every track loaded here goes into group 0. playBgm starts one slot and stops any
 * slot of the same group that has a larger priority number. stopAll and stopBgm halt tracks and
 * rewind them, while pauseAll keeps their positions. The shared volume and musicEnabled gate the
 * playing of both effects and music, and releaseAll stops the music and frees the players and the
 * pool.
 */
package hamster.android.sonicwingsf;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

public final class SoundManager {
  /**
   * The channel arrays hold maxChannels + 1 = 5 entries, matching the five bgmPlayers slots.
   */
  private final int maxChannels = 4;

  private MediaPlayer[] bgmPlayers = null;
  private SoundPool soundPool = null;
  private boolean[] channelPlaying = null;
  private int[] channelGroups = null;
  /**
   * The number of filled music slots, which is also the next slot loadBgm writes. Nothing here
   * lowers it, not even releasePlayer or releaseAll.
   */
  private int musicCount = 0;
  /**
   * Counts loadSe calls; playSe treats any id above this count as unregistered.
   */
  private int seCount = 0;
  private float volume = 1.0f;
  private boolean musicEnabled = true;
  private int streamType = AudioManager.STREAM_MUSIC;
  /**
   * -1 means no track is recorded. playBgm sets it, and resume replays it.
   */
  private int currentBgm = 0;
  private int[] channelPriorities;
  private int bgmLoadCount = 0;
  private Activity activity = null;

  /**
   * Counts loaded slots in the group. Only the first musicCount entries are checked, so unfilled
   * slots, whose group is -1, never count.
   */
  private int countGroup(int group) {
    int num = 0;

    for(int i = 0; i < musicCount; i++) {
      if(channelGroups[i] == group) {
        num += 1;
      }
    }

    return num;
  }

  private void initPlayers() {
    bgmPlayers = new MediaPlayer[5];
    soundPool  = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    channelPlaying = new boolean[maxChannels + 1];
    channelGroups = new int[maxChannels + 1];
    channelPriorities = new int[maxChannels + 1];

    for(int i = 0; i < maxChannels + 1; i++) {
      channelPlaying[i] = false;
      channelGroups[i] = -1;
      // 5 is only a default, and loadBgm overwrites the priority of each slot it fills.
      channelPriorities[i] = 5;
    }
  }

  public SoundManager() {
    musicCount = 0;
    seCount = 0;
    // Overrides the field's 1.0 default, so effects play at 0.5 and music at 0.5 × 0.75 = 0.375.
    volume = 0.5f;
    musicEnabled = true;
    currentBgm = -1;
    bgmLoadCount = 0;
    initPlayers();
  }

  public final int loadSe(Activity activity, int id) {
    this.activity = activity;
    seCount++;

    // SoundPool.load returns a sample id, and that id, not the resource id, is what playSe
    // expects.
    int seid = soundPool.load(activity, id, 1);
    soundPool.setVolume(id, volume, volume);

    return seid;
  }

  public final int loadBgm(Activity activity, int id, int priority) {
    this.activity = activity;
    // The returned index is the slot filled. If MediaPlayer.create returns null, or the slot lies
    // past the fifth, the exception is logged and musicCount stays the same, but the index is
    // still returned.
    int i = musicCount;

    try {
      bgmPlayers[musicCount] = MediaPlayer.create(activity, id);
      bgmPlayers[musicCount].setAudioStreamType(AudioManager.STREAM_MUSIC);
      bgmPlayers[musicCount].setLooping(true);

      channelGroups[musicCount] = 0;
      channelPriorities[musicCount] = priority;
      bgmPlayers[musicCount].setVolume(volume * 0.75f, volume * 0.75f);
      musicCount++;
    }
    catch(Exception e) {
      Log.i("loadSound error", "loadSound :" + e + ", channnel=" + 0);
    }

    return i;
  }

  /**
   * Rebuilds slot i in place, for example after releasePlayer freed it. musicCount does not
   * change, so i must already be below it for playBgm to accept the slot.
   */
  public final int reloadBgm(Activity activity, int id, int i, int priority) {
    try {
      bgmPlayers[i] = MediaPlayer.create(activity, id);
      bgmPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
      bgmPlayers[i].setLooping(true);
      channelGroups[i] = 0;
      channelPriorities[i] = priority;
      bgmPlayers[i].setVolume(volume * 0.75f, volume * 0.75f);
    }
    catch(Exception e) {
      Log.i("reloadBGM error", "loadSound :" + e + ", channnel=" + 0);
    }

    return i;
  }  

  
  /**
   * Stops the music first, then releases and nulls every player and the pool. musicCount keeps its
   * value.
   */
  public final void releaseAll() {
    stopAll();

    if(bgmPlayers != null) {
      int count = bgmPlayers.length;
      for(int i = 0; i < count; i++) {
        if(bgmPlayers[i] != null) {
          bgmPlayers[i].release();
          bgmPlayers[i] = null;
        }
      }
    }
    
    if(soundPool != null) {
      soundPool.release();
      soundPool = null;
    }
  }

  /**
   * Frees one slot's player but keeps its group, its priority and musicCount, so reloadBgm can
   * refill the slot.
   */
  public final void releasePlayer(int id) {
    if(bgmPlayers[id] != null) {
      bgmPlayers[id].release();
      bgmPlayers[id] = null;
    }
  }

  public final boolean playSe(int soundNo, int priority) {
    boolean seplayed = false;

    // The checks run in order and only the first failing one is logged. With no effects loaded,
    // any positive soundNo is reported as unregistered rather than as having no files loaded.
    if(soundNo > seCount) {
      Log.i("playSE", "this se isn't registered : " + soundNo);
    }  
    else if(seCount == 0) {
      Log.i("playSE", "no loaded se file.");
    }
    else if(soundNo < 0) {
      Log.i("playSE", "this se is negative.");
    }
    else if(!musicEnabled) {
      Log.i("playSE", "music off");
    }
    else if(volume == 0.0f) {
      Log.i("playSE", "music volume 0");
    }
    else  {	
      // The second argument (GameState's sePriorities) is the stream's priority; effects play once at
      // normal speed.
      soundPool.play(soundNo, volume, volume, priority, 0, 1.0f);
      seplayed = true;
    }

    return seplayed;
  }

  /**
   * Returns false without touching any player when volume is 0 or no music is loaded. Otherwise it
   * returns true, even if no track was playing.
   */
  public final boolean stopAll() {
    boolean bgmpaused = false;

    if(volume == 0.0f || musicCount == 0) return bgmpaused;

    for(int i = musicCount -1; i >= 0; i--) {
      if(bgmPlayers[i] != null && bgmPlayers[i].isPlaying()) {
        bgmPlayers[i].stop();
        channelPlaying[i] = false;
        // A MediaPlayer cannot start again after stop until it is prepared, so prepare followed by
        // seekTo(0) leaves the track ready to play from the beginning.
        try { 
          bgmPlayers[i].prepare();
          bgmPlayers[i].seekTo(0);
        }
        catch(Exception e) {
          Log.i("prepare", "error:" + e);
        }
      }
    }

    bgmpaused = true;

    return bgmpaused;
  }

  public final boolean playBgm(int soundNo) {
    boolean bgmplayed = false;

    // With musicCount 0, any soundNo of 0 or more fails this first check. The musicCount == 0
    // branch is therefore reached only for a negative soundNo.
    if(soundNo >= musicCount) {
      Log.i("playBGM", "this file isn't registered : " + musicCount);
    }
    else if(musicCount == 0) {
      Log.i("playBGM", "no loaded music file.");
    }
    else if(soundNo < 0) {
      Log.i("playBGM", "this number is negative.");
    }
    else {
      // currentBgm is recorded before the musicEnabled and volume checks, so a track requested
      // while music is off is still the one resume will replay.
      if(bgmPlayers[soundNo] != null && bgmPlayers[soundNo].isLooping()) {
        channelPlaying[soundNo] = true;
        currentBgm = soundNo;
      }
      if(!musicEnabled) {
        Log.i("playBGM", "music off");
      }
      else if(volume == 0.0f) {
        Log.i("playBGM", "music volume 0");
      }
      else {	
        try {
          // Because all loaded tracks share group 0, this compares soundNo with every slot. With
          // priorities 1 and 3, playing the priority-1 track stops the other, playing the
          // priority-3 track leaves priority 1 running, and equal priorities both keep playing.
          if(countGroup(channelGroups[soundNo]) > 0) {
            for(int i = 0; i < musicCount; i++) {
              if(channelGroups[soundNo] == channelGroups[i] && channelPriorities[soundNo] < channelPriorities[i]) {
                stopBgm(i);	          
              }
            }
          }
          bgmPlayers[soundNo].start();
          bgmplayed = true;
        }
        catch(Exception e) {
          Log.i("playBGM", "playBGM :" + e);
        }
      }
    }		

    return bgmplayed;
  }

  /**
   * Pauses the playing slots, keeping their positions, and leaves currentBgm set so resume
   * continues the same track. It returns false early under the same conditions as stopAll.
   */
  public final boolean pauseAll() {
    boolean bgmpaused = false;

    if(volume == 0.0f || musicCount == 0) return bgmpaused;

    for(int i = musicCount -1; i >= 0; i--) {
      if(bgmPlayers[i] != null && bgmPlayers[i].isPlaying()) {
        bgmPlayers[i].pause();
        channelPlaying[i] = false;
      }
    }

    bgmpaused = true;
    return bgmpaused;
  }

  /**
   * Unlike stopAll, this refuses when music is off. It returns true whenever the checks pass,
   * whether or not the track was playing.
   */
  public final boolean stopBgm(int soundNo) {
    boolean bgmstopped = false;

    if(soundNo >= musicCount) {
      Log.i("stopSound", "this file isn't registered : " + musicCount);
    }
    else if(musicCount == 0) {
      Log.i("stopSound", "no loaded music file.");
    }
    else if(soundNo < 0) {
      Log.i("stopSound", "this number is negative.");
    }
    else if(!musicEnabled) {
      Log.i("stopSound", "music off");
    }
    else if(volume == 0.0f) {
      Log.i("stopSound", "music volume 0");
    }
    else {
      if(bgmPlayers[soundNo] != null && bgmPlayers[soundNo].isPlaying()) {	
        bgmPlayers[soundNo].stop();
        channelPlaying[soundNo] = false;
        try { 
          bgmPlayers[soundNo].prepare();
          bgmPlayers[soundNo].seekTo(0);
        }
        catch(Exception e) {
          Log.i("prepare", "error:" + e);
        }
      }
      bgmstopped = true;
    }

    return bgmstopped;
  }

  /**
   * After this call, resume does nothing until playBgm records a track again.
   */
  public final void clearCurrentBgm() {
    currentBgm = -1;
  }

  public final int getCurrentBgm() {
    return currentBgm;
  }

  /**
   * Restarts the music that was playing when pauseAll ran; start() continues from the paused
   * position.
   */
  public final void resume(Activity activity) {
    if(currentBgm >= 0) {
      playBgm(currentBgm);
    }
  }

  public final Activity getActivity() {
    return activity;
  }
}
