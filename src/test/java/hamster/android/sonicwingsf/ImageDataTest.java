/*
 * Checks which texture regions the screens draw by replaying frames through a recording GL and
 * comparing each glDrawTexfOES with the rectangle read straight from the bank file on disk.
 * Recorder wraps the harness's own proxy, so its calls also reach PhoneGL. The second test loads
 * the shipped data files and missing files, checking the parsed values and the log lines written.
 * The last test feeds marker search, the random source and ImageBank out-of-range or empty input
 * and checks that nothing throws or draws.
 */
package hamster.android.sonicwingsf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Image banks drawn by the screens, and the loaders of the object data files.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageDataTest {
	/** A GL that passes every call on and notes each glDrawTexfOES as {texture, crop x, y, w, h, x, y, w, h}. */
	private static final class Recorder implements InvocationHandler {
		/**
		 * One nine-float row per glDrawTexfOES; frame() clears it first.
		 */
		final List<float[]> draws = new ArrayList<float[]>();
		final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, this);
		private final GL10 next;
		/**
		 * Slot 0 holds the last bound texture, and slots 1 to 4 hold the last crop rectangle; each
		 * draw copies these.
		 */
		private final float[] state = new float[9];

		Recorder(GL10 next) {
			this.next = next;
		}

		@Override
		public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
			String name = m.getName();
			if (name.equals("glBindTexture"))
				state[0] = (Integer) a[1];
			else if (name.equals("glTexParameteriv") && a[2] instanceof int[])
				for (int i = 0; i < 4; i++)
					state[1 + i] = ((int[]) a[2])[i];
			else if (name.equals("glDrawTexfOES")) {
				// A clone, so later binds and crops do not change rows already recorded.
				float[] d = state.clone();
				// glDrawTexfOES takes (x, y, z, width, height); z (a[2]) is not recorded.
				d[5] = (Float) a[0];
				d[6] = (Float) a[1];
				d[7] = (Float) a[3];
				d[8] = (Float) a[4];
				draws.add(d);
			}
			return m.invoke(next, a);
		}

		List<float[]> frame(GameHarness game) {
			draws.clear();
			game.renderer.onDrawFrame(gl);
			return draws;
		}
	}

	/** Rectangle {x, y, w, h} of an image in the bank's shipped table. */
	private static int[] rect(String bank, int image) throws IOException {
		// The relative path resolves against the working directory, so this must run from the
		// module root.
		DataInputStream in = new DataInputStream(new FileInputStream("src/main/assets/img/" + bank + ".bnk"));
		try {
			// The file starts with an unsigned short image count, and the image index must be
			// below it.
			assertTrue(bank + " holds image " + image, image < in.readUnsignedShort());
			// Each entry is four unsigned shorts (8 bytes), so entry i starts at byte 2 + 8i.
			in.skipBytes(8 * image);
			return new int[] { in.readUnsignedShort(), in.readUnsignedShort(), in.readUnsignedShort(), in.readUnsignedShort() };
		} finally {
			in.close();
		}
	}

	/** The image was drawn from the bank's texture, cropped and sized as its table says, top-left at (x, y). */
	private static void assertDrawn(List<float[]> draws, ImageBank bank, String name, int image, int x, int y)
			throws Exception {
		int[] r = rect(name, image);
		assertTrue(name + " image " + image + " has a size", r[2] > 0 && r[3] > 0);
		float sx = TextureDrawer.getScaleX(), sy = TextureDrawer.getScaleY();
		// The crop is flipped vertically: it starts at the bottom row r[1] + r[3] and has height
		// -r[3]. The screen y is measured from GL's bottom edge, so y = 0 and h = 10 at sy = 2.5
		// give 800 - 25 = 775.
		float[] want = { (Integer) GameHarness.field(bank, "tex"), r[0], r[1] + r[3], r[2], -r[3], x * sx,
				GameHarness.HEIGHT - (y + r[3]) * sy, r[2] * sx, r[3] * sy };
		for (float[] d : draws) {
			int i = 0;
			// All nine values must match within 0.01; i reaching 9 means this row is the wanted
			// draw.
			while (i < 9 && Math.abs(d[i] - want[i]) < 0.01f)
				i++;
			if (i == 9)
				return;
		}
		fail(name + " image " + image + " not drawn at " + x + "," + y);
	}

	private static boolean logged(String text) {
		// Only messages under the "sonicwingsf" tag are searched, and a substring match is enough.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sonicwingsf"))
			if (item.msg.contains(text))
				return true;
		return false;
	}

	@Test
	public void screensAndHudDrawFromTheirBanks() throws Exception {
		GameHarness game = new GameHarness();
		Recorder rec = new Recorder(game.gl);
		game.stepUntilMode(2, 5);
		game.step(5);
		// 4520 yields digits 4, 5, 2, 0; each digit is font image 8 + digit, placed 8 px apart
		// from x = 127 at y = 198.
		GameState.bestScore = 4520;
		TitleScreen title = (TitleScreen) GameHarness.field(game.loop, "menuPhase");
		List<float[]> d = rec.frame(game);
		assertDrawn(d, title.titleSprite, "Title_inT", 0, 16, 0);
		assertDrawn(d, title.titleSprite, "Title_inT", 1, 69, 120);
		int[] digits = { 4, 5, 2, 0 };
		for (int i = 0; i < 4; i++)
			assertDrawn(d, GameState.fontBank, "e_font_00", 8 + digits[i], 127 + 8 * i, 198);

		game.startSelect();
		Object select = GameHarness.field(game.loop, "selectPhase");
		ImageBank names = (ImageBank) GameHarness.field(select, "nameSprite");
		d = rec.frame(game);
		// Shift binds looser than minus, so this is (240 - w) / 2, which centres the image; a
		// width of 100 gives 70.
		int x = 240 - rect("airplane_name", 14)[2] >> 1;
		assertDrawn(d, names, "airplane_name", 14, x, 10);
		assertDrawn(d, names, "airplane_name", 0, x + 7, 212);
		assertDrawn(d, (ImageBank) GameHarness.field(select, "bgSprite"), "bg_inIT", 0, 0, 0);

		game.tap(174, 64);
		game.stepUntilMode(100, 300);
		game.step(3);
		GameStage data = Fighter.getInstance().getData();
		// The score is set just before the frame, so the HUD draws 4521 with its digits starting
		// at x = 50.
		data.score = 4521;
		d = rec.frame(game);
		assertDrawn(d, GameState.fontBank, "e_font_00", 39, 10, 2);
		digits[3] = 1; // 4521
		for (int i = 0; i < 4; i++)
			assertDrawn(d, GameState.fontBank, "e_font_00", 8 + digits[i], 50 + 8 * i, 0);
		assertDrawn(d, GameState.fontBank, "e_font_00", 0, 0, 16);
		// Each slot index from data.bombs up to bombSlots must show font image 6 at x = 8 + 16i.
		for (int i = data.bombs; i < data.bombSlots; i++)
			assertDrawn(d, GameState.fontBank, "e_font_00", 6, 8 + 16 * i, 280);
	}

	@Test
	public void loadersReadTheShippedFiles() throws Exception {
		// The loaders only need an activity set in GameState; a bare Activity is enough here, with
		// no harness.
		GameState.setActivity(Robolectric.buildActivity(Activity.class).get());
		for (String name : new String[] { "e_t_shot", "en_small", "en_armor", "en_boss" }) {
			SpriteSheetLoader sheet = new SpriteSheetLoader(name);
			assertNull("no LAUNCH block", sheet.launches);
			assertEquals(0, sheet.frames[0].id);
			SpriteFrame part = sheet.frames[0].sheet.entries[0];
			assertTrue(part.offsetX > 0 && part.offsetY > 0);
			// Signed: the hit box is centred on the object.
			ShortRect box = sheet.frames[0].strikes.entries[0];
			// With integer division a width of 7 gives x = -3, so the check holds for odd sizes
			// too.
			assertArrayEquals(name, new int[] { -box.width / 2, -box.height / 2 }, new int[] { box.x, box.y });
		}
		assertTrue(logged("NO LAUNCH"));
		SequenceLoader stage = new SequenceLoader("stage01");
		// Only the first two columns of row 16 are compared.
		assertArrayEquals(new int[] { 180, 3 }, Arrays.copyOf(stage.enemyInfo[16], 2));
		assertArrayEquals(new int[] { 106, -1 }, new int[] { stage.enemyInfo[1][0], stage.enemyInfo[1][5] });
		assertArrayEquals(new int[] { 48, 0, -170, 2 }, stage.sequences[1][0]);
		assertEquals(56, stage.bombSequences[0][0][0]);

		// A missing file leaves frames null; SequenceLoader leaves enemyInfo and sequences null
		// but still builds bombSequences, and each loader logs its own tag.
		SpriteSheetLoader none = new SpriteSheetLoader("nosuch");
		assertNull(none.frames);
		SequenceLoader noStage = new SequenceLoader("nosuch");
		assertNull(noStage.enemyInfo);
		assertNull(noStage.sequences);
		assertNotNull(noStage.bombSequences);
		for (String log : new String[] { "load_img_file", "load_dat_info", "load_e_info", "load_sequence_tbl" })
			assertTrue(log, logged(log));
	}

	@Test
	public void markersAndBanksNeverThrow() throws Exception {
		// ISO-8859-1 maps each char to one byte. "END" sits at indexes 2 to 4, so the index after
		// it is 5 from start 0 or 2, and from start 3 no match is found.
		byte[] b = "xxEND\0\1".getBytes("ISO-8859-1");
		assertEquals(5, Logger.indexAfterTag(b, "END", 0));
		assertEquals(5, Logger.indexAfterTag(b, "END", 2));
		assertTrue(Logger.indexAfterTag(b, "END", 3) >= b.length);
		assertTrue(Logger.findMarker(b, "LAUNCH", 0) >= b.length);
		assertTrue(Logger.findMarker(b, "END", 20) >= b.length);
		// An empty array must give a non-negative result rather than throw.
		assertTrue(Logger.indexAfterTag(new byte[0], "SEQ", 0) >= 0);
		for (int i = 0; i < 1000; i++)
			assertTrue(Logger.nextRandomInt() >= 0);

		GameHarness game = new GameHarness();
		Recorder rec = new Recorder(game.gl);
		// Building the bank logs its image name; the bank reports zero sizes and its draw records
		// nothing.
		ImageBank none = new ImageBank(rec.gl, game.activity, -1, "ja10_airplane01");
		assertTrue(logged("ja10_airplane01"));
		assertEquals(0, none.getWidth(0) + none.getHeight(0));
		none.draw(rec.gl, 0, 0, 0);
		ImageBank font = GameState.fontBank;
		// Index -1, and index 40 whose width is 0, must both draw nothing.
		font.draw(rec.gl, -1, 0, 0);
		font.drawScaled(rec.gl, 40, 0, 0, 1f);
		assertEquals(0, font.getWidth(40));
		assertTrue(rec.draws.isEmpty());
		font.draw(rec.gl, 8, 50, 60);
		font.drawScaled(rec.gl, 8, 50, 60, 1f);
		font.drawScaled(rec.gl, 8, 50, 60, 2f);
		// Row 0 comes from draw and row 1 from drawScaled at 1f, so they must be equal; row 2 is
		// the 2f draw.
		float[] one = rec.draws.get(0), scaled = rec.draws.get(2);
		assertArrayEquals(one, rec.draws.get(1), 0.01f);
		// Twice the size about the same centre.
		assertArrayEquals(new float[] { 2 * one[7], 2 * one[8], one[5] + one[7] / 2, one[6] + one[8] / 2 },
				new float[] { scaled[7], scaled[8], scaled[5] + scaled[7] / 2, scaled[6] + scaled[8] / 2 }, 0.01f);
	}
}
