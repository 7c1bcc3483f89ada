/*
 * Draws debug text by blitting 11 by 23 glyph cells out of a font texture with the OES
 * draw-texture call. loadFont must run before drawString, because drawString binds
 * fontTexture.textureId. The renderer supplies both the texture and the screen height that turns
 * top-down y into window y.
 */
package hamster.android.sonicwingsf;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public final class DebugFontRenderer {

 private int[] cropRect;

 private GameRenderer2 renderer;

 private AsciiGlyph fontTexture;

public DebugFontRenderer(GameRenderer2 gr2) {
    this.renderer = gr2;
    this.cropRect = new int[4];
    this.fontTexture = null;
}

public final void loadFont(GL10 gl10) {
    this.fontTexture = this.renderer.loadFontTexture(gl10);
}

public final void drawString(GL10 gl10, String s, int x, int y) {
    byte[] bytes;
    try {
    bytes = s.getBytes("UTF8");
    } catch (UnsupportedEncodingException e) {
    Log.d("DebugFont.drawString", e.getMessage());
    return;
    }
    gl10.glEnable(GL10.GL_BLEND);
    gl10.glBlendFunc(GL10.GL_SRC_ALPHA , GL10.GL_ONE_MINUS_SRC_ALPHA);
    // In fixed point 65536 is 1.0, so under GL_MODULATE the glyphs are tinted white at alpha 40960
    // / 65536 = 0.625.
    gl10.glColor4x(65536, 65536, 65536, 40960);
    gl10.glActiveTexture(GL10.GL_TEXTURE0);
    gl10.glBindTexture(GL10.GL_TEXTURE_2D, this.fontTexture.textureId);
    gl10.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    gl10.glEnable(GL10.GL_TEXTURE_2D);
    // The parameter x is reused as the byte index once its value is saved in x2, which is the
    // running pen position.
    int x2 = x;
    x = 0;
    while (x < bytes.length) {
    // every byte advances one glyph cell, printable or not
    int charWidth = 11;
    // Bytes 33 to 126 map to cells 0 to 93, ten cells per row on a 25 pitch, with the first row
    // skipped. For example 'A' (65) gives c 32, sx 57 and sy 101. Java bytes are signed, so UTF-8
    // bytes above 127 come out negative and draw nothing.
    int c = bytes[x] - 33;
    if (c >= 0 && c <= 93) {
        int sx = ((c % 10) * 25) + 7;
        int sy = (((c / 10) + 1) * 25) + 1;
        this.cropRect[0] = sx;
        this.cropRect[1] = sy;
        this.cropRect[2] = 11;
        this.cropRect[3] = -23;
        ((GL11) gl10).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, this.cropRect, 0);
        ((GL11Ext) gl10).glDrawTexiOES(x2, this.renderer.getScreenHeight() - (y + 23), 0, 11, 23);
    }
    x2 += charWidth;
    x++;
    }
    gl10.glDisable(GL10.GL_TEXTURE_2D);
}
}
