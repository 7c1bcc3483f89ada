/*
 * Single-method contract for objects that issue their own drawing calls on a GL10.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

public interface Drawable {
    void draw(GL10 gl10);
}
