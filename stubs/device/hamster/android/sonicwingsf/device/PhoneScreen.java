/*
 * Stand-in for the phone: its screen and GL thread. Not part of the game; only the device
 * stand-in (DeviceRun) uses it.
 *
 * GLSurfaceView's own GL thread never gets a surface under Robolectric and waits for ever. This
 * thread plays its part on a 480x800 screen: it takes the GLSurfaceView.Renderer that the game set
 * on the view, calls onSurfaceCreated and onSurfaceChanged, then onDrawFrame each time the game
 * asks for a frame (GLSurfaceView.requestRender, RENDERMODE_WHEN_DIRTY), all through PhoneGL.
 * The renderer and the render request are read from GLSurfaceView's private fields (mRenderer;
 * mGLThread.mRequestRender, guarded by sGLThreadManager, which requestRender notifies).
 */
package hamster.android.sonicwingsf.device;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Field;

import javax.microedition.khronos.egl.EGLConfig;

final class PhoneScreen extends Thread {
	private final GLSurfaceView.Renderer renderer;
	private final Object glThread;
	private final Object glThreadLock;
	private final Field requestRender;
	private final PhoneGL driver = new PhoneGL();
	private final int width;
	private final int height;
	private volatile boolean running = true;
	/** Frames drawn so far. */
	volatile int frames;
	/** Draw calls of the last frame drawn. */
	volatile int lastFrameDraws;
	/** What the renderer threw; the thread ends then, as the app would crash on a phone. */
	volatile Throwable failure;

	PhoneScreen(GLSurfaceView view, int width, int height) throws ReflectiveOperationException {
		super("GLThread (device)");
		this.width = width;
		this.height = height;
		renderer = (GLSurfaceView.Renderer) field(GLSurfaceView.class, "mRenderer").get(view);
		glThread = field(GLSurfaceView.class, "mGLThread").get(view);
		glThreadLock = field(GLSurfaceView.class, "sGLThreadManager").get(null);
		if (renderer == null || glThread == null)
			throw new IllegalStateException("no renderer was set on the GLSurfaceView");
		requestRender = field(glThread.getClass(), "mRequestRender");
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@Override
	public void run() {
		try {
			renderer.onSurfaceCreated(driver.gl, new EGLConfig() {});
			// onSurfaceChanged comes only once, with the fixed 480x800 size; a phone calls it
			// again when the surface changes size, as on rotation.
			renderer.onSurfaceChanged(driver.gl, width, height);
			while (running) {
				// Only a render request leads to a frame, so a view left in
				// RENDERMODE_CONTINUOUSLY, which a phone redraws without asking, is drawn here
				// only when requestRender is called.
				if (takeRenderRequest()) {
					driver.takeDraws();
					renderer.onDrawFrame(driver.gl);
					lastFrameDraws = driver.takeDraws();
					frames++;
				}
			}
		} catch (Throwable t) {
			failure = t;
			System.out.println("[device] the GL thread died:");
			t.printStackTrace(System.out);
		}
	}

	/** Waits a little for a render request; true (and the request cleared) if there was one. */
	private boolean takeRenderRequest() throws Exception {
		synchronized (glThreadLock) {
			if (!requestRender.getBoolean(glThread))
				glThreadLock.wait(10);
			if (!requestRender.getBoolean(glThread))
				return false;
			requestRender.setBoolean(glThread, false);
			return true;
		}
	}

	/** Stops drawing, as the phone does when the app goes to the background. */
	void shutdown() throws InterruptedException {
		running = false;
		join();
	}
}
