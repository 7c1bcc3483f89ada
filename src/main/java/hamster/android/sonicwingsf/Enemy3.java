/*
 * Runs one projectile or effect sprite fired by the player's Fighter, and `kind` selects which of
 * eleven behaviours it follows. Before `reset()` is called, `kind`, `startX` and `startY` must be
 * set. `reset()` then sets up the per-kind state from the fixed tables, fetches the image bank and
 * enemy manager from `Stage`, seeds the 16.16 fixed-point position and moves once. Each frame,
 * `update()` steps the chosen behaviour: it plays frame sequences that end in 255, steers toward
 * targets chosen by `findTarget`, and charges or fires according to the animator's fire flags. It
 * then checks hits against enemies. Every path that ends the sprite goes through `onStop`, which
 * returns the bullet slot to the mesh.
 */
package hamster.android.sonicwingsf;

public final class Enemy3 extends GameSprite {
	public int startX;
	public int startY;
	/**
	 * Speed per walk image for kind 1; index 3 is the speed used once the walk ends.
	 */
	private final int[] speedTable;
	/**
	 * Kind 1 walk images; indices 0..20 hold images, so the walk lasts 21 frames before the first
	 * 255 is reached.
	 */
	private final int[] walkSeq;
	/**
	 * Horizontal nudge per integer tilt from -2 to 2, read at tilt + 2.
	 */
	private final int[] tiltShifts;
	/**
	 * Kind 2 images, one entry per frame; from image 7 onward the sprite deals no damage.
	 */
	private final int[] fallSeq;
	/**
	 * Kind 4 images for drawWidth 0 or 2; playback stops when the next entry is 255, so the last
	 * image entry is never drawn.
	 */
	private final int[] attackSeqA;
	/**
	 * Kind 4 images for drawWidth 1, read the same way as attackSeqA.
	 */
	private final int[] attackSeqB;
	/**
	 * Kind 3 starting speed, indexed by drawHeight 0..2.
	 */
	private final int[] initSpeed;
	/**
	 * Kind 11/12 flight duration in frames, indexed by drawHeight 0..4.
	 */
	private final int[] attackCooldown;
	/**
	 * Kind 12 spin images; the trailing 255s let the next-entry check at frameIndex + 1 stay in
	 * bounds.
	 */
	private final int[] spinSeq;
	/**
	 * Kind 11 horizontal offset from the mesh, indexed by frameIndex 0..7.
	 */
	private final int[] xOffsets;
	/**
	 * Amount added to animator.waitTimer on each kind 3 firing tick, indexed by drawHeight 0..2.
	 */
	private final int[] stealAmount;
	/**
	 * Image shift per drawHeight for kind 7; only drawHeight 3 changes the image, by 5.
	 */
	private final int[] levelImageOffsets;
	/**
	 * Kind 7 images; every non-255 entry is at most 4, so the sprite stays attached to the mesh
	 * for the whole sequence.
	 */
	private final int[] flySeq;
	/**
	 * Kind 8 charge images; once the end is reached, playback loops over indices 16..20 (images
	 * 31, 31, 32, 32, 33).
	 */
	private final int[] bombSeq;
	/**
	 * Image per launch choice for kind 9; shares its random index with scatterAngle.
	 */
	private final int[] scatterIndex;
	/**
	 * Launch direction per choice on a 256-step circle, spread evenly from 208 (that is, -48) to
	 * 48 around 0.
	 */
	private final int[] scatterAngle;
	/**
	 * Kind 10 starting speed, indexed by drawHeight 0..2.
	 */
	private final int[] homingSpeed;
	/**
	 * Kind 10 images; they loop with no end.
	 */
	private final int[] sweepSeq;
	private final int[] vectorTable;
	private final int[] angleSteps;
	private final int[] sizeMask;
	private final int maxHealth;
	private final int halfHealth;
	private final int frameCount;
	private final int shotLimit;
	private final int levelCount;
	private final int hitPoints;
	private final int spriteSize;
	private final int fallLimit;
	/**
	 * Read position in whichever sequence table the current kind uses.
	 */
	private int frameIndex;
	/**
	 * Per-kind phase selector or countdown; its meaning changes with kind, as noted in reset and
	 * update.
	 */
	private int phaseTimer;
	private int phaseCounter;
	/**
	 * Enemy that kinds 5 and 10 steer toward; null means fly straight.
	 */
	private EnemyObject homingTarget;
	public int kind;

