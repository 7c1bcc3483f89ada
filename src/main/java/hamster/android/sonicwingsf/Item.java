package hamster.android.sonicwingsf;

/**
 * A pick-up on the stage. Fighter sets owner and armed when it touches one of the subItems
 * rectangles (relative to posX, posY); Stage moves, draws and applies it. kind 0 raises the power
 * level, kind 1 adds a bomb.
 */
public final class Item {
	public boolean armed;
	public GameStage owner;
	public ShortRect[] subItems;
	public int posX;
	public int posY;
	public int kind;

	public Item(int x, int y, int kind) {
		this.posX = x;
		this.posY = y;
		this.kind = kind;
		this.armed = false;
		this.owner = null;
		// One 16x16 rectangle centred on the position.
		this.subItems = new ShortRect[1];
		this.subItems[0] = new ShortRect(null, 0);
		this.subItems[0].x = -8;
		this.subItems[0].y = -8;
		this.subItems[0].width = 16;
		this.subItems[0].height = 16;
	}
}
