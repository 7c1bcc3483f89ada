/*
 * Drives the real game activity from a unit test so that game state moves only when the test calls
 * step, frame or tap. The loop thread is stopped and joined first, so no background update can run
 * alongside the test. A GL proxy forwards every call to PhoneGL and notes the texture in use at
 * each draw call. The mode helpers chain: startStage calls startSelect, and both wait on
 * stepUntilMode.
 */
package hamster.android.sonicwingsf;

import android.view.MotionEvent;

import hamster.android.sonicwingsf.device.PhoneGL;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts SonicWingsActivity as the phone does, with the game loop's own thread stopped so that a
 * test runs the updates and frames itself: update() and the touch reset as GameLoopThread.run does,
 * then GameRenderer2.onDrawFrame on a 480x800 surface. The textures bound at each draw call of the
 * last frame are kept in drawn.
 */
final class GameHarness {
	/**
	 * Design coordinates (240x320) scale by 2 horizontally and 2.5 vertically onto this surface;
	 * tap(100, 244) sends (200, 610).
	 */
	static final int WIDTH = 480;
	static final int HEIGHT = 800;

	final ActivityController<SonicWingsActivity> controller;
	final SonicWingsActivity activity;
	final GameRenderer loop;
	final GameRenderer2 renderer;
	final GameGLView view;
	final GL10 gl;
	/**
	 * Cleared at the start of every frame(), so it holds only the latest frame's draws, one entry
	 * per glDraw* call.
	 */
	final List<Integer> drawn = new ArrayList<Integer>();
	/**
	 * Texture name from the most recent glBindTexture; stays 0 until the first bind.
	 */
	private int bound;

	GameHarness() throws Exception {
		controller = Robolectric.buildActivity(SonicWingsActivity.class).setup();
		activity = controller.get();
		loop = (GameRenderer) field(activity, "gameThread");
		view = (GameGLView) field(activity, "glView");
		renderer = (GameRenderer2) GameState.getCallback();
		// stopRequested is declared on GameLoopThread, so it is looked up there and set on loop;
		// join then waits until the thread has really ended.
		Field stop = GameLoopThread.class.getDeclaredField("stopRequested");
		stop.setAccessible(true);
		stop.set(loop, true);
		loop.join();
		final GL10 phone = new PhoneGL().gl;
		// The proxy implements GL10, GL11 and GL11Ext so the renderer's casts to those interfaces
		// succeed; args[1] of glBindTexture is the texture name.
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, (proxy, method, args) -> {
					if (method.getName().equals("glBindTexture"))
						bound = (Integer) args[1];
					else if (method.getName().startsWith("glDraw"))
						drawn.add(bound);
					// Recorded calls are still forwarded, and PhoneGL's return value is passed
					// back.
					return method.invoke(phone, args);
				});
		// The surface is created and sized once here, so frames need only onDrawFrame.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	/**
	 * Searches the runtime class and then each superclass in turn, so private fields declared in a
	 * parent class are found; when the search passes the top of the hierarchy the last
	 * NoSuchFieldException is rethrown.
	 */
	static Object field(Object owner, String name) throws Exception {
		Class<?> type = owner.getClass();
		while (true) {
			try {
				Field f = type.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
				if (type == null)
					throw e;
			}
		}
	}

	/** Runs n updates, each followed by a frame. */
	void step(int n) {
		for (int i = 0; i < n; i++) {
			loop.update();
			// The touch reset follows the update, as in GameLoopThread.run, and comes before the
			// frame is drawn.
			TouchState.resetAllState();
			frame();
		}
	}

	void frame() {
		drawn.clear();
		renderer.onDrawFrame(gl);
	}

	/** Runs updates until the mode is reached; fails after max updates. */
	void stepUntilMode(int mode, int max) {
		// The mode is checked before every step, so this returns without stepping if the mode
		// already holds; max caps the number of updates.
		for (int i = 0; i < max && GameState.getMode() != mode; i++)
			step(1);
		if (GameState.getMode() != mode)
			throw new AssertionError("mode " + GameState.getMode() + ", not " + mode);
	}

	/** Sends a touch in screen pixels to the game's view. */
	void touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0; the event is recycled once the view has
		// handled it.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A touch in design pixels (240x320) pressed for one update, then released. */
	void tap(int x, int y) {
		// Each press lasts exactly one update, and the release is followed by one more update.
		touch(MotionEvent.ACTION_DOWN, x * WIDTH / 240f, y * HEIGHT / 320f);
		step(1);
		touch(MotionEvent.ACTION_UP, x * WIDTH / 240f, y * HEIGHT / 320f);
		step(1);
	}

	/** From the title, presses Start: returns two updates into the select screen. */
	void startSelect() {
		// Waits up to 5 updates for mode 2, lets 5 more run, taps design point (100, 244), then
		// waits up to 80 updates for mode 6.
		stepUntilMode(2, 5);
		step(5);
		tap(100, 244);
		stepUntilMode(6, 80);
		step(2);
	}

	/** From the title, presses Start and picks fighter 0: returns once the stage phase runs. */
	void startStage() {
		startSelect();
		// Design point (174, 64) is the pick of fighter 0, then up to 300 updates are allowed to
		// reach mode 100.
		tap(174, 64);
		stepUntilMode(100, 300);
	}
}
