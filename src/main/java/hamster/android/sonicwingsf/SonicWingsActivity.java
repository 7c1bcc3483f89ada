/*
 * Builds and wires the game in onCreate: it sets up global state, sound and input, the game loop
 * thread, and the GL view with its renderer, then starts the loop. The other lifecycle callbacks
 * log and pass pause, resume and destroy on to the loop thread, GL view, renderer and global
 * state. submitScore builds an as from the score and calls its a with an l and a ScoreCallback on
 * this activity.
 */
package hamster.android.sonicwingsf;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.openfeint.api.d;
import com.openfeint.api.a.as;
import com.openfeint.api.a.l;
import com.openfeint.internal.u;

///////////////////////////////////////////////
///メインのアクティビティクラス
///////////////////////////////////////////////
public class SonicWingsActivity extends Activity {
	private SonicWingsActivity instance;
	private GameRenderer gameThread;
	private GameGLView glView;
	private GameRenderer2 renderer;
	private TouchState inputState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GameState.reset();
        GameState.setActivity(this);
        // The currentlocal string resource picks the level: 0 when it reads "ja", and 1 for any
        // other value.
        if(getString(R.string.currentlocal).equals("ja")){
        	GameState.setLevel(0);
        }else{
        	GameState.setLevel(1);
        }
        inputState = new TouchState();
        TouchState.resetInput();
        GameState.sound = new SoundManager();
        gameThread = new GameRenderer(this);
        
        u.a(this, 
        		new d("SonicWings Special free", "YOUR_PRODUCT_KEY", 
				"YOUR_PRODUCT_SECRET","YOUR_APP_ID"), new InitCallback(this));
        u manager = u.a();
        if(manager!=null)
        	manager.s();
        gameThread.onStartup();
        glView = new GameGLView(this,gameThread,inputState);
        renderer = new GameRenderer2(this,gameThread);
        renderer.createDebugFont();
        glView.setRenderer(renderer);
        // With RENDERMODE_WHEN_DIRTY the view draws a frame only when requestRender is called or
        // the surface is recreated, never continuously.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        setContentView(glView);

        GameState.setListener(glView);
        GameState.setCallback(renderer);
        gameThread.setGLView(glView);
        gameThread.setScene(renderer);
        HudOverlay.init(this,0,renderer);
        // Started only after the view, the scene, the GameState hooks and HudOverlay are set, so
        // all of them are in place when the thread begins.
        gameThread.start();
    }
    
    public final void submitScore(int score) {
    	as scoreObject = new as(score);
		scoreObject.a(new l("1082647"), new ScoreCallback(this));
	}

    @Override
    protected void onDestroy(){
    	Log.d("SonicWingsActivity:","onDestroy");
    	super.onDestroy();
    	// super.onDestroy runs first. Then the loop is stopped before the renderer is disposed,
    	// and the shared sound and input state is cleared.
    	gameThread.stopThread();
    	renderer.dispose();
    	HudOverlay.reset();
    	GameState.sound = null;
    	TouchState.clearInput();
    }
    
    @Override
    protected void onPause(){
    	Log.d("SonicWingsActivity:","onPause");
    	super.onPause();
    	// The game loop pauses before the GL view, and onResume resumes them in the same order.
    	gameThread.pause();
    	glView.onPause();
    }
    
    @Override
    protected void onRestart(){
    	Log.d("SonicWingsActivity:","onRestart");
    	super.onRestart();
    }
    
    @Override
    protected void onResume(){
    	Log.d("SonicWingsActivity:","onResume");
    	super.onResume();
    	gameThread.resumeLoop();
    	glView.onResume();
    }
    
    @Override
    protected void onStart(){
    	Log.d("SonicWingsActivity:","onStart");
    	super.onStart();
    }
    
    @Override
    protected void onStop(){
    	Log.d("SonicWingsActivity:","onStop");
    	super.onStop();
    }
}
