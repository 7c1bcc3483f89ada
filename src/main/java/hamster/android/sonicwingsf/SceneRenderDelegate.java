/*
 * Drawable adapter; each draw call forwards the GL context to releaseSprites on the stored
 * TitleScreen.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

final class SceneRenderDelegate implements Drawable {
  private TitleScreen renderer;
  
  SceneRenderDelegate(TitleScreen renderer) {
    this.renderer = renderer;
  }
  
  public final void draw(GL10 gl) {
    renderer.releaseSprites(gl);
  }
}
