/*
 * Holds a texture id and a column and row count for a glyph grid, together with its GameRenderer2
 * and the ascii_font drawable id.
 */
package hamster.android.sonicwingsf;

/**
 * 文字データ一般
 */
public final class AsciiGlyph {
	public int textureId;
	private int fontId;
	private GameRenderer2 parent;
	private int rows;
	private int cols;

	AsciiGlyph(GameRenderer2 parent, int textureId, int cols, int rows) {
		this.parent = parent;
		this.fontId = R.drawable.ascii_font;
		this.textureId = textureId;
		this.cols = cols;
		this.rows = rows;
	}
}
