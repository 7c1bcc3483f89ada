/*
 * Builds one textured quad in fixed point and tests up to six points against its rectangle. The
 * constructor fills the VertexArray once with four corners and matching texture coordinates, and
 * draw later binds the texture and hands that array to TextureDrawer. checkCollision records the
 * hit state that isHit reports and switches scaleX and scaleY between 0 and 65536.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

public final class Sprite {
    private int baseX;
    private int baseY;
    private boolean hit;
    private int height;
    private boolean prevHit;
    private int scaleX;
    private int scaleY;
    private int spriteId;
    private int textureId;
    private int width;
    private boolean visible;
    private VertexArray vtx;
    private int hitMargin;
    private int frameIndex;
    private int scaleZ;
    private int alpha;

    public Sprite(int spriteId2, int baseX2, int baseY2, int width2, int height2, int hitMargin2, int textureId2, int maxx2, int maxy2) {
        this.spriteId = spriteId2;
        this.baseX = baseX2;
        this.baseY = baseY2;
        this.width = width2;
        this.height = height2;
        this.hitMargin = hitMargin2;
        this.textureId = textureId2;
        this.frameIndex = 0;
        this.vtx = new VertexArray();
        this.vtx.setScaleX(maxx2);
        this.vtx.setScaleY(maxy2);
        int[] v = this.vtx.getVertices();
        // Vertices are x, y, z triples in units of 1/4096 (<< 12), corners ordered (minX, minY),
        // (maxX, minY), (minX, maxY), (maxX, maxY); baseX 10 with width 20 gives x from 40960 to
        // 29 << 12 = 118784, the far edge being baseX + width - 1.
        v[0] = baseX2 << 12;
        v[1] = baseY2 << 12;
        v[2] = 0;
        v[3] = (baseX2 + width2) - 1 << 12;
        v[4] = baseY2 << 12;
        v[5] = 0;
        v[6] = baseX2 << 12;
        v[7] = (baseY2 + height2) - 1 << 12;
        v[8] = 0;
        v[9] = (baseX2 + width2) - 1 << 12;
        v[10] = (baseY2 + height2) - 1 << 12;
        v[11] = 0;
        // Texture coordinates are u, v pairs in the same corner order, running from 0 to maxx2 - 1
        // and maxy2 - 1.
        int[] t = this.vtx.getPositions();
        t[0] = 0;
        t[2] = maxx2 - 1;
        t[4] = 0;
        t[6] = maxx2 - 1;
        t[1] = 0;
        t[3] = 0;
        t[5] = maxy2 - 1;
        t[7] = maxy2 - 1;
        this.visible = true;
        this.hit = false;
        this.prevHit = this.hit;
        // 65536 and 32768 are 1.0 and 0.5 in 16.16 fixed point.
        this.scaleX = 65536;
        this.scaleY = 65536;
        this.scaleZ = 65536;
        this.alpha = 32768;
    }

    public final int getSpriteId() {
        return this.spriteId;
    }

    /**
     * Returns the index of the first of six points inside the rectangle widened by hitMargin on
     * every side, or -1; both arrays need at least six entries. A point at (0, 0) counts as empty
     * and is skipped. With baseX 10, width 20 and hitMargin 4, x matches from 6 through 33, as the
     * lower bound is inclusive and the upper exclusive.
     */
    public final int checkCollision(int[] x22, int[] y22) {
        int i = -1;
        this.hit = false;
        int startX = this.baseX;
        int endX = startX + this.width;
        int startY = this.baseY;
        int endY = startY + this.height;
        int i2 = 0;
        while (true) {
            if (i2 >= 6) {
                break;
            } else if ((x22[i2] != 0 || y22[i2] != 0) && x22[i2] >= startX - this.hitMargin && x22[i2] < endX + this.hitMargin && y22[i2] >= startY - this.hitMargin && y22[i2] < endY + this.hitMargin) {
                i = i2;
                this.hit = true;
                break;
            } else {
                i2++;
            }
        }
        // A hit sets both scales to 0 and a miss puts them back to 65536.
        if (this.hit) {
            this.scaleX = 0;
            this.scaleY = 0;
        } else {
            this.scaleX = 65536;
            this.scaleY = 65536;
        }
        return i;
    }

    public final void draw(GL10 gl) {
        // The color is white, scaled by alpha.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
        // glColor4x takes 16.16 fixed point, so with the default alpha of 32768 this is white at
        // half opacity.
        gl.glColor4x(65536, 65536, 65536, this.alpha);
        TextureDrawer.drawMesh(gl, this.vtx);
    }

    public final void setVisible(boolean vis) {
        this.visible = vis;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isHit() {
        return this.hit;
    }
}
