/*
 * A GLSurfaceView that passes each touch event first to the TouchState, then to a GestureDetector
 * listening with that same TouchState.
 */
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
	
	public GameGLView(Context context, GameLoopThread renderer, TouchState touchState) {
		super(context);
		this.context = context;
		this.renderer = renderer;
		this.touchHandler = touchState;
		this.gestureDetector = new GestureDetector(context, this.touchHandler);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		this.touchHandler.onTouchEvent(event);
		this.gestureDetector.onTouchEvent(event);
		// Returning true makes the view receive the rest of each gesture's events.
		return true;
	}
	
}
