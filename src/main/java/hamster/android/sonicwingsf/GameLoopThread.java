/*
 * Runs a fixed-step game loop on its own thread. While the surface is ready, a view is set and the
 * loop is not paused, each pass flushes the scene and runs update() in 16 ms steps, at most three
 * per pass. It then asks the view to render and sleeps out the rest of the 16 ms. Stop, pause and
 * surface readiness are volatile flags set from other threads, and onSurfaceChanged is what first
 * lets the loop work. setScene and setGLView must be called before passes can run. Timing and
 * memory figures gathered in run are shown by drawDebugInfo on the render side.
 */
package hamster.android.sonicwingsf;

import android.content.Context;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * ゲームループを実行します
 * 
 * @see Thread
 */
public class GameLoopThread extends Thread {
	/** 実行中のスレッド */
	private Thread thread = this;
	/** スレッドに渡されたコンテキスト */
	private Context context;
	/** 停止処理の要求に使うためのフラグ */
	private volatile boolean stopRequested;
	/** 一時停止の要求に使うためのフラグ */
	private volatile boolean paused;
	/** OpenGLを利用した描画先 */
	private GameGLView glView;
	/** OpenGL ESで描画するゲーム画面 */
	private GameRenderer2 scene;
	/** 描画先のサーフェスが準備できているか判定するためのフラグ */
	private volatile boolean surfaceReady;
	/** 割り当てたメモリの総量(バイト数) */
	private long totalMemory;
	/** 使用可能なメモリの量(バイト数) */
	private long freeMemory;
	/** フレーム開始時間 */
	private long frameStartTime;
	/** 前回実行時のフレームからの時間 */
	private long frameTime;
	/** アップデートにかかった時間 */
	private long updateTime;
	/** 1秒間に呼び出したアップデート動作の回数 */
	private int fps;
	/** フレーム数 */
	private int frameCount;
	/** 経過時間 */
	private long elapsedMillis;
	/** デバッグ情報を表示します */
	private boolean showDebug;

	/**
	 * ゲームループを実行するスレッドを構築します
	 * 
	 * @param context
	 *            ゲームモードが動作するコンテキスト
	 */
	public GameLoopThread(Context context) {
		this.context = context;
		stopRequested = false;
		paused = false;
		surfaceReady = false;
		totalMemory = 0;
		freeMemory = 0;
		frameStartTime = 0;
		// Starting at 16 means the first active pass runs exactly one update.
		frameTime = 16L;
		updateTime = 0;
		fps = 0;
		frameCount = 0;
		elapsedMillis = 0;
		showDebug = true; //デバッグ情報を表示
	}

	/**
	 * 1フレームを描画します(GL スレッドから毎フレーム呼ばれます)
	 * 
	 * @param gl
	 *            OpenGLインターフェイス
	 */
	public void drawFrame(GL10 gl) {

	}

	/**
	 * OpenGLの画面サイズ変更イベントを受け取ります
	 * 
	 * @param gl
	 *            OpenGLインターフェイス
	 * @param width
	 *            画面サイズ横幅
	 * @param height
	 *            画面サイズ縦幅
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// サーフェスの準備が完了したのでフラグを立てる
		surfaceReady = true;
	}

	/**
	 * OpenGLの新しい画面作成イベントを受け取ります
	 * 
	 * @param gl
	 *            OpenGLインターフェイス
	 * @param arg1
	 *            OpenGL ES解像度など機能設定用
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig arg1) {
	}

	/**
	 * ゲーム開始前に一度呼び出します、音や記録などの読み込みに使用します
	 */
	public synchronized void onStartup() {

	}

	/**
	 * 実行中のスレッドを停止し、終了するまで待ちます
	 */
	public synchronized void stopThread() {
		boolean retry;
		// Clearing thread and setting stopRequested both make the loop condition in run false.
		thread = null;
		stopRequested = true;
		retry = true;
		while (retry) {
			try {
				// Waits for run to return, retrying the join when it is interrupted.
				join();
				retry = false;
			}
			catch (InterruptedException e) {
			}
		}
	}

	/**
	 * このクラスを継承したクラスが、1フレーム毎に呼び出される処理を記述するメソッドです。<br>
	 * オーバーライドして実装します
	 * <p>
	 * このメソッドの中で行う処理の例を挙げます、<br>
	 * <ul>
	 * <li>キャラクタの移動量の計算</li>
	 * <li>キャラクタの状態の更新</li>
	 * </ul>
	 * </p>
	 * <p>
	 * 経過時間16ミリ秒ごとに呼び出され、処理が遅れた場合は1回のループで最大3回まで呼び出されます
	 * </p>
	 */
	public void update() {

	}

