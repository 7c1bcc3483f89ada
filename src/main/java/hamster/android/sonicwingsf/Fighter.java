/*
 * Runs the player's ship: it moves the ship, fires its shots and option objects, checks
 * collisions, counts lives and score, and draws the ship and the HUD. update() is called once per
 * frame and runs a mode state machine: 0 is the entry climb, 3 is blinking invincibility, 1 and 5
 * are normal play, 2 is destroyed and waiting to respawn, and 4 is the stage-clear climb. The
 * shared GameStage data holds score, power, ship and bomb counts, and is handed to every shot and
 * option object it spawns. Those objects ask to be removed through addMissileSlot/addBulletSlot,
 * and the next update() empties those queues before it updates the survivors. Position is kept in
 * 16.16 fixed point (posXFixed/posYFixed) with integer copies in posX/posY.
 */
package hamster.android.sonicwingsf;

import android.app.Activity;

import javax.microedition.khronos.opengles.GL10;

public final class Fighter {

	// 每种机体的机体贴图张数（与 imageNames / imageIds 按机体类型对应）
	public static final int[] frameCounts = {1, 1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	/**
	 * Indexed by data.direction (0..8) and multiplied by tiltSpeed in updateMovement, so it gives
	 * the sign and weight of the tilt change for each drag direction.
	 */
	private static final int[] turnStep = {0, 0, 8, 8, 8, 0, -8, -8, -8};
	/**
	 * Only element 0 is read, by shot move type 6, which adds 2 to it to pick a pattern.
	 */
	private static final int[] turnOffsets = {0, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -2, -1};
	/**
	 * Indexed by fighterType in draw, where "_airplane" is appended for one-frame types and
	 * "_airplane01", "_airplane02"… for multi-frame types to name each ImageBank.
	 */
	private static String[] imageNames = {"j117", "", "ja10", "", "fsx", "", "f15", "", "hkm", "", "j102", ""};
	/**
	 * Only entry 0 holds a drawable id; draw adds the frame number i to this value for each bank
	 * it loads.
	 */
	private static int[] imageIds;  // initialized in static block below
	/**
	 * Set to the most recently constructed Fighter; getInstance returns it for code that has no
	 * reference.
	 */
	private static Fighter instance = null;
	/**
	 * Pixel offset of the current frame, filled by refreshFrame; it is added to posX/posY for hit
	 * boxes and for shot and option start points.
	 */
	private int[] offset = new int[2];
	/**
	 * Added to the ship position only when draw(GL10) draws the shadow sprite.
	 */
	public int[] drawOffset = new int[2];
	public int drawMode;
	public int shadowAlpha;
	private int posX;
	private int posY;
	private int lastX;
	private int lastY;
	/**
	 * 16 means full size: draw divides by 16.0 to get the sprite scale, and checkCollisions tests
	 * enemy categories only when the value is exactly 16.
	 */
	private int scale;
	private int attackPower;
	private int guardPower;
	private Stage stage = null;
	/**
	 * 16.16 fixed point, so posX is always posXFixed >> 16; for example 100 << 16 = 6553600 maps
	 * back to pixel 100.
	 */
	private long posXFixed;
	private long posYFixed;
	private long velocityX;
	private long velocityY;
	private int lastTouchX;
	private int lastTouchY;
	/**
	 * Boxes of the current frame from refreshFrame; while null, checkCollisions does nothing.
	 */
	private ShortRect[] hitBoxes = null;
	private int spriteStart;
	private int frameOffset;
	private int frameIndex;
	private int shadowSprite;
	private byte imageIndex;
	private boolean wasHit;
	private boolean noCollision;
	private boolean spriteLoaded = false;
	/**
	 * Shot objects indexed by slot; the slot number is passed to Enemy2 so it can later queue
	 * itself through addMissileSlot.
	 */
	private Enemy2[] missiles = new Enemy2[100];
	private Enemy3[] bullets = new Enemy3[10];
	private GameStage data = null;
	private ImageBank[] sprites = new ImageBank[2];
	/**
	 * Queue of missile indices waiting to be removed; -1 marks a free entry. update() empties it
	 * and decrements shotCount for each shot it removes.
	 */
	private int[] missileSlots = new int[100];
	private int[] bulletSlots = new int[10];
	/**
	 * Frame counter, mode, timer and animation toggle, shared as the animator of every option
	 * object this class creates.
	 */
	private ItemData state = new ItemData();
	private ParticleEmitter[] effects = new ParticleEmitter[5];
	private boolean inputLocked;
	private int lastKeys = 0;
	private int frameTick = 0;
	private boolean deferred;
	/**
	 * Counts bomb objects spawned by the current bomb press. A new bomb needs it to be 0, and
	 * resetFire clears it only while input is unlocked.
	 */
	private int fireCount;
	/**
	 * Becomes 1 once fire flag 256 is seen and drives chargeCount; while it is 0, an idle burst
	 * may restart.
	 */
	private int fireHeld = 0;
	private int selectedSlot = -1;
	private int animFrame;
	private long extraShipScore;

	static {
		imageIds = new int[]{R.drawable.j117_airplane, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	}

	/**
	 * Reads GameState.display.fighterSpecs through reset, so the display tables must be loaded
	 * before a Fighter is built.
	 */
	public Fighter(Stage st, byte type) {
		instance = this;
		stage = st;
		data = new GameStage();
		// Because reset replaces any negative count with 2, the first life starts with 2 ships in
		// reserve.
		data.shipsLeft = -1;
		data.lastScore = 0;
		data.score = 0;
		// reset needs data and its shipsLeft of -1 in place first.
		reset(type);
		inputLocked = false;
		deferred = false;
		animFrame = 2;
		drawOffset[0] = 0;
		drawOffset[1] = 0;
		drawMode = 0;
		shadowAlpha = 16;
		// Score threshold for the single extra ship checked in update().
		extraShipScore = 50000;
		spriteLoaded = false;
	}

	public static Fighter getInstance() {
		return instance;
	}

	// 检查当前帧的碰撞盒是否与目标重叠
	private boolean hitsTarget(GameObject t) {
		// Inclusive axis-aligned overlap over every pair of boxes; edges that merely touch count,
		// so ax1 = 10 against bx0 = 10 is a hit. The first overlapping pair returns true.
		int al = hitBoxes.length;
		int bl = t.hitBoxes.length;
		for (int i = 0; i < al; i++) {
			for (int j = 0; j < bl; j++) {
				int ax0 = posX + offset[0] + hitBoxes[i].x;
				int ay0 = posY + offset[1] + hitBoxes[i].y;
				int ax1 = ax0 + hitBoxes[i].width;
				int ay1 = ay0 + hitBoxes[i].height;
				int bx0 = t.posX + t.hitBoxes[j].x + 0;
				int by0 = t.posY + t.hitBoxes[j].y + 0;
				int bx1 = bx0 + t.hitBoxes[j].width;
				int by1 = by0 + t.hitBoxes[j].height;
				if (ax0 <= bx1 && ax1 >= bx0 && ay0 <= by1 && ay1 >= by0) {
					return true;
				}
			}
		}
		return false;
	}

	// 绘制 UI：分数、最高分、生命数、炸弹数
	private void drawHud(GL10 gl) {
		ImageBank bnk = GameState.fontBank;
		bnk.draw(gl, 39, 10, 2);
		// Digits are drawn at 8-pixel steps with leading zeros suppressed, using font index digit
		// + 8. For example, score 4205 draws 4, 2, 0, 5 at x 50, 58, 66, 74; only the lowest seven
		// digits are ever shown.
		int d6 = (int) ((data.score / 1000000L) % 10L);
		int d5 = (int) ((data.score / 100000L) % 10L);
		int d4 = (int) ((data.score / 10000L) % 10L);
		int d3 = (int) ((data.score / 1000L) % 10L);
		int d2 = (int) ((data.score / 100L) % 10L);
		int d1 = (int) ((data.score / 10L) % 10L);
		int d0 = (int) (data.score % 10L);
		if (data.score >= 1000000L) {
			GameState.fontBank.draw(gl, d6 + 8, 26, 0);
		}
		if (data.score >= 100000L) {
			GameState.fontBank.draw(gl, d5 + 8, 34, 0);
		}
		if (data.score >= 10000L) {
			GameState.fontBank.draw(gl, d4 + 8, 42, 0);
		}
		if (data.score >= 1000L) {
			GameState.fontBank.draw(gl, d3 + 8, 50, 0);
		}
		if (data.score >= 100L) {
			GameState.fontBank.draw(gl, d2 + 8, 58, 0);
		}
		if (data.score >= 10L) {
			GameState.fontBank.draw(gl, d1 + 8, 66, 0);
		}
		GameState.fontBank.draw(gl, d0 + 8, 74, 0);
		TextureDrawer.drawSpriteScaled(gl, GameState.texHiScore, 118, 2, 0, 13, 54, 13, 54, 13);
		d6 = (GameState.bestScore / 1000000) % 10;
		d5 = (GameState.bestScore / 100000) % 10;
		d4 = (GameState.bestScore / 10000) % 10;
		d3 = (GameState.bestScore / 1000) % 10;
		d2 = (GameState.bestScore / 100) % 10;
		d1 = (GameState.bestScore / 10) % 10;
		d0 = GameState.bestScore % 10;
		if (GameState.bestScore >= 1000000) {
			bnk.draw(gl, d6 + 8, 167, 0);
		}
		if (GameState.bestScore >= 100000) {
			bnk.draw(gl, d5 + 8, 175, 0);
		}
		if (GameState.bestScore >= 10000) {
			bnk.draw(gl, d4 + 8, 183, 0);
		}
		if (GameState.bestScore >= 1000) {
			bnk.draw(gl, d3 + 8, 191, 0);
		}
		if (GameState.bestScore >= 100) {
			bnk.draw(gl, d2 + 8, 199, 0);
		}
		if (GameState.bestScore >= 10) {
			bnk.draw(gl, d1 + 8, 207, 0);
		}
		bnk.draw(gl, d0 + 8, 215, 0);
		// A count of 0 or below draws no ship icon.
		if (data.shipsLeft == 3) {
			bnk.draw(gl, 0, GameState.offsetX, 16 - TextureDrawer.getDrawCount());
			bnk.draw(gl, 1, GameState.offsetX + 16, 16);
		} else if (data.shipsLeft > 0) {
			int icon = data.shipsLeft == 1 ? 1 : 0;
			bnk.draw(gl, icon, GameState.offsetX, 16);
		}
		// Draws bombSlots icons 16 px apart at y 280. The first `bombs` icons use the cycling
		// animFrame (2..5) and the rest use frame 6; for example, 3 slots with 1 bomb show one
		// animated icon and two of frame 6.
		int bomb = data.bombSlots;
		int bombLeft = data.bombs;
		int i = 0;
		int iconY = 280;
		while (i < bomb) {
			if (bombLeft > 0) {
				bnk.draw(gl, animFrame, GameState.offsetX + 8 + i * 16, iconY);
				--bombLeft;
			} else {
				bnk.draw(gl, 6, GameState.offsetX + 8 + i * 16, iconY);
			}
			++i;
		}
	}

	// 按 optionSpawns 表生成子机（数量受 limit 限制）
	private void spawnPattern(int pattern) {
		// The table is chosen by pattern and the current power level. The limit is compared with
		// optionCount once, before any entry is placed.
		SpawnTable spawn = GameState.display.groupIndex[pattern][data.powerLevel];
		if (spawn.entries != null && state.optionCount < spawn.limit) {
			int i;
			// Entry lists end with damage -1. Each entry takes the first free of the 10 slots; with
			// none free the entry is dropped.
			for (i = 0; spawn.entries[i].damage != -1; ++i) {
				int len = bullets.length;
				for (int j = 0; j < len; ++j) {
					if (bullets[j] == null) {
						bullets[j] = new Enemy3(spawn.kind, j, this);
						bullets[j].animator = state;
						// Entry offsets are relative to the frame offset; Y is subtracted, so a
						// positive offsetY spawns above the ship.
						bullets[j].startX = posX + offset[0] + spawn.entries[i].offsetX;
						bullets[j].startY = posY + offset[1] - spawn.entries[i].offsetY;
						bullets[j].damage = spawn.entries[i].damage;
						bullets[j].vectorIndex = spawn.entries[i].direction;
						bullets[j].drawWidth = spawn.entries[i].image;
						bullets[j].drawHeight = data.powerLevel;
						bullets[j].status = data;
						bullets[j].reset();
						break;
					}
				}
			}
		}
	}

	// 按类型做碰撞检测：1/11 拾取道具，其余为敌机（扣 HP，击毁时加分）
	private void checkHits(int category) {
		// For items, the first overlapping box pair claims the item by setting owner and
		// collected; items that are already owned are skipped, so each is claimed once. For
		// enemies, the scan stops at the first enemy or child that overlaps. That target loses
		// attackPower from counters[0], its score is added once that value falls below 0, and
		// wasHit is set, which updateMovement treats as the ship's death.
		switch (category) {
			case 1:
			case 11: {
				Item[] items = Stage.getInstance().getItems();
				int il = items.length;
				for (int i = 0; i < il; ++i) {
					if (items[i] == null || items[i].collected || items[i].owner != null || items[i].hitBoxes == null) {
						continue;
					}
					Item item = items[i];
					boolean touched = false;
					int al = hitBoxes.length;
					int bl = item.hitBoxes.length;
					search:
					for (int j = 0; j < al; ++j) {
						for (int k = 0; k < bl; ++k) {
							int ax0 = posX + offset[0] + hitBoxes[j].x;
							int ay0 = posY + offset[1] + hitBoxes[j].y;
							int ax1 = ax0 + hitBoxes[j].width;
							int ay1 = ay0 + hitBoxes[j].height;
							int gax0 = (item.posX + item.hitBoxes[k].x) + 0;
							int gay0 = (item.posY + item.hitBoxes[k].y) + 0;
							int gax1 = gax0 + item.hitBoxes[k].width;
							int gay1 = gay0 + item.hitBoxes[k].height;
							if (ax0 > gax1 || ax1 < gax0 || ay0 > gay1 || ay1 < gay0) {
								continue;
							}
							touched = true;
							break search;
						}
					}
					if (touched) {
						items[i].owner = data;
						items[i].collected = true;
					}
				}
				break;
			}
			default: {
				int j;
				EnemyObject[] enemies = EnemyManager.getInstance().enemies;
				for (j = 0; j < enemies.length; ++j) {
					if (enemies[j] == null || enemies[j].category != category) {
						continue;
					}
					// An enemy with hittable children is tested only through its children, never
					// its own body; children that are disabled or already below 0 are skipped.
					if (enemies[j].hasHittableChild()) {
						for (int k = 0; k < enemies[j].children.length; ++k) {
							if (enemies[j].children[k] != null && enemies[j].children[k].hitBoxes != null && enemies[j].children[k].counters[0] >= 0 && !enemies[j].children[k].disabled && hitsTarget(enemies[j].children[k])) {
								enemies[j].children[k].hit = true;
								enemies[j].children[k].counters[0] -= attackPower;
								if (enemies[j].children[k].counters[0] < 0) {
									data.score += enemies[j].children[k].score;
								}
								wasHit = true;
								return;
							}
						}
						continue;
					}
					// A parent body is hittable only while waitFlag is set, it is not disabled and
					// its end sequence has not started.
					if (enemies[j].disabled || enemies[j].endSeqStarted || enemies[j].hitBoxes == null || !enemies[j].waitFlag || !hitsTarget(enemies[j])) {
						continue;
					}
					enemies[j].hit = true;
					enemies[j].counters[0] -= attackPower;
					if (enemies[j].counters[0] < 0) {
						data.score += enemies[j].score;
					}
					wasHit = true;
					break;
				}
				break;
			}
		}
	}

	// 重新加载当前帧的数据（精灵索引 / 偏移），并刷新碰撞盒
	private void refreshFrame() {
		// Either id at -1 leaves the previous frame data in place; update() sets imageIndex to -1
		// before respawning.
		if (data.objectId == -1 || imageIndex == -1) {
			return;
		}
		// buf[0] is the sprite index inside a bank and buf[2] selects which entry of sprites draw
		// uses.
		int[] buf = AnimationData.getFrameData(data.objectId, imageIndex);
		spriteStart = buf[0];
		frameOffset = buf[1];
		frameIndex = buf[2];
		AnimationData.getImageOffset(data.objectId, imageIndex, offset);
		hitBoxes = GameState.hitBoxData.getHitBoxes(data.objectId, imageIndex);
		if (hitBoxes == null) {
			Logger.log("str_status null, player.object = " + data.objectId + ", image_no = " + imageIndex);
		}
		// Shadow frames live at imageIndex / 2 + 10, so frames 4 and 5 both use shadow frame 12.
		buf = AnimationData.getFrameData(data.objectId, imageIndex / 2 + 10);
		shadowSprite = buf[0];
	}

	// 入场/离场时的机体帧：每两帧切换一次推进帧
	private void animate() {
		// Alternates frames 4 and 5; animToggle flips only on even frames, so each frame shows for
		// two ticks.
		imageIndex = 4;
		if ((state.frame & 1) == 0) {
			state.animToggle++;
			state.animToggle &= 1;
		}
		imageIndex += state.animToggle;
		refreshFrame();
	}

	// 未锁定输入时清零炸弹发射计数
	private void resetFire() {
		if (!inputLocked) {
			fireCount = 0;
		} else if (GameState.display.rateSpecs[state.typeIndex].bombKind == 0) {
		}
	}

	// 处理被击中、触摸移动、倾斜动画、炸弹与射击
	private void updateMovement() {
		// Order matters: stage clear and death return early, so that frame has no movement or
		// firing. Otherwise it moves the ship, then handles bombs, shots and charging.
		if (stage.isCleared()) {
			state.mode = 4;
			state.timer = 60;
			GameState.playSound(15);
			return;
		} else if (wasHit && !stage.isBusy()) {
			state.mode = 2;
			data.killed = true;
			// shipsLeft is the remaining ship count. Mode 2 respawns while it is 0 or more
			// and sets gameOver below 0.
			data.shipsLeft--;
			GameState.playSound(7);
			int[] imageOffset = new int[2];
			AnimationData.getImageOffset(data.objectId, imageIndex, imageOffset);
			// Uses the first free of the 5 effect slots; with all five busy, no explosion is
			// shown.
			for (int i = 0; i < 5; i++) {
				if (effects[i] == null) {
					effects[i] = new ParticleEmitter(imageOffset[0], imageOffset[1], -1, posX, posY, 6, 1, 0, 0, null);
					break;
				}
			}
			data.powerLevel = 7;
			data.powerLevel = 0;
			// Mode 2 waits these 30 frames before showing the result and respawning.
			state.timer = 30;
			return;
		} else {
			data.frameCount++;
		}
		// 自动移动时（入场/离场）不响应触摸
		if (data.autoMove) {
			data.moveX = 0;
			data.moveY = 0;
			if (!stage.isCleared()) {
				if (posX <= 8) {
					posX = 8;
				}
				if (posX >= 199) {
					posX = 199;
				}
				if (posY <= 24) {
					posY = 24;
				}
				if (posY >= 256) {
					posY = 256;
				}
				posX = (int) (posXFixed >> 16);
				posY = (int) (posYFixed >> 16);
			}
		} else {
			// 触摸拖动控制移动方向与速度
			velocityY = 0;
			velocityX = 0;
			int touchX = TouchState.getTouchX();
			int touchY = TouchState.getTouchY();
			int mx = 0;
			int my = 0;
			// A coordinate of 0 means no touch, and the first touched frame only records the
			// position. Movement comes from the change since the previous frame: a delta within
			// ±10 on both axes gives direction 0 and no speed. Otherwise direction is 1 for my < 0
			// only, then clockwise through 2..8 (3 is mx > 0 only, 5 is my > 0 only, 7 is mx < 0
			// only).
			if (touchX != 0 && touchY != 0) {
				if (lastTouchX != 0 && lastTouchY != 0) {
					mx = touchX - lastTouchX;
					my = touchY - lastTouchY;
					if (mx <= 10 && mx >= -10 && my <= 10 && my >= -10) {
						data.direction = 0;
					} else {
						if (mx < 0) {
							if (my < 0) {
								data.direction = 8;
							} else if (my > 0) {
								data.direction = 6;
							} else {
								data.direction = 7;
							}
						} else if (mx > 0) {
							if (my < 0) {
								data.direction = 2;
							} else if (my > 0) {
								data.direction = 4;
							} else {
								data.direction = 3;
							}
						} else {
							if (my < 0) {
								data.direction = 1;
							} else if (my > 0) {
								data.direction = 5;
							} else {
								data.direction = 0;
							}
						}
						if (mx > 0) {
						} else {
							mx *= -1;
						}
						if (my > 0) {
						} else {
							my *= -1;
						}
						// Speed per axis is |delta| / (6 + scaleX), capped at 16, then multiplied
						// by that direction's moveSpeeds component. For example, a 40-pixel drag
						// with scaleX 1.0 gives 40 / 7 = 5.
						float scale = TextureDrawer.getScaleX();
						int vx = (int) ((float) mx / (6.0f + scale));
						int vy = (int) ((float) my / (6.0f + scale));
						if (vx > 16) {
							vx = 16;
						}
						if (vy > 16) {
							vy = 16;
						}
						velocityX = data.moveSpeeds[data.direction].offsetX * vx;
						velocityY = data.moveSpeeds[data.direction].offsetY * vy;
					}
				} else {
					data.direction = 0;
				}
			} else {
				data.direction = 0;
			}
			lastTouchX = touchX;
			lastTouchY = touchY;
			// 定点坐标累加并限制在屏幕范围内（X）
			posXFixed += velocityX;
			posX = (int) (posXFixed >> 16);
			if (posX <= 8) {
				posX = 8;
				posXFixed = posX << 16;
			} else if (posX >= 199) {
				posX = 199;
				posXFixed = posX << 16;
			} else {
				data.moveX = velocityX;
			}
			// 定点坐标累加并限制在屏幕范围内（Y）
			posYFixed += velocityY;
			posY = (int) (posYFixed >> 16);
			if (posY <= 24) {
				posY = 24;
				posYFixed = posY << 16;
			} else if (posY >= 256) {
				posY = 256;
				posYFixed = posY << 16;
			} else {
				data.moveY = velocityY;
			}
			// 未锁定倾斜时更新倾斜值与帧号
			if (!data.tiltLocked) {
				// Tilt is 16.16 and clamped to ±2 (131072 = 2 << 16). The frame is 4 + 2 × whole
				// tilt + animToggle: tilt -2 gives frames 0/1, tilt 0 gives 4/5, tilt 2 gives 8/9.
				long yawSpd = GameState.display.rateSpecs[state.typeIndex].tiltSpeed;
				long driftSpeed = GameState.display.rateSpecs[state.typeIndex].tiltSpeed;
				imageIndex = 4;
				// turnStep maps the drag direction. Directions 2..4 (mx > 0) add tilt and 6..8
				// subtract it. 0, 1 and 5 (no horizontal drag) let the tilt drift back by
				// tiltSpeed per frame.
				int targetDir = turnStep[data.direction];
				long tilt = data.tilt;
				if (targetDir == 0) {
					if (tilt >> 16 < 0) {
						tilt += driftSpeed;
					}
					if (tilt >> 16 > 0) {
						tilt -= driftSpeed;
					}
				} else {
					tilt += yawSpd * targetDir;
				}
				if ((int) (tilt >> 16) > 2) {
					tilt = 131072L;
				}
				if ((int) (tilt >> 16) < -2) {
					tilt = -131072L;
				}
				imageIndex += (byte) ((tilt >> 16) * 2L);
				data.tilt = tilt;
				if ((state.frame & 1) == 0) {
					state.animToggle++;
					state.animToggle &= 1;
				}
				imageIndex += state.animToggle;
				refreshFrame();
			}
			// Special type 3 spawns option pattern 62 only on the frame chargeCount equals exactly
			// 10 while specialFlag is 0.
			switch (GameState.display.rateSpecs[state.typeIndex].specialType) {
				case 3: {
					if (data.chargeCount != 10 || state.specialFlag != 0) {
						break;
					}
					spawnPattern(62);
					break;
				}
			}
		}
		// 处理射击
		if (data.shotDisabled) {
			data.burstLeft = 0;
			state.fireFlags = 0;
		} else {
			// A bomb needs flag 512, at least one bomb, unlocked input and fireCount 0. Setting
			// inputLocked makes a held press fire only once, until setInputLocked(false) lets
			// resetFire clear fireCount. Kind 6 fills free option slots from bombSpawnTable, while
			// kinds 16 and 17 spawn one object through EnemyManager; 17 spawns it at the frame
			// offset and makes the ship invincible.
			if ((HudOverlay.getActiveFlags() & 512) != 0 && !wasHit && !inputLocked && data.bombs > 0
					&& (HudOverlay.getActiveFlags() & 512) != 0 && fireCount == 0) {
				inputLocked = true;
				data.bombs--;
				switch (GameState.display.rateSpecs[state.typeIndex].bombKind) {
					case 6: {
						if (fireCount == 0) {
							SpawnTable st = GameState.display.bombSpawnTable;
							if (st.entries != null) {
								for (int i = 0; st.entries[i].damage != -1; ++i) {
									int len = bullets.length;
									for (int j = 0; j < len; ++j) {
										if (bullets[j] == null) {
											bullets[j] = new Enemy3(st.kind, j, this);
											bullets[j].animator = state;
											bullets[j].startX = posX + offset[0];
											bullets[j].startY = posY + offset[1];
											bullets[j].damage = st.entries[i].damage;
											bullets[j].vectorIndex = st.entries[i].direction;
											bullets[j].drawWidth = st.entries[i].image;
											bullets[j].drawHeight = data.powerLevel;
											bullets[j].status = data;
											bullets[j].startX += st.entries[i].offsetX;
											bullets[j].startY -= st.entries[i].offsetY;
											bullets[j].reset();
											++fireCount;
											break;
										}
									}
								}
							}
						}
						break;
					}
					case 16: {
						int mdl = data.bombType;
						int x = posX;
						int y = posY;
						if (fireCount == 0) {
							EnemyManager.getInstance().spawnFrom(x, y, mdl, data);
							++fireCount;
						}
						break;
					}
					case 17: {
						int mdl = data.bombType;
						int x = posX + offset[0];
						int y = posY + offset[1];
						if (fireCount == 0) {
							data.invincible = 1;
							EnemyManager.getInstance().spawnFrom(x, y, mdl, data);
							++fireCount;
						}
						break;
					}
				}
			}
			// Each burst frame counts down burstLeft, and a shot fires only when shotWait is 0 and
			// shotCount < maxShots. For example, burstLength 6 with shotDelay 2 fires on frames 1
			// and 4 of the burst.
			if (data.burstLeft > 0) {
				--data.burstLeft;
				state.fireFlags = 0;
				if (data.shotWait > 0) {
					--data.shotWait;
				} else if (data.shotCount < data.maxShots) {
					StageEntry entry = new StageEntry();
					HitBoxSet shotSet = GameState.keys.shotTypes[data.shotType].sets[data.powerLevel];
					int idx = findFreeMissileSlot();
					if (idx != -1) {
						entry.graphic = GameState.keys.shotTypes[data.shotType].typeId;
						entry.x = posX + offset[0];
						entry.y = posY + offset[1];
						entry.owner = data;
						// At max level power is ×1.5 in integer math, so 10 becomes 15.
						entry.power = data.powerLevel < data.maxLevel ? data.shotPower : data.shotPower * 3 / 2;
						// Move types 1 uses all patterns; 2 and 7 use the first; 3 and 5 use one
						// chosen at random; 4 uses the whole tilt + 2, an index in 0..4.
						switch (shotSet.moveType) {
							case 1: {
								entry.patterns = shotSet.patterns;
								entry.patternCount = shotSet.count;
								break;
							}
							case 2: {
								entry.patterns = shotSet.patterns;
								entry.patternCount = 1;
								break;
							}
							case 3: {
								entry.patterns = new EnemyPattern[1];
								entry.patterns[0] = shotSet.patterns[0 + Logger.nextRandomInt() % shotSet.count];
								entry.patternCount = 1;
								break;
							}
							case 4: {
								int tiltIdx = (int) (data.tilt >> 16);
								entry.patterns = new EnemyPattern[1];
								entry.patterns[0] = shotSet.patterns[tiltIdx + 2];
								entry.patternCount = 1;
								break;
							}
							case 5: {
								entry.patterns = new EnemyPattern[1];
								entry.patterns[0] = shotSet.patterns[0 + Logger.nextRandomInt() % shotSet.count];
								entry.patternCount = 1;
								break;
							}
							case 6: {
								int turnIdx = turnOffsets[0];
								entry.patterns = new EnemyPattern[1];
								entry.patterns[0] = shotSet.patterns[turnIdx + 2];
								entry.patternCount = 0;
								break;
							}
							case 7: {
								entry.patterns = shotSet.patterns;
								entry.patternCount = 1;
								break;
							}
						}
						missiles[idx] = new Enemy2(shotSet.moveType, entry, this, idx);
						++data.shotCount;
						// idx is reused as a flag: 1 means a shot was placed, 0 means all slots
						// were full.
						idx = 1;
					} else {
						idx = 0;
					}
					if (idx != 0) {
						data.shotWait = data.shotDelay;
						state.fireFlags |= 1;
						// Each placed shot counts levelDownCounter down; when it reaches 0 it
						// reloads to levelDownInterval, and if the power is at maxLevel it drops
						// one level.
						if (data.levelDownCounter <= 0) {
							data.levelDownCounter = data.levelDownInterval;
							if (data.powerLevel == data.maxLevel) {
								data.powerLevel--;
							}
						} else {
							--data.levelDownCounter;
						}
					}
				}
			} else if (fireHeld == 0) {
				data.chargeCount = 0;
				data.chargeLevel = 0;
				state.fireFlags = 0;
				if (!hasChargeShot()) {
					data.burstLeft = data.burstLength;
					data.shotWait = 0;
					data.chargeCount = 0;
					spawnPattern(data.optionPattern);
				}
			}
			// 处理射击键（0x100）按住蓄力
			int touched = HudOverlay.getActiveFlags();
			if (fireHeld > 0) {
				if ((touched & 256) == 0) {
					if (data.chargeCount < 255) {
						++data.chargeCount;
						if (data.chargeCount > 100) {
							fireHeld = 0;
						}
					}
					state.fireFlags |= 2;
					lastKeys = touched;
				}
				if (data.chargeCount > 20 && !hasChargeShot()) {
					fireHeld = 0;
					Logger.log("ac_shot_state end;");
				}
			} else if ((touched & 256) != 0) {
				lastKeys = touched;
				fireHeld = 1;
			}
		}
	}

	/**
	 * 在导弹槽位中寻找空闲下标；如全部占用则返回 -1。
	 */
	private int findFreeMissileSlot() {
		int ml = missiles.length;
		for (int k = 0; k < ml; k++) {
			if (missiles[k] == null) {
				return k;
			}
		}
		return -1;
	}

	// 机体类型为 6 且已有种类 8/9 的子机存在时返回 true
	private boolean hasChargeShot() {
		if (data.fighterType != 6) {
			return false;
		}
		for (int i = 0, bl = bullets.length; i < bl; i++) {
			if (bullets[i] != null && (bullets[i].kind == 8 || bullets[i].kind == 9)) {
				return true;
			}
		}
		return false;
	}

	private void checkCollisions() {
		// Item pickups (categories 11 and 1) are always checked. Enemy categories 7 and 2 are
		// checked only when not invincible and at full scale 16.
		if (noCollision || hitBoxes == null) {
			return;
		}
		checkHits(11);
		checkHits(1);
		if (data.invincible == 0 && scale == 16) {
			checkHits(7);
			checkHits(2);
		}
	}

	/**
	 * A negative type keeps the current fighter and its specs and only restarts the life. The ship
	 * is placed bottom-centre, for example at offsetX + 104 for a 240-pixel screen width. It
	 * restarts in mode 0 with a 20-frame timer, invincible and with shots disabled; both removal
	 * queues are cleared.
	 */
	public final void reset(byte type) {
		noCollision = false;
		wasHit = false;
		if (type >= 0) {
			data.fighterType = type;
			state.typeIndex = data.fighterType;
			data.objectId = GameState.display.fighterSpecs[state.typeIndex].objectId;
			data.shotType = GameState.display.fighterSpecs[state.typeIndex].shotType;
			data.optionPattern = GameState.display.fighterSpecs[state.typeIndex].optionPattern;
			data.bombType = GameState.display.fighterSpecs[state.typeIndex].bombType;
			data.subWeaponType = GameState.display.fighterSpecs[state.typeIndex].subWeaponType;
			data.maxShots = GameState.display.fighterSpecs[state.typeIndex].maxShots;
			data.levelDownInterval = GameState.display.fighterSpecs[state.typeIndex].levelDownInterval;
			data.shotPower = GameState.display.fighterSpecs[state.typeIndex].shotPower;
			data.shotDelay = GameState.display.fighterSpecs[state.typeIndex].shotDelay;
			data.burstLength = GameState.display.fighterSpecs[state.typeIndex].burstLength;
			data.bombStock = GameState.display.fighterSpecs[state.typeIndex].bombStock;
			data.bombs = GameState.display.fighterSpecs[state.typeIndex].bombStock;
			data.maxLevel = GameState.display.fighterSpecs[state.typeIndex].maxLevel;
			data.bombSlots = GameState.display.fighterSpecs[state.typeIndex].bombSlots;
			data.gameOver = 0;
			refreshFrame();
		}
		data.moveSpeeds = GameState.display.fighterSpecs[state.typeIndex].moveSpeeds;
		if (data.shipsLeft < 0) {
			data.shipsLeft = 2;
		}
		fireCount = 0;
		scale = 16;
		data.direction = 2;
		data.tiltLocked = false;
		data.autoMove = false;
		data.killed = false;

		// Chained assignment zeroes chainCount, chainTimer and chainBonus together.
		data.chainBonus = (data.chainTimer = data.chainCount = 0);
		state.timer = 20;
		state.frame = 0;
		state.animToggle = 0;
		state.specialFlag = 0;
		state.waitTimer = 0;
		state.optionCount = 0;
		state.fireFlags = 0;
		posX = GameState.offsetX + (GameState.screenWidth - 32) / 2 + 0;
		posY = GameState.offsetY + 256;
		posXFixed = posX << 16;
		posYFixed = posY << 16;

		data.moveX = 0L;
		data.moveY = 0L;
		guardPower = 50;
		attackPower = 50;
		data.shotCount = 0;
		data.shotWait = 0;
		data.burstLeft = 0;
		data.tilt = 0L;
		state.mode = 0;
		int len = missileSlots.length;
		for (int idx = 0; idx < len; ++idx) {
			missileSlots[idx] = -1;
		}
		len = bulletSlots.length;
		for (int idx = 0; idx < len; ++idx) {
			bulletSlots[idx] = -1;
		}
		imageIndex = 2;
		refreshFrame();
		data.invincible = 1;
		data.shotDisabled = true;
		data.chargeCount = 0;
		data.chargeLevel = 0;
		data.bonusCount = 0;
		data.bonusTimer = 0;
	}

	/**
	 * Queues slot idx for removal at the next update(); if all 100 entries are taken, the request
	 * is dropped.
	 */
	public final void addMissileSlot(int idx) {
		int len = missileSlots.length;
		for (int i = 0; i < len; ++i) {
			if (missileSlots[i] == -1) {
				missileSlots[i] = idx;
				break;
			}
		}
	}

	/**
	 * Uses the first free of the 5 effect slots and drops the effect when all are busy.
	 */
	public final void spawnEffect(int x, int y) {
		for (int i = 0; i < 5; i++) {
			if (effects[i] == null) {
				effects[i] = new ParticleEmitter(0, 0, -1, x, y, 5, 1, 0, 4, null);
				break;
			}
		}
	}

	/**
	 * Unlike spawnPattern, the start point is given by the caller, and image 0 means the entry's
	 * own image is used.
	 */
	public final void spawnBullet(int pattern, int image, int x, int y) {
		SpawnTable st = GameState.display.groupIndex[pattern][data.powerLevel];
		if (st.entries != null) {
			for (int j = 0; st.entries[j].damage != -1; j++) {
				if (state.optionCount < st.limit) {
					int len = bullets.length;
					for (int i = 0; i < len; i++) {
						if (bullets[i] == null) {
							bullets[i] = new Enemy3(st.kind, i, this);
							bullets[i].animator = state;
							bullets[i].startX = st.entries[j].offsetX + x;
							bullets[i].startY = y - st.entries[j].offsetY;
							bullets[i].damage = st.entries[j].damage;
							bullets[i].vectorIndex = (byte) st.entries[j].direction;
							bullets[i].drawHeight = data.powerLevel;
							bullets[i].status = data;

							if (image == 0) {
								bullets[i].drawWidth = st.entries[j].image;
							} else {
								bullets[i].drawWidth = image;
							}
							bullets[i].reset();
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Must run with the GL context that loaded the banks; afterwards sprites is null, so this
	 * Fighter cannot be drawn again.
	 */
	public final void releaseSprites(GL10 gl) {
		int len = sprites.length;
		for (int i = 0; i < len; i++) {
			if (sprites[i] != null) {
				sprites[i].release(gl);
				sprites[i] = null;
			}
		}
		sprites = null;
	}

	/**
	 * The first call loads the sprite banks for the current fighter type, and loadOnly = true
	 * stops after that. Drawing order is options, shots, ship, effects, then the HUD on top.
	 */
	public final void draw(GL10 gl, boolean loadOnly) {
		int len;
		if (!spriteLoaded) {
			int imageId = imageIds[data.fighterType];
			String imageName = imageNames[data.fighterType];
			int frames = frameCounts[data.fighterType];
			for (int i = 0; i < frames; i++) {
				if (frames == 1) {
					sprites[i] = new ImageBank(gl, (Activity) GameState.getContext(),
							imageId + i, new StringBuilder(String.valueOf(imageName))
							.append("_airplane").toString());
				} else {
					sprites[i] = new ImageBank(gl,
							(Activity) GameState.getContext(), imageId + i,
							new StringBuilder(String.valueOf(imageName))
									.append("_airplane0").append(i + 1)
									.toString());
				}
			}
			spriteLoaded = true;
		}
		if (!loadOnly) {
			len = bullets.length;
			for (int i = 0; i < len; i++) {
				if (bullets[i] != null) {
					bullets[i].draw(gl);
				}
			}
			len = missiles.length;
			for (int i = 0; i < len; i++) {
				if (missiles[i] != null) {
					missiles[i].draw(gl);
				}
			}
			// The ship is hidden in mode 2, and in mode 3 it is hidden on frames divisible by 3,
			// which makes it blink.
			if ((state.mode == 3 ? ((state.frame % 3 == 0) ? 0 : 1) : ((state.mode == 2) ? 0 : 1)) != 0) {
				float drawScale = scale / 16.0f;
				sprites[frameIndex].drawScaled(gl, spriteStart, posX,
						posY, drawScale);
			}
			for (int i = 0; i < 5; i++) {
				if (effects[i] != null) {
					effects[i].draw(gl);
				}
			}
			drawHud(gl);
			return;
		}
	}

	public final void setInputLocked(boolean locked) {
		inputLocked = locked;
	}

	/**
	 * Always uses move type 2 with the current power level's patterns; returns false when all 100
	 * missile slots are busy.
	 */
	public final boolean launchMissile(StageEntry entry) {
		int idx = findFreeMissileSlot();
		if (idx == -1) {
			return false;
		} else {
			entry.patterns = GameState.keys.shotTypes[data.shotType].sets[data.powerLevel].patterns;
			entry.patternCount = 1;
			missiles[idx] = new Enemy2(2, entry, this, idx);
			++data.shotCount;

			return true;
		}
	}

	/**
	 * Order: clamp counters, award an extra ship, advance the 0..255 frame counter and the 2..5
	 * bomb icon animation, run the current mode, empty the removal queues, then update shots,
	 * options and effects. Exceptions are logged so the frame still finishes. The method always
	 * returns 2.
	 */
	public final int update() {
		int idx = 0;
		try {
			if (fireCount < 0) {
				fireCount = 0;
			}
			if (state.optionCount < 0) {
				state.optionCount = 0;
			}
			// An extra ship is awarded when the score crosses extraShipScore (50000) from below.
			// Comparing with lastScore limits it to one award per crossing.
			if (data.lastScore < extraShipScore && data.score >= extraShipScore) {
				data.shipsLeft++;
				GameState.playSound(1);
			}
			data.lastScore = data.score;
			++state.frame;
			state.frame &= 255;
			if (state.frame % 8 == 0) {
				++animFrame;
				if (animFrame > 5) {
					animFrame = 2;
				}
			}
			switch (state.mode) {
				case 0: {
					// The entry phase lasts the reset timer of 20 frames, then mode 3 starts 150
					// frames of blinking invincibility with firing enabled.
					if (state.timer > 0) {
						--state.timer;
						data.autoMove = true;
						posYFixed -= 7L;
						animate();
					} else {
						state.mode = 3;
						data.shotDisabled = false;
						data.autoMove = false;
						state.timer = 150;
					}
					break;
				}
				case 1:
				case 5: {
					resetFire();
					updateMovement();
					checkCollisions();
					break;
				}
				case 2: {
					// After game over, mode 2 does nothing further. Otherwise, once the 30-frame
					// wait ends, it shows result 1 when ships remain or 3 when none do, restores
					// the bomb stock and either respawns through reset or sets gameOver.
					if (data.gameOver != 0) {
						break;
					}
					state.fireFlags |= 1;
					if (state.timer > 0) {
						--state.timer;
						break;
					}
					if (data.shipsLeft >= 0) {
						Stage.getInstance().showResult(posX, posY, 1);
					} else {
						Stage.getInstance().showResult(posX, posY, 3);
					}
					state.timer = 0;
					data.powerLevel = 0;
					data.chargeCount = 0;
					data.chargeLevel = 0;
					data.bonusCount = 0;
					data.bonusTimer = 0;
					data.bombs = data.bombStock;
					imageIndex = -1;
					if (data.shipsLeft >= 0) {
						reset(data.fighterType);
					} else {
						data.gameOver = 1;
					}
					break;
				}
				case 3: {
					resetFire();
					updateMovement();
					checkCollisions();
					if (state.timer > 0) {
						--state.timer;
						break;
					}
					state.mode = 1;
					// If keepInvincible() was called while invincible, invincibility stays on after the
					// blink timer ends, until endInvincible().
					if (!deferred) {
						data.invincible = 0;
						deferred = false;
					}
					state.timer = 0;
					break;
				}
				case 4: {
					state.fireFlags = 0;
					if (state.timer > 0) {
						// 胜利拉起
						--state.timer;
						data.shotDisabled = true;
						data.autoMove = true;
						if (posY > -152) {
							// The stage-clear climb moves the ship up 7 px per frame for the 60
							// frames set in updateMovement, stopping at y -152.
							posY -= 7;
						}
						animate();
					}
					break;
				}
			}
			// The queues are emptied before the update loops, so an object removed this frame is
			// not updated again; counts are decremented only when the slot was still occupied.
			int len = missileSlots.length;
			for (int i = 0; i < len; ++i) {
				idx = missileSlots[i];
				if (missileSlots[i] != -1) {
					if (missiles[idx] != null) {
						missiles[idx] = null;
						--data.shotCount;
					}
					missileSlots[i] = -1;
				}
			}
			len = bulletSlots.length;
			for (int i = 0; i < len; ++i) {
				idx = bulletSlots[i];
				if (bulletSlots[i] != -1) {
					if (bullets[idx] != null) {
						bullets[idx].releaseBank();
						bullets[idx] = null;
						state.optionCount--;
					}
					bulletSlots[i] = -1;
				}
			}
			len = missiles.length;
			for (int i = 0; i < len; ++i) {
				if (missiles[i] != null) {
					missiles[i].update();
				}
			}
			len = bullets.length;
			for (int i = 0; i < len; ++i) {
				if (bullets[i] != null) {
					bullets[i].update();
				}
			}
			for (int i = 0; i < 5; i++) {
				if (effects[i] != null) {
					// An effect's update returning true means it has finished; it is then released
					// and its slot freed.
					if (effects[i].update()) {
						effects[i].release();
						effects[i] = null;
					}
				}
			}
		} catch (Exception e) {
			Logger.log("fighter run error:");
			e.printStackTrace();
		}
		lastX = posX;
		lastY = posY;
		return 2;
	}

	/**
	 * Queues option slot idx for removal at the next update(); the request is dropped when all 10
	 * entries are taken.
	 */
	public final void addBulletSlot(int idx) {
		int len = bulletSlots.length;
		for (int i = 0; i < len; ++i) {
			if (bulletSlots[i] == -1) {
				bulletSlots[i] = idx;
				break;
			}
		}
	}

	/**
	 * Moves by a directionTable vector times speed in fixed units, with no screen clamping.
	 */
	public final void shift(int dir, int speed) {
		posXFixed += CodecTables2.directionTable[dir][0] * speed;
		posYFixed += CodecTables2.directionTable[dir][1] * speed;
		posX = (int) (posXFixed >> 16);
		posY = (int) (posYFixed >> 16);
	}

	public final void draw(GL10 gl) {
		// The shadow is drawn only when drawMode is nonzero, with the same blink rule as the ship,
		// and only for spriteStart up to 9.
		if ((drawMode == 0 ? 0 : ((state.mode == 3) ? ((state.frame % 3 == 0) ? 0 : 1) : ((state.mode == 2) ? 0 : 1))) != 0 && spriteStart <= 9) {
			sprites[0].draw(gl, shadowSprite, posX + drawOffset[0],
					posY + drawOffset[1]);
		}
	}

	public final void startInvincible() {
		data.invincible = 1;
	}

	public final void setImage(int image) {
		imageIndex = (byte) image;
		refreshFrame();
	}

	/**
	 * Has effect only while already invincible, making invincibility outlast the mode 3 blink.
	 */
	public final void keepInvincible() {
		if (data.invincible == 1) {
			deferred = true;
		}
	}

	public final void setSkinId(int id) {
		data.objectId = id;
		refreshFrame();
	}

	public final void endInvincible() {
		data.invincible = 0;
		if (deferred) {
			deferred = false;
		}
	}

	/**
	 * Any value other than 16 turns off enemy collisions and scales the sprite by value / 16.
	 */
	public final void setScale(int value) {
		scale = value;
	}

	public final GameStage getData() {
		return data;
	}

	/**
	 * Also rewrites the fixed value so the next update does not pull the ship back.
	 */
	public final void setPosX(int x) {
		posX = x;
		posXFixed = posX << 16;
	}

	public final int getPosX() {
		return posX;
	}

	public final void setPosY(int y) {
		posY = y;
		posYFixed = posY << 16;
	}

	public final int getPosY() {
		return posY;
	}

	public final int getOffsetX() {
		return offset[0];
	}

	public final int getOffsetY() {
		return offset[1];
	}

	/**
	 * In 16.16 fixed point units per frame, from the last touch movement.
	 */
	public final long getVelocityX() {
		return velocityX;
	}

	public final long getVelocityY() {
		return velocityY;
	}
}
