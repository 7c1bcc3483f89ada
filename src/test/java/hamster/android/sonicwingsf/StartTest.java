/*
 * Robolectric test that starts the game through GameHarness, runs it one step, then checks the
 * mode, that the loop has a menuPhase and that the activity keeps running.
 */
package hamster.android.sonicwingsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startBuildsTheTitleAndKeepsRunning() throws Exception {
		GameHarness game = new GameHarness();
		game.step(1);
		assertEquals(2, GameState.getMode());
		assertNotNull(GameHarness.field(game.loop, "menuPhase"));
		assertFalse(game.activity.isFinishing());
	}
}