	/**
	 * Stores the kind, phase and owning fighter, and clears the first five option slots to -1 or
	 * null.
	 */
	public Enemy3(int kind, int phase, Fighter fighter) {
		this.speedTable = new int[] { 11, 7, 2, 9 };
		this.walkSeq = new int[] {
			0, 0, 0, 0, 0, 0, 1, 1, 
			1, 1, 1, 1, 1, 2, 2, 2, 
			2, 2, 2, 2, 2, 255, 255
		};
		this.tiltShifts = new int[] {
			-1, -1, 0, 1, 1
		};
		this.fallSeq = new int[] {
			3, 3, 3, 4, 4, 4, 5, 5, 
			5, 6, 6, 6, 7, 7, 7, 8, 
			8, 8, 255, 255
		};
		this.attackSeqA = new int[] {
			1, 1, 2, 2, 3, 3, 3, 4, 
			4, 4, 255, 255
		};
		this.attackSeqB = new int[] {
			6, 6, 7, 7, 8, 8, 9, 9, 
			9, 10, 10, 10, 255, 255
		};
		this.initSpeed = new int[] { 0, 12, 16 };
		this.attackCooldown = new int[] { 0, 0, 10, 20, 30 };
		this.spinSeq = new int[] {
			1, 1, 1, 2, 2, 2, 3, 3, 
			4, 4, 5, 5, 5, 6, 6, 6, 
			255, 255
		};
		this.xOffsets = new int[] {
			-15, -14, -13, -12, 12, 13, 14, 15
		};
		this.stealAmount = new int[] { 0, 2, 15 };
		this.levelImageOffsets = new int[] { 0, 0, 0, 5 };
		this.flySeq = new int[] {
			0, 0, 1, 1, 2, 2, 3, 3, 
			4, 4, 255, 255
		};
		this.bombSeq = new int[] {
			23,
			23,
			24,
			24,
			25,
			25,
			26,
			26,
			27,
			27,
			28,
			28,
			29,
			29,
			30,
			30,
			31,
			31,
			32,
			32,
			33,
			33,
			255,
			255
		};
		this.scatterIndex = new int[] { 22, 21, 20, 19, 18, 17, 10, 11, 12, 13, 14, 15, 16 };
		this.scatterAngle = new int[] { 208, 216, 224, 232, 240, 248, 0, 8, 16, 24, 32, 40, 48 };
		this.homingSpeed = new int[] { 0, 8, 10 };
		this.sweepSeq = new int[] {
			0, 0, 0, 0, 1, 1, 1, 1, 
			255, 255
		};
		this.vectorTable = new int[] {
			0, 0, 0, 1, 1, 1, 2, 2, 
			2, 3, 3, 3, 4, 4, 4, 5, 
			5, -1, 6, -1, 6, -1, 7, -1, 
			240, 240
		};
		this.angleSteps = new int[] { 8, 8, 16, 16, 24, 24, 32, 32 };
		this.sizeMask = new int[] {
			255, 0, 255, 0, 255, 0, 255, 0
		};
		this.maxHealth = 50;
		this.halfHealth = 25;
		this.frameCount = 4;
		this.shotLimit = 6;
		this.levelCount = 4;
		this.hitPoints = 10;
		this.spriteSize = 16;
		this.fallLimit = 52;
		this.homingTarget = null;
		this.kind = kind;
		this.phase = phase;
		this.mesh = fighter;
		for (int i = 0; i < 5; ++i) {
			this.optionImageNos[i] = -1;
			this.optionFlipKeys[i] = -1;
			this.optionImageIdx[i] = -1;
			this.optionOffsets[i] = null;
		}
	}

	// Picks the on-screen enemy of category 7, 9 or 10 with the most hit points.
	private EnemyObject findTarget(boolean check) {
		// Scans every manager slot and skips null ones, enemies at 0 hit points or less, enemies
		// without hit boxes and enemies whose end sequence has started.
		final EnemyObject[] enemies = EnemyManager.getInstance().enemies;
		final int length = enemies.length;
		int targetIndex = -1;
		for (int i = 0; i < length; ++i) {
			final EnemyObject object = enemies[i];
			if (object != null) {
				if (object.counters[0] > 0) {
					if (object.hitBoxes != null) {
						if (!object.endSeqStarted) {
							if (object.category == 7 || object.category == 10 || object.category == 9) {
								final int hcx = object.posX + object.hitBoxes[0].x;
								final int hcy = object.posY + object.hitBoxes[0].y;
								// The first hit box's position must lie strictly inside the screen
								// width and between 0 and 304 vertically.
								if (hcx > 0 && hcx < GameState.screenWidth && hcy > 0 && hcy < 304) {
									if (check) {
										if (object.category == 7) {
											final int angle = ApproxMath.approxDirection32(this.posX, this.posY, object.posX, object.posY);
											// With check set, a category 7 enemy is taken only if
											// its 32-step direction from this sprite is 30, 31, 0,
											// 1 or 2, a five-step arc around 0.
											if (angle >= 30 || angle <= 2) {
												// The comparison is strict, so on equal hit points
												// the lowest index wins.
												if (targetIndex == -1) {
													targetIndex = i;
												} else if (object.counters[0] > enemies[targetIndex].counters[0]) {
													targetIndex = i;
												}
											}
										} else if (targetIndex == -1) {
											targetIndex = i;
										} else if (object.counters[0] > enemies[targetIndex].counters[0]) {
											targetIndex = i;
										}
									} else if (targetIndex == -1) {
										targetIndex = i;
									} else if (object.counters[0] > enemies[targetIndex].counters[0]) {
										targetIndex = i;
									}
								}
							}
						}
					}
				}
			}
		}
		if (targetIndex == -1) {
			return null;
		}
		return enemies[targetIndex];
	}
	
