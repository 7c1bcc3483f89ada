/*
 * Drawable adapter whose draw call passes the GL context to the stored TitleScreen's
 * releaseSprites.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

final class OverlayRenderDelegate implements Drawable {
  private TitleScreen renderer;
  
  OverlayRenderDelegate(TitleScreen renderer) {
    this.renderer = renderer;
  }
  
  public final void draw(GL10 gl) {
    renderer.releaseSprites(gl);
  }
}
