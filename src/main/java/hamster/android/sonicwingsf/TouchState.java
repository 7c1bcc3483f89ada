/*
 * Keeps the latest touch and gesture input in static fields, so code can poll it through static
 * getters without holding an instance. GestureDetector callbacks and onTouchEvent write the flags,
 * coordinates and per-pointer arrays. The flags stay set until resetAllState clears them;
 * resetInput, clearInput and the constructor all reach it. Touch coordinates and pointerActive
 * change only through touch events, and creating any instance wipes the shared flags.
 */
package hamster.android.sonicwingsf;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TouchState extends GestureDetector.SimpleOnGestureListener {
  private static boolean          doubleTapped;
  private static boolean          doubleTapEvent;
  private static boolean          flung;
  private static float            flingX;
  private static float            flingY;
  private static boolean          longPressed;
  private static boolean          scrolled;
  private static float            scrollX;
  private static float            scrollY;
  private static boolean          showPressed;
  private static boolean          singleTapConfirmed;
  private static boolean          singleTapped;
  /**
   * Set by ACTION_DOWN and cleared only by ACTION_CANCEL or a reset, so it reports that a press
   * happened since the last reset, not that a finger is down now.
   */
  private static boolean touchDown;
  private static float             touchX;
  private static float             touchY;
  /**
   * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; a reset leaves it unchanged.
   */
  private static boolean touching;
  private static boolean touchUp;
  /**
   * These arrays are indexed by pointer id from getPointerId, not by pointer index. Pointers with
   * an id of 5 or more are not recorded.
   */
  private static boolean[] pointerDown = new boolean[5];
  private static boolean[] pointerUp = new boolean[5];
  /**
   * True while a secondary pointer is down; ACTION_DOWN does not set it for the first finger.
   */
  private static boolean[] pointerActive = new boolean[5];
  private static float[]  pointerX = new float[5];
  private static float[]  pointerY = new float[5];

  public TouchState() {
    resetAllState();
  }
  
  /**
   * Rounds by adding 0.5 and truncating, so 12.5 gives 13 and 12.4 gives 12. Negative values
   * truncate toward zero, so -0.7 gives 0. id must be between 0 and 4.
   */
  public static int getPointerX(int id) {
    return (int)(pointerX[id] + 0.5f);
  }

  public static void resetInput() {
    resetAllState();
  }
  
  public static int getPointerY(int id) {
    return (int)(pointerY[id] + 0.5f);
  }

  public static void clearInput() {
    resetAllState();
  }
  
  /**
   * Clears only the one-shot flags, the accumulated scroll and fling, and pointerDown and
   * pointerUp. Touch coordinates, touching and pointerActive survive, so a held finger keeps its
   * position across resets.
   */
  public synchronized static void resetAllState() {
    doubleTapped = false;
    doubleTapEvent = false;
    flung = false;
    longPressed = false;
    scrolled = false;
    showPressed = false;
    singleTapConfirmed = false;
    singleTapped = false;
    flingX = 0.0f;
    flingY = 0.0f;
    scrollX = 0.0f;
    scrollY = 0.0f;
    touchDown = false;
    touchUp = false;
    for (int i = 0; i < 5; ++i) {
        pointerDown[i] = false;
        pointerUp[i] = false;
    }
  }
  
  public static boolean isDoubleTap() {
    return doubleTapped;
  }


  /**
   * Math.round rounds halves upward, so a total of 2.5 gives 3 and -2.5 gives -2.
   */
  public static int getScrollX() {
    return Math.round(scrollX);
  }


  public static int getScrollY() {
    return Math.round(scrollY);
  }
  
  public static boolean isTouchDown() {
    return touchDown;
  }

  public static int getTouchX() {
    return (int)(touchX + 0.5f);
  }

  public static int getTouchY() {
    return (int)(touchY + 0.5f);
  }
  
  /**
   * This is not part of the listener interface, so it runs only when a caller passes raw events to
   * it.
   */
  public synchronized void onTouchEvent (MotionEvent event) {
    int action = event.getAction();
    int count = event.getPointerCount();
    int n;
    int id;
    // Masking out the pointer index bits lets one case handle a secondary down or up for any
    // pointer, since ACTION_POINTER_1_DOWN and ACTION_POINTER_1_UP carry index 0 in those bits.
    switch (action & ~MotionEvent.ACTION_POINTER_ID_MASK) {
      // Records only the primary coordinates; the first pointer's array slot is filled by later
      // ACTION_MOVE events.
      case MotionEvent.ACTION_DOWN:
        touchX = event.getX();
        touchY = event.getY();
        touchDown = true;
        touching = true;
        break;
      // Clears the coordinates and pointerActive but keeps touchDown and the pointerDown and
      // pointerUp flags for the next poll.
      case MotionEvent.ACTION_UP:
        touchX = 0.0f;
        touchY = 0.0f;
        touchUp = true;
        touching = false;
        for (n = 0; n < 5; ++n) {
          pointerX[n] = 0.0f;
          pointerY[n] = 0.0f;
          pointerActive[n] = false;
        }
        break;
      case MotionEvent.ACTION_POINTER_1_DOWN:
        // The pointer index comes from the action's index bits and is mapped to the stable pointer
        // id, which is what indexes the arrays.
        n = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        id = event.getPointerId(n);
        if (id >= 5) break;
        pointerX[id] = event.getX(n);
        pointerY[id] = event.getY(n);
        pointerDown[id] = true;
        pointerActive[id] = true;
        break;
      case MotionEvent.ACTION_POINTER_1_UP:
        n = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        id = event.getPointerId(n);
        if (id >= 5) break;
        pointerX[id] = 0.0f;
        pointerY[id] = 0.0f;
        pointerUp[id] = true;
        pointerActive[id] = false;
        break;
      case MotionEvent.ACTION_MOVE:
        // Updates every pointer in the event whose id is below 5, including the primary one.
        touchX = event.getX();
        touchY = event.getY();
        for (n = 0; n < count; ++n) {
          id = event.getPointerId(n);
          if (id >= 5) continue;
          pointerX[id] = event.getX(n);
          pointerY[id] = event.getY(n);
        }
        break;
      // Unlike ACTION_UP, this also clears touchDown and every per-pointer flag.
      case MotionEvent.ACTION_CANCEL:
        touchX = 0.0f;
        touchY = 0.0f;
        touchDown = false;
        touchUp = true;
        touching = false;
        for (n = 0; n < 5; ++n) {
        pointerX[n] = 0.0f;
        pointerY[n] = 0.0f;
        pointerDown[n] = false;
        pointerUp[n] = false;
        pointerActive[n] = false;
        }
        break;
    }
  }

  public final synchronized boolean onDoubleTap(MotionEvent e) {
    doubleTapped = true;
    return super.onDoubleTap(e);
  }

  public final synchronized boolean onDoubleTapEvent(MotionEvent e) {
    doubleTapEvent = true;
    return super.onDoubleTapEvent(e);
  }

  public final synchronized boolean onDown(MotionEvent e) {
    return super.onDown(e);
  }

  public final synchronized boolean onFling(MotionEvent e1, MotionEvent e2,
      float velocityX, float velocityY) {
    flung = true;
    // Stores the velocity negated, so flingX and flingY point opposite to the finger's motion,
    // while scrollX and scrollY follow it.
    flingX = -velocityX;
    flingY = -velocityY;
    return super.onFling(e1, e2, velocityX, velocityY);
  }

  public final synchronized void onLongPress(MotionEvent e) {
    longPressed = true;
    super.onLongPress(e);
  }

  public final synchronized boolean onScroll(MotionEvent e1, MotionEvent e2,
      float distanceX, float distanceY) {
    scrolled = true;
    // onScroll's distance is the previous position minus the current one, so negating it gives
    // movement in the finger's direction. Scrolls until the next reset add up.
    scrollX -= distanceX;
    scrollY -= distanceY;
    return super.onScroll(e1, e2, distanceX, distanceY);
  }

  public final synchronized void onShowPress(MotionEvent e) {
    showPressed = true;
    super.onShowPress(e);
  }

  public final synchronized boolean onSingleTapConfirmed(MotionEvent e) {
    singleTapConfirmed = true;
    return super.onSingleTapConfirmed(e);
  }

  public final synchronized boolean onSingleTapUp(MotionEvent e) {
    singleTapped = true;
    return super.onSingleTapUp(e);
  }
}
