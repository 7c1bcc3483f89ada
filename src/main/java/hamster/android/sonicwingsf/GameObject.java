/*
 * Runs one scripted game entity whose behaviour comes from the EnemyManager sequence tables.
 * runCommand executes a single opcode, moves the cursor of the stream it belongs to, and returns
 * how many updates to wait before the next command. Each update applies scroll drift, player
 * pinning and, for moveMode 3, collisions against enemy categories. It then runs the scripts and
 * turns rotAngle and speed into 16.16 fixed-point motion. Once counters[0] drops below zero while
 * endSeq is set, the object switches to that sequence a single time and drops everything attached
 * to it. Children are full GameObjects that commands create with this object as parent, and they
 * are updated and released recursively.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

/**
 * An object driven by two command streams from the EnemyManager sequence tables: the main stream
 * in runState.mainSequence and an optional secondary one in runState.secondSequence. update runs both streams,
 * moves the object, and then updates its effects, particles and children, which draw renders in
 * that same order.
 */
public class GameObject {
	/**
	 * Eight explosion kinds that explode picks from with a random index masked to 0..7 when the
	 * script passes a negative effect type.
	 */
	private static final int[] explosionTypes = { 1, 2, 3, 1, 2, 1, 2, 1 };
	// Movement limits for the player: index 0 for scripted moves, index 3 for tilt moves
	private static final int[] MIN_X = { 8, -104, -104, -104 };
	private static final int[] MAX_X = { 200, 103, 103, 103 };
	private static final int[] MIN_Y = { 0, -128, -128, -128 };
	private static final int[] MAX_Y = { 264, 160, 160, 160 };
	/**
	 * Movement per update along rotAngle, scaled by CodecTables2.directionTable into the 16.16
	 * position. Zero means the object does not move by itself.
	 */
	int speed;
	/**
	 * Direction index into CodecTables2.directionTable, used with 256 steps elsewhere. -1 stops
	 * motion even when speed is nonzero.
	 */
	int rotAngle;
	int hitRadius;
	/**
	 * Set when hitEnemies strikes or is struck, and cleared at the end of each update, so command
	 * 64 only sees hits recorded since the last update finished.
	 */
	boolean hit;
	/**
	 * hitEnemies only considers targets with this set. die and finishIfEmpty clear it, and command
	 * 3 sets it again.
	 */
	boolean waitFlag;
	/**
	 * Guards the end-sequence switch in update so it happens once even though counters[0] stays
	 * negative.
	 */
	boolean endSeqStarted;
	/**
	 * A disabled object neither tests its own hitboxes in update nor can be struck as a main
	 * target in hitEnemies.
	 */
	boolean disabled;
	/**
	 * The parent's update releases and drops a child as soon as this is set.
	 */
	boolean dead;
	boolean hidden;
	boolean behindParent;
	/**
	 * Boxes relative to posX/posY with width and height, loaded by loadFrame for the current
	 * frame. Null means no collision tests for this object.
	 */
	ShortRect[] hitBoxes;
	/**
	 * Both stream cursors, waits, loop counters and aim flags live here. reset replaces it with a
	 * new instance.
	 */
	ObjectState runState;
	int group;
	/**
	 * Sequence index started once counters[0] goes below zero. -1 means none.
	 */
	int endSeq;
	int extraIndex;
	/**
	 * Added to the stage score by hitEnemies when this object's counters[0] drops below zero.
	 */
	int score;
	/**
	 * Second motion vector added on top of the main one, but only while speed is nonzero and
	 * secRotSpeed is positive.
	 */
	private int secRotSpeed;
	private int secRotAngle;
	/**
	 * Recomputed each unpaused update from category and frozen, and left alone for categories
	 * above 12.
	 */
	private boolean followsScroll;
	/**
	 * Lets hitEnemies damage every overlapping target without spending this object's own
	 * counters[0].
	 */
	private boolean piercing;
	/**
	 * Adds category 2 to the categories update tests for collisions.
	 */
	private boolean hitsBullets;
	/**
	 * Keeps categories 9 to 12 from drifting with the scroll. Commands 111 and 116 set and clear
	 * it for this object and its direct children.
	 */
	private boolean frozen;
	private boolean aimEnabled;
	/**
	 * Friendly children are skipped when commands 11 and 21 push speed or angle down the tree. New
	 * children inherit this flag, except fixed children, which always get it.
	 */
	private boolean friendly;
	/**
	 * Index of the installed main sequence. Command 22 saves it as the return sequence, and the
	 * error logs print it.
	 */
	private int seqIndex;
	/**
	 * Position of the last command run on the main stream, so command 22 can return to the command
	 * after it.
	 */
	private int commandIndex;
	/**
	 * Added to the position when aiming at or measuring distance to the fighter.
	 */
	private int offsetX;
	private int offsetY;
	int infoRow;
	/**
	 * cellWidth, cellHeight and cellIndex describe the main cell of the current frame and are
	 * filled by loadFrame.
	 */
	int cellWidth;
	int cellHeight;
	int cellIndex;
	/**
	 * Shadow settings written by command 99. reset sets mode 0 and scale 16.
	 */
	public int shadowMode;
	public int shadowScale;
	/**
	 * Current animation frame id. -1 means none, and loadFrame then does nothing.
	 */
	int frameIndex;
	protected GameStage stage = null;
	/**
	 * The object whose command created this one. It is null for objects built with the public
	 * constructor.
	 */
	private GameObject parent = null;
	/**
	 * Up to 32 child objects. New children take the first null slot.
	 */
	protected GameObject[] children = new GameObject[32];
	/**
	 * Effects and Enemy particles each have 16 slots. update drops an entry once its own update
	 * returns true.
	 */
	private ParticleEmitter[] effects = new ParticleEmitter[16];
	private Enemy[] particles = new Enemy[16];
	EnemyManager world = null;
	/**
	 * Image for the current cell, chosen by loadFrame and cleared by releaseChildren.
	 */
	ImageBank frame_ = null;
	int[] imageOffsetPair = new int[2];
	public int[] shadowOffset = new int[2];
	/**
	 * Up to 15 extra parts of the current frame, stored in parallel arrays. In cellPairs, -1 ends
	 * the list of parts to draw.
	 */
	int[] cellPairs = new int[15];
	int[] pivotPair = new int[15];
	int[] childIndexes = new int[15];
	IntPoint[] childOffsetList = new IntPoint[15];
	/**
	 * counters[0] acts as health for targets and as damage for attackers in hitEnemies. reset puts
	 * -1 in all four entries.
	 */
	int[] counters = new int[4];
	/**
	 * The last target struck by a non-piercing hit.
	 */
	private GameObject lastHit;
	/**
	 * Index of this object in its parent's children array when it was created by the parent.
	 */
	int slot;
	int explosionType;
	int type;
	int initSeq;
	/**
	 * Category 5 takes sequences from bombSequences and images from the stage, and category 7
	 * starts inactive. Categories 9 to 12 follow the scroll.
	 */
	int category;
	int posX;
	int posY;
	/**
	 * 16.16 fixed-point copies of posX and posY. Motion is accumulated here and posX/posY are
	 * derived by shifting right 16, so sub-pixel steps are kept.
	 */
	long fixedX;
	long fixedY;
	int value;
	/**
	 * Value 3 turns on player pinning or following and collision tests in update. Children copy it
	 * from their parent.
	 */
	int moveMode;
	int animId = -1;
	/**
	 * Category 7 starts false. Command 5 sets it and command 113 clears it.
	 */
	public boolean active;

	/**
	 * Only the defaults from reset are set here. No sequence is installed, and world stays null
	 * unless set elsewhere.
	 */
	public GameObject() {
		reset();
	}

	/**
	 * Used by the child-spawning commands. reset runs first, so every field set afterwards
	 * overrides the defaults.
	 */
	private GameObject(int slot, int posX, int posY, int type, int initSeq, int category, GameObject source) {
		lastHit = null;
		reset();
		this.slot = slot;
		explosionType = -1;
		this.type = type;
		this.initSeq = initSeq;
		this.category = category;
		this.posX = posX;
		this.posY = posY;
		// Position becomes 16.16 fixed point: posX 120 gives 120 << 16 = 7864320.
		fixedX = this.posX << 16;
		fixedY = this.posY << 16;
		// A child takes value, the four counters and moveMode from its parent, so it starts with
		// the parent's health.
		if (source != null) {
			value = source.value;
			counters[0] = source.counters[0];
			counters[1] = source.counters[1];
			counters[2] = source.counters[2];
			counters[3] = source.counters[3];
			moveMode = source.moveMode;
		}
		parent = source;
		world = EnemyManager.getInstance();
		// Runs after initSeq is assigned, because it looks up that index to install the main
		// sequence.
		loadInitialSequence();
		if (this.category == 7) {
			active = false;
		} else {
			active = true;
		}
	}

