/*
 * Static sprite blitter built on the OES draw-texture extension. loadTexture creates
 * nearest-filtered, edge-clamped textures from raw resources. Shared static state, namely tint,
 * alpha, scale, flipMode and screen size, is set through setters and applied by every draw call.
 * Each draw binds the texture, fills one shared crop rectangle with a negative height, applies
 * flipMode, and calls glDrawTexfOES. setScale must run before drawSprite or drawSpriteScaled,
 * since screenHeightPx starts at 0.
 */
package hamster.android.sonicwingsf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public final class TextureDrawer {

    /**
     * Alpha and the colour fields below feed glColor4f under GL_MODULATE, so they tint and fade
     * every sprite drawn afterwards.
     */
    private static float alpha = 1.0F;

    /**
     * One buffer reused by every draw call and refilled on each call.
     */
    private static int[] cropRect = new int[4];

    private static int screenHeightPx;

    private static int screenWidthPx;

    /**
     * 0 means no flip, 1 mirrors horizontally, 2 vertically and 3 both; 4 and 5 only log. The
     * value stays in effect until setFlip changes it.
     */
    private static int flipMode = 0;

    /**
     * setTexSet zeroes this count, and getDrawCount reads it.
     */
    private static int drawCount = 0;

    private static int texSetIndex = 0;

    private static float colorB = 1.0F;

    private static float colorG = 1.0F;

    private static float colorR = 1.0F;

    /**
     * Ratio of screen size to design size set by setScale; it multiplies positions and sizes in
     * drawSprite and drawSpriteScaled.
     */
    private static float scaleX = 1.0F;

    private static float scaleY = 1.0F;

public static int getDrawCount() {
    return drawCount;
}

public static int loadTexture(GL10 gl, Context context, int number) {
    InputStream is = null;
    int[] data = new int[1];
    try {
    gl.glGenTextures(1, data, 0);
    gl.glBindTexture(GL10.GL_TEXTURE_2D, data[0]);
    // Each call generates and binds a fresh texture id before loading, so the parameters below
    // apply to that id.
    Log.d("createImage", "02 number:" + number + ", texNo[0] = " + data[0]);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
    // GL_REPLACE is set here, but each draw call switches the environment to GL_MODULATE so the
    // tint applies.
    gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
    is = context.getResources().openRawResource(number);
    Bitmap bitmap = null;
    try {
        bitmap = BitmapFactory.decodeStream(is);
    } finally {
        try {
        // The stream is closed in finally even when decoding throws.
        is.close();
        } catch (IOException e) {
        e.printStackTrace();
        Log.e("createImage", "number=" + number + ", IOerror:" + e);
        }
    }
    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
    } catch (Exception e) {
    Log.e("createImage", "number=" + number + ", is:" + is);
    }
    return data[0];
}

public static void setAlpha(float a) {
    alpha = a;
}

public static void setColor(float r, float g, float b) {
    colorR = r;
    colorG = g;
    colorB = b;
}

/**
 * Example: a screen of 960 by 800 with a design of 480 by 400 gives scaleX and scaleY of 2.0.
 */
public static void setScale(float screenW, float designW, float screenH, float designH) {
    scaleX = screenW / designW;
    scaleY = screenH / designH;
    screenWidthPx = (int) screenW;
    screenHeightPx = (int) screenH;
}

public static void setFlip(int flip) {
    flipMode = flip;
}

public static void drawSprite(GL10 gl, int texNo, int x, int y, int srcx, int srcy, int srcw, int srch) {
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texNo);
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    gl.glColor4f(colorR, colorG, colorB, alpha);
    cropRect[0] = srcx;
    cropRect[1] = srcy;
    cropRect[2] = srcw;
    cropRect[3] = srch * -1;
    // Mode 1 starts the crop srcw further right and negates the width, reading the same columns
    // backwards. Mode 2 starts srch lower and makes the height positive, reading the same rows in
    // the opposite direction.
    if (flipMode != 0) {
    switch (flipMode) {
        case 1:
        cropRect[0] += srcw;
        cropRect[2] = -srcw;
        break;
        case 2:
        cropRect[1] -= srch;
        cropRect[3] = srch;
        break;
        case 3:
        cropRect[0] += srcw;
        cropRect[1] -= srch;
        cropRect[2] = -srcw;
        cropRect[3] = srch;
        break;
        case 4:
        Log.e("FLIP_ROTATE_LEFT", "texNo=" + texNo);
        break;
        case 5:
        Log.e("FLIP_ROTATE_RIGHT", "texNo=" + texNo);
        break;
    }
    }
    ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, cropRect, 0);
    ((GL11Ext) gl).glDrawTexfOES(((float) x) * scaleX, ((float) screenHeightPx) - (((float) y) * scaleY) - (((float) srch) * scaleY), 0.0f, ((float) srcw) * scaleX, ((float) srch) * scaleY);
    if (alpha < 1.0f) {
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }
}

