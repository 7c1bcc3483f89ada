/*
 * Plays the stage through GameHarness.startStage() and checks its rules one at a time: the enemy
 * schedule, fighter movement and shots, bombs, hits and items, lives and game over, the boss clear
 * and the next stage, pause, and scroll lock. play() reaches the stage and requires the stage's
 * state to be 2 after one update. The helpers turn pad presses and drags into MotionEvents with
 * one update between them, place enemies with enemyManager.spawn, count them by type and read
 * private fields by reflection. quiet() stops the schedule so that only the objects a test places
 * act. Tests often set GameStage fields directly (invincible, shipsLeft, score) to reach a case
 * quickly.
 */
package hamster.android.sonicwingsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The stage's jobs, each from the activity through GameHarness.startStage(). HUD pads on
 * the 480x800 screen (HudOverlay.layout): pad 1 (256) 12..107 x 399..494, pad 2 (512) 12..107 x
 * 617..712, pause (1024) 371..462 x 35..62.
 */
@RunWith(RobolectricTestRunner.class)
public class StageTest {
	/**
	 * Each point is near the centre of its pad's rectangle: (12 + 107) / 2 ≈ 60 and (399 + 494) /
	 * 2 ≈ 447, and likewise (371 + 462) / 2 ≈ 417 and (35 + 62) / 2 ≈ 49.
	 */
	static final int[] PAD1 = { 60, 447 }, PAD2 = { 60, 665 }, PAUSE = { 417, 49 };

	GameHarness game;
	Stage stage;
	Fighter fighter;
	GameStage data;

	@Before
	public void play() throws Exception {
		// Lets MediaPlayer.create load the raw music, so that playing can be seen.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		game = new GameHarness();
		game.startStage();
		stage = Stage.getInstance();
		fighter = stage.fighter;
		data = fighter.getData();
		game.step(1);
		assertEquals(2, get(stage, "state"));
	}