	/**
	 * Clears every child slot, first emptying each child's own children and releasing its effects
	 * and particles. next is returned unchanged.
	 */
	private int removeChildren(int next, boolean second) {
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				// The recursive call also advances the child's own cursor, which is dropped with
				// the child on the next line anyway.
				children[i].removeChildren(0, second);
				children[i].releaseChildren();
				children[i] = null;
			}
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * Places a particle at this object's position in the first free slot. With all 16 slots taken
	 * nothing is added, but the cursor still advances.
	 */
	private int addEnemy(int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int next, boolean second) {
		for (int i = 0; i < particles.length; i++) {
			if (particles[i] == null) {
				particles[i] = new Enemy(posX, posY, category, p1, p2, p3, p4, p5, p6, p7, p8);
				break;
			}
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * Spawns a child offset from this object; p2 is measured upward, so it is subtracted from
	 * posY. With all 32 slots taken the command waits 1 update instead of its default.
	 */
	private int addChild(int p1, int p2, int childType, int childSeq, int childCategory, int next, boolean second) {
		int length = children.length;
		int i = 0;
		while (i < length) {
			if (children[i] != null) {
				i++;
				continue;
			}
			children[i] = new GameObject(i, posX + p1, posY - p2, childType, childSeq, childCategory, this);
			children[i].stage = stage;
			children[i].seqIndex = childSeq;
			children[i].friendly = friendly;
			children[i].behindParent = true;
			// A child of another category keeps group 0, because neither the constructor nor reset
			// assigns group.
			if (childCategory == category) {
				children[i].group = group;
			}
			break;
		}
		if (i == length) {
			next = 1;
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int setShadow(int x, int y, int mode, int scale, int next, boolean second) {
		shadowOffset[0] = x;
		shadowOffset[1] = y;
		shadowMode = mode;
		shadowScale = scale;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * The child is built with initSeq -1 so the constructor installs nothing. The sequence for
	 * childSeq is then looked up here in the table for this object's category.
	 */
	private int addChildWithSequence(int p1, int p2, int childSeq, int next, boolean second) {
		int length = children.length;
		int i = 0;
		while (i < length) {
			if (children[i] != null) {
				i++;
				continue;
			}
			children[i] = new GameObject(i, posX + p1, posY - p2, -1, -1, category, this);
			children[i].stage = stage;
			if (category == 5) {
				int seqCount = world.bombSequences.length;
				for (int s = 0; s < seqCount; s++) {
					if (s == childSeq) {
						children[i].runState.mainSequence = world.bombSequences[s];
						break;
					}
				}
			} else {
				int seqCount = world.sequences.length;
				for (int s = 0; s < seqCount; s++) {
					if (s == childSeq) {
						children[i].runState.mainSequence = world.sequences[s];
						break;
					}
				}
			}
			children[i].seqIndex = childSeq;
			children[i].explosionType = 0;
			children[i].group = 0;
			children[i].initSeq = -1;
			children[i].endSeq = -1;
			children[i].extraIndex = -1;
			// The child starts with value, score and counters[0] at 0 instead of the parent's
			// values. A zero counters[0] does not trigger an end sequence.
			children[i].value = 0;
			children[i].counters[0] = 0;
			children[i].score = 0;
			children[i].friendly = friendly;
			children[i].behindParent = true;
			break;
		}
		if (i == length) {
			next = 1;
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * Aims only while posY + offsetY is at most 152. In fighter mode 1 it aims at the fixed point
	 * (112, 144); otherwise it aims at the script point p1 + 120, 112 - p2. With p1 0 and p2 0 the
	 * target is (120, 112). Children copy the new angle.
	 */
	private int aimAtWhileAbove(int p1, int p2, int next, boolean second) {
		Fighter fighter = Fighter.getInstance();
		int mode = fighter.getData().mode;
		if (posY + offsetY <= 152) {
			if (fighter != null) {
				if (mode != 1) {
					rotAngle = ApproxMath.approxAngle(posX, posY, p1 + 120, 152 - p2 - 40);
				} else {
					rotAngle = ApproxMath.approxAngle(posX, posY, 112, 144);
				}
			} else {
				rotAngle = ApproxMath.approxAngle(posX + offsetX, posY + offsetY, 112, 144);
			}
			for (int i = 0; i < children.length; i++) {
				if (children[i] != null) {
					children[i].rotAngle = rotAngle;
				}
			}
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * On the main stream this installs the sequence as mainSequence, resets turns and records seqIndex. On
	 * the secondary stream it installs it as secondSequence and resets hits. An index outside the table
	 * leaves commands null and installs that.
	 */
	private int changeSequence(int newSeq, int next, boolean second) {
		int[][] commands = null;
		int length;
		int i;
		// Category 5 searches bombSequences and every other category searches sequences, the same
		// rule used by loadInitialSequence and addChildWithSequence.
		if (category == 5) {
			length = world.bombSequences.length;
			for (i = 0; i < length; i++) {
				if (i == newSeq) {
					commands = world.bombSequences[i];
					break;
				}
			}
		} else {
			length = world.sequences.length;
			for (i = 0; i < length; i++) {
				if (i == newSeq) {
					commands = world.sequences[i];
					break;
				}
			}
		}
		// i equals length only when no index matched newSeq, so this logs the miss before null is
		// installed.
		if (i == length) {
			Logger.log("");
		}
		if (!second) {
			seqIndex = newSeq;
		}
		// The cursor goes back to 0 instead of advancing, so the next runSequence call starts the
		// new sequence at its first command once the returned wait has passed.
		if (!second) {
			runState.mainSequence = commands;
			runState.turns = 0;
		} else {
			runState.secondSequence = commands;
			runState.hits = 0;
		}
		return next;
	}

	/**
	 * Always plays sound 0, unlike command 4, which reads the sound id from the script.
	 */
	private int playSound(int next, boolean second) {
		GameState.playSound(0);
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	// Executes one script command; sequence[position][0] is the opcode, the arguments start at index 2
	private int runCommand(int[][] sequence, int position, int next, boolean second) {
		// second picks the stream. False runs runState.mainSequence with cursor runState.turns; true runs
		// runState.secondSequence with cursor runState.hits. Each handler moves the cursor of its own
		// stream and returns the number of updates to wait. next arrives as sequence[position][1],
		// the command's default wait. Only the main stream records commandIndex, which command 22
		// uses as its return point.
		if (!second) {
			this.commandIndex = position;
		}
		try {
			// Commands that do not advance the cursor (7, 88, the unknown default and the error
			// path) run again each time their wait ends.
			switch (sequence[position][0]) {
			case 0:
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 1:
				// frameIndex -1 keeps loadFrame from loading anything until a frame command picks
				// a frame of the new type.
				type = sequence[position][2];
				frameIndex = -1;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 2: {
				int p1 = sequence[position][2];
				int p2 = sequence[position][3];
				int p3 = sequence[position][4];
				int p4 = sequence[position][5];
				int p5 = sequence[position][6];
				int p6 = sequence[position][7];
				int p7 = sequence[position][8];
				int p8 = sequence[position][9];
				for (int i = 0; i < particles.length; i++) {
					if (particles[i] == null) {
						particles[i] = new Enemy(p1, p2, category, this.posX, this.posY, p3, p4, p6, p5, p7, p8, (byte) 0);
						break;
					}
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 3:
				frameIndex = sequence[position][2];
				loadFrame();
				// Setting waitFlag again makes the object a valid target for hitEnemies after die
				// or finishIfEmpty cleared it.
				if (!waitFlag) {
					waitFlag = true;
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 4:
				GameState.playSound(sequence[position][2]);
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 5:
				active = true;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 6: {
				int p1 = sequence[position][2];
				int p2 = sequence[position][3];
				int p3 = sequence[position][4];
				int p4 = sequence[position][5];
				int p5 = sequence[position][6];
				int p6 = sequence[position][7];
				for (int i = 0; i < effects.length; i++) {
					if (effects[i] == null) {
						effects[i] = new ParticleEmitter(p1, p2, category, this.posX, this.posY, p3, p4, p6, p5, this);
						break;
					}
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 7:
				// The cursor stays on this command. While effects or particles remain it returns
				// 100 and retries later; once they are gone the object dies.
				next = finishIfEmpty(next);
				break;
			case 8: {
				int p1 = sequence[position][2];
				int p2 = sequence[position][3];
				int p3 = sequence[position][4];
				int p4 = sequence[position][5];
				int p5 = sequence[position][7];
				// Spawns through the world at this object's position plus an offset, with y
				// measured upward; argument 7 supplies the third spawn value.
				world.spawn(p1 + this.posX, this.posY - p2, p3, p5, p4);
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 9: {
				int p1 = sequence[position][2];
				int p2 = sequence[position][3];
				int p3 = sequence[position][4];
				int p4 = sequence[position][5];
				int p5 = sequence[position][7];
				world.spawn(p1 + this.posX, -p2 + this.posY, p3, p5, p4);
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 10: {
				int p1 = sequence[position][2];
				int p2 = sequence[position][3];
				int p3 = sequence[position][4];
				int p4 = sequence[position][5];
				int p5 = sequence[position][6];
				int p6 = sequence[position][7];
				int p7 = sequence[position][8];
				int p8 = sequence[position][9];
				int p9 = sequence[position][10];
				for (int i = 0; i < effects.length; i++) {
					if (effects[i] == null) {
						effects[i] = new ParticleEmitter(this.posX, this.posY, p1, p2, category, p3, p4, p5, p6, p7, p8, p9, this);
						break;
					}
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 11: {
				int newSpeed = sequence[position][2];
				// Children of a moving parent get the value as secondary motion
				boolean ownMove;
				if (parent != null && parent.speed != 0) {
					ownMove = false;
				} else {
					ownMove = true;
				}
				// A friendly object takes the value as its own speed even under a moving parent.
				// Non-friendly children get either the new speed or the new secondary speed.
				if (ownMove) {
					speed = newSpeed;
				} else if (friendly) {
					speed = newSpeed;
				} else {
					secRotSpeed = newSpeed;
				}
				for (int i = 0; i < children.length; i++) {
					if (children[i] != null && !children[i].friendly) {
						if (ownMove) {
							children[i].speed = speed;
						} else {
							children[i].secRotSpeed = secRotSpeed;
						}
					}
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 12:
				next = changeSequence(sequence[position][2], next, second);
				break;
			case 13:
				disabled = true;
				// Type 5 only adds a log line; the flag is set for every type.
				if (type == 5) {
					Logger.log("");
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 14:
				hitRadius = sequence[position][2];
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 15:
				// Always advances the main cursor, even when run from the secondary stream.
				// Because changeSequence resets hits and secondWait is zeroed, the new secondary
				// stream starts later in the same update, after the main stream finishes.
				changeSequence(sequence[position][2], 0, true);
				runState.secondWait = 0;
				runState.turns+=1;
				break;
			case 16: {
				int targetX = sequence[position][2];
				int targetY = sequence[position][3];
				// The new speed reaches every child, friendly or not, together with the new angle.
				int newSpeed = speed = sequence[position][4];
				// Script coordinates are offsets from (120, 152) with y pointing up, so target (0,
				// 0) is screen point (120, 152).
				rotAngle = ApproxMath.approxAngle(this.posX, this.posY, targetX + 120, -targetY + 120 + 32);
				for (int i = 0; i < children.length; i++) {
					if (children[i] != null) {
						children[i].speed = speed;
						children[i].rotAngle = rotAngle;
					}
				}
				int x = this.posX;
				int y = this.posY;
				targetX += 120;
				// Wait for the number of frames needed to reach the target
				next = (ApproxMath.approxLength(x, y, targetX, -targetY + 120 + 32) << 2) / newSpeed;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 17:
				// Run from the main stream this simply ends the secondary stream. Run from the
				// secondary stream, hits ends at 1 after the shared increment, and update notices
				// the null sequence and stops.
				runState.secondSequence = null;
				runState.secondWait = 0;
				runState.hits = 0;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 18: {
				int condition = sequence[position][2];
				int target = sequence[position][3];
				// Only a condition argument equal to 1 jumps; any other value continues with the
				// next command.
				if (1 == condition) {
					next = changeSequence(target, next, second);
					break;
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 19: {
				int p1 = sequence[position][2];
				int p2 = sequence[position][3];
				int p3 = sequence[position][4];
				int p4 = sequence[position][5];
				// Difficulty 0 to 3 picks p1 to p4, and values above 3 use p4. A negative difficulty
				// matches no case and leaves value and counters[0] unchanged.
				if (CodingTables.difficulty <= 3) {
					switch (CodingTables.difficulty) {
					case 0:
						value = p1;
						counters[0] = p1;
						break;
					case 1:
						value = p2;
						counters[0] = p2;
						break;
					case 2:
						value = p3;
						counters[0] = p3;
						break;
					case 3:
						value = p4;
						counters[0] = p4;
						break;
					default:
						break;
					}
				} else {
					value = p4;
					counters[0] = p4;
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 20: {
				int p1 = sequence[position][2];
				int p2 = sequence[position][3];
				int p3 = sequence[position][4];
				int p4 = sequence[position][5];
				int p5 = sequence[position][6];
				int length = children.length;
				int i = 0;
				while (i < length) {
					if (children[i] != null) {
						i++;
						continue;
					}
					// Unlike command 103, the child always inherits group and is drawn in front of
					// its parent (behindParent false).
					children[i] = new GameObject(i, p1 + this.posX, this.posY - p2, p3, p4, p5, this);
					children[i].stage = this.stage;
					children[i].seqIndex = p4;
					children[i].group = group;
					children[i].friendly = friendly;
					children[i].behindParent = false;
					break;
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 21: {
				int newAngle = sequence[position][2];
				int newSpeed = sequence[position][3];
				int ownMove = 1;
				// When this object is a non-friendly child of a moving parent, only its secondary
				// motion changes. Its own rotAngle and speed stay as they were and are what its
				// children and grandchildren receive below.
				if (parent != null && parent.speed != 0) {
					ownMove = 0;
				}
				if (next == 32 && newSpeed == 1 && newAngle == 128) {
					Logger.log("");
				}
				if (ownMove != 0) {
					rotAngle = newAngle;
					speed = newSpeed;
				} else if (friendly) {
					rotAngle = newAngle;
					speed = newSpeed;
				} else {
					secRotAngle = newAngle;
					secRotSpeed = newSpeed;
				}
				for (int i = 0; i < children.length; i++) {
					if (children[i] != null && !children[i].friendly) {
						children[i].rotAngle = rotAngle;
						children[i].speed = speed;
						int grandChildCount = children[i].children.length;
						for (int k = 0; k < grandChildCount; k++) {
							if (children[i].children[k] != null && !children[i].children[k].friendly) {
								children[i].children[k].rotAngle = rotAngle;
								children[i].children[k].speed = speed;
							}
						}
					}
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 22: {
				int target = sequence[position][2];
				// Saves a single return point for command 35; a nested call overwrites the earlier
				// one.
				runState.returnSeq = seqIndex;
				runState.returnIndex = this.commandIndex + 1;
				next = changeSequence(target, next, second);
				break;
			}
			case 23: {
				int limit = sequence[position][2];
				int target = sequence[position][3];
				// Jumps while counters[0] is below limit, for example when health has dropped
				// under a threshold.
				if (counters[0] < limit) {
					next = changeSequence(target, next, second);
					break;
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 24: {
				int limit = sequence[position][2];
				int target = sequence[position][3];
				// runState.updateCount counts updates, so this jumps once more than limit updates
				// have passed.
				if (limit >= runState.updateCount) {
					if (!second) {
						runState.turns+=1;
					} else {
						runState.hits+=1;
					}
					break;
				}
				next = changeSequence(target, next, second);
				break;
			}
			case 25:
				next = removeChildren(next, second);
				break;
			case 26: {
				int bulletType = sequence[position][2];
				int checkDistance = sequence[position][3];
				int point = sequence[position][4];
				int count = sequence[position][7];
				int spread = sequence[position][8];
				int shotSpeed = sequence[position][9];
				int speedNormal = sequence[position][10];
				int speedHard = sequence[position][11];
				int speedHardest = sequence[position][12];
				// The shot angle becomes (4 + angle) & 248, rounding the aim to the nearest
				// multiple of 8: an angle of 61 gives 65 & 248 = 64, and 253 wraps to 257 & 248 =
				// 0.
				int[] masks = { 240, 248, 252, 255 };
				int[] rounding = new int[4];
				rounding[0] = 8;
				rounding[1] = 4;
				rounding[2] = 2;
				if (type >= 0) {
					// The shot point comes from the offset table of the current type, or from the
					// object's position when the type has none.
					IntPoint[] shotOffsets = AnimationData.getShotOffsets(type);
					int shotX;
					int shotY;
					if (shotOffsets != null) {
						if (runState.shotsFollowFrame != 0) {
							// With shotsFollowFrame set, the offset point follows the current frame,
							// relative to frameBase, within 16 points.
							point = frameIndex - runState.frameBase & 0xf;
						}
						shotX = this.posX + shotOffsets[point].offsetX;
						shotY = this.posY - shotOffsets[point].offsetY;
					} else {
						shotX = this.posX;
						shotY = this.posY;
					}
					// Shots are fired only from points with x in 8..232 and y in 24..295;
					// elsewhere the command just advances.
					if (8 <= shotX && 232 >= shotX && 24 <= shotY && 295 >= shotY) {
						Fighter fighter = Fighter.getInstance();
						int distance = ApproxMath.approxLength(offsetX + shotX, offsetY + shotY, fighter.getPosX(), fighter.getPosY());
						int angle = ApproxMath.approxAngle(offsetX + shotX, offsetY + shotY, fighter.getPosX(), fighter.getPosY());
						// checkDistance 0 holds fire while the fighter is nearer than
						// CodingTables.noFireRadius.
						if (checkDistance == 0 && distance < CodingTables.noFireRadius) {
							Logger.log("Obj[" + slot + "] objseq_s_sharp_shot 13");
							if (!second) {
								runState.turns+=1;
							} else {
								runState.hits+=1;
							}
							break;
						}
						int shotAngle = rounding[1] + angle & masks[1];
						// Difficulty 1 to 3 picks the matching speed argument. Any other value keeps
						// shotSpeed.
						switch (CodingTables.difficulty) {
						case 1:
							shotSpeed = speedNormal;
							break;
						case 2:
							shotSpeed = speedHard;
							break;
						case 3:
							shotSpeed = speedHardest;
							break;
						default:
							break;
						}
						fireSpread(bulletType, shotX, shotY, shotAngle, shotSpeed, count, spread);
					}
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 27: {
				int bulletType = sequence[position][2];
				int checkDistance = sequence[position][3];
				int point = sequence[position][4];
				int angle = sequence[position][5];
				int count = sequence[position][6];
				int spread = sequence[position][7];
				int shotSpeed = sequence[position][8];
				int speedNormal = sequence[position][9];
				int speedHard = sequence[position][10];
				int speedHardest = sequence[position][11];
				int shotAngle = 0;
				if (type >= 0) {
					IntPoint[] shotOffsets = AnimationData.getShotOffsets(type);
					int shotX;
					int shotY;
					// A negative angle argument aims along runState.aimAngle.
					shotAngle = angle < 0 ? runState.aimAngle : angle;
					if (shotOffsets != null) {
						if (runState.shotsFollowFrame != 0) {
							point = frameIndex - runState.frameBase & 0xf;
							shotAngle = point << 4;
						}
						if (type == 393) {
							Logger.log("");
						}
						shotX = this.posX + shotOffsets[point].offsetX;
						shotY = this.posY - shotOffsets[point].offsetY;
					} else {
						shotX = this.posX;
						shotY = this.posY;
					}
					// Shots are fired only from points with x in 8..232 and y in 24..287. The
					// distance check here leaves out offsetX and offsetY.
					if (8 <= shotX && 232 >= shotX && 24 <= shotY && 287 >= shotY) {
						if (checkDistance == 0) {
							Fighter fighter = Fighter.getInstance();
							int distance = ApproxMath.approxLength(shotX, shotY, fighter.getPosX(), fighter.getPosY());
							ApproxMath.approxAngle(shotX, shotY, fighter.getPosX(), fighter.getPosY());
							if (distance < CodingTables.noFireRadius) {
								Logger.log("Obj[" + slot + "] objseq_s_shot 13");
								if (!second) {
									runState.turns+=1;
								} else {
									runState.hits+=1;
								}
								break;
							}
						}
						switch (CodingTables.difficulty) {
						case 1:
							shotSpeed = speedNormal;
							break;
						case 2:
							shotSpeed = speedHard;
							break;
						case 3:
							shotSpeed = speedHardest;
							break;
						default:
							break;
						}
						fireSpread(bulletType, shotX, shotY, shotAngle, shotSpeed, count, spread);
					}
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 28: {
				int repeat = sequence[position][2];
				// Sets the count that command 33 consumes.
				runState.repeatCount = repeat;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 29:
				hidden = false;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 30:
				hidden = true;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 31:
				next = addEnemy(sequence[position][2], sequence[position][3], sequence[position][4], sequence[position][5], sequence[position][6], sequence[position][7], sequence[position][8], sequence[position][9], next, second);
				break;
			case 32:
				endSeq = sequence[position][2];
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 33: {
				int target = sequence[position][2];
				// With repeatCount 3 the first arrival lowers it to 2 and jumps, the second lowers
				// it to 1 and jumps, and the third reaches 0 and moves on, so the body runs three
				// times. A loop command that is the last entry of its sequence jumps even when the
				// count is used up.
				if (runState.repeatCount <= 0) {
					if (!second) {
						runState.turns+=1;
						if (runState.turns < runState.mainSequence.length) {
							break;
						}
					} else {
						runState.hits+=1;
						if (runState.hits < runState.secondSequence.length) {
							break;
						}
					}
				} else {
					runState.repeatCount--;
					if (runState.repeatCount <= 0) {
						if (!second) {
							runState.turns+=1;
							if (runState.turns < runState.mainSequence.length) {
								break;
							}
						} else {
							runState.hits+=1;
							if (runState.hits < runState.secondSequence.length) {
								break;
							}
						}
					}
				}
				next = changeSequence(target, next, second);
				break;
			}
			case 34: {
				int health = sequence[position][2];
				// Sets the value that hitEnemies uses as health and damage, and that triggers the
				// end sequence once it drops below zero.
				counters[0] = health;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 35:
				// returnSeq -1 means no call is pending, and the command just continues.
				if (runState.returnSeq != -1) {
					next = changeSequence(runState.returnSeq, next, second);
					runState.returnSeq = -1;
					if (!second) {
						// The cursor is restored after changeSequence, because changeSequence has
						// just reset it to 0.
						runState.turns = runState.returnIndex;
					} else {
						runState.hits = runState.returnIndex;
					}
					runState.returnIndex = 0;
					break;
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 36: {
				Fighter fighter = Fighter.getInstance();
				fighter.startInvincible();
				fighter.keepInvincible();
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 37:
				world.pause();
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 38:
				Stage.getInstance().nextPhase();
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 39:
				world.resume();
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 40:
				Fighter.getInstance().endInvincible();
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 41: {
				int frameBase = sequence[position][2];
				// Starts the eight-update turning toward the fighter in update. Frames are counted
				// relative to frameBase.
				runState.aimAtPlayer = 1;
				runState.frameBase = frameBase;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 42:
				next = aimAtWhileAbove(sequence[position][2], sequence[position][3], next, second);
				break;
			case 43:
				runState.aimAtPlayer = 0;
				runState.frameBase = 0;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 44: {
				int p1 = sequence[position][2];
				int p2 = sequence[position][3];
				int p3 = sequence[position][4];
				int p4 = sequence[position][5];
				int p5 = sequence[position][7];
				// Spawns only when the spawn kind argument equals this object's own category.
				if (p4 == category) {
					world.spawn(p1 + this.posX, -p2 + this.posY, p3, p5, p4);
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 45: {
				int base = sequence[position][2];
				// Makes commands 26 and 27 take their shot point from the current frame relative
				// to frameBase.
				runState.shotsFollowFrame = 1;
				runState.rotationBase = base;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 46: {
				int chance = sequence[position][2];
				int target = sequence[position][3];
				// chance is out of 65536: the command jumps when nextRandomInt() % 65536 is below
				// chance. So 16384 jumps about a quarter of the time.
				if (chance <= Logger.nextRandomInt() % 65536) {
					if (!second) {
						runState.turns+=1;
					} else {
						runState.hits+=1;
					}
					break;
				}
				next = changeSequence(target, next, second);
				break;
			}
			case 47:
				// Reads the explosion kind from argument index 4. A negative value picks a random
				// kind.
				next = explode(sequence[position][4], next, second);
				break;
			case 48: {
				int limit = sequence[position][2];
				int target = sequence[position][3];
				// Jumps once posY reaches 144 - limit or more.
				if (144 - limit <= this.posY) {
					next = changeSequence(target, next, second);
					break;
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 49: {
				int music = sequence[position][2];
				GameState.sound.stopAll();
				GameState.sound.clearCurrentBgm();
				GameState.sound.playBgm(music);
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 50:
				if (this.stage != null) {
					Fighter.getInstance().setInputLocked(true);
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 51:
				if (this.stage != null) {
					Fighter fighter = Fighter.getInstance();
					fighter.startInvincible();
					fighter.keepInvincible();
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 52:
				if (this.stage != null) {
					this.stage.holdFlag = true;
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 53:
				next = setStageAlert(next, second);
				break;
			case 54:
				next = setStageAlert(next, second);
				break;
			case 55:
				// For moveMode 3 this pins the object to the fighter in update. For every moveMode
				// it also stops motion by its own speed.
				runState.pinnedToPlayer = 1;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 56:
				piercing = true;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 57:
				hitsBullets = true;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 58: {
				int skinId = sequence[position][2];
				Fighter fighter = Fighter.getInstance();
				if (fighter != null) {
					fighter.setSkinId(skinId);
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 59: {
				int image = sequence[position][2];
				Fighter fighter = Fighter.getInstance();
				if (fighter != null) {
					fighter.setImage(image);
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 60: {
				int tilt = sequence[position][2];
				Fighter fighter = Fighter.getInstance();
				if (fighter != null) {
					fighter.setScale(tilt);
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 61:
				next = addChildWithSequence(sequence[position][2], sequence[position][3], sequence[position][4], next, second);
				break;
			case 62:
				disabled = false;
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 63:
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 64: {
				int target = sequence[position][2];
				// changeSequence returns next unchanged, so the command keeps its default wait
				// whether it jumps or not.
				if (hit) {
					changeSequence(target, next, second);
					break;
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 65: {
				int dx = sequence[position][2];
				int dy = sequence[position][3];
				Fighter fighter = Fighter.getInstance();
				if (fighter != null) {
					int newX = dx + fighter.getPosX();
					int newY = dy + fighter.getPosY();
					// With clamping disabled the fighter is not moved at all. Otherwise it is
					// placed at its current position plus the offset, clamped to x 8..200 and y
					// 0..264.
					if (!Stage.getInstance().isClampDisabled()) {
						if (MIN_Y[0] > newY) {
							newY = MIN_Y[0];
						} else if (MAX_Y[0] < newY) {
							newY = MAX_Y[0];
						}
						fighter.setPosY(newY);
						if (MIN_X[0] > newX) {
							newX = MIN_X[0];
						} else if (MAX_X[0] < newX) {
							newX = MAX_X[0];
						}
						fighter.setPosX(newX);
					}
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			}
			case 66:
				if (this.stage != null) {
					this.stage.holdFlag = false;
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 67:
				if (this.stage != null) {
					this.stage.alertFlag = false;
				}
				if (!second) {
					runState.turns+=1;
				} else {
					runState.hits+=1;
				}
				break;
			case 68:
				next = clearStageInput(next, second);
				break;
			case 69:
				next = stopFollowingPlayer(next, second);
				break;
			case 70:
				next = clearPiercing(next, second);
				break;
			case 71:
				next = clearHitsBullets(next, second);
				break;
			case 72:
				next = lockInput(next, second);
				break;
			case 73:
				next = releasePlayerControl(next, second);
				break;
			case 74:
				next = removeObject(next, second);
				break;
			case 75:
				next = movePlayer(sequence[position][2], next, second);
				break;
			case 76:
				next = changeParentSequence(sequence[position][2], next, second);
				break;
			case 77:
				next = ignoreCommand(next, second);
				break;
			case 78:
				next = waitCommand(next, second);
				break;
			case 79:
				next = loopTo(sequence[position][2], next, second);
				break;
			case 80:
				next = setLoopCount(sequence[position][2], next, second);
				break;
			case 81:
				next = setGroup(sequence[position][2], next, second);
				break;
			case 82:
				next = addSequenceChild(sequence[position][2], sequence[position][3], sequence[position][4], next, second);
				break;
			case 83:
				next = setAngleAll(sequence[position][2], next, second);
				break;
			case 84:
				next = branchIfBelow(sequence[position][2], sequence[position][3], next, second);
				break;
			case 85:
				next = lockControls(next, second);
				break;
			case 86:
				next = unlockControls(next, second);
				break;
			case 87:
				next = setPosition(sequence[position][2], sequence[position][3], next, second);
				break;
			case 88:
				next = waitForChildren(next, second);
				break;
			case 89:
				next = selectEnemyPattern(sequence[position][2], next, second);
				break;
			case 90:
				next = advanceFrame(sequence[position][2], next, second);
				break;
			case 91:
				next = rewindFrame(sequence[position][2], next, second);
				break;
			case 92:
				next = jumpIfModeThree(sequence[position][2], sequence[position][3], next, second);
				break;
			case 93:
				next = jumpIfAbove(sequence[position][2], sequence[position][3], next, second);
				break;
			case 94:
				next = accel(sequence[position][2], sequence[position][3], next, second);
				break;
			case 95:
				next = moveBy(sequence[position][2], sequence[position][3], next, second);
				break;
			case 96:
				next = followPlayer(next, second);
				break;
			case 97:
				next = setScore(sequence[position][2], next, second);
				break;
			case 98:
				next = enableAngleFrames(sequence[position][2], next, second);
				break;
			case 99:
				next = setShadow(sequence[position][2], sequence[position][3], sequence[position][4], sequence[position][5], next, second);
				break;
			case 100:
				next = useCustomShadow(next, second);
				break;
			case 101:
				next = jumpIfProgress(sequence[position][2], sequence[position][3], next, second);
				break;
			case 102:
				next = stopRotation(next, second);
				break;
			case 103:
				next = addChild(sequence[position][2], sequence[position][3], sequence[position][4], sequence[position][5], sequence[position][6], next, second);
				break;
			case 104:
				next = noOperation(next, second);
				break;
			case 105:
				next = spawnEnemyAbsolute(sequence[position][2], sequence[position][3], sequence[position][4], sequence[position][5], sequence[position][7], next, second);
				break;
			case 106:
				next = branchIfRight(sequence[position][2], sequence[position][3], next, second);
				break;
			case 107:
				next = jumpIfLeft(sequence[position][2], sequence[position][3], next, second);
				break;
			case 108:
				next = aimAt(sequence[position][2], sequence[position][3], next, second);
				break;
			case 109:
				next = triggerStageEvent(next, second);
				break;
			case 110:
				next = setSecondaryVelocity(sequence[position][2], sequence[position][3], next, second);
				break;
			case 111:
				next = freezeAll(next, second);
				break;
			case 112:
				next = setAimEnabled(next, second);
				break;
			case 113:
				next = deactivate(next, second);
				break;
			case 114:
				next = resetChildHealth(next, second);
				break;
			case 115:
				next = aimAtPoint(sequence[position][2], sequence[position][3], next, second);
				break;
			case 116:
				next = unfreezeAll(next, second);
				break;
			case 117:
				next = setStageValue(sequence[position][2], next, second);
				break;
			case 118:
				next = addFixedChild(sequence[position][2], sequence[position][3], sequence[position][4], sequence[position][5], sequence[position][6], next, second);
				break;
			case 119:
				next = lockMoveAndScroll(next, second);
				break;
			case 120:
				next = addFixedChildUnmarked(sequence[position][2], sequence[position][3], sequence[position][4], sequence[position][5], sequence[position][6], next, second);
				break;
			case 121:
				next = unlockMoveAndScroll(next, second);
				break;
			case 122:
				next = spawnEnemyFixed(sequence[position][2], sequence[position][3], sequence[position][4], sequence[position][5], sequence[position][7], next, second);
				break;
			case 123:
				next = jumpIfNoChildren(sequence[position][2], next, second);
				break;
			case 124:
				next = playSound(next, second);
				break;
			case 125:
				next = syncDisabledWithParent(sequence[position][2], next, second);
				break;
			default:
				// An unknown opcode does not advance the cursor, so it is met again every 100
				// updates.
				next = 100;
				break;
			}
			return next;
		} catch (Exception e) {
			Logger.log("Obj[" + slot + "] run sequence[" + position + "][0]:" + sequence[position][0] + ",  now_seq = " + seqIndex
					+ ", sequence[index].length=" + sequence[position].length);
			e.printStackTrace();
			return 10;
		}
	}

	/**
	 * Executes the command under the stream's cursor. Column 1 of each row is passed as the
	 * default wait.
	 */
	private int runSequence(int[][] sequence, boolean second) {
		int position;
		if (!second) {
			position = runState.turns;
		} else {
			position = runState.hits;
		}
		try {
			int length = sequence.length;
			// A cursor past the end wraps to 0, so a sequence that runs off its end restarts from
			// its first command.
			if (position >= length) {
				if (!second) {
					runState.turns = 0;
				} else {
					runState.hits = 0;
				}
				position = 0;
			}
			if (!second) {
				position = runState.turns;
			} else {
				position = runState.hits;
			}
			return runCommand(sequence, position, sequence[position][1], second);
		} catch (Exception e) {
			Logger.log("Obj[" + slot + "] run now_seq:" + seqIndex + ", index:" + position);
			e.printStackTrace();
			// On an exception update treats the 0 as an instant command and calls again, up to its
			// 200-try limit.
			return 0;
		}
	}

	private void fireBullet(int bulletType, int x, int y, int angle, int shotSpeed) {
		// Bullet type 13 is spawned with kind 7 and every other type with kind 2. The angle is
		// masked to the 0..255 range.
		int spawnKind = bulletType == 13 ? 7 : 2;
		EnemyObject bullet = world.spawn(x, y, bulletType, 0, spawnKind);
		if (bullet != null) {
			bullet.rotAngle = angle & 0xff;
			bullet.speed = shotSpeed;
		}
	}

	// Fires count bullets fanned out around angle, spread apart from each other
	private void fireSpread(int bulletType, int x, int y, int angle, int shotSpeed, int count, int spread) {
		int leftAngle;
		int pairs;
		// An odd count fires the centre bullet and then pairs outward. Count 3, spread 16 and
		// angle 64 give 64, 48 and 80. An even count starts with a pair half a spread either side:
		// count 4 gives 56 and 72, then 40 and 88. A count of 0 takes the even path and still
		// fires one pair.
		if ((count & 1) != 0) {
			fireBullet(bulletType, x, y, angle, shotSpeed);
			leftAngle = angle;
			pairs = count >> 1;
		} else {
			leftAngle = angle - (spread >> 1);
			fireBullet(bulletType, x, y, leftAngle, shotSpeed);
			angle += spread >> 1;
			fireBullet(bulletType, x, y, angle, shotSpeed);
			pairs = count - 2 >> 1;
		}
		for (; pairs > 0; pairs--) {
			leftAngle -= spread;
			fireBullet(bulletType, x, y, leftAngle, shotSpeed);
			angle += spread;
			fireBullet(bulletType, x, y, angle, shotSpeed);
		}
	}

	/**
	 * Tries every box pair and returns true at the first overlap. Edges are inclusive, so boxes
	 * that only touch count as colliding. The caller must make sure both hitBoxes arrays are
	 * non-null.
	 */
	private boolean collidesWith(GameObject other) {
		boolean collided = false;
		int length = hitBoxes.length;
		int otherLength = other.hitBoxes.length;
		for (int i = 0; i < length; i++) {
			for (int j = 0; j < otherLength; j++) {
				int left = posX + hitBoxes[i].x;
				int top = posY + hitBoxes[i].y;
				int otherLeft = other.posX + other.hitBoxes[j].x + 0;
				int otherTop = other.posY + other.hitBoxes[j].y + 0;
				if (left <= other.hitBoxes[j].width + otherLeft && left + hitBoxes[i].width >= otherLeft
						&& top <= other.hitBoxes[j].height + otherTop && hitBoxes[i].height + top >= otherTop) {
					return true;
				}
			}
		}
		return collided;
	}

	/**
	 * Spawns at screen point (120 + p1, 152 - p2), independent of this object's position. p5 comes
	 * from argument index 7.
	 */
	private int spawnEnemyAbsolute(int p1, int p2, int p3, int p4, int p5, int next, boolean second) {
		world.spawn(p1 + 120, 120 - p2 + 32, p3, p5, p4);
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * The sequence is installed by the constructor through initSeq = childSeq. initSeq is then set
	 * to -1, and value, counters[0] and score are cleared to 0.
	 */
	private int addSequenceChild(int p1, int p2, int childSeq, int next, boolean second) {
		int length = children.length;
		int i = 0;
		while (i < length) {
			if (children[i] != null) {
				i++;
				continue;
			}
			children[i] = new GameObject(i, posX + p1, posY - p2, -1, childSeq, category, this);
			children[i].stage = stage;
			children[i].seqIndex = childSeq;
			children[i].explosionType = 0;
			children[i].category = category;
			children[i].frameIndex = -1;
			children[i].group = 0;
			children[i].initSeq = -1;
			children[i].endSeq = -1;
			children[i].extraIndex = -1;
			children[i].value = 0;
			children[i].counters[0] = 0;
			children[i].score = 0;
			children[i].friendly = friendly;
			children[i].behindParent = true;
			break;
		}
		if (i == length) {
			next = 1;
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int branchIfBelow(int p1, int target, int next, boolean second) {
		// MIN_Y[0] is 0, so this jumps once posY < -p1. With p1 16 it jumps when posY is below
		// -16.
		if (MIN_Y[0] - p1 > posY) {
			next = changeSequence(target, next, second);
		} else if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * A negative effectType picks one of the eight explosionTypes entries at random. The result is stored
	 * in explosionType, which update passes to explode again before the end sequence.
	 */
	private int explode(int effectType, int next, boolean second) {
		if (effectType < 0) {
			int pick = Logger.nextRandomInt() & 7;
			this.explosionType = explosionTypes[pick];
		} else {
			this.explosionType = effectType;
		}
		int x = this.posX;
		int y = this.posY;
		// The explosion appears at the object's current position.
		Stage.getInstance().addExplosion(x, y, this.explosionType);
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int setStageAlert(int next, boolean second) {
		if (stage != null) {
			stage.alertFlag = true;
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	// Applies damage to enemies of the given category that touch this object
	private boolean hitEnemies(int targetCategory) {
		// A target must have hitBoxes, waitFlag set, the given category and counters[0] of 0 or
		// more. Damage is this object's counters[0]: the target loses that amount and this object
		// loses the target's old value. A 3-point shot on a 5-point target leaves the target at 2
		// and the shot at -2. Score is paid only when the target goes below 0. Unless piercing is
		// set, the method returns at the first hit. With piercing set it hits every overlapping
		// target, keeps its own counters[0] and returns false.
		boolean collided = false;
		EnemyObject[] enemies = this.world.enemies;
		int length = enemies.length;
		for (int i = 0; i < length; i++) {
			if (enemies[i] != null && enemies[i].hitBoxes != null && enemies[i].waitFlag && enemies[i].category == targetCategory) {
				// A target's children are tested before its body, so a hittable child can absorb a
				// non-piercing shot before the body is reached.
				if (enemies[i].hasHittableChild()) {
					for (int j = 0; j < enemies[i].children.length; j++) {
						if (enemies[i].children[j] != null && enemies[i].children[j].hitBoxes != null && enemies[i].children[j].counters[0] >= 0 && collidesWith(enemies[i].children[j])) {
							int damage = counters[0];
							int targetHealth = enemies[i].children[j].counters[0];
							enemies[i].children[j].stage = this.stage;
							enemies[i].children[j].hit = true;
							enemies[i].children[j].counters[0] -= damage;
							if (enemies[i].children[j].counters[0] < 0 && this.stage != null) {
								this.stage.score += (long) enemies[i].children[j].score;
							}
							hit = true;
							if (!piercing) {
								lastHit = enemies[i].children[j];
								counters[0] -= targetHealth;
								return true;
							}
						}
					}
				}
				if (enemies[i].counters[0] >= 0 && !enemies[i].disabled && collidesWith(enemies[i])) {
					int damage = counters[0];
					int targetHealth = enemies[i].counters[0];
					enemies[i].stage = this.stage;
					enemies[i].hit = true;
					enemies[i].counters[0] -= damage;
					if (enemies[i].counters[0] < 0) {
						if (this.stage != null) {
							this.stage.score += (long) enemies[i].score;
						}
						// A destroyed category 2 target is finished at once. It stops being
						// hittable and dies immediately if it has no effects or particles left.
						if (enemies[i].category == 2) {
							enemies[i].finishIfEmpty(0);
						}
					}
					hit = true;
					if (!piercing) {
						lastHit = enemies[i];
						counters[0] -= targetHealth;
						return true;
					}
				}
			}
		}
		return collided;
	}

	/**
	 * Places the child at absolute screen point (120 + p1, 152 - p2). The child is marked friendly
	 * so that commands 11 and 21 do not push speed or angle to it.
	 */
	private int addFixedChild(int p1, int p2, int childType, int childSeq, int childCategory, int next, boolean second) {
		int length = children.length;
		int i = 0;
		while (i < length) {
			if (children[i] != null) {
				i++;
				continue;
			}
			children[i] = new GameObject(i, p1 + 120, 120 - p2 + 32, childType, childSeq, childCategory, this);
			children[i].stage = stage;
			children[i].seqIndex = childSeq;
			children[i].group = group;
			children[i].friendly = true;
			children[i].behindParent = true;
			break;
		}
		if (i == length) {
			next = 1;
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * Uses 144 as the vertical base (posY = 144 - p2), while spawn and fixed-child commands use
	 * 152. Every child is moved to the same point, whatever its offset.
	 */
	private int setPosition(int p1, int p2, int next, boolean second) {
		posX = p1 + 120;
		posY = -p2 + 144;
		fixedX = posX << 16;
		this.fixedY = posY << 16;
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].posX = posX;
				children[i].posY = posY;
				children[i].fixedX = fixedX;
				children[i].fixedY = this.fixedY;
			}
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * The object is enabled while the parent's frameIndex is below frame and disabled otherwise.
	 * Without a parent the flag is left unchanged.
	 */
	private int syncDisabledWithParent(int frame, int next, boolean second) {
		if (parent != null) {
			if (parent.frameIndex < frame) {
				disabled = false;
			} else {
				disabled = true;
			}
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int clearStageInput(int next, boolean second) {
		if (stage != null) {
			stage.inputFlag = false;
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * This is the same as addFixedChild without behindParent. A full child table leaves the wait
	 * unchanged.
	 */
	private int addFixedChildUnmarked(int p1, int p2, int childType, int childSeq, int childCategory, int next, boolean second) {
		int length = children.length;
		int i = 0;
		while (i < length) {
			if (children[i] != null) {
				i++;
				continue;
			}
			children[i] = new GameObject(i, p1 + 120, 120 - p2 + 32, childType, childSeq, childCategory, this);
			children[i].stage = stage;
			children[i].seqIndex = childSeq;
			children[i].group = group;
			children[i].friendly = true;
			children[i].behindParent = false;
			break;
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int jumpIfModeThree(int mode, int target, int next, boolean second) {
		// Compares the script argument itself with 3, so whether it jumps is decided by the
		// sequence data alone.
		if (3 == mode) {
			next = changeSequence(target, next, second);
		} else if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	// Moves the player by the tilt input, then keeps it inside the allowed area
	private int movePlayer(int step, int next, boolean second) {
		Fighter fighter = Fighter.getInstance();
		if (fighter != null) {
			int tiltX = TouchState.getScrollX();
			int tiltY = TouchState.getScrollY();
			// Tilt values within ±16 are ignored. A diagonal tilt makes two shift calls, for
			// example tiltY 20 and tiltX -30 give shift(0) and then shift(224), each by step.
			if (tiltY > 16) {
				fighter.shift(0, step);
				if (tiltX > 16) {
					fighter.shift(32, step);
				} else if (tiltX < -16) {
					fighter.shift(224, step);
				}
			} else if (tiltY < -16) {
				fighter.shift(128, step);
				if (tiltX > 16) {
					fighter.shift(96, step);
				} else if (tiltX < -16) {
					fighter.shift(160, step);
				}
			} else if (tiltX > 16) {
				fighter.shift(64, step);
			} else if (tiltX < -16) {
				fighter.shift(192, step);
			}
		}
		// Tilt moves are kept within x -104..103 and y -128..160, unless the stage disables
		// clamping.
		if (!Stage.getInstance().isClampDisabled()) {
			if (MIN_Y[3] > fighter.getPosY()) {
				fighter.setPosY(MIN_Y[3]);
			}
			if (MAX_Y[3] < fighter.getPosY()) {
				fighter.setPosY(MAX_Y[3]);
			}
			if (MIN_X[3] > fighter.getPosX()) {
				fighter.setPosX(MIN_X[3]);
			}
			if (MAX_X[3] < fighter.getPosX()) {
				fighter.setPosX(MAX_X[3]);
			}
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int stopFollowingPlayer(int next, boolean second) {
		runState.pinnedToPlayer = 0;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private void reset() {
		// counters[0] starts at -1, so if a command sets endSeq before any health value, the end
		// sequence starts on the next update.
		counters[0] = -1;
		counters[1] = -1;
		counters[2] = -1;
		counters[3] = -1;
		initSeq = -1;
		endSeq = -1;
		extraIndex = -1;
		seqIndex = -1;
		commandIndex = 0;
		frameIndex = -1;
		dead = false;
		hit = false;
		endSeqStarted = false;
		disabled = false;
		waitFlag = true;
		hidden = false;
		piercing = false;
		hitsBullets = false;
		frozen = false;
		aimEnabled = false;
		friendly = false;
		behindParent = false;
		// A fresh ObjectState is created before resetRunState writes its fields, and before the
		// constructor loads a sequence into it.
		runState = new ObjectState();
		secRotAngle = 0;
		secRotSpeed = 0;
		rotAngle = 0;
		speed = 0;
		hitRadius = 16;
		shadowOffset[0] = 0;
		shadowOffset[1] = 0;
		shadowMode = 0;
		shadowScale = 16;
		// All 15 part slots go to -1 or null so that no parts are drawn before loadFrame fills
		// them.
		for (int i = 0; i < 15; i++) {
			cellPairs[i] = -1;
			pivotPair[i] = -1;
			childIndexes[i] = -1;
			childOffsetList[i] = null;
		}
		score = 0;
		resetRunState();
	}

	/**
	 * Performs the same spawn as command 105 at screen point (120 + p1, 152 - p2).
	 */
	private int spawnEnemyFixed(int p1, int p2, int p3, int p4, int p5, int next, boolean second) {
		world.spawn(p1 + 120, 120 - p2 + 32, p3, p5, p4);
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int jumpIfAbove(int limit, int target, int next, boolean second) {
		// Jumps once posY is at most 144 - limit.
		if (posY <= 144 - limit) {
			next = changeSequence(target, next, second);
		} else if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int changeParentSequence(int newSeq, int next, boolean second) {
		if (parent != null) {
			// Always replaces the parent's main sequence, resetting its cursor and seqIndex,
			// whichever stream runs this command here.
			parent.changeSequence(newSeq, next, false);
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int clearPiercing(int next, boolean second) {
		piercing = false;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * This leaves mainSequence, seqIndex and the runState.updateCount counter alone.
	 */
	private void resetRunState() {
		runState.aimAngle = 0;
		runState.mainWait = 0;
		runState.aimAtPlayer = 0;
		runState.shotsFollowFrame = 0;
		runState.angleFromRotation = 0;
		runState.angleFrames = 0;
		runState.returnSeq = -1;
		runState.loopCount = 0;
		runState.repeatCount = 0;
		runState.spareCounter = 0;
		runState.secondSequence = null;
		runState.secondWait = 0;
		runState.pinnedToPlayer = 0;
		runState.followPlayer = 0;
		runState.spareFlag = 0;
		runState.spareValue = 0;
		runState.frameBase = 0;
		runState.rotationBase = 0;
		runState.turns = 0;
		runState.hits = 0;
		runState.returnIndex = 0;
		// Effects, particles and children are released and emptied. This is what drops everything
		// attached when the end sequence starts.
		for (int i = 0; i < effects.length; i++) {
			if (effects[i] != null) {
				effects[i].release();
				effects[i] = null;
			}
		}
		for (int i = 0; i < particles.length; i++) {
			if (particles[i] != null) {
				particles[i].release();
				particles[i] = null;
			}
		}
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].removeChildren(0, false);
				children[i].releaseChildren();
				children[i] = null;
			}
		}
	}

	private int accel(int step, int limit, int next, boolean second) {
		// Moves speed by step and clamps it at limit. Speed 5, step 2, limit 8 gives 7, then 9 ≥ 8
		// gives 8. Speed 5, step -2, limit 0 gives 3, 1, then 0. A step of 0 sets speed to limit
		// when speed is already at or below it.
		if (step > 0 ? speed + step >= limit : speed + step <= limit) {
			speed = limit;
		} else {
			speed += step;
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * This follows the same rule as command 33, but counts runState.loopCount, which is set by
	 * command 80.
	 */
	private int loopTo(int target, int next, boolean second) {
		// With loopCount 2 the first arrival lowers it to 1 and jumps, and the second reaches 0,
		// stores 0 and moves on. A count of 0 on the last command of a sequence jumps anyway.
		if (runState.loopCount == 0) {
			if (!second) {
				runState.turns+=1;
				if (runState.turns < runState.mainSequence.length) {
					return next;
				}
			} else {
				runState.hits+=1;
				if (runState.hits < runState.secondSequence.length) {
					return next;
				}
			}
		} else {
			runState.loopCount--;
			if (runState.loopCount <= 0) {
				runState.loopCount = 0;
				if (!second) {
					runState.turns+=1;
					if (runState.turns < runState.mainSequence.length) {
						return next;
					}
				} else {
					runState.hits+=1;
					if (runState.hits < runState.secondSequence.length) {
						return next;
					}
				}
			}
		}
		next = changeSequence(target, next, second);
		return next;
	}

	private int clearHitsBullets(int next, boolean second) {
		hitsBullets = false;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * Clearing waitFlag keeps hitEnemies from targeting the object. The parent's update then
	 * releases it.
	 */
	private void die() {
		dead = true;
		waitFlag = false;
	}

	private int moveBy(int dx, int dy, int next, boolean second) {
		// Only posX and posY change; fixedX and fixedY keep their previous values.
		posX += dx;
		posY -= dy;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int setLoopCount(int newValue, int next, boolean second) {
		runState.loopCount = newValue;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int lockInput(int next, boolean second) {
		if (stage != null) {
			// Ends the fighter's invincibility, and only while a stage is attached.
			Fighter.getInstance().endInvincible();
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int jumpIfProgress(int progress, int target, int next, boolean second) {
		if (Stage.getInstance().getProgress() >= progress) {
			next = changeSequence(target, next, second);
		} else if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int setGroup(int newValue, int next, boolean second) {
		group = newValue;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int releasePlayerControl(int next, boolean second) {
		if (stage != null) {
			Fighter.getInstance().setInputLocked(false);
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int branchIfRight(int limit, int target, int next, boolean second) {
		// Branches to target once posX reaches 120 + limit or more.
		if (posX >= limit + 120) {
			next = changeSequence(target, next, second);
		} else if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int setAngleAll(int newValue, int next, boolean second) {
		rotAngle = newValue;
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].rotAngle = rotAngle;
			}
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int removeObject(int next, boolean second) {
		die();
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int jumpIfLeft(int limit, int target, int next, boolean second) {
		if (posX <= limit + 120) {
			next = changeSequence(target, next, second);
		} else if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int selectEnemyPattern(int pattern, int next, boolean second) {
		// Passes the pattern number to the world's setShadowMode.
		world.setShadowMode(pattern);
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int ignoreCommand(int next, boolean second) {
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int aimAt(int p1, int p2, int next, boolean second) {
		Fighter fighter = Fighter.getInstance();
		// In fighter mode 1 it aims at (112, 144) from the offset position. Otherwise it aims at
		// script point (120 + p1, 112 - p2). Children copy the angle.
		int mode = fighter.getData().mode;
		if (fighter != null) {
			if (mode != 1) {
				rotAngle = ApproxMath.approxAngle(posX, posY, p1 + 120, 152 - p2 - 40);
			} else {
				rotAngle = ApproxMath.approxAngle(posX + offsetX, posY + offsetY, 112, 144);
			}
		} else {
			rotAngle = ApproxMath.approxAngle(posX + offsetX, posY + offsetY, 112, 144);
		}
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].rotAngle = rotAngle;
			}
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int advanceFrame(int step, int next, boolean second) {
		// advanceFrame and rewindFrame shift frameIndex by step and reload, so the new id must
		// exist for the type.
		frameIndex += step;
		loadFrame();
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int waitCommand(int next, boolean second) {
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * Sets the secondary motion for this object and every direct child, friendly or not.
	 */
	private int setSecondaryVelocity(int newAngle, int newSpeed, int next, boolean second) {
		secRotAngle = newAngle;
		secRotSpeed = newSpeed;
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].secRotAngle = newAngle;
				children[i].secRotSpeed = newSpeed;
			}
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int rewindFrame(int step, int next, boolean second) {
		frameIndex -= step;
		loadFrame();
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int lockControls(int next, boolean second) {
		Stage.getInstance().setShotLocked(true);
		Stage.getInstance().setMoveLocked(true);
		Stage.getInstance().setBombLocked(true);
		Stage.getInstance().setItemLocked(true);
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int aimAtPoint(int p1, int p2, int next, boolean second) {
		rotAngle = ApproxMath.approxAngle(posX, posY, p1 + 120, 152 - p2 - 40);
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].rotAngle = rotAngle;
			}
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int setScore(int newValue, int next, boolean second) {
		score = newValue;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int unlockControls(int next, boolean second) {
		Stage.getInstance().setShotLocked(false);
		// Movement stays locked while the stage forces the move lock. Shots, bombs and items are
		// always unlocked.
		if (!Stage.getInstance().isMoveLockForced()) {
			Stage.getInstance().setMoveLocked(false);
		}
		Stage.getInstance().setBombLocked(false);
		Stage.getInstance().setItemLocked(false);
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int enableAngleFrames(int frameBase, int next, boolean second) {
		// Makes update derive frameIndex from rotAngle every update, relative to frameBase.
		runState.angleFrames = 1;
		runState.frameBase = frameBase;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	/**
	 * The cursor only advances once all 32 child slots are empty. Until then the command repeats
	 * after each default wait.
	 */
	private int waitForChildren(int next, boolean second) {
		int length = children.length;
		int i;
		for (i = 0; i < length && children[i] == null; i++) {
		}
		if (i == length) {
			if (!second) {
				runState.turns+=1;
			} else {
				runState.hits+=1;
			}
		}
		return next;
	}

	private int setStageValue(int newValue, int next, boolean second) {
		Stage.getInstance().setEventValue(newValue);
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int followPlayer(int next, boolean second) {
		runState.followPlayer = 1;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int jumpIfNoChildren(int target, int next, boolean second) {
		int hasChild = 0;
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				hasChild = 1;
				break;
			}
		}
		// Jumps only when every child slot is empty; otherwise it continues.
		if (hasChild == 0) {
			next = changeSequence(target, next, second);
		} else if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int useCustomShadow(int next, boolean second) {
		runState.customShadow = true;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int stopRotation(int next, boolean second) {
		runState.shotsFollowFrame = 0;
		runState.rotationBase = 0;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int noOperation(int next, boolean second) {
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int triggerStageEvent(int next, boolean second) {
		Stage.getInstance().triggerEvent();
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int freezeAll(int next, boolean second) {
		// Only this object and its direct children are frozen; grandchildren keep their flag.
		frozen = true;
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].frozen = true;
			}
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int setAimEnabled(int next, boolean second) {
		aimEnabled = true;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int deactivate(int next, boolean second) {
		active = false;
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int resetChildHealth(int next, boolean second) {
		// Setting counters[0] to -1 starts the end sequence of every child that has endSeq set, on
		// that child's next update.
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].counters[0] = -1;
				children[i].counters[1] = 0;
				children[i].counters[2] = 0;
				children[i].counters[3] = 0;
			}
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int unfreezeAll(int next, boolean second) {
		frozen = false;
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].frozen = false;
			}
		}
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int lockMoveAndScroll(int next, boolean second) {
		Stage.getInstance().setMoveLocked(true);
		Stage.getInstance().setScrollLocked(true);
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	private int unlockMoveAndScroll(int next, boolean second) {
		// Clears both locks outright, including a forced move lock, unlike command 86.
		Stage.getInstance().setMoveLocked(false);
		Stage.getInstance().setScrollLocked(false);
		if (!second) {
			runState.turns+=1;
		} else {
			runState.hits+=1;
		}
		return next;
	}

	// Marks the object finished once no effects or particles remain; otherwise waits 100 frames
	protected final int finishIfEmpty(int next) {
		boolean empty = true;
		// waitFlag is cleared before the check, so the object can no longer be hit while it waits
		// for its effects to finish.
		waitFlag = false;
		for (int i = 0; i < effects.length; i++) {
			if (effects[i] != null) {
				empty = false;
				break;
			}
		}
		if (empty) {
			for (int i = 0; i < particles.length; i++) {
				if (particles[i] != null) {
					empty = false;
					break;
				}
			}
		}
		if (empty) {
			die();
			// A wait of at least 1 stops update's loop from running further commands in the same
			// update after death.
			if (next <= 0) {
				next = 1;
			}
		} else {
			next = 100;
		}
		return next;
	}

	protected final void loadFrame() {
		int i = 0;
		// Frames come from the world's sprite sheet for the type if there is one, and otherwise
		// from the AnimationData tables.
		if (type != -1 && frameIndex != -1) {
			SpriteSheetLoader sheet = world.getSheetData(type);
			if (sheet != null) {
				int length = sheet.frames.length;
				for (int f = 0; f < length; f++) {
					// Entry 0 is the main cell and entries 1 onward fill the part arrays. A frame
					// id missing from the sheet leaves every cell field unchanged.
					if (frameIndex == sheet.frames[f].id) {
						EntryBlock block = sheet.frames[f].sheet;
						cellWidth = block.entries[0].width;
						this.cellHeight = block.entries[0].height;
						cellIndex = block.entries[0].srcX;
						imageOffsetPair[0] = block.entries[0].offsetX;
						imageOffsetPair[1] = block.entries[0].offsetY;
						for (; i < 15; i++) {
							cellPairs[i] = -1;
							pivotPair[i] = -1;
							childIndexes[i] = -1;
							childOffsetList[i] = null;
						}
						if (block.entries.length > 1) {
							int entryCount = block.entries.length;
							for (int e = 1; e < entryCount; e++) {
								cellPairs[e - 1] = block.entries[e].width;
								pivotPair[e - 1] = block.entries[e].height;
								childIndexes[e - 1] = block.entries[e].srcX;
								childOffsetList[e - 1] = new IntPoint(block.entries[e].offsetX, block.entries[e].offsetY);
							}
						}
						if (sheet.frames[f].strikes != null) {
							hitBoxes = sheet.frames[f].strikes.entries;
							break;
						}
						hitBoxes = null;
						break;
					}
				}
			} else {
				int[] offset = new int[2];
				int[] data = AnimationData.getFrameData(type, frameIndex);
				cellWidth = data[0];
				this.cellHeight = data[1];
				cellIndex = data[2];
				AnimationData.getImageOffset(type, frameIndex, imageOffsetPair);
				if (data.length > 3) {
					// The table stores width, height and cell first, then one triple per part, so
					// a 9-entry array holds 2 parts.
					int childCount = (data.length - 3) / 3;
					for (int c = 0; c < childCount; c++) {
						cellPairs[c] = data[c * 3 + 3 + 0];
						pivotPair[c] = data[c * 3 + 3 + 1];
						childIndexes[c] = data[c * 3 + 3 + 2];
						AnimationData.getChildOffset(type, frameIndex, childIndexes[c], cellPairs[c], pivotPair[c], offset);
						childOffsetList[c] = new IntPoint(offset[0], offset[1]);
					}
					// Drawing stops at the first -1, so parts of an earlier frame are not drawn.
					if (childCount < 15) {
						cellPairs[childCount] = -1;
					}
				} else {
					for (int c = 0; c < 15; c++) {
						cellPairs[c] = -1;
						pivotPair[c] = -1;
						childIndexes[c] = -1;
						childOffsetList[c] = null;
					}
				}
				if (type != -1 && frameIndex != -1) {
					hitBoxes = GameState.hitBoxData.getHitBoxes(type, frameIndex);
				}
			}
			// Category 5 takes images from the stage, except types 145 and 146, which use the
			// world's attack sprites. Every other category asks the world for the type's sprite.
			if (category == 5) {
				if (type != 145 && type != 146) {
					frame_ = Stage.getInstance().getImages()[cellIndex];
				} else {
					frame_ = world.getAttackSprites()[cellIndex];
				}
			} else {
				frame_ = world.getSprite(type, cellIndex);
			}
		}
	}

	public void update(int scrollX, int scrollY) {
		// Only the scroll drift waits on the pause flag; pinning, collisions, scripts, motion and
		// children keep running.
		if (!Stage.getInstance().isPaused()) {
			// Categories 9 to 12 follow the scroll unless frozen, and 0 to 8 never do. Any other
			// category keeps the previous followsScroll value.
			switch (category) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				followsScroll = false;
				break;
			case 9:
			case 10:
			case 11:
			case 12:
				if (frozen) {
					followsScroll = false;
					break;
				}
				followsScroll = true;
				break;
			default:
				break;
			}
			if (followsScroll) {
				Stage stageRef = Stage.getInstance();
				// Scroll deltas are added in 16.16 units, with the y delta subtracted, and
				// posX/posY are then derived again.
				fixedX += (long) stageRef.getScrollDeltaX();
				fixedY -= (long) stageRef.getScrollDeltaY();
				posX = (int) (fixedX >> 16);
				posY = (int) (fixedY >> 16);
			}
		}
		// With pinnedToPlayer set, the object is pinned to the fighter's position plus its offset.
		// Otherwise followPlayer takes the fighter's getVelocityX/Y as 16.16 values for the
		// position.
		if (moveMode == 3) {
			if (runState.pinnedToPlayer != 0) {
				Fighter fighter = Fighter.getInstance();
				posX = fighter.getPosX() + fighter.getOffsetX();
				int fighterY = fighter.getPosY();
				posY = fighter.getOffsetY() + fighterY;
				fixedX = posX << 16;
				fixedY = posY << 16;
			} else if (runState.followPlayer != 0) {
				Fighter fighter = Fighter.getInstance();
				posX = (int) (fighter.getVelocityX() >> 16);
				posY = (int) (fighter.getVelocityY() >> 16);
				fixedX = posX << 16;
				fixedY = posY << 16;
			}
			// Collisions are only checked for moveMode 3. Without piercing, the categories are
			// tried in this order and the first hit ends the search; with piercing, every category
			// is checked. Category 2 is only checked while hitsBullets is set.
			if (!disabled && hitBoxes != null) {
				if (piercing) {
					if (hitsBullets) {
						hitEnemies(2);
					}
					hitEnemies(7);
					hitEnemies(9);
					hitEnemies(10);
				} else if (hitsBullets) {
					if (!hitEnemies(2) && !hitEnemies(7) && !hitEnemies(9)) {
						hitEnemies(10);
					}
				} else if (!hitEnemies(7) && !hitEnemies(9)) {
					hitEnemies(10);
				}
			}
		}
		// Turn one frame step toward the player every eighth frame
		if (runState.aimAtPlayer != 0 && (runState.updateCount & 7) == 0) {
			Fighter fighter = Fighter.getInstance();
			if (fighter != null) {
				// runState.updateCount counts updates. The 256-step angle is rounded to one of 16
				// frames: an angle of 200 gives (200 + 8) >> 4 = 13.
				int targetFrame = ApproxMath.approxAngle(posX + offsetX, posY + offsetY, fighter.getPosX(), fighter.getPosY()) + 8 >> 4 & 0xf;
				int currentFrame = frameIndex - runState.frameBase & 0xf;
				// The 4-bit difference picks the shorter way round. From frame 2 toward 13 the
				// difference is 5, so it steps down to 1. Frames are relative to runState.frameBase
				// and stay in that block of 16.
				int difference = currentFrame - targetFrame & 0xf;
				if (difference > 0) {
					frameIndex = ((difference < 8 ? currentFrame - 1 : currentFrame + 1) & 0xf) + runState.frameBase;
					loadFrame();
				}
			}
		}
		if (runState.mainWait == 0) {
			int attempts = 0;
			while (true) {
				// Commands returning 0 run back to back in the same update. A positive wait, or a
				// cursor past the end, stops the loop and stores the wait.
				int wait = runSequence(runState.mainSequence, false);
				if (wait <= 0 && runState.turns < runState.mainSequence.length) {
					if (++attempts <= 200) {
						continue;
					}
					Logger.log("\u6c38\u4e45\u30eb\u30fc\u30d7\u306e\u7591\u3044");
				} else if (runState.turns >= runState.mainSequence.length) {
					// When the cursor has run past the end it stays on the last command, so that
					// command runs again after its wait instead of the sequence wrapping.
					runState.turns = runState.mainSequence.length - 1;
				}
				runState.mainWait = wait;
				break;
			}
		} else {
			runState.mainWait--;
		}
		// The secondary stream (secondSequence, cursor hits, wait kept in secondWait) runs after the main one
		// in the same update. It uses the same 200-try limit and the same pinning to its last
		// command.
		if (runState.secondSequence != null) {
			if (runState.secondWait == 0) {
				int attempts = 0;
				int wait;
				while (true) {
					wait = runSequence(runState.secondSequence, true);
					// Command 17 may have stopped the stream itself.
					if (wait > 0 || runState.secondSequence == null || runState.hits >= runState.secondSequence.length) {
						if (runState.secondSequence != null && runState.hits >= runState.secondSequence.length) {
							runState.hits = runState.secondSequence.length - 1;
						}
						break;
					}
					if (++attempts > 200) {
						Logger.log("\u6c38\u4e45\u30eb\u30fc\u30d7\u306e\u7591\u3044");
						break;
					}
				}
				runState.secondWait = wait;
			} else {
				runState.secondWait--;
			}
		}
		if (runState.angleFromRotation != 0) {
			// (rotAngle + 16) & 0xe0, shifted right by 1, gives eight directions in steps of 16
			// that are OR'd into the frame id. rotAngle 70 gives 86 & 224 = 64, then 32.
			frameIndex = (rotAngle + 16 & 0xe0) >> 1 | frameIndex;
			loadFrame();
		}
		if (runState.angleFrames != 0) {
			// This gives sixteen directions rounded to the nearest, offset by frameBase: rotAngle 100
			// gives 108 >> 4 = 6, and 250 wraps to (258 & 0xff) >> 4 = 0.
			frameIndex = ((rotAngle & 0xff00 | rotAngle + 8 & 0xff) >> 4) + runState.frameBase;
			loadFrame();
		}
		// While pinnedToPlayer is nonzero (set by command 55), the object does not move by its own speed.
		if (runState.pinnedToPlayer == 0) {
			if (seqIndex == 49) {
				Logger.log("");
			}
			// fixedX and fixedY accumulate directionTable entries times speed, so the position
			// moves by a fraction of a pixel per update. Only posX and posY are rounded down.
			if (speed != 0) {
				int angle = rotAngle;
				int currentSpeed = speed;
				if (angle != -1) {
					fixedX += (long) (CodecTables2.directionTable[angle][0] * currentSpeed);
					fixedY += (long) (currentSpeed * CodecTables2.directionTable[angle][1]);
					if (angle >= 0 && secRotSpeed > 0) {
						fixedX += (long) (CodecTables2.directionTable[secRotAngle][0] * secRotSpeed);
						fixedY += (long) (CodecTables2.directionTable[secRotAngle][1] * secRotSpeed);
					}
					posX = (int) (fixedX >> 16);
					posY = (int) (fixedY >> 16);
					// Type 106 dies once it leaves x -10..screenWidth or y -10..304.
					if (type == 106 && (posX > GameState.screenWidth || posX < -10 || posY > 304 || posY < -10)) {
						die();
					}
				}
			}
		}
		if (counters[0] < 0 && endSeq != -1 && !endSeqStarted) {
			// The stored explosion kind is shown first, so a kind chosen earlier by command 47
			// plays again at the moment of destruction.
			if (explosionType > 0) {
				explode(explosionType, 0, false);
			}
			changeSequence(endSeq, 0, false);
			endSeqStarted = true;
			// resetRunState leaves mainSequence alone, so the end sequence installed above survives. It
			// also zeroes mainWait, so that sequence starts at its first command on the next
			// update. Children, effects, particles and any secondary stream are dropped here.
			resetRunState();
		}
		// Counted after the scripts have run, so command 24 and the eight-update aim timer see the
		// value of the previous update.
		runState.updateCount++;
		for (int i = 0; i < effects.length; i++) {
			if (effects[i] != null && effects[i].update()) {
				effects[i].release();
				effects[i] = null;
			}
		}
		for (int i = 0; i < particles.length; i++) {
			if (particles[i] != null && particles[i].update()) {
				particles[i].release();
				particles[i] = null;
			}
		}
		// A child updates its whole subtree first. A child that died during its update is released
		// and its slot freed at once.
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].update(scrollX, scrollY);
				if (children[i].dead) {
					children[i].releaseChildren();
					children[i] = null;
				}
			}
		}
		// Clearing hit at the end gives command 64 one update to see a hit.
		if (hit) {
			hit = false;
		}
	}

	/**
	 * Draws only the attached objects, in the same order as update: effects, then particles, then
	 * children recursively.
	 */
	public final void draw(GL10 gl) {
		for (int i = 0; i < effects.length; i++) {
			if (effects[i] != null) {
				effects[i].draw(gl);
			}
		}
		for (int i = 0; i < particles.length; i++) {
			if (particles[i] != null) {
				particles[i].draw(gl);
			}
		}
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].draw(gl);
			}
		}
	}

	protected final void loadInitialSequence() {
		// With initSeq -1 or an index outside the table, mainSequence is left as it was, but
		// seqIndex is still set to initSeq.
		if (initSeq != -1) {
			if (category == 5) {
				int length = world.bombSequences.length;
				for (int i = 0; i < length; i++) {
					if (i == initSeq) {
						runState.mainSequence = world.bombSequences[i];
						break;
					}
				}
			} else {
				int length = world.sequences.length;
				for (int i = 0; i < length; i++) {
					if (i == initSeq) {
						runState.mainSequence = world.sequences[i];
						break;
					}
				}
			}
		}
		seqIndex = initSeq;
	}

	/**
	 * Releases every attached effect, particle and child, recursing through the children, and
	 * drops the image so that nothing of this object is drawn again.
	 */
	public final void releaseChildren() {
		for (int i = 0; i < effects.length; i++) {
			if (effects[i] != null) {
				effects[i].release();
				effects[i] = null;
			}
		}
		for (int i = 0; i < particles.length; i++) {
			if (particles[i] != null) {
				particles[i].release();
				particles[i] = null;
			}
		}
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].removeChildren(0, false);
				children[i].releaseChildren();
				children[i] = null;
			}
		}
		frame_ = null;
	}
}
