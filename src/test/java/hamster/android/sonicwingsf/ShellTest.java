/*
 * Drives the game's activity under Robolectric through GameHarness and checks everything around
 * the stage: the startup checks and sound loading, the title's drawing and touch buttons, the
 * select screen, the activity's pause, resume and destroy, and the best-score file. A drawn GL
 * texture name is turned back into a drawable id by reading the "createImage" log lines that the
 * loader writes (resource()). GL calls are seen by wrapping the harness's GL in a proxy that
 * records one method's arguments (recording()). GameState's statics outlive a harness, so setUp
 * resets the ones the tests read. From the asserts, mode 2 is the title, 6 the select screen and
 * 100 the stage.
 */
package hamster.android.sonicwingsf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.openfeint.api.a.as;
import com.openfeint.api.ui.Dashboard;
import com.openfeint.internal.u;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** The shell's jobs: start, title, its buttons, select screen, pause/resume/exit, best score. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	@Before
	public void setUp() {
		// Every sound file loads and plays (silently) on the test's media player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// A fresh process: no font bank left from an earlier test's GL.
		GameState.fontBank = null;
		// Cleared so that the score-row test's lookup sees only what that test's own tap put
		// there.
		as.submitted.clear();
	}

	@Test
	public void startLoadsSoundsAndSeedsTheBestScore() throws Exception {
		GameHarness game = new GameHarness();
		// bgmPlayers is private and read by reflection; each of the five players must have been
		// created from the first id in its bgmIds row.
		MediaPlayer[] players = (MediaPlayer[]) GameHarness.field(GameState.sound, "bgmPlayers");
		for (int i = 0; i < 5; i++)
			assertEquals(GameState.bgmIds[i][0], shadowOf(players[i]).getSourceResId());
		// A nonzero id in every one of the 76 slots shows that each effect was loaded into the
		// pool.
		for (int i = 0; i < 76; i++)
			assertNotEquals(0, GameState.sfxIds[i]);
		// Track 5 is past the five loaded. A released track neither stops nor plays, and the
		// group's others still start.
		SoundManager sound = GameState.sound;
		// Slot 5 is one past the five players, so playBgm reports false instead of failing.
		assertFalse(sound.playBgm(5));
		// After slot 3 is released, stopBgm on it still reports true but playBgm reports false,
		// and slot 4 is unaffected.
		sound.releasePlayer(3);
		assertTrue(sound.stopBgm(3));
		assertFalse(sound.playBgm(3));
		assertTrue(sound.playBgm(4));
		assertTrue(players[4].isPlaying());
		// With no saved file, the start writes the 20000 seed to the private file "best_score" as
		// one int, which DataInputStream.readInt reads back.
		assertEquals(20000, GameState.bestScore);
		DataInputStream saved = new DataInputStream(game.activity.openFileInput("best_score"));
		assertEquals(20000, saved.readInt());
		saved.close();
		assertFalse(game.activity.isFinishing());
	}

	@Test
	public void startFinishesADebuggableBuildOrOneWithoutInternet() throws Exception {
		// The mutable package info is what the activity inspects at start; each condition is set
		// on its own and a fresh harness must finish on it.
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertTrue(new GameHarness().activity.isFinishing());
		// Clearing the flag again leaves only the second condition: no requested permissions at
		// all, so no internet permission.
		info.applicationInfo.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
		info.requestedPermissions = new String[0];
		info.requestedPermissionsFlags = new int[0];
		assertTrue(new GameHarness().activity.isFinishing());
	}

	@Test
	public void titleDrawsItsImagesDigitsButtonsAndDebugText() throws Exception {
		GameHarness game = new GameHarness();
		game.stepUntilMode(2, 5);
		game.step(5);
		// Emptied so that the list holds only the textures of the one frame drawn below.
		game.drawn.clear();
		List<Object[]> draws = new ArrayList<Object[]>();
		// glDrawTexfOES takes (x, y, z, width, height). For a 720x1280 image, x is -120 and y is
		// -240, so -120 + 360 = 240 and -240 + 640 = 400, the centre of the 480x800 screen.
		game.renderer.onDrawFrame(recording(game.gl, "glDrawTexfOES", draws));
		// the 720x1280 backdrop is centred on the 480x800 screen
		assertEquals(240f, (Float) draws.get(0)[0] + (Float) draws.get(0)[3] / 2, 0f);
		assertEquals(400f, (Float) draws.get(0)[1] + (Float) draws.get(0)[4] / 2, 0f);
		List<Integer> frame = drawnResources(game);
		assertTrue(frame.contains(R.drawable.bg_a_00_int));
		// Both bg_a frames are removed before the exact comparison; only bg_a_00's presence is
		// required.
		frame.removeAll(Arrays.asList(R.drawable.bg_a_00_int, R.drawable.bg_a_01_int));
		List<Integer> expected = new ArrayList<Integer>(Arrays.asList(R.drawable.back_screen,
				R.drawable.bg_b_int, R.drawable.title_int, R.drawable.title_int, R.drawable.hi_score));
		// 20000: five digits, leading zeros left out
		expected.addAll(Collections.nCopies(5, R.drawable.e_font_00));
		expected.addAll(Arrays.asList(R.drawable.f_mori, R.drawable.of_icon, R.drawable.walk1, R.drawable.item1));
		// "FPS:0/60 0ms" and "MEM:0x00000000/0x00000000": one glyph per character but the space
		expected.addAll(Collections.nCopies(11 + 25, R.drawable.ascii_font));
		assertEquals(expected, frame);
	}

	@Test
	public void startButtonOpensTheSelectScreenAfter60Updates() throws Exception {
		GameHarness game = new GameHarness();
		game.stepUntilMode(2, 5);
		game.step(5);
		// The title's four texture names are taken now, while it is live, so that their deletion
		// can be checked after it is torn down.
		TitleScreen title = (TitleScreen) GameHarness.field(game.loop, "menuPhase");
		List<Integer> banks = Arrays.asList(tex(title.titleSprite), tex(title.bgSprite), tex(title.bgStrips[0]),
				tex(title.bgStrips[1]));
		assertFalse(playing(4));
		game.tap(100, 244);
		// Once, at normal speed, with its sePriorities value (4) as the priority.
		ShadowSoundPool.Playback se = shadowOf(soundPool()).getResourcePlaybacks(R.raw.se_06).get(0);
		// The order is priority, loop, rate: a loop of 0 plays the sound once, and a rate of 1 is
		// normal speed.
		assertArrayEquals(new float[] { 4, 0, 1 }, new float[] { se.priority, se.loop, se.rate }, 0f);
		// After the tap and 59 more updates the title is still current and its sprite still
		// loaded.
		game.step(59);
		assertEquals(2, GameState.getMode());
		assertNotNull(title.titleSprite);
		List<Object[]> deletes = new ArrayList<Object[]>();
		GL10 gl = recording(game.gl, "glDeleteTextures", deletes);
		// Each pass updates, clears touches and draws through the recording GL, so the deletes the
		// GL thread makes at the switch are caught; ten passes bound the wait.
		for (int i = 0; i < 10 && GameState.getMode() != 6; i++) {
			game.loop.update();
			TouchState.resetAllState();
			game.renderer.onDrawFrame(gl);
		}
		assertEquals(6, GameState.getMode());
		assertTrue(deleted(deletes).containsAll(banks));
		assertNull(title.titleSprite);
		assertTrue(playing(4));
		game.step(1);
		// One more frame draws the select screen's backdrop and a fighter image.
		assertTrue(drawnResources(game).containsAll(Arrays.asList(R.drawable.bg_init, R.drawable.j117_airplane)));
	}

	@Test
	public void helpPanelShowsTheLocaleShotAndTopRightReturns() throws Exception {
		GameHarness game = new GameHarness();
		game.stepUntilMode(2, 5);
		game.step(5);
		game.tap(120, 290);
		game.step(60);
		game.frame();
		// After the panel's 60 updates, its first three textures are the backdrop, the default
		// locale's shot and the back button.
		assertEquals(Arrays.asList(R.drawable.back_screen, R.drawable.s_shot2, R.drawable.back),
				drawnResources(game).subList(0, 3));
		game.tap(200, 30);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.se_05));
		assertTrue(drawnResources(game).contains(R.drawable.title_int));
		// Japanese: level 0, the first shot
		RuntimeEnvironment.setQualifiers("ja");
		new GameHarness();
		assertEquals(0, GameState.getLevel());
		assertEquals(R.drawable.s_shot1, resource(GameState.texShot));
	}

	@Test
	public void scoreRowAndIconSignInFirstThenSubmitOrOpenTheDashboard() throws Exception {
		GameHarness game = new GameHarness();
		game.stepUntilMode(2, 5);
		game.step(5);
		// Dashboard.opened is a running count, so it is compared against this snapshot and not
		// against a fixed number.
		int opened = Dashboard.opened;
		u.a(game.activity, null, null); // signed out
		game.tap(218, 20);
		assertTrue(u.a().j());
		assertEquals(opened + 1, Dashboard.opened);
		game.tap(218, 20);
		assertEquals(opened + 2, Dashboard.opened);
		u.a(game.activity, null, null);
		// The tap on the score row stores 20000 under that key and sets the activity's result to
		// RESULT_OK.
		game.tap(120, 196);
		assertTrue(u.a().j());
		assertEquals(Long.valueOf(20000), as.submitted.get("1082647"));
		assertEquals(Activity.RESULT_OK, shadowOf(game.activity).getResultCode());
	}

	@Test
	public void selectScreenBackReturnsAndLabelZeroStartsTheStage() throws Exception {
		GameHarness game = new GameHarness();
		game.startSelect();
		game.tap(120, 272);
		// The back tap leads to mode 2 again, and the select music in slot 4 has stopped.
		game.stepUntilMode(2, 3);
		assertFalse(playing(4));
		// the title has no music: a pause and resume there brings the select music back no more
		game.controller.pause();
		game.controller.resume();
		assertFalse(playing(4));
		game.startSelect();
		CharaSelectScreen select = (CharaSelectScreen) GameHarness.field(game.loop, "selectPhase");
		// Set to 7 so that the label tap's reset to 0 is visible; the played list is cleared so
		// that se_06 counts only this tap.
		GameState.chosenFighter = 7;
		shadowOf(soundPool()).clearPlayed();
		game.tap(174, 64);
		assertEquals(0, GameState.chosenFighter);
		assertEquals(1, GameHarness.field(select, "kaoFrame"));
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.se_06));
		// Mode 6 still holds after 117 updates; the stage then begins within the next five.
		game.step(117);
		assertEquals(6, GameState.getMode());
		game.stepUntilMode(100, 5);
		assertNotNull(GameHarness.field(game.loop, "stagePhase"));
	}

	@Test
	public void pauseResumeAndExit() throws Exception {
		GameHarness game = new GameHarness();
		game.startSelect();
		game.controller.pause();
		// Pausing the activity sets the loop's private paused flag and stops slot 4; resuming
		// clears the flag and restarts it.
		assertTrue((Boolean) GameHarness.field(game.loop, "paused"));
		assertFalse(playing(4));
		game.controller.resume();
		assertFalse((Boolean) GameHarness.field(game.loop, "paused"));
		assertTrue(playing(4));
		// The GL thread gets a new surface after resume: the game's textures load again.
		int back = GameState.texBackButton;
		game.renderer.onSurfaceCreated(game.gl, null);
		game.renderer.onSurfaceChanged(game.gl, GameHarness.WIDTH, GameHarness.HEIGHT);
		game.frame();
		assertNotEquals(back, GameState.texBackButton);
		assertTrue(game.drawn.contains(GameState.texBackButton));
		assertEquals(R.drawable.back, resource(GameState.texBackButton));

		// Exit. dispose() drops the job stopThread queued (the GL context is gone by then): keep it.
		ConcurrentLinkedQueue<Drawable> jobs = new ConcurrentLinkedQueue<Drawable>() {
			@Override
			public void clear() {
			}
		};
		Field f = GameRenderer2.class.getDeclaredField("jobs");
		f.setAccessible(true);
		f.set(game.renderer, jobs);
		SoundManager sound = GameState.sound;
		// After the full teardown the loop is asked to stop, GameState.sound is dropped, and the
		// manager's pool and all five players are nulled.
		game.controller.pause().stop().destroy();
		assertTrue(game.loop.isStopRequested());
		assertNull(GameState.sound);
		assertNull(GameHarness.field(sound, "soundPool"));
		assertEquals(Collections.nCopies(5, null),
				Arrays.asList((MediaPlayer[]) GameHarness.field(sound, "bgmPlayers")));
		List<Object[]> deletes = new ArrayList<Object[]>();
		// Running the kept jobs against a recording GL shows that they delete every shell texture
		// listed.
		for (Drawable job : jobs)
			job.draw(recording(game.gl, "glDeleteTextures", deletes));
		assertTrue(deleted(deletes).containsAll(Arrays.asList(GameState.texHiScore, GameState.texBackScreen, GameState.texOpenFeintIcon,
				GameState.texBackButton, GameState.texPairA[0], GameState.texPairA[1], GameState.texPairB[0],
				GameState.texPairB[1], GameState.texPairC[0], GameState.texPairC[1])));
	}

	@Test
	public void exitStopsTheLoopWhileItWaitsForTheSurface() throws Exception {
		// No surface comes under Robolectric: the activity's own loop spins until told to stop.
		ActivityController<SonicWingsActivity> controller = Robolectric.buildActivity(SonicWingsActivity.class).setup();
		// setup() runs create, start and resume; the sleep lets the private gameThread start
		// spinning before it is stopped.
		GameRenderer loop = (GameRenderer) GameHarness.field(controller.get(), "gameThread");
		Thread.sleep(300);
		// stopThread runs on its own daemon thread, and join gives it five seconds, so a loop that
		// never stops fails the assert instead of hanging the run.
		Thread exit = new Thread(loop::stopThread); // onDestroy's first step, watched from here
		exit.setDaemon(true);
		exit.start();
		exit.join(5000);
		assertFalse(loop.isAlive());
		controller.pause().stop().destroy();
	}

	@Test
	public void bestScoreSavedAtAGamesEndIsReadAtTheNextStart() throws Exception {
		GameHarness game = new GameHarness();
		// as the stage does when a game beats the best score
		GameState.bestScore = 123456;
		GameState.saveBestScore();
		game.controller.pause().stop().destroy();
		// Reset as in setUp, because the next harness stands for a new process.
		GameState.fontBank = null;
		GameHarness next = new GameHarness();
		assertEquals(123456, GameState.bestScore);
		next.stepUntilMode(2, 5);
		next.step(5);
		// 123456 has six digits, so the title draws six font glyphs.
		assertEquals(6, Collections.frequency(drawnResources(next), R.drawable.e_font_00));
	}

	private static boolean playing(int slot) throws Exception {
		return ((MediaPlayer[]) GameHarness.field(GameState.sound, "bgmPlayers"))[slot].isPlaying();
	}

	private static SoundPool soundPool() throws Exception {
		return (SoundPool) GameHarness.field(GameState.sound, "soundPool");
	}

	private static int tex(ImageBank bank) throws Exception {
		return (Integer) GameHarness.field(bank, "tex");
	}

	/** The drawable a texture name was loaded from, as TextureDrawer.loadTexture logs it (last load). */
	private static int resource(int tex) {
		int res = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("createImage")) {
			String m = item.msg;
			if (m.startsWith("02 number:") && m.endsWith("texNo[0] = " + tex))
				res = Integer.parseInt(m.substring(10, m.indexOf(',')));
		}
		return res;
	}

	/**
	 * The result keeps the order and the repeats of game.drawn.
	 */
	private static List<Integer> drawnResources(GameHarness game) {
		List<Integer> list = new ArrayList<Integer>();
		for (int tex : game.drawn)
			list.add(resource(tex));
		return list;
	}

	/** A GL that notes the arguments of each call of the named method made through it. */
	private static GL10 recording(GL10 gl, String name, List<Object[]> calls) {
		// The proxy implements GL11 and GL11Ext as well, because glDrawTexfOES belongs to GL11Ext;
		// clone copies the argument array but not the arrays inside it. Every call, recorded or
		// not, is passed on to the wrapped GL.
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, (proxy, method, args) -> {
					if (method.getName().equals(name))
						calls.add(args.clone());
					return method.invoke(gl, args);
				});
	}

	/** The texture names of recorded glDeleteTextures(n, int[], offset) calls. */
	private static List<Integer> deleted(List<Object[]> calls) {
		// Each recorded call is (n, names, offset) and contributes names[offset] to names[offset +
		// n - 1]; for example (2, {7, 8, 9}, 1) gives 8 and 9.
		List<Integer> names = new ArrayList<Integer>();
		for (Object[] c : calls)
			for (int i = 0; i < (Integer) c[0]; i++)
				names.add(((int[]) c[1])[(Integer) c[2] + i]);
		return names;
	}
}
