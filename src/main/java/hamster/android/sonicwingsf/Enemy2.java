/*
 * Each update loads every live row into the inherited sprite fields in turn, lets it move and test
 * hits, and then saves its position back into the row arrays. This lets one object stand for a
 * spread of independent shots. showRows then picks the drawn sprite and fills the option images
 * with offsets measured from it. A row only ever goes from live to dead, through onStop. When
 * showRows finds no live row, the slot number held in phase is handed back to the fighter held in
 * mesh.
 */
package hamster.android.sonicwingsf;

/**
 * The player's main shot. It carries entry.patternCount rows, and each row moves and hits from its
 * own position: the first live row is the sprite itself, the others are drawn as its option images
 * (five at most). Once no row is left the missile slot goes back to the fighter.
 */
public final class Enemy2 extends GameSprite {
	private EnemyPattern[] rows;
	/**
	 * Taken from entry.patternCount. The row arrays are sized by this count, and rows must hold at
	 * least count elements.
	 */
	private int count;
	private int row;
	/**
	 * Positions per row in 16.16 fixed point. The sprite fields hold only the row being processed,
	 * so every row's state has to live here between turns.
	 */
	private long[] rowX;
	private long[] rowY;
	private int[] rowFrame;
	private boolean[] rowLive;

	public Enemy2(int moveType, StageEntry entry, Fighter fighter, int slot) {
		this.mesh = fighter;
		this.phase = slot;
		this.status = entry.owner;
		this.damage = entry.power;
		this.typeId = entry.graphic;
		final Stage gs = Stage.getInstance();
		this.imageBank = gs.getImages();
		this.stage = gs.getEnemyManager();
		this.rows = entry.patterns;
		this.count = entry.patternCount;
		this.rowX = new long[this.count];
		this.rowY = new long[this.count];
		this.rowFrame = new int[this.count];
		this.rowLive = new boolean[this.count];
		for (int i = 0; i < this.count; ++i) {
			// Each row starts at the entry position moved by its own x offset, and all rows share
			// the entry's y. Example: entry.x 100 with offsetX -8 stores 92 << 16.
			this.rowX[i] = (long) (entry.x + this.rows[i].offsetX) << 16;
			this.rowY[i] = (long) entry.y << 16;
			this.rowFrame[i] = this.rows[i].firstFrame;
			this.rowLive[i] = true;
		}
		// Run here so the sprite fields and option images are valid before the first draw.
		this.showRows();
	}

	// Loads row i into the sprite fields.
	private void select(int i) {
		this.row = i;
		this.xPosFixed = this.rowX[i];
		this.yPosFixed = this.rowY[i];
		this.posX = (int) (this.xPosFixed >> 16);
		this.posY = (int) (this.yPosFixed >> 16);
		this.vectorIndex = this.rows[i].direction;
		this.speedScale = this.rows[i].speed;
		this.imageIndexA = this.rowFrame[i];
		this.active = true;
		// Clears the hit flag so a hit made during the previous row's turn does not carry over to
		// this row.
		this.hitFlag = false;
		this.loadImages();
	}

	// Shows the first live row as the sprite and the next ones as option images; false when none
	// is left.
	private boolean showRows() {
		int k = -1;
		final int[] off = new int[2];
		for (int i = 0; i < this.count; ++i) {
			if (!this.rowLive[i]) {
				continue;
			}
			if (k == -1) {
				this.select(i);
				k = 0;
			} else if (k < 5) {
				final int[] data = AnimationData.getFrameData(this.typeId, this.rowFrame[i]);
				AnimationData.getImageOffset(this.typeId, this.rowFrame[i], off);
				this.optionImageNos[k] = data[0];
				this.optionFlipKeys[k] = data[1];
				this.optionImageIdx[k] = data[2];
				// The offset is the sprite position minus the row position, plus the frame's own
				// offset. Example: sprite x 100, row x 92 and frame offset 4 give 12.
				this.optionOffsets[k] = new IntPoint(this.posX - (int) (this.rowX[i] >> 16) + off[0],
						this.posY - (int) (this.rowY[i] >> 16) + off[1]);
				++k;
			}
		}
		if (k == -1) {
			this.active = false;
			return false;
		}
		// -1 ends the option list when fewer than five are used. With five options nothing is
		// written here.
		if (k < 5) {
			this.optionImageNos[k] = -1;
		}
		return true;
	}

	@Override
	protected final void onStop() {
		// Only the row loaded last is marked. This works because select sets row before any move
		// or hit test, so a stop raised while a row is processed ends that row.
		this.rowLive[this.row] = false;
	}

	public final void update() {
		for (int i = 0; i < this.count; ++i) {
			if (!this.rowLive[i]) {
				continue;
			}
			this.select(i);
			this.move();
			this.strikeEnemies();
			// A hit ends the row, like leaving the screen.
			if (this.hitFlag) {
				this.onStop();
			}
			// The position is stored even for a row that has just stopped. The loop and showRows
			// skip dead rows, so that value is never read again.
			this.rowX[i] = this.xPosFixed;
			this.rowY[i] = this.yPosFixed;
			// The frames run from the first to the last and stay there.
			if (this.rowFrame[i] < this.rows[i].lastFrame) {
				++this.rowFrame[i];
			}
		}
		if (!this.showRows()) {
			this.mesh.addMissileSlot(this.phase);
		}
	}
}
