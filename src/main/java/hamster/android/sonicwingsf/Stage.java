/*
 * The constructor stores itself in a static field that other code reads through getInstance. Each
 * game-thread update drives the state machine. During play it reads the pause button, advances the
 * scroll and spawns the schedule rows that are due, then updates enemies, fighter, items,
 * explosions and effects in that order. draw runs on the GL thread and paints only in states 2 to
 * 4. Scripts reach the stage through the lock setters and the event calls, and items are credited
 * to their owner's record here.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

/**
 * The stage phase (mode 100). update runs on the game thread and draw on the GL thread; the GL
 * work (loading and releasing banks) is queued through the callback, and update waits for the
 * queue to drain. States: 0 queues the loader, 1 waits for it, 2 plays, 3 is the stage clear, 4
 * the game over, 5 queues the release and 6 waits for it before returning to the title (2).
 */
public final class Stage {
	/**
	 * Set by every constructor call, so the newest Stage wins. Enemy2 reads it in its constructor.
	 */
	static private Stage instance = null;

	// Per stage: vs_eny/<name>.einf, seq/<name>.SEQ and tsch/<name>.tsch.
	public String[] stageNames = { "stage01", "stage02" };
	/**
	 * Indexes stageNames, bgmSlots and the per-stage arrays. Only nextStage raises it, and only
	 * after checking there is another stage.
	 */
	public int stageIndex;
	// Per stage, the enemy sheets (img/<name>.img/.dat and bank <name>), their {type id, bank
	// count} pairs and the drawable of each sheet's first bank.
	public String[][] sheetNames = {
			{ "e_t_shot", "en_small", "en_armor", "en_boss" },
			{ "e_t_shot", "en_small", "en_armor", "en_boss" } };
	public int[][] sheetSpecs = {
			{ 106, 1, 410, 1, 411, 1, 412, 1 },
			{ 106, 1, 410, 1, 411, 1, 412, 1 } };
	public int[][] resIds = {
			{ R.drawable.e_t_shot, R.drawable.en_small, R.drawable.en_armor, R.drawable.en_boss },
			{ R.drawable.e_t_shot, R.drawable.en_small, R.drawable.en_armor, R.drawable.en_boss } };
	// BGM slot of each stage (0 = bgm_14, 1 = bgm_17; 2 is the clear).
	private int[] bgmSlots = { 0, 1 };

	// Bank groups handed out by getSprites(kind): group kind / 2, each group's banks from one
	// drawable.
	private static final int[] groupResIds = { R.drawable.st_group0, R.drawable.st_group1, R.drawable.st_group2,
			R.drawable.st_group3, R.drawable.st_group4 };
	/**
	 * The number of banks in each group. Every bank in a group loads the same drawable and .bnk,
	 * so a group holds separate textures of one image.
	 */
	private static final int[] groupBanks = { 2, 2, 2, 4, 3 };

	EnemyManager enemyManager = null;
	Fighter fighter = null;
	public int scrollOffset = 0;

	/**
	 * The previous stage's manager, kept until the new manager calls release.
	 */
	private EnemyManager oldManager = null;
	private TimeSchedule schedule = null;
	private int scheduleIndex;
	private int state;
	private int timer;
	private int frameCount;
	/**
	 * Grows by scrollSpeed on every unlocked, unpaused frame. Only startStage sets it back to 0.
	 */
	private int scrollY;
	private int scrollDeltaY;
	private static final int scrollSpeed = 1;
	private boolean paused = false;
	/**
	 * The pause bit seen on the previous frame, used to detect a new press.
	 */
	private int lastPauseFlag = 0;
	private boolean cleared;
	private boolean gameOver = false;
	private boolean scrollLocked;
	private boolean bombLocked;
	private boolean itemLocked;
	private int eventValue;
	private boolean eventTriggered;
	private int lastExplosionX;
	private int lastExplosionY;

	/**
	 * Fixed pools. A new entry takes the first null slot and is dropped when the pool is full.
	 */
	private Item[] items = new Item[16];
	private SpriteAnimation[] explosions = new SpriteAnimation[32];
	private ParticleEmitter[] effects = new ParticleEmitter[32];

	private ImageBank background = null;
	private ImageBank scrollLayer = null;
	private ImageBank[][] groups = new ImageBank[5][];
	private ImageBank sprites5 = null;
	private ImageBank[] specials = null;
	private ImageBank effectBank = null;
	private ImageBank[] images = null;
	private ImageBank[] itemBanks = null;

