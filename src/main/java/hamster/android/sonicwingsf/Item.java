/*
 * A pick-up's plain state. It starts uncollected and ownerless at its position, with one hit box
 * built in the constructor. All fields are public and are changed directly by Fighter and Stage.
 */
package hamster.android.sonicwingsf;

/**
 * A pick-up on the stage. Fighter sets owner and collected when it touches one of the hitBoxes
 * rectangles (relative to posX, posY); Stage moves, draws and applies it. kind 0 raises the power
 * level, kind 1 adds a bomb.
 */
public final class Item {
	public boolean collected;
	public GameStage owner;
	public ShortRect[] hitBoxes;
	public int posX;
	public int posY;
	public int kind;

	public Item(int x, int y, int kind) {
		this.posX = x;
		this.posY = y;
		this.kind = kind;
		this.collected = false;
		this.owner = null;
		// One 16x16 rectangle centred on the position.
		this.hitBoxes = new ShortRect[1];
		// The rectangle is created with no source bytes and filled by hand, as AudioPlayer does.
		this.hitBoxes[0] = new ShortRect(null, 0);
		this.hitBoxes[0].x = -8;
		this.hitBoxes[0].y = -8;
		this.hitBoxes[0].width = 16;
		this.hitBoxes[0].height = 16;
	}
}
