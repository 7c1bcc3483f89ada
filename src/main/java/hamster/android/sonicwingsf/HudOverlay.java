/*
 * On-screen touch controls kept in static state. init stores the context, mode and renderer,
 * clears the flags and allocates the element and touch arrays. loadTextures must run before the
 * first layout, because each Sprite captures its pressedTextures id when it is built. layout sizes
 * three backdrop quads from the screen size and creates up to three Sprite buttons according to
 * mode. Each frame updateState gathers six touch points and builds the activeFlags bitmask along
 * with the just-pressed bits in newFlags. draw then shows pressed buttons through their Sprite and
 * idle ones through the quads under a temporary orthographic projection.
 */
package hamster.android.sonicwingsf;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public final class HudOverlay {

    /**
     * Slot 0 holds the primary touch and slots 1 to 5 hold pointers 0 to 4; the same layout
     * applies to touchYs.
     */
    private static int[] touchXs;
    private static int[] touchYs;
    /**
     * Quads drawn with the normal textures while the matching button is not pressed. layout
     * rebuilds them on every call.
     */
    private static VertexArray leftPadArea;
    private static VertexArray midPadArea;
    private static VertexArray rightPadArea;

    /**
     * Only slots 0 to 2 are filled, by layout. reset sets the array to null, which turns draw and
     * updateState into no-ops until init allocates it again.
     */
    private static Sprite[] elements = new Sprite[8];

    /**
     * Per element, the checkCollision result from the latest updateState, or -1.
     */
    private static int[] touchedSlots = new int[3];

    private static Context appContext;
    /**
     * In mode 0 element 0 is shown on later layouts, and in mode 1 it is hidden. Any other mode
     * creates no sprites.
     */
    private static int mode;
    private static int screenWidth;
    private static int screenHeight;
    /**
     * OR of the sprite ids of elements touched during the latest updateState.
     */
    private static int activeFlags;
    private static int previousFlags;
    /**
     * Bits set now but not in the previous update. For example, previous 256 and active 768 give
     * (~256) & 768 = 512.
     */
    private static int newFlags;
    private static int[] normalTextures = new int[3];
    private static int[] pressedTextures = new int[3];
    private static int leftPadTexX = 224;
    private static int leftPadTexY = 73;
    private static int midPadTexX = 76;
    private static int midPadTexY = 0;
    private static int rightPadTexX = 75;
    private static int padInset = 6;
    private static int fireTexX = 76;
    private static int fireTexY = 143;
    private static int fireInset = 7;
    private static int jumpTexX = 76;
    private static int jumpTexY = 144;
    private static int pauseTexX = 75;
    private static int leftPadSrcW = 224;
    private static int leftPadSrcH = 224;
    private static int midPadSrcW = 73;
    private static int midPadSrcH = 76;
    private static int buttonSrcSize = 29;
    private static int bottomBtnW = 96;
    private static int buttonSize = 109;
    private static int smallButtonW = 96;
    private static int smallButtonH = 96;
    private static int rightButtonW = 100;
    private static int rightButtonH = 36;
    private static int iconW = 92;
    private static int iconH = 28;
    private static int hitMargin = 0;
    private static int offsetX = 6;
    private static int offsetY = 6;
    private static int pad1W = 109;
    private static int pad1H = 102;
    private static int pad2W = 109;
    private static int pad2H = 102;
    private static int pad3W = 100;
    private static int pad3H = 36;
    private static int pad4W = 100;
    private static int pad4H = 36;
    private static int margin = 6;
    private static int bottomMargin = 80;
    private static GameRenderer2 renderCallback;


/**
 * Builds a 4-vertex triangle strip in the order top-left, top-right, bottom-left, bottom-right,
 * which matches the 4-vertex GL_TRIANGLE_STRIP in TextureDrawer.drawMesh. Corners are inclusive,
 * so x 6 with w 109 ends at 114. Positions are shifted left 12 bits and z is 0, and the texture
 * coordinates run from 0 to texW - 1 and from 0 to texH - 1.
 */
private static VertexArray makeQuad(int x, int y, int w, int h, int texW, int texH) {
    VertexArray mesh = new VertexArray();
    mesh.setScaleX(texW);
    mesh.setScaleY(texH);
    int[] v = mesh.getVertices();
    v[0] = x << 12;
    v[1] = y << 12;
    v[2] = 0;
    v[3] = (x + w - 1) << 12;
    v[4] = y << 12;
    v[5] = 0;
    v[6] = x << 12;
    v[7] = (y + h - 1) << 12;
    v[8] = 0;
    v[9] = (x + w - 1) << 12;
    v[10] = (y + h - 1) << 12;
    v[11] = 0;
    int[] t = mesh.getPositions();
    t[0] = 0;
    t[1] = 0;
    t[2] = texW - 1;
    t[3] = 0;
    t[4] = 0;
    t[5] = texH - 1;
    t[6] = texW - 1;
    t[7] = texH - 1;
    return mesh;
}

    public static synchronized void reset() {
        activeFlags = 0;
        previousFlags = 0;
        newFlags = 0;
        elements = null;
    }

    public static synchronized void layout(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        // For height 480 the left quad's y is 480 - 80 - 327 = 73 and the middle quad's y is 480 -
        // 80 - 109 = 291. The right quad sits at y 80 / 3 + 3 = 29, one buttonSize in from the
        // right edge.
        leftPadArea = makeQuad(margin, height - bottomMargin - buttonSize * 3, buttonSize, buttonSize, pad1W, pad1H);
        midPadArea = makeQuad(margin, height - bottomMargin - buttonSize, buttonSize, buttonSize, pad1W, pad1H);
        rightPadArea = makeQuad(width - margin - buttonSize, bottomMargin / 3 + 3, rightButtonW, rightButtonH, pad3W, pad3H);
        switch (mode) {
            case 0: {
                // A sprite is created only when its slot is empty, while the quads are rebuilt on
                // every call. Sprite ids 256, 512 and 1024 become the bits tested against
                // activeFlags.
                if (elements[0] == null) {
                    elements[0] = new Sprite(256, margin + offsetX, height - bottomMargin - buttonSize * 3 + offsetY, smallButtonW, smallButtonH, hitMargin, pressedTextures[0], pad2W, pad2H);
                } else {
                    elements[0].setVisible(true);
                }
                if (elements[1] == null) {
                    elements[1] = new Sprite(512, margin + offsetX, height - bottomMargin - buttonSize + offsetY, smallButtonW, smallButtonH, hitMargin, pressedTextures[1], pad2W, pad2H);
                }
                if (elements[2] == null) {
                    elements[2] = new Sprite(1024, width - margin - buttonSize + offsetX, bottomMargin / 3 + 3 + offsetY, iconW, iconH, hitMargin, pressedTextures[2], pad4W, pad4H);
                    return;
                }
                return;
            }
            case 1: {
                if (elements[0] == null) {
                    elements[0] = new Sprite(256, margin + offsetX, height - bottomMargin - buttonSize * 3 + offsetY, smallButtonW, smallButtonH, hitMargin, pressedTextures[0], pad2W, pad2H);
                } else {
                    elements[0].setVisible(false);
                }
                if (elements[1] == null) {
                    elements[1] = new Sprite(512, margin + offsetX, height - bottomMargin - buttonSize + offsetY, smallButtonW, smallButtonH, hitMargin, pressedTextures[1], pad2W, pad2H);
                }
                if (elements[2] == null) {
                    elements[2] = new Sprite(1024, width - margin - buttonSize + offsetX, bottomMargin / 3 + 3 + offsetY, iconW, iconH, hitMargin, pressedTextures[2], pad4W, pad4H);
                    return;
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Only null arrays are allocated, so a second init keeps the existing sprites and touch
     * buffers.
     */
    public static synchronized void init(Context context, int mode, GameRenderer2 gameRenderer2) {
        appContext = context;
        HudOverlay.mode = mode;
        renderCallback = gameRenderer2;
        activeFlags = 0;
        previousFlags = 0;
        newFlags = 0;
        if (elements == null) {
            elements = new Sprite[8];
        }
        if (touchXs == null) {
            touchXs = new int[6];
        }
        if (touchYs == null) {
            touchYs = new int[6];
        }
    }

    public static synchronized void loadTextures(GL10 gl) {
        for (int i = 0; i < 3; i++) {
            // Loads resource ids button00 + i and button03 + i. appContext must already be set by
            // init.
            normalTextures[i] = TextureDrawer.loadTexture(gl, appContext, R.drawable.button00 + i);
            pressedTextures[i] = TextureDrawer.loadTexture(gl, appContext, R.drawable.button03 + i);
        }
    }

    public static void draw(GL10 gl, boolean renderBackdrop) {
        if (elements == null) {
            return;
        }
        // glOrthox takes 16.16 values, so this maps 0..screenWidth and 0..screenHeight with y
        // growing downward from the top-left corner.
        gl.glViewport(0, 0, screenWidth, screenHeight);
        gl.glDisable(GL10.GL_LIGHTING);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        gl.glOrthox(0, screenWidth << 16, screenHeight << 16, 0, 0, 65536);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        // 32768 is 0.5 in fixed point, so the controls are drawn half transparent.
        gl.glColor4x(65536, 65536, 65536, 32768);
        for (int i2 = 0; i2 < elements.length; i2++) {
            if (elements[i2] != null && elements[i2].isVisible()) {
                // A pressed element draws its own Sprite. Element 0 appears in either state only
                // when renderBackdrop is true, and elements outside slots 0 to 2 appear only while
                // pressed.
                if ((elements[i2].getSpriteId() & activeFlags) != 0) {
                    if (i2 != 0) {
                        elements[i2].draw(gl);
                    } else if (renderBackdrop) {
                        elements[i2].draw(gl);
                    }
                } else {
                    switch (i2) {
                        case 0:
                            if (renderBackdrop) {
                                gl.glBindTexture(GL10.GL_TEXTURE_2D, normalTextures[0]);
                                TextureDrawer.drawMesh(gl, leftPadArea);
                            }
                            break;
                        case 1:
                            gl.glBindTexture(GL10.GL_TEXTURE_2D, normalTextures[1]);
                            TextureDrawer.drawMesh(gl, midPadArea);
                            break;
                        case 2:
                            gl.glBindTexture(GL10.GL_TEXTURE_2D, normalTextures[2]);
                            TextureDrawer.drawMesh(gl, rightPadArea);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Both matrix stacks are popped to undo the pushes above, and setViewport hands the
        // viewport back to the game renderer.
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPopMatrix();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glPopMatrix();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        renderCallback.setViewport(gl);
    }

    public static void updateState() {
        // Cleared first, so slots stay -1 when elements is null or an element is hidden.
        touchedSlots[0] = touchedSlots[1] = touchedSlots[2] = -1;
        if (elements == null) {
            return;
        }
        touchXs[0] = TouchState.getTouchX();
        touchYs[0] = TouchState.getTouchY();
        for (int i = 0; i < 5; i++) {
            touchXs[i + 1] = TouchState.getPointerX(i);
            touchYs[i + 1] = TouchState.getPointerY(i);
        }
        previousFlags = activeFlags;
        activeFlags = 0;
        for (int i2 = 0; i2 < elements.length; i2++) {
            if (elements[i2] != null && elements[i2].isVisible()) {
                int touchedSlot = elements[i2].checkCollision(touchXs, touchYs);
                touchedSlots[i2] = touchedSlot;
                // A flag is set only when the sprite reports a hit and a touch is currently down.
                if (elements[i2].isHit() && TouchState.isTouchDown()) {
                    int spriteId = elements[i2].getSpriteId();
                    // opposing pairs (1/2, 4/8, 16/32, 64/128) cannot be active together
                    if (spriteId == 1) {
                        if ((activeFlags & 2) == 0) {
                            activeFlags |= spriteId;
                        }
                    } else if (spriteId == 2) {
                        if ((activeFlags & 1) == 0) {
                            activeFlags |= spriteId;
                        }
                    } else if (spriteId == 4) {
                        if ((activeFlags & 8) == 0) {
                            activeFlags |= spriteId;
                        }
                    } else if (spriteId == 8) {
                        if ((activeFlags & 4) == 0) {
                            activeFlags |= spriteId;
                        }
                    } else if (spriteId == 16) {
                        if ((activeFlags & 32) == 0) {
                            activeFlags |= spriteId;
                        }
                    } else if (spriteId == 32) {
                        if ((activeFlags & 16) == 0) {
                            activeFlags |= spriteId;
                        }
                    } else if (spriteId == 64) {
                        if ((activeFlags & 128) == 0) {
                            activeFlags |= spriteId;
                        }
                    } else if (spriteId == 128) {
                        if ((activeFlags & 64) == 0) {
                            activeFlags |= spriteId;
                        }
                    } else {
                        activeFlags |= spriteId;
                    }
                }
            }
        }
        // Computed after the whole loop, so it reflects every element's result in this update.
        newFlags = (~previousFlags) & activeFlags;
    }

    public static int getActiveFlags() {
        return activeFlags;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