/**
 * Draws at window position x, y with no y flip and no scale factor. The output is dstw by dsth,
 * centred on a srcw by srch box: srcw 32 and dstw 48 shift x left by (48 - 32) / 2 = 8.
 * Integer division drops odd halves.
 */
public static void drawSpriteCentered(GL10 gl, int texNo, int x, int y, int srcy, int srcw, int srch, int dstw, int dsth) {
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texNo);
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    gl.glColor4f(colorR, colorG, colorB, alpha);
    // Source columns always start at 0 because this variant has no srcx parameter.
    cropRect[0] = 0;
    cropRect[1] = srcy;
    cropRect[2] = srcw;
    cropRect[3] = srch * -1;
    if (flipMode != 0) {
    switch (flipMode) {
        case 1:
        cropRect[0] += srcw;
        cropRect[2] = -srcw;
        break;
        case 2:
        cropRect[1] -= srch;
        cropRect[3] = srch;
        break;
        case 3:
        cropRect[0] += srcw;
        cropRect[1] -= srch;
        cropRect[2] = -srcw;
        cropRect[3] = srch;
        break;
        case 4:
        Log.e("FLIP_ROTATE_LEFT", "texNo=" + texNo);
        break;
        case 5:
        Log.e("FLIP_ROTATE_RIGHT", "texNo=" + texNo);
        break;
    }
    }
    ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, cropRect, 0);
    float tx = (float) x;
    float ty = (float) y;
    if (dstw > srcw) {
    tx -= (float) ((dstw - srcw) / 2);
    } else if (dstw < srcw) {
    tx += (float) ((srcw - dstw) / 2);
    }
    if (dsth > srch) {
    ty -= (float) ((dsth - srch) / 2);
    } else if (dsth < srch) {
    ty += (float) ((srch - dsth) / 2);
    }
    ((GL11Ext) gl).glDrawTexfOES(tx, ty, 0.0f, (float) dstw, (float) dsth);
    if (alpha < 1.0f) {
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }
}

/**
 * Scaled variant: x and y are design coordinates, and y is flipped so the box sits dsth below y
 * from the top. The y centring signs are reversed because window y runs upward.
 */
public static void drawSpriteScaled(GL10 gl, int texNo, int x, int y, int srcx, int srcy, int srcw, int srch, int dstw, int dsth) {
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texNo);
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    gl.glColor4f(colorR, colorG, colorB, alpha);
    cropRect[0] = srcx;
    cropRect[1] = srcy;
    cropRect[2] = srcw;
    cropRect[3] = srch * -1;
    if (flipMode != 0) {
    switch (flipMode) {
        case 1:
        cropRect[0] += srcw;
        cropRect[2] = -srcw;
        break;
        case 2:
        cropRect[1] -= srch;
        cropRect[3] = srch;
        break;
        case 3:
        cropRect[0] += srcw;
        cropRect[1] -= srch;
        cropRect[2] = -srcw;
        cropRect[3] = srch;
        break;
        case 4:
        Log.e("FLIP_ROTATE_LEFT", "texNo=" + texNo);
        break;
        case 5:
        Log.e("FLIP_ROTATE_RIGHT", "texNo=" + texNo);
        break;
    }
    }
    ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, cropRect, 0);
    float tx = scaleX * ((float) x);
    // Example: screenHeightPx 800, scaleY 2, y 10 and dsth 20 give 800 - 20 - 40 = 740. With srch
    // 16 the centring then adds (40 - 32) / 2 = 4, giving 744. Float division here keeps odd
    // halves.
    float ty = (((float) screenHeightPx) - (((float) y) * scaleY)) - (((float) dsth) * scaleY);
    if (dstw > srcw) {
    tx -= ((((float) dstw) * scaleX) - (((float) srcw) * scaleX)) / 2.0f;
    } else if (dstw < srcw) {
    tx += ((((float) srcw) * scaleX) - (((float) dstw) * scaleX)) / 2.0f;
    }
    if (dsth > srch) {
    ty += ((((float) dsth) * scaleY) - (((float) srch) * scaleY)) / 2.0f;
    } else if (dsth < srch) {
    ty -= ((((float) srch) * scaleY) - (((float) dsth) * scaleY)) / 2.0f;
    }
    ((GL11Ext) gl).glDrawTexfOES(tx, ty, 0.0f, ((float) dstw) * scaleX, ((float) dsth) * scaleY);
    if (alpha < 1.0f) {
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }
}

public static void drawMesh(GL10 gl, VertexArray mesh) {
    // After mesh.draw only the 4-vertex strip is drawn, which matches the quads built by
    // HudOverlay.makeQuad.
    mesh.draw(gl);
    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    // A matrix is popped only for meshes whose getType() returns 5.
    if (mesh.getType() == 5) {
    gl.glPopMatrix();
    }
}

public static float getScaleX() {
    return scaleX;
}

/**
 * Records the set index and restarts the draw count from 0.
 */
public static void setTexSet(int texSet) {
    texSetIndex = texSet;
    drawCount = 0;
}

public static float getScaleY() {
    return scaleY;
}
}