	/**
	 * The checked exception is wrapped so that get can be called inside BooleanSupplier lambdas.
	 */
	static Object get(Object owner, String name) {
		try {
			return GameHarness.field(owner, name);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs updates until the condition holds; fails after 1000. */
	void until(BooleanSupplier condition) {
		// The condition is tested before each step, so a condition that already holds costs no
		// update.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue(i < 1000);
			game.step(1);
		}
	}

	/** Ends the stage's schedule, so that only the objects a test places are on screen. */
	void quiet() throws Exception {
		Field f = Stage.class.getDeclaredField("scheduleIndex");
		f.setAccessible(true);
		// 1000 is an index the class treats as past the schedule, so no row is reached again.
		f.set(stage, 1000);
	}

	void press(int[] pad) {
		// The release is not followed by an update; the next step the caller takes sees it.
		game.touch(MotionEvent.ACTION_DOWN, pad[0], pad[1]);
		game.step(1);
		game.touch(MotionEvent.ACTION_UP, pad[0], pad[1]);
	}

	/** A drag of n moves by (dx, dy) screen pixels each, one update apart. */
	void drag(int x, int y, int dx, int dy, int n) {
		game.touch(MotionEvent.ACTION_DOWN, x, y);
		game.step(1);
		for (int i = 1; i <= n; i++) {
			game.touch(MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i);
			game.step(1);
		}
		game.touch(MotionEvent.ACTION_UP, x + dx * n, y + dy * n);
	}

	EnemyObject place(int einfRow, int x, int y, int category) {
		// The tests pass category 7 for enemies and category 2 for bullets.
		return stage.enemyManager.spawn(x, y, einfRow, 1, category);
	}

	int count(int type) {
		int n = 0;
		for (EnemyObject e : stage.enemyManager.enemies)
			n += e != null && e.type == type ? 1 : 0;
		return n;
	}

	int fighterMode() {
		return ((ItemData) get(fighter, "state")).mode;
	}

	static boolean playing(int slot) throws Exception {
		MediaPlayer p = ((MediaPlayer[]) get(GameState.sound, "bgmPlayers"))[slot];
		return p.isPlaying();
	}

	int texture(ImageBank bank) {
		return (Integer) get(bank, "tex");
	}

	/** Steps until the fighter's shots are on (its entry climb over, mode 3). */
	void entered() {
		// Waits for the fighter's mode to leave 0.
		until(() -> fighterMode() != 0);
	}

	@Test
	public void stageStartsAfterTheSelectScreen() throws Exception {
		// The loader went through the GL thread's queue during the first frame: the banks exist.
		assertTrue(game.renderer.isEmpty());
		assertNotNull(stage.getImageBank());
		assertEquals(128, stage.scrollOffset);
		assertTrue(playing(0));
		assertFalse(playing(4));
		// The fighter's entry climb (mode 0): drawn on every frame.
		game.step(10);
		assertTrue(game.drawn.contains(texture(((ImageBank[]) get(fighter, "sprites"))[0])));
		assertTrue(game.drawn.contains(GameState.texHiScore));
		// HUD digits and icons: label + score "0" + best score "20000" + 1 ship icon + 5 bomb slots.
		assertEquals(20000, GameState.bestScore);
		assertEquals(2, data.shipsLeft);
		// With shipsLeft at 2 the count is 1 + 1 + 5 + 1 + bombSlots font glyphs; scrollOffset is
		// still 128 fifty updates later, so the loader did not run again.
		assertEquals(1 + 1 + 5 + 1 + data.bombSlots, Collections.frequency(game.drawn, texture(GameState.fontBank)));
		game.step(50);
		// The loader ran once only.
		assertEquals(128, stage.scrollOffset);
	}

	@Test
	public void enemiesComeOnTheScheduleMoveAndFire() throws Exception {
		int scroll = stage.getScrollY();
		game.step(10);
		// The scroll grows by one per update while its delta is negative.
		assertEquals(scroll + 10, stage.getScrollY());
		assertTrue(stage.getScrollDeltaY() < 0);
		// The first row of tsch/stage01: at update 60, einf row 0 (type 410) at (60, -16).
		until(() -> stage.getFrameCount() == 59);
		assertEquals(0, count(410));
		game.step(1);
		assertEquals(1, count(410));
		EnemyObject enemy = stage.enemyManager.enemies[0];
		assertEquals(60, enemy.posX);
		// The enemy appears on the update that takes the frame count from 59 to 60, at x = 60.
		assertTrue(game.drawn.contains(texture(stage.enemyManager.getSprite(410, 0))));
		int y = enemy.posY;
		game.step(20);
		assertTrue(enemy.posY > y + 10);
		until(() -> count(106) > 0);
		EnemyObject bullet = null;
		for (EnemyObject e : stage.enemyManager.enemies)
			bullet = e != null && e.type == 106 ? e : bullet;
		assertEquals(2, bullet.category);
		int x0 = bullet.posX, y0 = bullet.posY;
		double tx = fighter.getPosX() + fighter.getOffsetX() - x0, ty = fighter.getPosY() - y0;
		game.step(10);
		assertTrue(game.drawn.contains(texture((ImageBank) get(stage.enemyManager, "shotSprite"))));
		double dx = bullet.posX - x0, dy = bullet.posY - y0;
		// It flies toward the fighter.
		assertTrue((dx * tx + dy * ty) / Math.hypot(dx, dy) / Math.hypot(tx, ty) > 0.95);
	}

	@Test
	public void dragMovesTheFighterInsideTheScreenAndShotsFire() throws Exception {
		quiet();
		entered();
		game.step(2);
		assertTrue(data.shotCount > 0);
		int x = fighter.getPosX(), y = fighter.getPosY();
		drag(20, 700, 30, 0, 15);
		// Fifteen moves of 30 px ask for 450 px, but the fighter stops at x = 199.
		assertEquals(199, fighter.getPosX());
		assertTrue(x < 199);
		drag(300, 700, 0, -30, 5);
		assertTrue(fighter.getPosY() < y);
		// A sixth finger (pointer id 5) is left out, and the first still steers.
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[6];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[6];
		for (int i = 0; i < 6; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = 100 + 50 * i;
			at[i].y = 600;
		}
		game.touch(MotionEvent.ACTION_DOWN, 100, 630);
		game.step(1);
		y = fighter.getPosY();
		// A six-pointer move (ids 0 to 5); the sixth is dropped, and the first pointer's rise from
		// 630 to 600 still moves the fighter up.
		game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 6, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		game.step(1);
		game.touch(MotionEvent.ACTION_UP, 100, 600);
		assertTrue(fighter.getPosY() < y);

		// Pad 1 holds the burst while the charge climbs.
		until(() -> data.burstLeft == 1);
		press(PAD1);
		game.step(10);
		assertEquals(0, data.burstLeft);
		assertTrue(data.chargeCount >= 10);
		// While the charge climbs, bit 2 of fireFlags is set; fifteen updates later the burst
		// restarts and the charge is back at 0.
		assertEquals(2, ((ItemData) get(fighter, "state")).fireFlags & 2);
		game.step(15);
		assertTrue(data.burstLeft > 0);
		assertEquals(0, data.chargeCount);

		// Options: none at power level 0; two (kind 1) at level 3 from the next burst on.
		Enemy3[] bullets = (Enemy3[]) get(fighter, "bullets");
		int options = 0;
		for (Enemy3 b : bullets)
			options += b != null && b.kind == 1 ? 1 : 0;
		assertEquals(0, options);
		data.powerLevel = 3;
		until(() -> data.burstLeft == 0);
		game.step(1);
		for (Enemy3 b : bullets)
			options += b != null && b.kind == 1 ? 1 : 0;
		assertEquals(2, options);
	}

	@Test
	public void secondPadDropsOneBombAtATime() throws Exception {
		quiet();
		entered();
		EnemyObject enemy = place(2, fighter.getPosX() - 40, 150, 7);
		int hp = enemy.counters[0];
		// The first press spends one of two bombs and makes one type-180 object; a press while it
		// lives spends nothing.
		press(PAD2);
		assertEquals(1, data.bombs);
		assertEquals(1, count(180));
		game.step(40);
		assertTrue(enemy.counters[0] < hp);
		press(PAD2);
		assertEquals(1, data.bombs);
		assertEquals(1, count(180));
		until(() -> count(180) == 0);
		game.step(1);
		// Once the first bomb is gone, a press spends the last one.
		press(PAD2);
		assertEquals(0, data.bombs);
		assertEquals(1, count(180));
	}

	@Test
	public void shotsDestroyEnemiesAndItemsPowerUp() throws Exception {
		quiet();
		entered();
		int x = fighter.getPosX() + fighter.getOffsetX();
		EnemyObject enemy = place(0, x, 120, 7);
		until(() -> enemy.dead);
		assertEquals(enemy.score, data.score);
		assertNotNull(((Object[]) get(stage, "explosions"))[0]);
		assertTrue(game.drawn.contains(texture(stage.getImageBank())));

		// A carrier (einf row 4) leaves a power item; a row-5 one leaves a bomb item.
		place(4, x, 120, 7);
		until(() -> stage.getItems()[0] != null);
		game.step(1);
		assertTrue(game.drawn.contains(texture(((ImageBank[]) get(stage, "itemBanks"))[0])));
		until(() -> data.powerLevel > 0);
		assertEquals(1, data.powerLevel);
		// The enemy is placed straight above the fighter's gun; its score is credited, and after
		// the carrier the score is 300.
		assertEquals(300, data.score);
		place(5, x, 120, 7);
		until(() -> data.bombs != 2);
		assertEquals(3, data.bombs);
	}

	@Test
	public void hitsCostLivesUntilGameOverRaisesTheBestScore() throws Exception {
		quiet();
		entered();
		// Flying into an enemy (einf row 0), then into a bullet (row 1).
		data.invincible = 0;
		place(0, fighter.getPosX() + fighter.getOffsetX(), fighter.getPosY() + 10, 7);
		game.step(2);
		assertEquals(1, data.shipsLeft);
		assertEquals(2, fighterMode());
		data.shipsLeft = 0;
		data.score = 45670;
		until(() -> fighterMode() == 3);
		data.invincible = 0;
		place(1, fighter.getPosX() + fighter.getOffsetX(), fighter.getPosY() + 10, 2);
		game.step(2);
		// With no ships left, the bullet's hit makes shipsLeft -1; within 40 updates the game is
		// over while the mode is still 100.
		assertEquals(-1, data.shipsLeft);
		game.step(40);
		assertTrue(stage.isGameOver());
		assertEquals(100, GameState.getMode());
		game.stepUntilMode(2, 400);
		assertEquals(45670, GameState.bestScore);
		GameState.bestScore = 0;
		// bestScore is zeroed first, so that the 45670 that follows must come from the file; the
		// title then draws 45670's five digits.
		assertTrue(GameState.loadBestScore());
		assertEquals(45670, GameState.bestScore);
		TitleScreen title = (TitleScreen) get(game.loop, "menuPhase");
		until(() -> (Integer) get(title, "state") == 1);
		assertEquals(5, Collections.frequency(game.drawn, texture(GameState.fontBank)));
	}

	@Test
	public void bossEndClearsTheStageAndTheLastEndsTheGame() throws Exception {
		quiet();
		entered();
		data.score = 30000;
		EnemyObject boss = place(3, fighter.getPosX() + fighter.getOffsetX(), 40, 7);
		// One hit point, so the boss dies at the first shot.
		boss.counters[0] = 1;
		until(() -> stage.isCleared());
		int y = fighter.getPosY();
		game.step(20);
		assertEquals(4, fighterMode());
		// After the clear the fighter takes mode 4 and flies up over 50 px, while the music moves
		// from slot 0 to slot 2.
		assertTrue(fighter.getPosY() < y - 50);
		assertTrue(playing(2));
		assertFalse(playing(0));
		until(() -> stage.stageIndex != 0);
		game.step(2);
		assertFalse(stage.isCleared());
		assertEquals(100, GameState.getMode());
		assertTrue(playing(1));
		// The next stage plays slot 1's music and puts the fighter back at y = 256.
		assertEquals(256, fighter.getPosY());
		// The stage's banks outlive the first stage's manager.
		assertTrue(stage.getImageBank().getWidth(44) > 0);
		assertTrue(data.score >= 30000);

		quiet();
		entered();
		boss = place(3, fighter.getPosX() + fighter.getOffsetX(), 40, 7);
		boss.counters[0] = 1;
		game.stepUntilMode(2, 1000);
		// Beating the last stage's boss returns to the title with the best score raised to the
		// final score.
		assertEquals(data.score, GameState.bestScore);
	}

	@Test
	public void thirdPadPausesAndResumes() throws Exception {
		// Eighty updates make sure the schedule's first enemy, due at update 60, is in slot 0.
		game.step(80);
		press(PAUSE);
		assertTrue(stage.isPaused());
		int frame = stage.getFrameCount(), scroll = stage.getScrollY();
		EnemyObject enemy = stage.enemyManager.enemies[0];
		int y = enemy.posY;
		game.step(30);
		assertEquals(frame, stage.getFrameCount());
		assertEquals(scroll, stage.getScrollY());
		assertEquals(y, enemy.posY);
		game.step(1);
		press(PAUSE);
		assertFalse(stage.isPaused());
		game.step(5);
		// +6: the update inside press already runs once it sees the touch, then five more follow;
		// the paused update before it added nothing.
		assertEquals(frame + 6, stage.getFrameCount());
		assertTrue(enemy.posY > y);
	}

	@Test
	public void bestScoreIsKeptWhenNotBeatenAndNothingSpawnsAfterGameOver() throws Exception {
		entered();
		data.shipsLeft = 0;
		data.invincible = 0;
		data.score = 100;
		place(1, fighter.getPosX() + fighter.getOffsetX(), fighter.getPosY() + 10, 2);
		until(() -> stage.isGameOver());
		// The schedule's rows from update 60 on come while the game-over wait runs.
		assertTrue(stage.getFrameCount() < 60);
		game.step(120);
		assertEquals(100, GameState.getMode());
		assertEquals(0, count(410) + count(411));
		game.stepUntilMode(2, 200);
		assertEquals(20000, GameState.bestScore);
		GameState.bestScore = 0;
		// A score of 100 does not beat 20000, so both the field and the file keep 20000.
		assertTrue(GameState.loadBestScore());
		assertEquals(20000, GameState.bestScore);
	}

	@Test
	public void itemsAreHeldWhileLockedAndCapped() throws Exception {
		quiet();
		entered();
		Item[] items = stage.getItems();
		int x = fighter.getPosX() + fighter.getOffsetX(), y = fighter.getPosY() + 10;
		// Script commands 121 / 117 / 109: no item appears while items are locked.
		stage.setItemLocked(true);
		stage.setEventValue(0);
		// A triggered event with items locked makes no item.
		stage.triggerEvent();
		game.step(1);
		assertNull(items[0]);
		// One touched while locked is taken (collected) but applied only once unlocked.
		Item item = new Item(x, y, 0);
		items[0] = item;
		game.step(2);
		assertTrue(item.collected);
		assertEquals(0, data.powerLevel);
		// A locked item is marked collected but stays in its slot and has no effect; unlocking
		// applies it and empties the slot.
		assertEquals(item, items[0]);
		stage.setItemLocked(false);
		game.step(1);
		assertEquals(1, data.powerLevel);
		assertNull(items[0]);
		// Power level up to maxLevel, bombs up to bombSlots.
		data.powerLevel = data.maxLevel;
		data.bombs = data.bombSlots;
		items[0] = new Item(x, y, 0);
		items[1] = new Item(x, y, 1);
		game.step(2);
		// At maxLevel and bombSlots, both items are still taken and removed, but neither value
		// passes its cap.
		assertNull(items[0]);
		assertNull(items[1]);
		assertEquals(data.maxLevel, data.powerLevel);
		assertEquals(data.bombSlots, data.bombs);
	}

	@Test
	public void pauseTogglesOncePerPressAndHoldsTheFighter() throws Exception {
		entered();
		game.touch(MotionEvent.ACTION_DOWN, PAUSE[0], PAUSE[1]);
		game.step(1);
		assertTrue(stage.isPaused());
		// Pressed again in time for the next update: no new edge, so no toggle back.
		game.touch(MotionEvent.ACTION_UP, PAUSE[0], PAUSE[1]);
		// Released and pressed again before the next update, so no new edge reaches the stage and
		// the pause stays on.
		game.touch(MotionEvent.ACTION_DOWN, PAUSE[0], PAUSE[1]);
		game.step(1);
		game.touch(MotionEvent.ACTION_UP, PAUSE[0], PAUSE[1]);
		game.step(1);
		assertTrue(stage.isPaused());
		// The bomb pad does nothing while paused.
		press(PAD2);
		game.step(1);
		assertEquals(2, data.bombs);
		press(PAUSE);
		assertFalse(stage.isPaused());
		game.step(2);
		assertEquals(2, data.bombs);
		// The bomb press during the pause is not kept: after unpausing there is still no bomb and
		// the count is still 2.
		assertEquals(0, count(180));
	}

	@Test
	public void scrollStopsWhileLocked() throws Exception {
		stage.setScrollLocked(true);
		int scroll = stage.getScrollY();
		game.step(5);
		assertEquals(scroll, stage.getScrollY());
		assertEquals(scroll, stage.getProgress());
		// While locked, the scroll and the progress stay equal and the delta is 0; unlocking
		// resumes one step per update.
		assertEquals(0, stage.getScrollDeltaY());
		stage.setScrollLocked(false);
		game.step(1);
		assertEquals(scroll + 1, stage.getScrollY());
	}
}