	/**
	 * firstStage is the first stage index and fighterType the chosen fighter.
	 */
	public Stage(int firstStage, int fighterType) {
		// Registered before the manager and fighter are built, so code run by their constructors
		// can already reach this stage through getInstance.
		instance = this;
		stageIndex = firstStage;
		enemyManager = new EnemyManager(this);
		fighter = new Fighter(this, (byte) fighterType);
		schedule = new TimeSchedule(stageNames[stageIndex]);
		// startStage starts the stage music at once, while the banks load later in states 0 and 1.
		startStage();
		state = 0;
	}

	public static Stage getInstance() {
		return instance;
	}

	/**
	 * Loader step: the background bank.
	 */
	static void loadBackground(Stage stage, GL10 gl) {
		// The loader steps assign the fields that draw and releaseSprites use. draw therefore
		// returns until the state reaches 2.
		stage.background = new ImageBank(gl, GameState.getContext(), R.drawable.st_bg, "st_bg");
	}

	/**
	 * Loader step: the scroll layer bank, one tile repeated down the screen.
	 */
	static void loadScrollLayer(Stage stage, GL10 gl) {
		stage.scrollLayer = new ImageBank(gl, GameState.getContext(), R.drawable.st_scroll, "st_scroll");
	}

	/**
	 * Loader step: the bank groups, sprites5 and the type 102 banks, which EnemyManager copies in
	 * its first drawBeforeFighter.
	 */
	static void loadEnemyBanks(Stage stage, GL10 gl) {
		// Group g gets groupBanks[g] banks. Example: g 3 loads four banks.
		for (int g = 0; g < stage.groups.length; g++) {
			stage.groups[g] = new ImageBank[groupBanks[g]];
			for (int k = 0; k < groupBanks[g]; k++) {
				stage.groups[g][k] = new ImageBank(gl, GameState.getContext(), groupResIds[g], "st_group" + g);
			}
		}
		stage.sprites5 = new ImageBank(gl, GameState.getContext(), R.drawable.st_group5, "st_group5");
		stage.specials = new ImageBank[] { new ImageBank(gl, GameState.getContext(), R.drawable.st_special, "st_special") };
	}

	/**
	 * Loader step: what is drawn over the objects: the effect bank, the player-weapon bank and the
	 * item banks.
	 */
	static void loadEffectBanks(Stage stage, GL10 gl) {
		stage.effectBank = new ImageBank(gl, GameState.getContext(), R.drawable.effect, "effect");
		stage.images = new ImageBank[] { new ImageBank(gl, GameState.getContext(), R.drawable.j_weapon, "j_weapon") };
		stage.itemBanks = new ImageBank[] {
				new ImageBank(gl, GameState.getContext(), R.drawable.st_item_power, "st_item_power"),
				new ImageBank(gl, GameState.getContext(), R.drawable.st_item_bomb, "st_item_bomb") };
	}

	/**
	 * Loader step: the HUD button textures, before GameSceneRenderer lays the buttons out.
	 */
	static void loadHudTextures(Stage stage, GL10 gl) {
		HudOverlay.loadTextures(gl);
	}