	// Moves along the direction table entry at the given speed and stops once off screen.
	private void advance(int vector, int speed) {
		// The direction entry is multiplied by speed and added to the 16.16 fixed-point position;
		// the integer position is the upper 16 bits.
		try {
			this.xPosFixed += CodecTables2.directionTable[vector][0] * speed;
			this.yPosFixed += CodecTables2.directionTable[vector][1] * speed;
			this.posX = (int)(this.xPosFixed >> 16);
			this.posY = (int)(this.yPosFixed >> 16);
			// Stops once the sprite is past the right or bottom edge (304), or more than 3/5 of
			// its image size past the left or top edge; for example, an image 20 wide stops at
			// posX below -12. The test is skipped while imageBank is null.
			if (this.imageBank != null && (this.posX > GameState.screenWidth || this.posX < -this.imageBank[this.imageIndex].getWidth(this.imageNo) * 3 / 5 || this.posY > 304 || this.posY < -this.imageBank[this.imageIndex].getHeight(this.imageNo) * 3 / 5)) {
				this.onStop();
				this.active = false;
			}
		}
		catch (Exception e) {
			// Any exception is logged and swallowed, and the position keeps whatever was added
			// before the failure.
			Logger.log("p_move_vector error:" + e + ", vector:" + this.vectorIndex + ", MathData.Vector.len = " + CodecTables2.directionTable.length);
			Logger.log("bank :" + this.imageBank + ", obj_no = " + this.typeId + ", img_index=" + this.imageIndex);
		}
	}

	/**
	 * Hands the bullet slot for this phase back to the mesh before deactivating, so ending the
	 * sprite frees a slot for a new shot.
	 */
	@Override
	protected final void onStop() {
		this.mesh.addBulletSlot(this.phase);
		this.active = false;
	}

