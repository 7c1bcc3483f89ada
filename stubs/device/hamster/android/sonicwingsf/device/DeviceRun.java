/*
 * Stand-in for the phone (screen, GL driver, touchscreen). Not part of the game and not a test:
 * the start command runs it on its own (mvn -B test -Dtest=DeviceRun -Dscript=...); the normal
 * test run leaves it out, since its name matches none of surefire's default test patterns.
 *
 * It starts the game as the phone would, with Robolectric as the host: builds SonicWingsActivity,
 * then plays the GL thread's part (PhoneScreen, through PhoneGL) on a 480x800 screen and feeds the
 * touches of a script (TouchScript; path from -Dscript, default stubs/play.txt) to the game's GL
 * view, each once the game has drawn two frames since the one before. Robolectric's clock stands
 * still unless moved, and the game loop measures time with it, so the main thread moves it on with
 * real time. Sound files load and play silently. The game's own log (android.util.Log) goes to
 * standard output, and once a second the frames drawn and the draw calls of the last frame. After
 * the script's last touch the activity is paused, stopped and destroyed. The run fails if the game
 * crashes (an uncaught exception on its threads) or finishes its activity by itself.
 */
package hamster.android.sonicwingsf.device;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import hamster.android.sonicwingsf.SonicWingsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class DeviceRun {
	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;

	private volatile Throwable crash;

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		// The phone's media player: every sound file loads and plays, silently, for a minute.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		String path = System.getProperty("script", "stubs/play.txt");
		TouchScript script = TouchScript.load(path);
		System.out.println("[device] script " + path + ", " + script.length() + " ms");
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			crash = e;
			System.out.println("[device] the game crashed on " + thread.getName() + ":");
			e.printStackTrace(System.out);
		});
		ActivityController<SonicWingsActivity> controller = Robolectric.buildActivity(SonicWingsActivity.class).setup();
		SonicWingsActivity activity = controller.get();
		GLSurfaceView view = findGLView(activity.getWindow().getDecorView());
		if (view == null)
			throw new IllegalStateException("the activity shows no GLSurfaceView");
		PhoneScreen screen = new PhoneScreen(view, WIDTH, HEIGHT);
		screen.start();

		ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
		long start = System.nanoTime();
		long now = 0;
		long nextReport = 1000;
		int lastFrames = 0;
		boolean finished = false;
		while (!script.done() && screen.failure == null && crash == null) {
			Thread.sleep(1);
			long real = (System.nanoTime() - start) / 1000000L;
			if (real > now) {
				// SystemClock and the main looper move only here, in jumps of one or more
				// milliseconds per pass, while a phone's clock runs on by itself; anything the
				// game posts runs at the next pass.
				mainLooper.idleFor(Duration.ofMillis(real - now));
				now = real;
			}
			script.feed(view, now, screen.frames);
			if (now >= nextReport) {
				int frames = screen.frames;
				System.out.println("[device] " + nextReport / 1000 + " s: " + (frames - lastFrames)
						+ " frames, last frame " + screen.lastFrameDraws + " draw calls");
				lastFrames = frames;
				nextReport += 1000;
			}
			if (activity.isFinishing()) {
				finished = true;
				System.out.println("[device] the game finished its activity");
				break;
			}
		}
		// The GL thread ends here, before the activity pauses; on a phone the GLSurfaceView's
		// thread is still there when onPause runs, so any frame the game asks for while pausing or
		// stopping is never drawn here.
		screen.shutdown();
		controller.pause().stop().destroy();
		mainLooper.idle();
		Thread.setDefaultUncaughtExceptionHandler(previous);
		if (screen.failure != null)
			throw new AssertionError("the GL thread died", screen.failure);
		if (crash != null)
			throw new AssertionError("the game crashed", crash);
		assertFalse("the game finished its activity by itself", finished);
		System.out.println("[device] done after " + now + " ms, " + screen.frames + " frames");
	}

	private static GLSurfaceView findGLView(View view) {
		if (view instanceof GLSurfaceView)
			return (GLSurfaceView) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				GLSurfaceView found = findGLView(group.getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
