/*
 * Drives the game's phases on top of GameLoopThread. onStartup loads sounds and the best score and
 * requests phase 2; update builds and steps the phase object for the current mode; drawFrame
 * paints a background and then that phase. GameState.getStage holds the requested phase and
 * getMode the running one. When they differ, update drops the old object, builds the new one and
 * copies stage into mode, saving the old mode as subStage. A phase's update result other than -1
 * becomes the next request.
 */
package hamster.android.sonicwingsf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameRenderer extends GameLoopThread {
	
	/**
	 * The context is kept for texture loading and cast to SonicWingsActivity, so any other context
	 * type throws ClassCastException.
	 */
	public GameRenderer(Context context) {
		super(context);
		context2 = context;
		GameRenderer.activity = (SonicWingsActivity)context;
		initialize();
		if(isDebuggable(context)){
			// close the app when it was built as debuggable
			GameRenderer.activity.finish();
		}
		GameRenderer.skipUpdate = false;
	}
	
	/**
	 * Reads FLAG_DEBUGGABLE from the package's ApplicationInfo; if the package lookup fails it
	 * returns false.
	 */
	private static boolean isDebuggable(Context context) {
		boolean debuggable = false;
		
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai = new ApplicationInfo();
		try {
		    ai = pm.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		    return debuggable;
		}
		debuggable = (0 != (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		return debuggable;
	}

	private void initialize() {
	}

	private Context context2;

	private float scrollX;
	private float scrollY;
	private int frameCounter;
	/**
	 * While true, update runs only the base loop step and no phase logic; the constructor clears
	 * it.
	 */
	private static boolean skipUpdate;

	/**
	 * Only the object for the running mode is kept; update nulls the old one when switching.
	 */
	private TitleScreen menuPhase = null;
	private static SonicWingsActivity activity;
	private CharaSelectScreen selectPhase = null;
	private Stage stagePhase = null;

	@Override
	public final void onStartup() {
		super.onStartup();
		this.scrollX = 0;
		this.scrollY = 0;
		this.frameCounter = 0;
		// Loads five tracks from row i of bgmIds, passing 5 - i, so the second arguments run from
		// 5 down to 1.
		for (int i = 0; i < 5; i++) {
			GameState.sound.loadBgm(GameState.getActivity(),
					GameState.bgmIds[i][0], 5 - i);
		}
		// Relies on se_00 and the 75 raw resource ids after it being consecutive, and stores each
		// loaded id at the same index.
		for (int i = 0; i < 76; i++) {
			GameState.sfxIds[i] = GameState.sound.loadSe(GameState
					.getActivity(), R.raw.se_00 + i);
		}
		GameState.storage = new SecureStorage();
		// When no stored best score loads, it starts at 20000 and is saved at once, so later loads
		// find it.
		if (!GameState.loadBestScore()) {
			GameState.bestScore = 20000;
			GameState.saveBestScore();
		}
		
    	// Mode -1 matches no phase, so the first update sees stage 2 differ from it and builds the
    	// TitleScreen.
    	GameState.setStage(2);
    	GameState.setMode(-1);
    	GameState.setSubStage(-1);

    	PackageManager pkgMgr = GameState.getActivity().getApplicationContext().getPackageManager();
    	int result = pkgMgr.checkPermission("android.permission.INTERNET",
    				GameState.getActivity().getPackageName());
    	// If the INTERNET permission is not granted to this package, the activity is closed.
    	if (result != PackageManager.PERMISSION_GRANTED) {
    		GameState.getActivity().finish();
    	}
    	
    	Settings.Secure.getString(GameState.getActivity().getContentResolver(),
    	        Settings.Secure.ANDROID_ID);
    	
    	GameState.gameState = 0;
	}

	@Override
	public final void drawFrame(GL10 g10) {
		//2D
		g10.glEnable(GL10.GL_TEXTURE_2D);
		int frameWidth = GameState.getCallback().getScreenWidth();
		int frameHeight = GameState.getCallback().getScreenHeight();
		int width = 720;
		int height = 1280;
		
		g10.glViewport(0, 0, frameWidth, frameHeight);
		int offsetX = 0;
		int offsetY = 0;
		// The layout is 720 by 1280; a smaller surface shifts the background left or up by half
		// the difference. The subtraction binds before the shift, so a 480-wide surface gives
		// -(240 >> 1) = -120.
		if (width > frameWidth) {
			offsetX = -(720 - frameWidth >> 1);
		}
		if (height > frameHeight) {
			offsetY = -(1280 - frameHeight >> 1);
		}
		TextureDrawer.drawSpriteCentered(g10, GameState.texBackScreen,
				 offsetX, offsetY, 1280, 720, 1280, 720, 1280);
		// The background uses the full-surface viewport; the callback's viewport is set only
		// afterwards, for the phase drawing.
		GameState.getCallback().setViewport(g10);
		try {
			switch (GameState.getMode()) {
			case 2:
				this.menuPhase.draw(g10);
				break;
			case 6:
				this.selectPhase.draw(g10);
				break;
			case 100:
				this.stagePhase.draw(g10);
				break;
			}
		} catch (Exception e) {
			// A failing phase draw is logged with the mode, and the base frame still runs.
			Log.i("Information", "draw error:" + e + ",phase:" + GameState.getMode());
		}

		super.drawFrame(g10);
	}

	@Override
	public final void onSurfaceChanged(GL10 g10, int width, int height) {
		super.onSurfaceChanged(g10, width, height);
		
		
		// Every texture is reloaded here unconditionally, while onSurfaceCreated only fills those
		// still at -1.
		GameState.texHiScore = TextureDrawer.loadTexture(g10, this.context2,
				R.drawable.hi_score);
		// The shot texture is chosen by level, counting from s_shot1, so those drawable ids must
		// be consecutive.
		GameState.texShot = TextureDrawer.loadTexture(g10, this.context2,
				R.drawable.s_shot1 + GameState.getLevel());
		GameState.texBackScreen = TextureDrawer.loadTexture(g10, this.context2,
				R.drawable.back_screen);
		GameState.texOpenFeintIcon = TextureDrawer.loadTexture(g10, this.context2,
				R.drawable.of_icon);
		GameState.texBackButton = TextureDrawer.loadTexture(g10, this.context2,
				R.drawable.back);
		for (int i = 0; i < 2; i++) {
			GameState.texPairA[i] = TextureDrawer.loadTexture(g10,
					this.context2, R.drawable.item1 + i);
			GameState.texPairB[i] = TextureDrawer.loadTexture(g10,
					this.context2, R.drawable.f_mori + i);
			GameState.texPairC[i] = TextureDrawer.loadTexture(g10,
					this.context2, R.drawable.walk1 + i);
		}
	}

	@Override
	public final void onSurfaceCreated(GL10 g10, EGLConfig config) {
		super.onSurfaceCreated(g10, config);
		
		// -1 marks a texture not yet loaded, and the font bank is built only while its reference
		// is null; the three texture pairs below load on every call.
		if (GameState.fontBank == null) {
			 GameState.fontBank = new
			 ImageBank(g10, this.context2, R.drawable.e_font_00, "e_font_00");
			}
			if (GameState.texHiScore == -1) {
			GameState.texHiScore = TextureDrawer.loadTexture(g10,
			this.context2, R.drawable.hi_score);
			}
			if (GameState.texBackScreen == -1) {
			GameState.texBackScreen = TextureDrawer.loadTexture(g10,
			this.context2, R.drawable.back_screen);
			}
			if (GameState.texShot == -1) {
			GameState.texShot = TextureDrawer.loadTexture(g10,
			this.context2, R.drawable.s_shot1 + GameState.getLevel());
			}
			if (GameState.texOpenFeintIcon == -1) {
			GameState.texOpenFeintIcon = TextureDrawer.loadTexture(g10,
			this.context2, R.drawable.of_icon);
			}
			if (GameState.texBackButton == -1) {
			GameState.texBackButton = TextureDrawer.loadTexture(g10,
			this.context2, R.drawable.back);
			}
			for (int i = 0; i < 2; i++) {
			GameState.texPairA[i] = TextureDrawer.loadTexture(g10,
			this.context2, R.drawable.item1+i);
			GameState.texPairB[i] = TextureDrawer.loadTexture(g10,
			this.context2, R.drawable.f_mori+i);
			GameState.texPairC[i] = TextureDrawer.loadTexture(g10,
			this.context2, R.drawable.walk1+i);
			}
	}
	
	@Override
	public final void stopThread() {
		super.stopThread();
		GameState.sound.releaseAll();
		// Audio is released first, then texture release is handed to the callback as a
		// TextureReleaser task.
		GameState.getCallback().submit(new TextureReleaser(this));
	}
	@Override
	public final void update() {
		super.update();
		if (!skipUpdate) {
			// Modes other than 2, 6 and 100 leave no phase object, so update yields -1 and
			// drawFrame paints only the background.
			if (GameState.getMode() != GameState.getStage()) {
				switch (GameState.getMode()) {
				case 2:
					this.menuPhase = null;
					break;
				case 6:
					this.selectPhase = null;
					break;
				case 100:
					this.stagePhase = null;
					break;
				}
				switch (GameState.getStage()) {
				case 2:
					this.menuPhase = new TitleScreen(this.context2);
					break;
				case 6:
					this.selectPhase = new CharaSelectScreen();
					break;
				case 100:
					this.stagePhase = new Stage(GameState.firstStage, GameState.chosenFighter);
					break;
					
				}
				GameState.setSubStage(GameState.getMode());
				GameState.setMode(GameState.getStage());
			}
			// result stays -1 when the mode has no phase or the phase throws, so the request is
			// left unchanged.
			int result = -1;
			try {
				switch (GameState.getMode()) {
				case 2:
					result = menuPhase.update();
					break;
				case 6:
					result = selectPhase.update();
					break;
				case 100:
					result = stagePhase.update();
					break;
				default:
					result = -1;
					break;
				}
				frameCounter++;
				// Wraps to 0 at 10000, keeping frameCounter within 0 to 9999.
				if (frameCounter >= 10000) {
					frameCounter = 0;
				}
			} catch (Exception e) {
				Log.e("SonicWings", "proc error:" + e + ",phase:" + GameState.getMode());
			}
			if (result != -1) {
				GameState.setStage(result);
			}
		}
	}
	
	
	@Override
	public final void pause() {
		super.pause();
		// Sound pauses here and resumes in resumeLoop, alongside the base loop.
		GameState.sound.pauseAll();
	}
	
	@Override
	public final void resumeLoop() {
		super.resumeLoop();
		GameState.sound.resume(GameState.sound.getActivity());
	}
	
}
