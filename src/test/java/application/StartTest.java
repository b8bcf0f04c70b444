/*
 * Checks the start-up screen with and without a saved configuration. A written file restores the
 * language, credits, pull count, window position and in-game buttons, while no file gives the
 * English welcome, zero credits and the play button.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintWriter;

import org.junit.jupiter.api.Test;

class StartTest extends FxTest {

	@Test
	void startRestoresTheSavedGame() throws Exception {
		try (PrintWriter out = new PrintWriter(cfg)) {
			// The file sets window position 120;80, language 1 and credits 123, and its counts of
			// 4 and 6 add up to the 10 pulls shown.
			out.print("120;80\n1\ntrue\nfalse\n-6.0\n500\n123\n0\n4\n6\n1;0;0;0;0;0;0;0;3\n1;2;3;4;5;6;9\n");
		}
		MainPane M = start();
		assertEquals("Gör dig redo för tufft spel!", M.message.getText());
		assertEquals("123", M.creditsLbl.getText());
		assertEquals("10", M.noOfPulls.getText());
		assertEquals(true, M.betBtn.isVisible());
		assertEquals(false, M.playBtn.isVisible());
		assertEquals(120.0, M.stage.getX());
	}

	@Test
	void startWithoutConfig() throws Exception {
		MainPane M = start();
		assertEquals("Get ready for serious gaming!", M.message.getText());
		assertEquals("0", M.creditsLbl.getText());
		assertEquals(true, M.playBtn.isVisible());
	}
}
