/*
 * Lives on the GL thread. It sets up blending, the debug font and the viewport itself, then hands
 * each surface event on to the game loop thread object. Other threads pass GL work in through
 * submit. onDrawFrame runs every queued job after the game frame and before the debug overlay. A
 * job leaves the queue only after it has run, so Stage can poll isEmpty to know when its loader or
 * its release has finished.
 */
package hamster.android.sonicwingsf;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL renderer. It forwards the surface events and the frame draw to the game loop thread and
 * runs the Drawable jobs queued from other threads once each on the GL thread.
 */
public final class GameRenderer2 implements GLSurfaceView.Renderer {
	private Context context;
	private GameLoopThread gameThread;
	private DebugFontRenderer debugFont;
	/** Jobs to run once on the GL thread, in the order submitted */
	private final ConcurrentLinkedQueue<Drawable> jobs = new ConcurrentLinkedQueue<Drawable>();
	/**
	 * volatile because onSurfaceChanged writes these on the GL thread while the getters may be
	 * called from other threads.
	 */
	private volatile int screenWidth;
	private volatile int screenHeight;

	public GameRenderer2(Context context, GameLoopThread gameThread) {
		this.context = context;
		this.gameThread = gameThread;
	}

	/**
	 * Must run before the GL thread reaches onSurfaceCreated.
	 */
	public final void createDebugFont() {
		debugFont = new DebugFontRenderer(this);
	}

	public final DebugFontRenderer getDebugFont() {
		return debugFont;
	}

	final AsciiGlyph loadFontTexture(GL10 gl) {
		// Must run on the GL thread because it creates a texture from the ascii_font drawable. The
		// two 10s are passed to AsciiGlyph as they are.
		return new AsciiGlyph(this, TextureDrawer.loadTexture(gl, context, R.drawable.ascii_font), 10, 10);
	}

	/**
	 * Queues a job that runs once on the GL thread after the next frame draw.
	 */
	public final void submit(Drawable job) {
		jobs.add(job);
	}

	/**
	 * A job is removed only after it has run, so true means every queued job has run.
	 */
	public final boolean isEmpty() {
		return jobs.isEmpty();
	}

	public final void flush() {
	}

	/**
	 * Runs on the UI thread after the game thread has stopped, so it makes no GL call.
	 */
	public final void dispose() {
		// Queued jobs are dropped without running.
		jobs.clear();
		debugFont = null;
		gameThread = null;
		context = null;
	}

	public final int getScreenWidth() {
		return screenWidth;
	}

	public final int getScreenHeight() {
		return screenHeight;
	}

	public final void setViewport(GL10 gl) {
		gl.glViewport(0, 0, screenWidth, screenHeight);
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Standard alpha blending, so transparent sprite pixels let what was drawn before show
		// through.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Needs createDebugFont to have run first, because debugFont is null until then.
		debugFont.loadFont(gl);
		gameThread.onSurfaceCreated(gl, config);
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		// The size is stored before the game thread hears of it, because its first update reads it.
		screenWidth = width;
		screenHeight = height;
		// Passes the surface size together with the 240 by 320 design size that every draw
		// coordinate uses.
		TextureDrawer.setScale(width, 240f, height, 320f);
		setViewport(gl);
		gameThread.onSurfaceChanged(gl, width, height);
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		// Only the colour buffer is cleared.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gameThread.drawFrame(gl);
		Drawable job;
		// The job is peeked, run and only then polled. This keeps it counted by isEmpty while it
		// runs, so the game thread never sees an empty queue before a job has finished. Jobs added
		// during the loop also run in this frame.
		while ((job = jobs.peek()) != null) {
			job.draw(gl);
			jobs.poll();
		}
		// The debug overlay is drawn last, so it sits on top of the game and of anything the jobs
		// drew.
		gameThread.drawDebugInfo(gl);
	}
}
