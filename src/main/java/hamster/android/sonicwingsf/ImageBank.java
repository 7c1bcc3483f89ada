/*
 * The texture is loaded before the rectangle table, so a bad or missing .bnk still leaves a
 * texture in tex. Every accessor checks the image number the same way before using the table, and
 * draw passes the matching crop to TextureDrawer. release deletes the texture and empties the
 * table, so later draws do nothing. Both loading and release need the GL thread.
 */
package hamster.android.sonicwingsf;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

/**
 * One GL texture plus a table of source rectangles, one per image number, read from the asset
 * "img/<name>.bnk": a big-endian 16-bit count, then count records of x, y, w, h (big-endian
 * 16-bit each, top-left origin in the bitmap). Errors are logged and leave an empty table; an
 * image number outside the table draws nothing and has width and height 0.
 */
public final class ImageBank {
	private int tex;
	/**
	 * Starts empty, so lookups made after a failed load, or after release, take the out-of-range
	 * path.
	 */
	private ShortRect[] rects = new ShortRect[0];

	/**
	 * Runs on the GL thread.
	 */
	public ImageBank(GL10 gl, Context ctx, int resId, String name) {
		DataInputStream fis = null;
		tex = TextureDrawer.loadTexture(gl, ctx, resId);
		try {
			AssetManager asset = ctx.getResources().getAssets();
			fis = new DataInputStream(asset.open("img/" + name + ".bnk"));
			byte[] tmp = new byte[fis.available()];
			fis.readFully(tmp);
			// Adding 256 and taking % 256 turns a signed byte into 0..255. Example: bytes 0x01,
			// 0x02 give 258 records.
			int num = ((tmp[0] + 256) % 256 << 8) + (tmp[1] + 256) % 256;
			ShortRect[] table = new ShortRect[num];
			for (int i = 0; i < num; i++) {
				// Record i starts at byte 2 + 8i, after the count. If the file holds fewer bytes
				// than the count needs, the read throws and the catch logs it.
				table[i] = new ShortRect(tmp, 2 + 8 * i);
			}
			// Assigned only after every record has been parsed, so the bank never shows a partly
			// filled table.
			rects = table;
		} catch (Exception e) {
			Logger.log("load_bnk : " + name + " " + e);
		} finally {
			// The stream is closed on every path. A failure to close is only printed.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Top-left at design coordinates (x, y). The crop's srcy is the bottom row, y + h.
	 */
	public void draw(GL10 gl, int image, int x, int y) {
		if (image < 0 || image >= rects.length) {
			return;
		}
		ShortRect r = rects[image];
		// Example: rect x 10, y 20, w 16, h 8 passes srcx 10 and srcy 28.
		TextureDrawer.drawSprite(gl, tex, x, y, r.x, r.y + r.height, r.width, r.height);
	}

	/**
	 * As draw, scaled about the image centre; scale 1.0 draws the same as draw.
	 */
	public void drawScaled(GL10 gl, int image, int x, int y, float scale) {
		if (image < 0 || image >= rects.length) {
			return;
		}
		ShortRect r = rects[image];
		// The int cast truncates. Example: width 15 at scale 1.5 draws 22 wide.
		TextureDrawer.drawSpriteScaled(gl, tex, x, y, r.x, r.y + r.height, r.width, r.height,
				(int) (r.width * scale), (int) (r.height * scale));
	}

	public int getWidth(int image) {
		if (image < 0 || image >= rects.length) {
			return 0;
		}
		return rects[image].width;
	}

	public int getHeight(int image) {
		if (image < 0 || image >= rects.length) {
			return 0;
		}
		return rects[image].height;
	}

	/**
	 * Frees the texture and drops the table. Called on the GL thread.
	 */
	public void release(GL10 gl) {
		// After this the guard in every accessor returns at once, because the table is empty.
		gl.glDeleteTextures(1, new int[] {tex}, 0);
		rects = new ShortRect[0];
	}
}
