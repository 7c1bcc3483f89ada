/*
 * Runs scripted objects inside a real stage and checks what they do. start clears the stage's time
 * schedule so only the test's own spawns exist, and it can swap the manager's einf and SEQ tables
 * for hand-written scripts. run steps the manager alone and reports each newly appearing object
 * once, by identity through seen, so objects a test spawns itself are marked seen first. Two
 * Robolectric shadows replace AnimationData lookups to add frame parts and launch points that the
 * shipped data lacks. The last test checks the direction table and ApproxMath without starting a
 * game.
 */
package hamster.android.sonicwingsf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Objects driven by their scripts as the stage runs them: EnemyManager.spawn/update inside a
 * started stage, with the shipped stage data or with script tables set in the manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectScriptTest {
	private GameHarness game;
	private EnemyManager world;
	/**
	 * Identity-keyed, so objects are matched by reference and not by equals; it is shared across
	 * every run of a test.
	 */
	private final IdentityHashMap<Object, Boolean> seen = new IdentityHashMap<Object, Boolean>();

	// einf rows: type, moveMode, animId, group, initSeq, endSeq, extra, hp x4, score
	private static final int[] ENEMY = { 410, 0, 0, 0, 0, 5, -1, 5, 5, 5, 5, 300 };
	private static final int[] BULLET = { 106, 0, 0, 0, 6, -1, -1, 0, 0, 0, 0, 0 };

	/** Starts a stage with no schedule; tables, if given, replace the stage's einf and SEQ. */
	private void start(int[][] einf, int[][][] seq) throws Exception {
		game = new GameHarness();
		game.startStage();
		// Two more full updates after the stage phase starts, before the schedule is emptied.
		game.step(2);
		Stage stage = Stage.getInstance();
		((TimeSchedule) GameHarness.field(stage, "schedule")).schedule = new int[0][];
		world = stage.getEnemyManager();
		// With null tables the stage keeps its shipped einf and SEQ data.
		if (einf != null) {
			world.enemyInfo = einf;
			world.sequences = seq;
		}
	}

	/** Runs n manager updates and returns the objects that appeared, oldest first. */
	private List<EnemyObject> run(int n) {
		List<EnemyObject> fresh = new ArrayList<EnemyObject>();
		for (int i = 0; i < n; i++) {
			// Only the enemy manager advances here; tests call game.step or game.frame when the
			// fighter or drawing matters.
			world.update(false);
			for (EnemyObject o : world.enemies)
				if (o != null && seen.put(o, true) == null)
					fresh.add(o);
		}
		return fresh;
	}

	private static List<Integer> angles(List<EnemyObject> objects, int speed) {
		List<Integer> a = new ArrayList<Integer>();
		for (EnemyObject o : objects)
			if (o.type == 106 && o.category == 2 && o.speed == speed)
				a.add(o.rotAngle);
		return a;
	}

	private static int tex(ImageBank bank) throws Exception {
		return (Integer) GameHarness.field(bank, "tex");
	}

	/** The true direction from o to the fighter in 256 steps clockwise from up. */
	private static double angleTo(GameObject o, Fighter f) {
		// atan2(dx, -dy) with y growing downward gives 0 for up and π for down, which scales to
		// 128; adding 256 and taking the modulus maps left, -64, to 192.
		return (Math.atan2(f.getPosX() - o.posX, o.posY - f.getPosY()) * 128 / Math.PI + 256) % 256;
	}

	@Test
	public void enemyRunsItsScriptFromItsEinfRow() throws Exception {
		start(new int[][] { ENEMY, BULLET }, new int[][][] {
				// frame 0; head down at 2 px a step; go to (160, 172); stop; turn the frame to the
				// fighter; aimed fan of 3; fixed fan of 2 at 128; a child; loop seq 1 three times
				{ { 3, 0, 0 }, { 21, 0, 128, 8 }, { 0, 9 }, { 16, 0, 40, -20, 8 }, { 21, 0, 0, 0 }, { 41, 0, 0 },
						{ 26, 0, 1, 1, 0, 0, 0, 3, 16, 8, 8, 8, 8 }, { 27, 0, 1, 1, 0, 128, 2, 32, 12, 12, 12, 12 },
						{ 20, 0, 10, 5, 410, 7, 7 }, { 28, 0, 3 }, { 12, 0, 1 } },
				{ { 22, 0, 2 }, { 33, 0, 1 }, { 12, 0, 3 } }, // call seq 2, loop, then idle in seq 3
				{ { 27, 0, 1, 1, 0, 64, 1, 0, 4, 4, 4, 4 }, { 35, 1 } }, // one shot at 64, return
				{ { 0, 100 }, { 12, 0, 3 } }, {},
				{ { 7, 1 } }, // end sequence: finish
				{ { 3, 0, 0 }, { 0, 200 } }, // bullet
				{ { 3, 0, 0 }, { 0, 30 }, { 74, 1 } } }); // child: removes itself
		EnemyObject enemy = world.spawn(120, 60, 0, 1, 7);
		seen.put(enemy, true);
		// Five updates at 2 px a step move the enemy from y 60 to 70, with x unchanged.
		run(5);
		assertEquals(120, enemy.posX);
		assertEquals(70, enemy.posY);
		game.frame();
		assertTrue("drawn from its sheet's bank", game.drawn.contains(tex(world.getSprite(410, 0))));
		List<EnemyObject> fresh = run(80);
		// Within 4 px of the target point (160, 172).
		assertEquals(160, enemy.posX, 4);
		assertEquals(172, enemy.posY, 4);
		Fighter f = Fighter.getInstance();
		double toFighter = angleTo(enemy, f);
		List<Integer> aimed = angles(fresh, 8);
		assertEquals(3, aimed.size());
		// The centre shot is snapped to a multiple of 8 and lies within 8 of the true angle; the
		// other two are 16 either side.
		int mid = aimed.get(0);
		assertEquals(0, mid % 8);
		assertEquals(toFighter, mid, 8);
		assertEquals(Arrays.asList(mid, mid - 16, mid + 16), aimed);
		// The fixed fan of 2 around 128 spreads to 112 and 144, and the looped single shot at 64
		// fires three times.
		assertEquals(Arrays.asList(112, 144), angles(fresh, 12));
		assertEquals(Arrays.asList(64, 64, 64), angles(fresh, 4));
		// Once the loop ends, the main sequence is left idling in seq 3.
		assertSame(world.sequences[3], enemy.runState.mainSequence);
		GameObject child = enemy.children[0];
		// The child is offset (+10, -5) from the enemy, as op 20's arguments give.
		assertArrayEquals(new int[] { 410, enemy.posX + 10, enemy.posY - 5 }, new int[] { child.type, child.posX, child.posY });
		assertTrue(child.waitFlag);
		assertTrue("the frame turns", enemy.frameIndex > 0);
		run(60);
		// The frame index is expected to equal the true angle divided by 16 and rounded, give or
		// take one.
		assertEquals("toward the fighter", Math.round(toFighter / 16), enemy.frameIndex, 1);
		assertNull("the child removed itself", enemy.children[0]);
		// 10 damage exceeds the row's hit points of 5, so one update leaves exactly one explosion,
		// at the enemy's x.
		world.damageAll(10);
		run(1);
		int explosions = 0;
		for (Object e : (Object[]) GameHarness.field(Stage.getInstance(), "explosions"))
			explosions += e == null ? 0 : 1;
		assertEquals(1, explosions);
		game.frame();
		assertTrue(game.drawn.contains(tex(Stage.getInstance().getImageBank())));
		assertEquals(enemy.posX, GameHarness.field(Stage.getInstance(), "lastExplosionX"));
		// Two updates later the enemy is gone from the array.
		run(2);
		assertFalse(Arrays.asList(world.enemies).contains(enemy));
	}

	@Test
	public void bulletsFlyAlongTheTableAndHitBoxesDecideHits() throws Exception {
		start(null, null);
		// Uses the shipped tables; the bullet is found among the new objects within 80 updates.
		seen.put(world.spawn(120, 40, 0, 1, 7), true);
		EnemyObject bullet = null;
		for (int i = 0; i < 80 && bullet == null; i++)
			for (EnemyObject o : run(1))
				if (o.type == 106)
					bullet = o;
		assertNotNull(bullet);
		Fighter f = Fighter.getInstance();
		double toFighter = angleTo(bullet, f);
		assertEquals(toFighter, bullet.rotAngle, 8);
		// The fixed-point position moves by direction vector times speed each update; long keeps
		// 10 * 16384 * speed from overflowing.
		long x = bullet.fixedX, y = bullet.fixedY;
		run(10);
		assertEquals(x + 10L * CodecTables2.directionTable[bullet.rotAngle][0] * bullet.speed, bullet.fixedX);
		assertEquals(y + 10L * CodecTables2.directionTable[bullet.rotAngle][1] * bullet.speed, bullet.fixedY);
		game.frame();
		assertTrue(game.drawn.contains(tex((ImageBank) GameHarness.field(world, "shotSprite"))));
		run(200);
		assertFalse("off screen, the bullet is gone", Arrays.asList(world.enemies).contains(bullet));

		// Boxes: the targets' from their sheets, the bomb's and the shot's from GameState.hitBoxData;
		// touching edges hit.
		world.enemyInfo = new int[][] { { 410, 0, 0, 0, 0, -1, -1, 100, 100, 100, 100, 0 },
				{ 106, 0, 0, 0, 0, -1, -1, 0, 0, 0, 0, 0 }, world.enemyInfo[16] };
		world.sequences = new int[][][] { { { 3, 0, 0 }, { 0, 100 } } };
		ShortRect e = world.getSheetData(410).frames[0].strikes.entries[0];
		ShortRect s = world.getSheetData(106).frames[0].strikes.entries[0];
		ShortRect b = GameState.hitBoxData.getHitBoxes(180, 0)[0];
		ShortRect p = GameState.hitBoxData.getHitBoxes(GameState.keys.shotTypes[f.getData().shotType].typeId, 0)[0];
		// The bomb's box spans left to right around x = 60. t0's box starts exactly at right,
		// while t1 starts 1 px past it. t2's box ends exactly at left, while t3 ends 1 px short.
		// t4 and t5 do the same against the right edge of the fighter's shot box.
		int right = 60 + b.x + b.width, left = 60 + b.x;
		int shotRight = f.getPosX() + ((int[]) GameHarness.field(f, "offset"))[0] + p.x + p.width;
		EnemyObject[] t = { world.spawn(right - e.x, 148, 0, 0, 7), world.spawn(right - e.x + 1, 148, 0, 0, 7),
				world.spawn(left - s.x - s.width, 148, 1, 0, 2), world.spawn(left - s.x - s.width - 1, 148, 1, 0, 2),
				world.spawn(shotRight - e.x, 100, 0, 0, 7), world.spawn(shotRight - e.x + 1, 180, 0, 0, 7) };
		run(1);
		assertSame(world.getSheetData(410).frames[0].strikes.entries, t[0].hitBoxes);
		EnemyObject bomb = world.spawnFrom(60, 150, 2, f.getData());
		run(2);
		assertSame(GameState.hitBoxData.getHitBoxes(180, 0), bomb.hitBoxes);
		// The touching target loses 8 hit points over the two updates, and the one 1 px away loses
		// none.
		assertEquals(92, t[0].counters[0]);
		assertEquals(100, t[1].counters[0]);
		assertTrue(t[2].dead);
		assertFalse(t[3].dead);
		// Full game steps, so the fighter fires and its shots can reach t4.
		game.step(60);
		assertTrue("the fighter's shots hit", t[4].counters[0] < 100);
		assertEquals(100, t[5].counters[0]);
	}

	@Test
	public void fighterWeaponsFollowTheirTablesAtEachLevel() throws Exception {
		start(null, null);
		Fighter f = Fighter.getInstance();
		GameStage d = f.getData();
		int[] offset = (int[]) GameHarness.field(f, "offset");
		Enemy2[] missiles = (Enemy2[]) GameHarness.field(f, "missiles");
		Enemy3[] options = (Enemy3[]) GameHarness.field(f, "bullets");
		SetBank shots = GameState.keys.shotTypes[d.shotType];
		for (int level = 0; level <= d.maxLevel; level++) {
			d.powerLevel = level;
			d.levelDownCounter = 1000;
			EnemyPattern[] rows = shots.sets[level].patterns;
			SpawnTable spawn = GameState.display.groupIndex[d.optionPattern][level];
			List<Integer> want = new ArrayList<Integer>(), got = new ArrayList<Integer>();
			// The expected option offsets are the spawn table's entries up to the one whose damage
			// is -1; a null table expects none.
			for (int i = 0; spawn.entries != null && spawn.entries[i].damage != -1; i++)
				want.add(spawn.entries[i].offsetX);
			Enemy2 shot = null;
			// Waits up to 60 steps for a missile not seen before.
			for (int i = 0; i < 60 && shot == null; i++) {
				game.step(1);
				for (Enemy2 m : missiles)
					if (m != null && seen.put(m, true) == null)
						shot = m;
			}
			assertSame(rows, GameHarness.field(shot, "rows"));
			assertEquals(shots.typeId, shot.typeId);
			// The shot starts at fighter x + offset[0] + the first row's offsetX.
			assertEquals(f.getPosX() + offset[0] + rows[0].offsetX, shot.posX);
			long y = shot.yPosFixed;
			for (int i = 0; i < 120 && (i == 0 || got.size() < want.size()); i++) {
				game.step(1);
				// After one step, y has moved by exactly one step of the first row's direction and
				// speed.
				if (i == 0)
					assertEquals(y + (long) CodecTables2.directionTable[rows[0].direction][1] * rows[0].speed, shot.yPosFixed);
				for (Enemy3 o : options)
					if (o != null && seen.put(o, true) == null && o.kind == spawn.kind)
						got.add(o.startX - f.getPosX() - offset[0]);
			}
			// Every current missile is marked seen, so the next level's search finds only new
			// shots.
			for (Enemy2 m : missiles)
				seen.put(m, true);
			assertEquals("options at level " + level, want, got);
		}
		int bombs = d.bombs;
		java.lang.reflect.Field elements = HudOverlay.class.getDeclaredField("elements");
		elements.setAccessible(true);
		// HUD element 1 is pressed 4 px inside its base corner; these coordinates go to touch
		// unscaled, as screen pixels.
		Sprite button = ((Sprite[]) elements.get(null))[1];
		int bx = (Integer) GameHarness.field(button, "baseX") + 4, by = (Integer) GameHarness.field(button, "baseY") + 4;
		game.touch(android.view.MotionEvent.ACTION_DOWN, bx, by);
		game.step(1);
		game.touch(android.view.MotionEvent.ACTION_UP, bx, by);
		EnemyObject bomb = null;
		// The bomb is the object in category 5.
		for (EnemyObject o : world.enemies)
			if (o != null && o.category == 5)
				bomb = o;
		assertEquals(bombs - 1, d.bombs);
		assertEquals(world.enemyInfo[d.bombType][0], bomb.type);
		assertArrayEquals(new int[] { f.getPosX(), f.getPosY() }, new int[] { bomb.posX, bomb.posY });
		int[] frames = new int[4];
		// Over 40 steps, every frame index from 0 to 3 must appear, and each must use hit boxes
		// from type 180 for that frame; a negative index is skipped.
		for (int i = 0; i < 40; i++) {
			game.step(1);
			if (bomb.frameIndex >= 0) {
				frames[bomb.frameIndex] = 1;
				assertSame(GameState.hitBoxData.getHitBoxes(180, bomb.frameIndex), bomb.hitBoxes);
			}
		}
		assertArrayEquals(new int[] { 1, 1, 1, 1 }, frames);
		assertSame(Stage.getInstance().getImages()[0], bomb.frame_);
	}

	/** Op 44 advances, dead children are freed, op 27 aims without launch points. */
	@Test
	public void mendedScriptSlipsStayMended() throws Exception {
		start(new int[][] { ENEMY, BULLET }, new int[][][] {
				// spawn row 1 in the own category, not in category 2; a child that dies; wait for
				// no children; one shot at 128
				{ { 44, 0, 0, 0, 1, 7, 0, 0 }, { 44, 0, 0, 0, 1, 2, 0, 0 }, { 20, 0, 0, 0, 410, 2, 7 }, { 88, 1 },
						{ 27, 0, 1, 1, 0, 128, 1, 0, 8, 8, 8, 8 }, { 12, 0, 3 } },
				{}, { { 0, 3 }, { 74, 1 } }, { { 0, 100 } }, {}, {}, { { 0, 100 } } });
		EnemyObject enemy = world.spawn(120, 60, 0, 1, 7);
		seen.put(enemy, true);
		List<EnemyObject> fresh = run(12);
		int spawned = 0;
		for (EnemyObject o : fresh)
			spawned += o.category == 7 ? 1 : 0;
		assertEquals("op 44 spawns once", 1, spawned);
		assertNull("the dead child is freed", enemy.children[0]);
		assertEquals("op 27 keeps its angle", Arrays.asList(128), angles(fresh, 8));
	}

	/** No shipped frame has parts: type 999 gets two on frame 0, the second flipped, and one on frame 1. */
	@Implements(className = "hamster.android.sonicwingsf.AnimationData")
	public static class Parts {
		@Implementation
		protected static int[] getFrameData(int type, int frame) {
			// Each part is three ints; any other type gets a single all-zero triple.
			if (type != 999)
				return new int[] { 0, 0, 0 };
			return frame == 0 ? new int[] { 8, 0, 0, 9, 0, 0, 10, 10, 0 } : new int[] { 8, 0, 0, 9, 0, 0 };
		}
	}

	/** A frame with fewer parts than the one before draws only its own, and a flipped one unflips. */
	@Test
	@Config(shadows = Parts.class, instrumentedPackages = "hamster.android.sonicwingsf")
	public void framePartsEndWithTheFrame() throws Exception {
		int[] row = ENEMY.clone();
		row[0] = 999;
		// The script shows frame 0, waits 2, switches to frame 1, then idles; bombSequences points
		// at the same script, so the category 5 spawn runs it.
		start(new int[][] { row }, new int[][][] { { { 3, 0, 0 }, { 0, 2 }, { 3, 0, 1 }, { 0, 100 } } });
		world.bombSequences = world.sequences;
		EnemyObject bomb = world.spawn(60, 150, 0, 0, 5);
		run(1);
		// After the switch to frame 1, the slot left over from frame 0's extra part becomes -1.
		assertEquals(10, bomb.cellPairs[1]);
		run(3);
		assertArrayEquals(new int[] { 9, -1 }, Arrays.copyOf(bomb.cellPairs, 2));

		// A sprite drawn with the font bank as its only bank; after the flipped part is drawn,
		// flipMode must be back at 0.
		GameSprite sprite = new GameSprite();
		sprite.typeId = 999;
		sprite.imageBank = new ImageBank[] { GameState.fontBank };
		sprite.loadImages();
		sprite.draw(game.gl);
		java.lang.reflect.Field flip = TextureDrawer.class.getDeclaredField("flipMode");
		flip.setAccessible(true);
		assertEquals("the flipped option unflips", 0, flip.get(null));
		sprite.imageIndexA = 1;
		sprite.loadImages();
		assertArrayEquals(new int[] { 9, -1 }, Arrays.copyOf(sprite.optionImageNos, 2));
	}

	/**
	 * Op 2's particle starts on its pattern's first frame; op 94 steps the speed toward its limit
	 * from below and from above; op 17 stops the stream it runs in; op 82 gives a bomb's child its
	 * sequence from the bomb table.
	 */
	@Test
	public void particlesSpeedStepsStreamStopsAndBombChildren() throws Exception {
		start(new int[][] { ENEMY, BULLET }, new int[][][] {
				{ { 2, 0, 0, 0, 1, 5, 0, 0, 0, 0 }, { 15, 0, 2 }, { 94, 0, 2, 7 }, { 94, 0, 2, 7 }, { 0, 3 },
						{ 94, 0, -2, 1 }, { 94, 0, -2, 1 }, { 0, 100 } },
				{ { 0, 100 } }, { { 17, 0 } }, {}, {}, {}, { { 0, 100 } } });
		world.bombSequences = new int[][][] { { { 82, 0, 0, 0, 1 }, { 0, 100 } }, { { 0, 50 } } };
		EnemyObject enemy = world.spawn(120, 60, 0, 1, 7);
		seen.put(enemy, true);
		run(1);
		Object particle = ((Object[]) GameHarness.field(enemy, "particles"))[0];
		// Checked after a single update, together with the speed and the stopped second stream.
		assertEquals("pattern 1 starts at image 24", 24, GameHarness.field(particle, "frame"));
		assertEquals(4, enemy.speed);
		assertNull("op 17 stopped the second stream", enemy.runState.secondSequence);
		assertEquals("and the update went on to the particles", 4, GameHarness.field(particle, "patternDelay"));
		run(4);
		assertEquals(1, enemy.speed);
		EnemyObject bomb = world.spawn(60, 150, 0, 0, 5);
		run(1);
		assertSame(world.bombSequences[1], bomb.children[0].runState.mainSequence);
	}

	/** Each object of a parent, child and grandchild tree draws its body and its own attached part. */
	@Test
	public void grandchildrenDrawTheirOwnParts() throws Exception {
		// Seq 0 spawns a child running seq 1, which spawns two grandchildren running seq 2 at x
		// -20 and +20.
		start(new int[][] { ENEMY, BULLET }, new int[][][] { { { 3, 0, 0 }, { 20, 0, 0, 20, 410, 1, 7 }, { 0, 100 } },
				{ { 3, 0, 0 }, { 20, 0, -20, 0, 410, 2, 7 }, { 20, 0, 20, 0, 410, 2, 7 }, { 0, 100 } },
				{ { 3, 0, 0 }, { 0, 100 } }, {}, {}, {}, { { 0, 100 } } });
		// The shipped frames have no parts: frame 0 gets its own image again as one.
		EntryBlock frame = world.getSheetData(410).frames[0].sheet;
		// Frame 0 gets its own image a second time as a part, so every object draws two images
		// from the same texture.
		frame.entries = new SpriteFrame[] { frame.entries[0], frame.entries[0] };
		EnemyObject enemy = world.spawn(120, 60, 0, 1, 7);
		assertSame(enemy, world.enemies[0]);
		run(3);
		assertNotNull(enemy.children[0].children[1]);
		game.frame();
		// The enemy's body and part, and on both of category 7's passes those of the child and the
		// two grandchildren.
		assertEquals(2 + 2 * 3 * 2, java.util.Collections.frequency(game.drawn, tex(world.getSprite(410, 0))));
	}

	/** No shipped type has launch points, so this lends every type one, at (6, 4). */
	@Implements(className = "hamster.android.sonicwingsf.AnimationData")
	public static class LaunchPoint {
		@Implementation
		protected static IntPoint[] getShotOffsets(int type) {
			return new IntPoint[] { new IntPoint(6, 4) };
		}
	}

	/** Ops 26 and 27 fire from the same launch point (x right, y up). */
	@Test
	@Config(shadows = LaunchPoint.class, instrumentedPackages = "hamster.android.sonicwingsf")
	public void aimedAndFixedShotsLeaveTheSameLaunchPoint() throws Exception {
		// One aimed and one fixed shot from launch point 0, at speed 0 so they stay where they start.
		start(new int[][] { ENEMY, BULLET }, new int[][][] { { { 26, 0, 1, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0 },
				{ 27, 0, 1, 1, 0, 128, 1, 0, 0, 0, 0, 0 }, { 0, 100 } }, {}, {}, {}, {}, {}, { { 0, 100 } } });
		// With launch point (6, 4) and y pointing up, both shots start at (120 + 6, 60 - 4) =
		// (126, 56).
		EnemyObject enemy = world.spawn(120, 60, 0, 1, 7);
		seen.put(enemy, true);
		List<EnemyObject> fresh = run(1);
		assertEquals(2, fresh.size());
		for (EnemyObject o : fresh)
			assertArrayEquals(new int[] { 126, 56 }, new int[] { o.posX, o.posY });
	}

	/** CodecTables2 and ApproxMath: 256 steps clockwise from up (64 right), vectors 16384 long. */
	@Test
	public void directionTablesRunClockwiseFromUp() {
		int[][] t = CodecTables2.directionTable;
		assertEquals(256, t.length);
		assertArrayEquals(new int[] { 0, -16384 }, t[0]);
		assertArrayEquals(new int[] { 16384, 0 }, t[64]);
		assertArrayEquals(new int[] { 0, 16384 }, t[128]);
		assertArrayEquals(new int[] { -16384, 0 }, t[192]);
		// 11585 is 16384 / √2 rounded, the diagonal at 32.
		assertArrayEquals(new int[] { 11585, -11585 }, t[32]);
		for (int[] v : t)
			assertEquals(16384, Math.hypot(v[0], v[1]), 1);
		// Each case is {dx, dy, expected angle}; a zero vector gives 0.
		int[][] cases = { { 0, -10, 0 }, { 10, 0, 64 }, { 0, 10, 128 }, { -10, 0, 192 }, { 7, -7, 32 }, { 0, 0, 0 } };
		for (int[] c : cases)
			assertEquals(c[2], ApproxMath.approxAngle(50, 50, 50 + c[0], 50 + c[1]));
		int[] v = { -65535, -3000, -256, -255, -31, -16, -15, -1, 0, 1, 15, 16, 31, 255, 256, 3000, 65535 };
		for (int dx : v)
			for (int dy : v) {
				int got = ApproxMath.approxAngle(0, 0, dx, dy);
				double want = Math.atan2(dx, -dy) * 128 / Math.PI, len = Math.hypot(dx, dy);
				// Adding 384 and subtracting 128 wraps the difference into -128..127; want 255 and
				// got 1 give -2, within the 6-step tolerance.
				assertEquals(0, (Math.round(want) - got + 384) % 256 - 128, 6);
				// Length must be within 15% plus 1 of the true length.
				assertEquals(len, ApproxMath.approxLength(0, 0, dx, dy), len * 0.15 + 1);
			}
		// Nearly straight up gives 0 and straight right gives 8, a quarter of 32 steps.
		assertEquals(0, ApproxMath.approxDirection32(0, 0, 1, -60));
		assertEquals(8, ApproxMath.approxDirection32(0, 0, 60, 0));
	}
}
