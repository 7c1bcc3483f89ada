/*
 * Holds the game's process-wide state as static fields: the hosting activity, renderer and view
 * links, sound and storage handles, stage, mode and level numbers, score, texture names and lookup
 * tables. Every member is static, so all callers share one copy and no instance is ever needed.
 * The best score goes to and from storage under the key "best_score" through the save and load
 * pair, which both need storage and setActivity done first. reset() clears the run-specific values
 * but leaves activity, storage, texture names, level, screen width and offsets as they were.
 */
package hamster.android.sonicwingsf;

import android.app.Activity;
import android.content.Context;

public final class GameState {
    private static int mode;
    private static int subStage;
    public static SoundManager sound;
    public static SecureStorage storage;
    public static int bestScore;
    public static int gameState;
    public static int gameSubState;
    private static int stage;
    /**
     * Rows 0..2 hold three entries each and rows 3 and 4 only one, so any column above 0 on the
     * last two rows throws.
     */
    public static final int[][] bgmIds = {{R.raw.bgm_14, R.raw.bgm_14, R.raw.bgm_14},
            {R.raw.bgm_17, R.raw.bgm_17, R.raw.bgm_17}, {R.raw.clear, R.raw.clear, R.raw.clear}, {R.raw.bgm_22},
            {R.raw.bgm_22}};
    // Second argument passed to SoundManager.playSe, indexed like sfxIds.
    private static int[] sePriorities = {6, 5, 5, 5, 3, 3, 4, 4, 1, 1, 3, 1, 4, 0, 6, 6, 6, 6, 0, 0, 0, 0, 1, 3, 3, 3, 3, 4, 6, 1, 0, 1, 0, 6, 6, 1, 6, 6, 4, 4, 6, 3, 3, 3, 3, 1, 1, 3, 1, 1, 3, 3, 4, 3, 1, 3, 1, 4, 3, 4, 3, 0, 5, 5, 0, 0, 3, 6, 6, 6, 6, 5, 5, 3, 6, 6};
    /**
     * Only the first 76 slots line up with sePriorities; see playSound.
     */
    public static int[] sfxIds = new int[86];
    public static final CodecTables3 display = new CodecTables3();
    public static final AudioPlayer hitBoxData = new AudioPlayer();
    public static final CodecTables keys = new CodecTables();
    public static final SimpleTimer timer = new SimpleTimer();
    /**
     * Each texture name starts at -1 until assigned, and TextureReleaser passes all ten of these
     * slots to glDeleteTextures.
     */
    public static int texHiScore = -1;
    public static int texOpenFeintIcon = -1;
    public static int texBackScreen = -1;
    public static int texShot = -1;
    public static int texBackButton = -1;
    public static int[] texPairA = new int[]{-1, -1};
    public static int[] texPairB = new int[]{-1, -1};
    public static int[] texPairC = new int[]{-1, -1};
    public static ImageBank fontBank = null;
    public static GameSession session = null;
    private static Activity activity = null;
    private static GameGLView listener = null;
    private static GameRenderer2 callback = null;
    /**
     * Defaults to 240 and is not changed by reset().
     */
    public static int screenWidth = 240;
    public static int offsetX = 0;
    public static int offsetY = 0;
    /**
     * Starts at 1 rather than 0, and reset() leaves it alone.
     */
    private static int level = 1;
    public static int gameFlag = 0;
    public static int firstStage;
    public static int chosenFighter;

    /**
     * Writes bestScore as one int, then saves under "best_score" through the activity; any
     * exception is printed and swallowed, so callers get no failure signal.
     */
    public static void saveBestScore() {
        try {
            storage.beginWrite().writeInt(GameState.bestScore);
            storage.save(activity, "best_score");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * k must be 0..75, the length of sePriorities. sound must be non-null, and reset() sets it to null.
     */
    public static void playSound(int k) {
        // Index 75 only adds an empty log line first; the sound still plays.
        if (k == 75) {
            Logger.log("");
        }
        // sfxIds gives the sound id and sePriorities the second argument; with k of 76 or more the
        // sfxIds read still succeeds but the sePriorities read throws.
        GameState.sound.playSe(sfxIds[k], sePriorities[k]);
    }

    public static void setActivity(Activity act) {
        activity = act;
    }

    public static void setCallback(GameRenderer2 cb) {
        callback = cb;
    }

    public static void setListener(GameGLView li) {
        listener = li;
    }

    public static void setStage(int s) {
        stage = s;
    }

    /**
     * Returns true only when both load and readInt succeed; on any exception bestScore keeps its
     * old value and false is returned.
     */
    public static boolean loadBestScore() {
        try {
            GameState.bestScore = storage.load(activity, "best_score").readInt();
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    public static int getStage() {
        return stage;
    }

    public static void setMode(int m) {
        mode = m;
    }

    public static int getMode() {
        return mode;
    }

    public static void setSubStage(int s) {
        subStage = s;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setLevel(int level2) {
        level = level2;
    }

    /**
     * Returns the same Activity as getActivity, typed as Context, so it is null until setActivity
     * runs.
     */
    public static Context getContext() {
        return activity;
    }

    public static GameRenderer2 getCallback() {
        return callback;
    }

    /**
     * After this, sound is null, so playSound throws a NullPointerException until sound is
     * assigned again.
     */
    public static void reset() {
        sound = null;
        bestScore = 0;
        gameState = 0;
        gameSubState = 0;
        stage = 0;
        mode = 0;
        subStage = 0;
        session = null;
        listener = null;
        callback = null;
    }

    public static int getLevel() {
        return level;
    }
}
