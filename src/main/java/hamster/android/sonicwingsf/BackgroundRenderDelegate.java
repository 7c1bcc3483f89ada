package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

final class BackgroundRenderDelegate implements Drawable {
  private TitleScreen renderer;
  
  BackgroundRenderDelegate(TitleScreen renderer) {
    // Drawable adapter that loads the title sprites through the renderer.
    this.renderer = renderer;
  }
  
  public final void draw(GL10 gl) {
    TitleScreen.loadSprites(renderer, gl);
  }
}
