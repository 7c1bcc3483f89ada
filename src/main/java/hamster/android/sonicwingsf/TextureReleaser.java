/*
 * Drawable whose draw call frees the ten texture names held in GameState fields through the given
 * GL10; those fields keep their old values afterwards.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

final class TextureReleaser implements Drawable {
    private GameRenderer parent;

    TextureReleaser(GameRenderer p) {
        parent = p;
    }

    @Override
    public final void draw(GL10 gl) {
        int[] textures = {GameState.texHiScore, GameState.texBackScreen, GameState.texOpenFeintIcon, GameState.texBackButton};
        gl.glDeleteTextures(4, textures, 0);
        gl.glDeleteTextures(2, GameState.texPairA, 0);
        gl.glDeleteTextures(2, GameState.texPairB, 0);
        gl.glDeleteTextures(2, GameState.texPairC, 0);
    }
}