	/**
	 * ゲームループの更新を一時停止します
	 */
	public void pause() {
		paused = true;
	}

	/**
	 * 一時停止したゲームループの更新を再開します
	 */
	public void resumeLoop() {
		paused = false;
	}

	/**
	 * 終了が要求されているか調べます
	 */
	public final boolean isStopRequested() {
		return stopRequested;
	}

	/**
	 * デバッグ情報を非表示にし、メモリ使用量とFPSの計測も止めます
	 */
	public final void hideDebugInfo() {
		showDebug = false;
	}

	/**
	 * ゲームループを実行します
	 */
	@Override
	public void run() {
		setName("GameThread");
		long delayTime = 0;
		// When any readiness condition fails, the pass does nothing and the loop checks again.
		while (thread == Thread.currentThread() && !stopRequested) {
			if (surfaceReady && glView != null && !paused) {
				frameStartTime = SystemClock.uptimeMillis();
				scene.flush();
				delayTime = frameTime;
				int loopTime = 0;
				// 経過時間16ミリ秒ごとに更新し、1回のループでの更新は最大3回まで
				while (delayTime >= 16L) {
					update();
					delayTime -= 16L;
					TouchState.resetAllState();
					loopTime++;
					if (loopTime >= 3) {
						delayTime = 0;
						break;
					}
				}
				
				// Render is requested only when at least one update ran, so a pass with under 16
				// ms of lag draws nothing new.
				if (loopTime > 0) {
					glView.requestRender();
				}

				try {
					updateTime = SystemClock.uptimeMillis() - frameStartTime;
					// Pads the pass toward 16 ms. If the updates took 16 ms or more, there is no
					// sleep.
					long sleepTime = 16L - updateTime;
					if (sleepTime > 0) {
						Thread.sleep(sleepTime);
					}
				}
				catch (InterruptedException e) {
				}
				// The pass time includes the sleep.
				frameTime = SystemClock.uptimeMillis() - frameStartTime;
				if (showDebug) {
					Runtime runtime = Runtime.getRuntime();
					totalMemory = runtime.totalMemory();
					freeMemory = runtime.freeMemory();
					elapsedMillis += frameTime;
					frameCount++;
					// fps is the number of passes in roughly one second of summed frame time. The
					// counters then restart.
					if (elapsedMillis >= 1000) {
						fps = frameCount;
						frameCount = 0;
						elapsedMillis = 0;
					}
				}
				// Leftover lag under 16 ms carries forward. For example, 8 ms left plus a 17 ms
				// pass gives 25, which is one update with 9 ms carried.
				frameTime += delayTime;
			}
		}
	}

	/**
	 * デバッグ情報を描画します
	 * 
	 * @param gl
	 *            OpenGLインターフェイス
	 */
	public final void drawDebugInfo(GL10 gl) {
		if (scene != null && showDebug) {
			// Text is drawn over the full screen, and scene.setViewport restores the game viewport
			// afterwards.
			gl.glViewport(0, 0, scene.getScreenWidth(), scene.getScreenHeight());
			DebugFontRenderer fontRenderer = scene.getDebugFont();
			StringBuffer string = new StringBuffer(128);
			string.replace(0, string.length(), "FPS:");
			string.append(fps);
			string.append("/");
			string.append(60L);
			string.append(" ");
			string.append(updateTime);
			string.append("ms");
			fontRenderer.drawString(gl, string.toString(), 0, 0);
			string.replace(0, string.length(), "MEM:0x");
			// Byte counts are printed as eight zero-padded hex digits.
			string.append(String.format("%08X", freeMemory));
			string.append("/0x");
			string.append(String.format("%08X", totalMemory));
			// The memory line is drawn 23 pixels below the FPS line.
			fontRenderer.drawString(gl, string.toString(), 0, 23);
			scene.setViewport(gl);
		}
	}

	/**
	 * 描画するゲーム画面を設定します
	 * 
	 * @param scene
	 *            OpenGL ESで描画するゲーム画面
	 */
	public final void setScene(GameRenderer2 scene) {
		this.scene = scene;
	}

	/**
	 * 描画先のビューを設定します
	 * 
	 * @param glView
	 *            OpenGLを利用した描画先
	 */
	public final void setGLView(GameGLView glView) {
		this.glView = glView;
	}
}