	public final int update() {
		int result = -1;
		switch (state) {
		case 0:
			// The loader is queued once, and state 1 then polls the queue until it has run.
			GameState.getCallback().submit(new GameSceneRenderer(this));
			state = 1;
			break;
		case 1:
			// Play starts only after the loader has run on the GL thread.
			if (GameState.getCallback().isEmpty()) {
				state = 2;
			}
			break;
		case 2:
		case 3:
		case 4:
			play();
			break;
		case 5: {
			GameStage data = fighter.getData();
			// The best score is saved only when it is beaten.
			if (data.score > GameState.bestScore) {
				GameState.bestScore = (int) data.score;
				GameState.saveBestScore();
			}
			// Queued as a job because deleting textures needs the GL thread.
			GameState.getCallback().submit(new Drawable() {
				public void draw(GL10 gl) {
					releaseSprites(gl);
				}
			});
			state = 6;
			break;
		}
		case 6:
			if (GameState.getCallback().isEmpty()) {
				// Returns 2 on every call made in state 6 once the queue is empty. Every other
				// path returns -1.
				result = 2;
			}
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * One frame of play. The pause button (1024) toggles on the frame it is pressed; while paused
	 * nothing but the buttons is updated.
	 */
	private void play() {
		HudOverlay.updateState();
		int pauseFlag = HudOverlay.getActiveFlags() & 1024;
		// Toggles only on a new press, so holding the button toggles once. Example: flags 1024,
		// 1024, 0, 1024 over four frames toggle on frames 1 and 4.
		if (pauseFlag != 0 && lastPauseFlag == 0) {
			paused = !paused;
		}
		// Updated even while paused, so a release followed by a new press unpauses.
		lastPauseFlag = pauseFlag;
		if (paused) {
			return;
		}
		// Counts only unpaused frames, so schedule times leave pauses out.
		frameCount++;
		if (scrollLocked) {
			scrollDeltaY = 0;
		} else {
			scrollY += scrollSpeed;
			// Negative while scrolling forward: ground objects subtract it and move down.
			scrollDeltaY = -(scrollSpeed << 16);
		}
		// Schedule rows are {time, x, y, einfRow, direction, category}, sorted by time (frames
		// since the stage began). Spawning stops with the clear or the game over.
		int[][] rows = schedule.schedule;
		// Every row whose time has come spawns in this frame, even several with the same time. The
		// loop stops at the first row that is still in the future.
		while (state == 2 && rows != null && scheduleIndex < rows.length && rows[scheduleIndex][0] <= frameCount) {
			int[] row = rows[scheduleIndex++];
			enemyManager.spawn(row[1], row[2], row[3], row[4], row[5]);
		}
		enemyManager.update(false);
		fighter.update();
		updateItems();
		for (int i = 0; i < explosions.length; i++) {
			// A true result from advance frees the slot for the next explosion.
			if (explosions[i] != null && explosions[i].advance()) {
				explosions[i].release();
				explosions[i] = null;
			}
		}
		for (int i = 0; i < effects.length; i++) {
			if (effects[i] != null && effects[i].update()) {
				effects[i].release();
				effects[i] = null;
			}
		}
		switch (state) {
		case 2:
			// cleared is checked before gameOver, so when both are set the stage goes to state 3.
			// From there state 3 moves on to state 5, not to the next stage, because gameOver is
			// true.
			if (cleared) {
				// The fighter flies off (its mode 4) while the clear music plays.
				GameState.sound.playBgm(2);
				// The clear lasts 240 frames and the game over lasts 180.
				timer = 240;
				state = 3;
			} else if (gameOver) {
				timer = 180;
				state = 4;
			}
			break;
		case 3:
			if (--timer <= 0) {
				// The last stage's clear ends the game like a game over.
				if (stageIndex + 1 < stageNames.length && !gameOver) {
					nextStage();
				} else {
					state = 5;
				}
			}
			break;
		case 4:
			if (--timer <= 0) {
				state = 5;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The stage event drops an item of kind eventValue where the last explosion was. Armed items
	 * are applied to their owner (power level up to maxLevel, bombs up to bombSlots); the others
	 * fall and leave at the bottom. While items are locked none appear and none are applied.
	 */
	private void updateItems() {
		if (eventTriggered) {
			eventTriggered = false;
			if (!itemLocked) {
				for (int i = 0; i < items.length; i++) {
					if (items[i] == null) {
						// The item appears at the last explosion's position. If every slot is
						// taken, the item is lost.
						items[i] = new Item(lastExplosionX, lastExplosionY, eventValue);
						break;
					}
				}
			}
		}
		for (int i = 0; i < items.length; i++) {
			Item item = items[i];
			if (item == null) {
				continue;
			}
			if (item.collected) {
				// While items are locked a collected item is kept, though it is not drawn. It is
				// applied once the lock lifts.
				if (!itemLocked) {
					if (item.kind == 0) {
						// At maxLevel the item is still used up and the level stays the same.
						// Bombs are capped the same way at bombSlots.
						if (item.owner.powerLevel < item.owner.maxLevel) {
							item.owner.powerLevel++;
						}
					} else if (item.owner.bombs < item.owner.bombSlots) {
						item.owner.bombs++;
					}
					items[i] = null;
				}
				continue;
			}
			item.posY++;
			// Items fall one pixel per frame. At y 329 a 16-pixel item lies wholly below the
			// 320-pixel screen.
			if (item.posY > 328) {
				items[i] = null;
			}
		}
	}

	/**
	 * Sets the counters, locks and pools for the start of stageIndex and starts its music.
	 */
	private void startStage() {
		// Resets only the stage's own counters, locks and pools. gameOver, paused, the enemies and
		// the fighter are left untouched.
		scheduleIndex = 0;
		frameCount = 0;
		scrollY = 0;
		scrollDeltaY = 0;
		cleared = false;
		scrollLocked = false;
		bombLocked = false;
		itemLocked = false;
		eventTriggered = false;
		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}
		for (int i = 0; i < explosions.length; i++) {
			if (explosions[i] != null) {
				explosions[i].release();
				explosions[i] = null;
			}
		}
		for (int i = 0; i < effects.length; i++) {
			if (effects[i] != null) {
				effects[i].release();
				effects[i] = null;
			}
		}
		// stopAll comes first, so the previous stage's music or the clear music does not overlap
		// the new track.
		GameState.sound.stopAll();
		GameState.sound.playBgm(bgmSlots[stageIndex]);
	}

	/**
	 * Moves on to the next stage: a new manager and schedule, and the fighter back at the start.
	 * The new manager loads its banks on the GL thread; its call to release then frees the old
	 * manager.
	 */
	private void nextStage() {
		// Nothing is drawn until the new manager has loaded.
		state = 1;
		stageIndex++;
		oldManager = enemyManager;
		// The loaded banks belong to the stage, and the new manager copies them when its
		// drawBeforeFighter runs in the job below.
		enemyManager = new EnemyManager(this);
		schedule = new TimeSchedule(stageNames[stageIndex]);
		startStage();
		fighter.reset((byte) -1);
		GameState.getCallback().submit(new Drawable() {
			public void draw(GL10 gl) {
				// Runs on the GL thread. The queue holds only this job, so state 1 returns to play
				// once it has run.
				enemyManager.drawBeforeFighter(gl, Stage.this, fighter, true);
			}
		});
	}

	/**
	 * The end-of-game release job, run on the GL thread.
	 */
	private void releaseSprites(GL10 gl) {
		// The managers and the fighter are released first, then the stage banks. Every bank is
		// expected to exist, because the release comes only after play, which the loader had to
		// finish first.
		enemyManager.release(gl);
		fighter.releaseSprites(gl);
		background.release(gl);
		scrollLayer.release(gl);
		for (int g = 0; g < groups.length; g++) {
			for (int k = 0; k < groups[g].length; k++) {
				groups[g][k].release(gl);
			}
		}
		sprites5.release(gl);
		specials[0].release(gl);
		effectBank.release(gl);
		images[0].release(gl);
		itemBanks[0].release(gl);
		itemBanks[1].release(gl);
	}

	/**
	 * Called by EnemyManager right after a new manager has copied the stage banks, which stay in
	 * use. Only the previous stage's manager is no longer needed; it is released here.
	 */
	public final void release(GL10 gl) {
		// The null check lets the first stage's call, and any repeat call, do nothing.
		if (oldManager != null) {
			oldManager.release(gl);
			oldManager = null;
		}
	}

	public final void draw(GL10 gl) {
		// Nothing is drawn while a load or the release is pending.
		if (state < 2 || state > 4) {
			return;
		}
		background.draw(gl, 0, 0, 0);
		// 128-pixel tiles, moving down with the scroll.
		for (int y = scrollY % 128 - 128; y < 320; y += 128) {
			scrollLayer.draw(gl, 0, 0, y);
		}
		enemyManager.drawBeforeFighter(gl, this, fighter, false);
		fighter.draw(gl, false);
		enemyManager.drawAfterFighter(gl, paused);
		for (int i = 0; i < items.length; i++) {
			Item item = items[i];
			if (item != null && !item.collected) {
				// kind indexes itemBanks, so only kinds 0 and 1 can be drawn. Subtracting 8
				// centres the 16-pixel image on the position.
				itemBanks[item.kind].draw(gl, 0, item.posX - 8, item.posY - 8);
			}
		}
		for (int i = 0; i < explosions.length; i++) {
			SpriteAnimation explosion = explosions[i];
			if (explosion != null) {
				explosion.draw(gl);
			}
		}
		for (int i = 0; i < effects.length; i++) {
			ParticleEmitter effect = effects[i];
			if (effect != null) {
				effect.draw(gl);
			}
		}
		// The HUD is drawn last, above everything else.
		HudOverlay.draw(gl, true);
	}

	/**
	 * The single effect bank (explosion frames).
	 */
	public final ImageBank getImageBank() {
		return effectBank;
	}

	public final ImageBank getEffectSprite() {
		return effectBank;
	}

	/**
	 * The player-weapon banks, indexed by bank number.
	 */
	public final ImageBank[] getImages() {
		return images;
	}

	/**
	 * Particle kinds 0..9 use the group of kind / 2, as ParticleEmitter's paths do.
	 */
	public final ImageBank[] getSprites(int kind) {
		// Example: kind 7 uses group 3.
		return groups[kind / 2];
	}

	public final ImageBank getSprites5() {
		return sprites5;
	}

	public final ImageBank[] getSpecials() {
		return specials;
	}

	public final EnemyManager getEnemyManager() {
		return enemyManager;
	}

	public final Item[] getItems() {
		return items;
	}

	public final int getFrameCount() {
		return frameCount;
	}

	/**
	 * The stage scrolls vertically only.
	 */
	public final int getScrollX() {
		return 0;
	}

	public final int getScrollY() {
		return scrollY;
	}

	public final int getScrollDeltaX() {
		return 0;
	}

	/**
	 * This frame's scroll in 16.16, 0 while the scroll is locked.
	 */
	public final int getScrollDeltaY() {
		return scrollDeltaY;
	}

	/**
	 * The scroll distance in pixels.
	 */
	public final int getProgress() {
		// Equal to getScrollY and reset by the same startStage.
		return scrollY;
	}

	public final boolean isPaused() {
		return paused;
	}

	public final boolean isGameOver() {
		return gameOver;
	}

	public final boolean isCleared() {
		return cleared;
	}

	/**
	 * A hit is always handled at once.
	 */
	public final boolean isBusy() {
		return false;
	}

	/**
	 * After the clear the fighter flies off the screen, so scripts neither clamp nor move it.
	 */
	public final boolean isClampDisabled() {
		return cleared;
	}

	public final boolean isMoveLockForced() {
		// The fighter stays locked for the whole clear, and also while scripts hold the scroll.
		return scrollLocked || cleared;
	}

	/**
	 * Kind 1 is a ship lost with ships left (Fighter respawns by itself); kind 3 is the last one,
	 * which starts the game over.
	 */
	public final void showResult(int x, int y, int kind) {
		// Kind 1 and any other kind change nothing here.
		if (kind == 3) {
			gameOver = true;
		}
	}

	/**
	 * Script command 38. A stage has one phase, its boss, so this clears the stage.
	 */
	public final void nextPhase() {
		cleared = true;
	}

	public final void setShotLocked(boolean locked) {
		fighter.getData().shotDisabled = locked;
	}

	public final void setMoveLocked(boolean locked) {
		fighter.getData().autoMove = locked;
	}

	/**
	 * Only stored: the shot lock already blocks bombs.
	 */
	public final void setBombLocked(boolean locked) {
		bombLocked = locked;
	}

	public final void setItemLocked(boolean locked) {
		itemLocked = locked;
	}

	public final void setScrollLocked(boolean locked) {
		scrollLocked = locked;
	}

	public final void setEventValue(int value) {
		eventValue = value;
	}

	public final void triggerEvent() {
		eventTriggered = true;
	}

	public final void addExplosion(int x, int y, int type) {
		// Stored even when the pool is full, so the next item drop still appears where this
		// explosion happened.
		lastExplosionX = x;
		lastExplosionY = y;
		for (int i = 0; i < explosions.length; i++) {
			if (explosions[i] == null) {
				explosions[i] = new SpriteAnimation(x, y, type);
				break;
			}
		}
	}

	/**
	 * A hit spark where a player shot hit an object of category.
	 */
	public final void spawnEffect(int x, int y, int category) {
		for (int i = 0; i < effects.length; i++) {
			if (effects[i] == null) {
				// Takes the first free slot, and the spark is dropped when all 32 are in use.
				effects[i] = new ParticleEmitter(0, 0, -1, x, y, 5, 1, 0, 4, null);
				break;
			}
		}
	}
}
