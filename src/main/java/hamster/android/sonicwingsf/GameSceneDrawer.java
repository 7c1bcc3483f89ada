/*
 * Wraps a Stage as a Drawable, and each draw call delegates straight to stage.draw.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

final class GameSceneDrawer implements Drawable {

 private Stage stage;

 GameSceneDrawer (Stage stage) {
  this.stage = stage;
 }

 @Override
 public final void draw(GL10 gl) {
  stage.draw(gl);
 }

}
