/*
 * Runs two kinds of moving sprite through one update and draw pair. One is a single sprite that
 * steps through one row of patternTable while drifting along a direction. The other is a group
 * that spawns such sprites at random points around itself into the children slots. update returns
 * true when the object is finished. A group updates its children in the same call, drops any that
 * report done, and finishes only once repeatCount is zero and every slot is empty.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

public final class Enemy {
	/**
	 * Both constructors take size from here by row, or use 6 when row is -1.
	 */
	private static final int[] sizeTable = {6, 6, 6, 6, 6, 6, 6, 6, 8, 8, 8, 8, 8};
	
	/**
	 * Each row lists frame indices in play order; -2 ends a row and is never shown, because update
	 * looks one entry ahead before advancing.
	 */
	private static final int[][] patternTable = {{14, 15, 16, 17, 18, 19, 20, 21, 22, 23, -2}, {24, 25, 26, 27, 28, 29, 30, 31, 32, 33, -2}, {34,35,36,37,38,39,40,41,42,43,-2}};
	
	/**
	 * Per-pattern shift for a single sprite's start: x moves by the entry and y by twice it, so -8
	 * gives (-8, -16).
	 */
	private static final int[] offsetTable = {-8, -8, -8};
	
	/**
	 * Fixed at 15 slots; a spawn that finds no free slot is skipped, not queued.
	 */
	private Enemy[] children = new Enemy[15];
	
	private int size;
	
	private int x;

	private int y;

	private int direction;

	private int offset;

	private int accel;

	private int frame;

	private int pattern;

	private int patternIndex;

	private int frameDelay;

	private int delay;

	private boolean isGroup;

	private int spread;
	
	private int repeatCount;
	
	private int interval;
	
	private int aimMode;
	
	private int speed;
	
	private int cooldown;
	
	private int childAccel;
	
	private int childDelay;

	private int patternDelay;
	
	private int ticksLeft;
	
	

	private ImageBank sprite = null;

	/**
	 * Single-sprite form: the first frame of the row shows at once, and pattern must be 0 to 2
	 * since it indexes offsetTable and patternTable. frameDelay keeps the per-frame reload while
	 * patternDelay counts down; delay and ticksLeft pair the same way for speed changes.
	 */
	public Enemy(int centerX, int centerY, int row, int offsetX, int offsetY, int pattern, int patternDelay,
			int direction, int offset, int delay, int accel, byte marker) {
		if (row != -1) {
			size = sizeTable[row];
		} else {
			size = 6;
		}
		this.x = centerX + offsetX + offsetTable[pattern];
		this.y = centerY + offsetY + offsetTable[pattern] * 2;
		this.direction = direction;
		this.offset = offset;
		this.pattern = pattern;
		this.patternDelay = patternDelay;
		this.frameDelay = this.patternDelay;
		this.delay = delay;
		this.ticksLeft = this.delay;
		this.accel = accel;
		this.frame = patternTable[pattern][0];
		this.patternIndex = 0;
		this.isGroup = false;
		this.sprite = Stage.getInstance().getImageBank();
	}

	/**
	 * Group form: frame -1 keeps the group itself from drawing, and sprite stays null. Here y
	 * subtracts offsetY, while the single form adds it. cooldown starts at 0, so the first update
	 * with repeatCount above zero spawns at once.
	 */
	public Enemy(int centerX, int centerY, int row, int offsetX, int offsetY, int spread, int repeatCount, int interval, int aimMode, int speed,
			int cooldown) {
		if (row != -1) {
			size = sizeTable[row];
		} else {
			size = 6;
		}		
		
		this.x = centerX + offsetX;
		this.y = centerY - offsetY;
		this.frame = -1;
		this.offset = 0;
		this.direction = 0;

		this.spread = spread;
		this.repeatCount = repeatCount;
		this.interval = interval;
		this.aimMode = aimMode;
		this.speed = speed;
		this.cooldown = 0;
		this.cooldownReset = cooldown;
		// ticksLeft and accel are still 0 here, so childDelay and childAccel start at 0.
		this.childDelay = this.ticksLeft;
		this.childAccel = this.accel;
		this.isGroup = true;
	}

	public final void release() {
		if (this.sprite != null) {
			this.sprite = null;
		}
	}
	
	/**
	 * Reload value for cooldown; after each spawn cooldown counts down one per tick from it, so
	 * spawns come every cooldownReset + 1 ticks.
	 */
	private int cooldownReset;
	
	/**
	 * Children draw first, beneath this object's own frame.
	 */
	public final void draw(GL10 g10) {
		int i = 0;
		int count = this.children.length;
		while (i < count) {
			if (this.children[i] != null) {
				this.children[i].draw(g10);
			}
			i++;
		}
		if (this.frame >= 0) {
			this.sprite.draw(g10, this.frame, this.x, this.y);
		}
	}
	
	public final boolean update() {
		boolean complete = false;
		int slotCount;
		int i;
		int centerX;
		int centerY;
		int index;
		if (isGroup) {
			complete = false;
			slotCount = children.length;
			if (repeatCount == 0) {
				// the group is finished once every spawned child is gone
				i = 1;
				int length = children.length;
				int number = 0;
				while (true) {
					if (number < length) {
						if (children[number] != null) {
							i = 0;
							break;
						}
						number++;
					} else {
						break;
					}
				}
				complete = i != 0;
			} else {
				// repeatCount drops every tick, not per spawn: with repeatCount 10 and
				// cooldownReset 2, spawns happen on ticks 1, 4, 7 and 10, four children in all.
				repeatCount--;
				if (cooldown > 0) {
					cooldown--;
				} else {
					cooldown = cooldownReset;
					index = Logger.nextRandomInt() % CodecTables2.directionTable.length;
					i = 0;
					if (spread != 0) {
						i = Logger.nextRandomInt() % spread;
					}
					// Offset from the group in 16.16 fixed point: the direction entry times a
					// random distance below spread, shifted right 16, so an entry of 0x8000 with
					// distance 10 gives 5.
					centerX = (CodecTables2.directionTable[index][0] * i) >> 16;
					centerY = (CodecTables2.directionTable[index][1] * i) >> 16;
					int slot = 0;
					while (slot < slotCount) {
						if (children[slot] == null) {
							// The child starts at the group's position plus this offset and
							// offsetTable's shift, uses interval as its per-frame delay, and takes
							// speed as its starting offset. Its direction is aimMode, or the
							// random index when aimMode is negative. Since childDelay and
							// childAccel are 0, that offset never changes.
							children[slot] = new Enemy(centerX, centerY,
									size, this.x, this.y,
									Logger.nextRandomInt() % 3, interval,
									aimMode >= 0 ? aimMode : index, speed, childDelay, childAccel, (byte) 0);
							break;
						}
						slot++;
					}
				}
			}
			// Runs after spawning, so a new child gets its first tick in the same call; finished
			// children are released and their slot freed for reuse.
			for (i = 0; i < slotCount; i++) {
				if (children[i] != null && children[i].update()) {
					children[i].release();
					children[i] = null;
				}
			}
			return complete;
		}
		// Each frame lasts frameDelay + 1 ticks: with frameDelay 2, update returns true on tick 30
		// for a ten-frame row. It keeps returning true after that, since the index stays on the
		// last frame.
		if (this.patternDelay > 0) {
			this.patternDelay--;
		} else if (this.patternTable[this.pattern][this.patternIndex + 1] != -2) {
			this.patternIndex++;
			this.frame = this.patternTable[this.pattern][this.patternIndex];
			this.patternDelay = this.frameDelay;
		} else {
			complete = true;
		}
		// accel is added to offset every delay + 1 ticks. Movement applies only while offset is
		// positive, and y subtracts the table's y term.
		if (this.ticksLeft > 0) {
			this.ticksLeft--;
		} else {
			this.offset += this.accel;
			this.ticksLeft = this.delay;
		}
		if (this.offset > 0) {
			index = this.direction;
			this.x += ((this.offset * CodecTables2.directionTable[index][0]) >> 16);
			this.y -= ((this.offset * CodecTables2.directionTable[index][1]) >> 16);
		}
		return complete;
	}
}