	/**
	 * Checks enemies of the given category, and each one's hittable children first. Only the first
	 * collision in a call is applied: damage is subtracted, the hit flag is set and true is
	 * returned. Only a hit on the parent records it as target.
	 */
	@Override
	protected final boolean tryStrike(int category) {
		try {
			for (int i = 0, len = this.stage.enemies.length; i < len; ++i) {
				if (this.stage.enemies[i] != null) {
					if (this.stage.enemies[i].category == category) {
						if (this.stage.enemies[i].hasHittableChild()) {
							for (int k = 0; k < this.stage.enemies[i].children.length; ++k) {
								if (this.stage.enemies[i].children[k] != null) {
									if (this.stage.enemies[i].children[k].hitBoxes != null) {
										// A target at exactly 0 hit points can still be hit; score
										// is added only when the count drops below 0, for example
										// 5 minus 10 gives -5. The next hit is then refused.
										if (this.stage.enemies[i].children[k].counters[0] >= 0) {
											if (!this.stage.enemies[i].children[k].disabled) {
												if (this.collidesWith(this.stage.enemies[i].children[k])) {
													final int bDamage = this.damage;
													final Stage gs = Stage.getInstance();
													// Only kinds 1, 2 and 9 spawn a hit effect; the
													// other kinds damage silently.
													if (this.kind == 1 || this.kind == 2 || this.kind == 9) {
														gs.spawnEffect(this.posX, this.posY, this.stage.enemies[i].children[k].category);
													}
													this.stage.enemies[i].children[k].hit = true;
													this.stage.enemies[i].children[k].counters[0] -= bDamage;
													if (this.stage.enemies[i].children[k].counters[0] < 0) {
														Fighter.getInstance().getData().score += this.stage.enemies[i].children[k].score;
													}
													return this.hitFlag = true;
												}
											}
										}
									}
								}
							}
						}
						if (this.stage.enemies[i].hitBoxes != null && this.stage.enemies[i].counters[0] >= 0 && !this.stage.enemies[i].disabled && this.collidesWith(this.stage.enemies[i])) {
							final int bDamage2 = this.damage;
							final Stage gs2 = Stage.getInstance();
							if (this.kind == 1 || this.kind == 2 || this.kind == 9) {
								gs2.spawnEffect(this.posX, this.posY, this.stage.enemies[i].category);
							}
							this.stage.enemies[i].hit = true;
							this.stage.enemies[i].counters[0] -= bDamage2;
							if (this.stage.enemies[i].counters[0] < 0) {
								Fighter.getInstance().getData().score += this.stage.enemies[i].score;
							}
							this.hitFlag = true;
							this.target = this.stage.enemies[i];
							return true;
						}
					}
				}
			}
		}
		catch (Exception e) {
			Logger.log("strike_enemy");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Every kind below starts with stateKey 0, lifeTimer 16 and velX 65534 at (startX, startY),
	 * and increments the animator's option count.
	 */
	public final void reset() {
		switch (this.kind) {
			case 1: {
				this.stateKey = 0;
				this.lifeTimer = 16;
				this.velX = 65534;
				this.dead = true;
				this.posX = this.startX;
				this.posY = this.startY;
				this.animator.optionCount++;
				this.typeId = 170;
				this.speedScale = this.speedTable[0];
				this.imageIndexA = 0;
				this.loadImages();
				// Kind 1 end phase: eight bullets, one every eight frames.
				this.phaseTimer = 8;
				this.phaseCounter = 0;
				this.frameIndex = 0;
				break;
			}
			case 3: {
				this.stateKey = 0;
				this.lifeTimer = 16;
				this.dead = true;
				this.velX = 65534;
				this.posX = this.startX;
				this.posY = this.startY;
				this.animator.optionCount++;
				this.typeId = 171;
				// drawHeight must be 0..2 here.
				this.speedScale = this.initSpeed[this.drawHeight];
				this.imageIndexA = 0;
				this.phaseTimer = 0;
				// Kind 3 fires on five more ticks after being hit: phaseCounter counts 4 down to
				// 0, and the tick at 0 stops the sprite.
				this.phaseCounter = 4;
				this.frameIndex = 0;
				this.loadImages();
				this.animator.waitTimer = 0;
				break;
			}
			case 5: {
				this.stateKey = 0;
				this.lifeTimer = 16;
				this.velX = 65534;
				this.posX = this.startX;
				this.posY = this.startY;
				this.animator.optionCount++;
				this.typeId = 175;
				this.speedScale = 4;
				// Kind 5 steers for 60 frames once its start delay in drawWidth runs out.
				this.phaseTimer = 60;
				// Saved before the 0..255 mask below, so a negative vectorIndex is kept as it was.
				this.phaseCounter = this.vectorIndex;
				this.frameIndex = 0;
				if (this.drawHeight == 3) {
					this.imageIndexA = 4;
				}
				else {
					this.imageIndexA = 0;
				}
				this.loadImages();
				this.homingTarget = this.findTarget(false);
				if (this.vectorIndex < 0) {
					// Masking maps a negative angle into 0..255, for example -16 becomes 240.
					this.vectorIndex &= 0xFF;
				}
				break;
			}
			case 7: {
				this.stateKey = 0;
				this.lifeTimer = 16;
				this.velX = 65534;
				this.dead = true;
				this.posX = this.startX;
				this.posY = this.startY;
				this.animator.optionCount++;
				this.typeId = 174;
				this.frameIndex = 0;
				// Once the image sequence ends, the sprite stays hidden for 25 frames.
				this.phaseTimer = 0x19;
				this.imageIndexA = 0;
				// drawHeight must be 0..3 to index levelImageOffsets.
				this.imageIndexA += this.levelImageOffsets[this.drawHeight];
				this.loadImages();
				break;
			}
			case 8: {
				this.stateKey = 0;
				this.lifeTimer = 16;
				this.velX = 65534;
				this.dead = true;
				this.posX = this.startX;
				this.posY = this.startY;
				this.animator.optionCount++;
				this.typeId = 174;
				this.frameIndex = 0;
				this.imageIndexA = this.bombSeq[0];
				this.loadImages();
				this.phaseTimer = 0;
				this.phaseCounter = 0;
				// Kind 8 resets the animator's waitTimer to 1 when it starts charging.
				this.animator.waitTimer = 1;
				break;
			}
			case 2: {
				this.stateKey = 0;
				this.lifeTimer = 16;
				this.dead = true;
				this.velX = 65534;
				this.posX = this.startX;
				this.posY = this.startY;
				this.animator.optionCount++;
				this.typeId = 170;
				this.speedScale = 0;
				this.imageIndexA = this.fallSeq[0];
				this.loadImages();
				this.frameIndex = 0;
				break;
			}
			case 10: {
				this.stateKey = 0;
				this.lifeTimer = 16;
				this.velX = 65534;
				this.posX = this.startX;
				this.posY = this.startY;
				this.animator.optionCount++;
				this.typeId = 176;
				this.imageIndexA = 0;
				this.loadImages();
				// drawHeight must be 0..2; with drawHeight 0 the speed starts at 0, and the sprite
				// does not move until update raises it.
				this.speedScale = this.homingSpeed[this.drawHeight];
				this.phaseTimer = 0;
				this.phaseCounter = 0;
				// Kind 10 uses the arc-restricted search, so category 7 enemies outside the
				// five-step arc are ignored.
				this.homingTarget = this.findTarget(true);
				this.vectorIndex = 0;
				this.stateKey = this.vectorIndex;
				break;
			}
			case 9: {
				this.stateKey = 0;
				this.lifeTimer = 16;
				this.dead = true;
				this.velX = 65534;
				this.vectorSpeed = 4;
				this.posX = this.startX;
				this.posY = this.startY;
				this.animator.optionCount++;
				this.typeId = 174;
				this.frameIndex = 0;
				this.phaseTimer = 0;
				this.phaseCounter = 0;
				// Launch speed for phase 1; image -1 with no loadImages keeps the sprite unseen
				// until launch.
				this.speedScale = 40;
				this.imageIndexA = -1;
				break;
			}
			case 4: {
				this.stateKey = 0;
				this.lifeTimer = 16;
				this.dead = true;
				this.velX = 65534;
				this.posX = this.startX;
				this.posY = this.startY;
				this.animator.optionCount++;
				this.typeId = 171;
				this.speedScale = 0;
				this.imageIndexA = 1;
				this.frameIndex = 0;
				this.loadImages();
				// A negative random value gives a negative remainder, for example -3, and the mask
				// turns it into 253.
				this.vectorIndex = Logger.nextRandomInt() % 256;
				this.vectorIndex &= 0xFF;
				// Overrides the 0 set above, so speed comes from animator.waitTimer.
				this.speedScale = this.animator.waitTimer;
				break;
			}
			case 11:
			case 12: {
				this.stateKey = 0;
				this.lifeTimer = 16;
				this.velX = 65534;
				this.dead = true;
				this.posX = this.startX;
				this.posY = this.startY;
				this.animator.optionCount++;
				// drawWidth packs two values: the high byte is the xOffsets index and the low byte
				// is the start delay; for example, 0x0305 gives frameIndex 3 and a 5-frame delay.
				this.frameIndex = this.drawWidth >> 8;
				this.frameIndex &= 0xFF;
				this.drawWidth &= 0xFF;
				this.typeId = 169;
				this.imageIndexA = -1;
				this.speedScale = 16;
				this.phaseTimer = 0;
				// drawHeight must be 0..4 here.
				this.phaseCounter = this.attackCooldown[this.drawHeight];
				break;
			}
			default: {
				break;
			}
		}
		// This runs for every kind, including unknown ones, so imageBank and stage are always set
		// before update uses them.
		final Stage gs = Stage.getInstance();
		this.imageBank = gs.getImages();
		this.stage = gs.getEnemyManager();
		// Integer position becomes 16.16 fixed point so later moves can add fractional steps.
		this.xPosFixed = this.posX << 16;
		this.yPosFixed = this.posY << 16;
		this.move();
	}

	/**
	 * Dropping the bank also turns off the off-screen test in advance.
	 */
	public final void releaseBank() {
		this.imageBank = null;
	}

	/**
	 * Advances the sprite by one frame according to its kind, then runs the enemy hit check for
	 * every kind, even on a frame where onStop has already run.
	 */
	public final void update() {
		switch (this.kind) {
			case 1: {
				// frameIndex stops advancing at the first 255, so every later frame runs this end
				// branch.
				if (this.walkSeq[this.frameIndex] == 255) {
					final int tilt = (int)(this.mesh.getData().tilt >> 16);
					// The mesh's integer tilt must be -2..2 to index tiltShifts.
					this.posX += this.tiltShifts[tilt + 2];
					this.damage = 0;
					this.imageIndexA = 2;
					this.loadImages();
					this.speedScale = this.speedTable[3];
					this.active = false;
					this.move();
					// phaseCounter wraps 0..7, so a bullet goes out each time it returns to 0;
					// eight bullets take 64 frames.
					if (this.phaseTimer > 0) {
						if (this.phaseCounter == 0) {
							this.mesh.spawnBullet(28, 0, this.posX, this.posY);
							--this.phaseTimer;
						}
						++this.phaseCounter;
						this.phaseCounter &= 7;
						break;
					}
					this.onStop();
					break;
				}
				else {
					this.imageIndexA = this.walkSeq[this.frameIndex];
					this.loadImages();
					this.speedScale = this.speedTable[this.imageIndexA];
					++this.frameIndex;
					this.move();
					break;
				}
			}
			case 2: {
				if (this.fallSeq[this.frameIndex] == 255) {
					this.onStop();
					break;
				}
				this.imageIndexA = this.fallSeq[this.frameIndex];
				++this.frameIndex;
				this.loadImages();
				if (this.vectorIndex < 0) {
					this.vectorIndex &= 0xFF;
				}
				this.speedScale = 2;
				this.move();
				if (this.imageIndexA >= 7) {
					this.damage = 0;
				}
				break;
			}
			case 3: {
				// phaseTimer 0 means flying; any other value means the sprite has hit something
				// and is now a stationary emitter that deals no damage.
				if (this.phaseTimer != 0) {
					this.active = false;
					this.damage = 0;
					if ((this.animator.frame & 3) == 0) {
						// The & applies after %, so the value is 0..3 even when the random number
						// is negative; bullet type 1 gets half the rolls, and types 2 and 3 a
						// quarter each.
						final int rand2 = Logger.nextRandomInt() % 256 & 3;
						switch (rand2) {
							case 0:
							case 1: {
								this.mesh.spawnBullet(29, 1, this.posX, this.posY);
								break;
							}
							case 2: {
								this.mesh.spawnBullet(29, 2, this.posX, this.posY);
								break;
							}
							case 3: {
								this.mesh.spawnBullet(29, 3, this.posX, this.posY);
								break;
							}
							default: {
								break;
							}
						}
						this.animator.waitTimer += this.stealAmount[this.drawHeight];
						if (this.phaseCounter <= 0) {
							this.onStop();
							break;
						}
						--this.phaseCounter;
					}
					break;
				}
				if (this.hitFlag) {
					// Setting -1 moves the sprite into the emitter branch on the next frame, after
					// one immediate bullet.
					this.phaseTimer = -1;
					this.mesh.spawnBullet(29, 1, this.posX, this.posY);
					break;
				}
				this.move();
				break;
			}
			case 4: {
				// drawWidth selects the variant: 0 or 2 uses sequence A at speed 2, 1 uses
				// sequence B at speed 1, 3 stops at once with an effect, and any other value does
				// nothing.
				switch (this.drawWidth) {
					case 0:
					case 2: {
						if (this.attackSeqA[this.frameIndex + 1] == 255) {
							this.onStop();
							break;
						}
						this.imageIndexA = this.attackSeqA[this.frameIndex];
						this.loadImages();
						++this.frameIndex;
						this.speedScale = 2;
						this.move();
						break;
					}
					case 1: {
						if (this.attackSeqB[this.frameIndex + 1] == 255) {
							this.onStop();
							break;
						}
						this.imageIndexA = this.attackSeqB[this.frameIndex];
						this.loadImages();
						++this.frameIndex;
						this.speedScale = 1;
						this.move();
						break;
					}
					case 3: {
						this.onStop();
						this.mesh.spawnEffect(this.posX, this.posY);
						break;
					}
					default: {
						break;
					}
				}
				break;
			}
			case 5: {
				// The image cycles 0..2 when drawHeight is 3, otherwise 0..3.
				++this.frameIndex;
				if (this.drawHeight == 3) {
					if (this.frameIndex > 2) {
						this.frameIndex = 0;
					}
				}
				else if (this.frameIndex > 3) {
					this.frameIndex = 0;
				}
				this.loadImages();
				if (this.drawWidth > 0) {
					--this.drawWidth;
				}
				else {
					if (this.phaseTimer <= 0) {
						// Once the steering frames are used up, the large value stops any more
						// re-aiming for 32767 frames.
						this.drawWidth = 32767;
					}
					else {
						--this.phaseTimer;
					}
					// Re-aims on frames where bit 1 of animator.frame is clear. A new target is picked
					// once the current one is out of hit points.
					if (this.homingTarget != null && this.homingTarget.hitBoxes != null && (this.animator.frame & 0x2) == 0x0) {
						final int aimX = this.homingTarget.posX + this.homingTarget.hitBoxes[0].x;
						final int aimY = this.homingTarget.posY + this.homingTarget.hitBoxes[0].y;
						this.vectorIndex = ApproxMath.approxAngle(this.posX, this.posY, aimX, aimY);
						if (this.homingTarget.counters[0] <= 0) {
							this.homingTarget = this.findTarget(false);
						}
					}
				}
				// Speed rises by 4 every 8 frames up to a limit of 32; starting at 4, it reaches
				// 32 after 7 steps, 56 frames.
				if ((this.animator.frame & 0x7) == 0x0 && this.speedScale < 32) {
					this.speedScale += 4;
				}
				if (this.hitFlag) {
					// On a hit, phaseCounter packs speed into bits 8..15 and the angle into the
					// low byte; speed 32 with angle 200 gives 0x20C8.
					this.phaseCounter = this.speedScale;
					this.phaseCounter <<= 8;
					this.phaseCounter &= 0xFF00;
					this.phaseCounter |= this.vectorIndex;
					this.onStop();
					break;
				}
				if (this.vectorIndex < 0) {
					this.vectorIndex &= 0xFF;
				}
				this.move();
				break;
			}
			case 11: {
				// Phase 0 waits beside the mesh for the delay in drawWidth, phase 1 flies for
				// phaseCounter frames, and phase 2 slows down until it stops.
				switch (this.phaseTimer) {
					case 0: {
						this.posX = this.mesh.getPosX();
						this.posY = this.mesh.getPosY();
						this.posX += this.xOffsets[this.frameIndex];
						this.xPosFixed = this.posX << 16;
						this.yPosFixed = this.posY << 16;
						this.imageIndexA = -1;
						if (this.drawWidth > 0) {
							--this.drawWidth;
							// If fireFlags reads 255 during the wait, the shot is dropped.
							if (this.animator.fireFlags == 255) {
								this.onStop();
								break;
							}
							break;
						}
						else {
							this.phaseTimer = 1;
							this.imageIndexA = 0;
							this.loadImages();
							break;
						}
					}
					case 1: {
						if (this.phaseCounter <= 0) {
							this.phaseTimer = 2;
							this.imageIndexA = 0;
							this.loadImages();
							break;
						}
						--this.phaseCounter;
						if (this.hitFlag) {
							this.mesh.spawnBullet(34, 0, this.posX, this.posY);
							this.onStop();
							break;
						}
						this.move();
						break;
					}
					case 2: {
						// Speed drops by 2 on every other frame, so starting from 16 it reaches 0
						// after 16 frames; at that point a bullet spawns and the sprite stops.
						if ((this.animator.frame & 0x1) == 0x0 && this.speedScale > 0) {
							this.speedScale -= 2;
							if (this.speedScale <= 0) {
								this.speedScale = 0;
								this.mesh.spawnBullet(34, 0, this.posX, this.posY);
								this.onStop();
								break;
							}
						}
						if (this.hitFlag) {
							this.mesh.spawnBullet(34, 0, this.posX, this.posY);
							this.onStop();
							break;
						}
						this.move();
						break;
					}
					default: {
						break;
					}
				}
				break;
			}
			case 12: {
				this.dead = true;
				// On the last image the sprite stops, but it still loads that image this frame.
				if (this.spinSeq[this.frameIndex + 1] == 255) {
					this.onStop();
				}
				else {
					++this.frameIndex;
				}
				this.imageIndexA = this.spinSeq[this.frameIndex];
				this.loadImages();
				break;
			}
			case 7: {
				if (this.flySeq[this.frameIndex] <= 4) {
					// The sprite sits 6 pixels below the mesh plus the mesh offset.
					this.posX = this.mesh.getPosX();
					this.posY = this.mesh.getPosY();
					this.posY += 6;
					this.posX += this.mesh.getOffsetX();
					this.posY += this.mesh.getOffsetY();
					this.xPosFixed = this.posX << 16;
					this.yPosFixed = this.posY << 16;
				}
				if (this.flySeq[this.frameIndex + 1] == 255) {
					// frameIndex is no longer advanced here, so this branch repeats while
					// phaseTimer counts down and the image stays hidden.
					if (this.phaseTimer > 0) {
						--this.phaseTimer;
						this.imageNo = -1;
						break;
					}
					this.onStop();
					break;
				}
				else {
					this.imageIndexA = this.flySeq[this.frameIndex];
					this.imageIndexA += this.levelImageOffsets[this.drawHeight];
					++this.frameIndex;
					this.loadImages();
					break;
				}
			}
			case 8: {
				// fireFlags 255, animator mode 2 or game over all force phase 1, which stops the
				// sprite in this same frame.
				if (this.animator.fireFlags == 255) {
					this.phaseTimer = 1;
				}
				if (this.animator.mode == 2) {
					this.phaseTimer = 1;
				}
				if (Stage.getInstance().isGameOver()) {
					this.phaseTimer = 1;
				}
				switch (this.phaseTimer) {
					case 0: {
						this.posX = this.mesh.getPosX();
						this.posY = this.mesh.getPosY();
						this.posY -= 8;
						this.posX += this.mesh.getOffsetX();
						this.posY += this.mesh.getOffsetY();
						this.xPosFixed = this.posX << 16;
						this.yPosFixed = this.posY << 16;
						// Releasing before chargeCount passes 50 cancels the charge and clears
						// both timers without firing.
						if (this.animator.fireFlags == 0) {
							this.animator.waitTimer = 0;
							this.mesh.getData().chargeCount = 0;
							this.phaseTimer = 1;
							break;
						}
						// Once chargeCount passes 50, the charge animation starts.
						if (this.mesh.getData().chargeCount > 50) {
							this.phaseTimer = 2;
							GameState.playSound(22);
							break;
						}
						break;
					}
					case 1: {
						this.onStop();
						break;
					}
					case 2: {
						this.posX = this.mesh.getPosX();
						this.posY = this.mesh.getPosY();
						this.posY -= 8;
						this.posY += 3;
						this.posX += this.mesh.getOffsetX();
						this.posY += this.mesh.getOffsetY();
						this.xPosFixed = this.posX << 16;
						this.yPosFixed = this.posY << 16;
						// At index 21 the next entry is 255, so playback jumps back to 16; image
						// 33 at index 21 is never drawn.
						if (this.bombSeq[this.frameIndex + 1] == 255) {
							this.frameIndex = 16;
						}
						this.imageIndexA = this.bombSeq[this.frameIndex];
						this.loadImages();
						++this.frameIndex;
						// The bomb fires only when the button is up and the image has reached 31.
						// Releasing earlier keeps the animation running until image 31, and then
						// it fires.
						if (this.animator.fireFlags != 0 || this.imageIndexA < 31) {
							break;
						}
						Fighter.getInstance().spawnBullet(63, 0, this.posX, this.posY);
						this.animator.waitTimer = 0;
						Fighter.getInstance().getData().chargeCount = 0;
						this.phaseTimer = 1;
						break;
					}
					default: {
						break;
					}
				}
				break;
			}
			case 9: {
				// fireFlags 255 or game over sends the sprite to phase 2, which stops it.
				if (this.animator.fireFlags == 255) {
					this.phaseTimer = 2;
				}
				if (Stage.getInstance().isGameOver()) {
					this.phaseTimer = 2;
				}
				switch (this.phaseTimer) {
					case 0: {
						if (this.drawWidth > 0) {
							--this.drawWidth;
							this.imageIndexA = -1;
							this.posX = this.mesh.getPosX();
							this.posY = this.mesh.getPosY();
							this.posX += this.mesh.getOffsetX();
							this.posY += this.mesh.getOffsetY();
							this.xPosFixed = this.posX << 16;
							this.yPosFixed = this.posY << 16;
							break;
						}
						// One random index picks a matched image and angle from the two scatter
						// tables.
						final int rand = Logger.nextRandomInt() % 13 + 0;
						this.imageIndexA = this.scatterIndex[rand];
						this.loadImages();
						this.vectorIndex = this.scatterAngle[rand];
						// The launch frame moves 40 units in one go, and phase 1 then moves at
						// speedScale each frame.
						this.advance(this.vectorIndex, 40);
						this.phaseTimer = 1;
						GameState.playSound(31);
						break;
					}
					case 1: {
						this.advance(this.vectorIndex, this.speedScale);
						break;
					}
					case 2: {
						this.onStop();
						break;
					}
					default: {
						break;
					}
				}
				break;
			}
			case 10: {
				// The image sequence loops for as long as the sprite lives.
				this.imageIndexA = this.sweepSeq[this.frameIndex];
				this.loadImages();
				if (this.sweepSeq[this.frameIndex + 1] == 255) {
					this.frameIndex = 0;
				}
				++this.frameIndex;
				// Speed rises by 2 every 4 frames up to a limit of 48; from drawHeight 1's
				// starting speed of 8, this takes 20 steps, 80 frames.
				if ((this.animator.frame & 0x3) == 0x0 && this.speedScale < 48) {
					this.speedScale += 2;
				}
				if (this.homingTarget != null && this.phaseTimer == 0) {
					final int heading = ApproxMath.approxDirection32(this.posX, this.posY, this.homingTarget.posX, this.homingTarget.posY);
					// Steering happens only while the target's 32-step direction is 27..31 or
					// 0..3, a seven-step arc around 0.
					if (heading >= 27 || heading <= 3) {
						// Current direction in 32 steps, turned one unit towards the target.
						final int current = (this.vectorIndex + 4 & 0xFF) / 8;
						int dir = 0;
						if (current != heading) {
							// Turns the shorter way around the 32-step circle, choosing -1 on a
							// tie; for example, current 2 and heading 30 give 4 against 28, so the
							// angle decreases.
							dir = ((current - heading & 0x1F) <= (heading - current & 0x1F)) ? -1 : 1;
						}
						this.vectorIndex += 1 * dir;
						if (this.vectorIndex < 0) {
							this.vectorIndex &= 0xFF;
						}
						// Stepping up from 255 wraps to 0, and stepping down from 0 wraps to 255.
						if (this.vectorIndex >= 256) {
							this.vectorIndex &= 0xFF;
						}
						// Once damage is spent, phaseTimer -1 turns off steering for the rest of
						// the flight.
						if (this.damage <= 0) {
							this.phaseTimer = -1;
						}
					}
				}
				// stateKey follows vectorIndex every frame.
				this.stateKey = this.vectorIndex;
				if (this.hitFlag) {
					this.mesh.spawnEffect(this.posX, this.posY);
					this.onStop();
					break;
				}
				// A speed of 0 skips move, so a kind 10 sprite that starts at speed 0 stays in
				// place until its first speed step.
				if (this.speedScale > 0) {
					this.move();
					break;
				}
				break;
			}
			default: {
				break;
			}
		}
		this.strikeEnemies();
	}
}
