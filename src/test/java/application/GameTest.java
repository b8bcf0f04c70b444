/*
 * Checks that the game's configuration file restores what was written. One test writes every
 * setting and counter through writeConfig and reads them back by starting a new game. The other
 * starts from a file that stops after four lines, checking that the values read are kept and the
 * rest stay at their defaults.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class GameTest extends FxTest {

	@Test
	void configRoundTrip() throws Exception {
		MainPane M = start();
		Game G = M.G;
		fx(() -> {
			M.stage.setX(321); M.stage.setY(54);
			G.lang = 1; G.soundsw = false; G.volume = -3.5f; G.startCredit = 700;
			G.credits = 50; G.bet = 2; G.wins = 5; G.losses = 7;
			G.playing = true;
			for (int i = 0; i < 10; i++) G.winType[i] = i;
			for (int i = 0; i < 7; i++) G.symInSlot[i] = 10 + i;
			G.writeConfig();
			return null;
		});
		Game R = start().G;
		assertEquals(321, R.M.wPos.x);
		assertEquals(54, R.M.wPos.y);
		assertEquals(1, R.lang);
		assertEquals(false, R.soundsw);
		assertEquals(-3.5f, R.volume);
		assertEquals(700, R.startCredit);
		// Credits of 50 with a bet of 2 come back as 52 credits and a bet of 0, so a pending bet
		// is returned to the credits across the save and load.
		assertEquals(52, R.credits);
		assertEquals(0, R.bet);
		assertEquals(true, R.playing);
		assertEquals(5, R.wins);
		assertEquals(7, R.losses);
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, R.winType);
		assertArrayEquals(G.symInSlot, R.symInSlot);
	}

	@Test
	void configWithMissingLinesKeepsWhatItRead() throws Exception {
		Files.writeString(cfg.toPath(), "321;54\n1\nfalse\ntrue\n");
		MainPane M = start();
		assertEquals(1, M.G.lang);
		// The file has no start credit line, so it keeps the default of 300.
		assertEquals(300, M.G.startCredit);
		assertEquals(true, M.S.isVisible());
	}
}
