package hamster.android.sonicwingsf;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GameGLView extends GLSurfaceView 
{
	private Context context;
	private GameLoopThread renderer;
	private TouchState touchHandler;
	private GestureDetector gestureDetector;
	
	public GameGLView(Context paramContext, GameLoopThread paramRenderer, TouchState paramTouchState) {
		super(paramContext);
		this.context = paramContext;
		this.renderer = paramRenderer;
		this.touchHandler = paramTouchState;
		// The touch state also serves as the gesture listener.
		this.gestureDetector = new GestureDetector(paramContext, this.touchHandler);
	}

	/**
	 * Each event goes to both the touch state and the gesture detector. Returning true keeps the
	 * rest of each gesture coming to this view.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent paramMotionEvent) {
		this.touchHandler.onTouchEvent(paramMotionEvent);
		this.gestureDetector.onTouchEvent(paramMotionEvent);
		return true;
	}
	
}
