/*
 * Checks the reel logic: a full bet-max spin and its bookkeeping, and the pay table through
 * checkForWin with symbol counts set directly. It also checks the reel positions where getSymbol
 * moves from one symbol to the next, and that a win with no credits left brings the bet buttons
 * back.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SlotsTest extends FxTest {

	@Test
	void betMaxSpinsAndTheReelsStop() throws Exception {
		MainPane M = start();
		click(M.playBtn);
		click(M.betmBtn);
		assertEquals(3, M.G.bet);
		waitFor(() -> M.G.wins + M.G.losses == 1);
		// After one spin the credits are 300, less the bet of 3, plus whatever was paid, and the
		// three reels add three symbols to the counts.
		assertEquals(300 - 3 + M.G.paid, M.G.credits);
		assertEquals(M.S.win, M.G.paid);
		assertEquals(String.valueOf(M.G.credits), M.creditsLbl.getText());
		assertEquals("0", M.betLbl.getText());
		assertEquals("1", M.noOfPulls.getText());
		assertEquals(3, Arrays.stream(M.G.symInSlot).sum());
		assertEquals(1, Arrays.stream(M.G.winType).sum());
		assertTrue(M.betmBtn.isVisible());
	}

	// gold, seven, bar3, bar2, bar1, cherry, bet -> win index, win
	static final int[][] PAYS = {
		{3, 0, 0, 0, 0, 0, 2, 1, 10000},
		{1, 2, 0, 0, 0, 0, 1, 2, 3000},
		{2, 1, 0, 0, 0, 0, 1, 2, 9000},
		{0, 0, 3, 0, 0, 0, 1, 3, 400},
		{1, 0, 2, 0, 0, 0, 1, 3, 1200},
		{0, 0, 0, 0, 0, 3, 1, 4, 100},
		{1, 0, 0, 0, 0, 2, 1, 4, 300},
		{0, 0, 0, 3, 0, 0, 3, 5, 180},
		{0, 0, 0, 0, 3, 0, 1, 6, 30},
		{0, 0, 1, 1, 1, 0, 1, 7, 10},
		{0, 0, 0, 1, 0, 2, 1, 8, 5},
		{1, 0, 0, 0, 1, 1, 1, 8, 15},
		{0, 1, 0, 1, 0, 1, 1, 9, 2},
		{0, 2, 1, 0, 0, 0, 3, 0, 0},
	};

	@Test
	void payRules() throws Exception {
		Slots S = start().S;
		// Each row gives the counts of each symbol and the bet, then the expected win index and
		// payout. For example, three gold at bet 2 give index 1 and 10000, while two sevens and a
		// bar3 at bet 3 give index 0 and nothing.
		for (int[] p : PAYS) {
			// The counts are set and checkForWin is called on the FX thread, where the game's own
			// code runs.
			fx(() -> {
				S.gold = p[0]; S.seven = p[1]; S.bar3 = p[2]; S.bar2 = p[3]; S.bar1 = p[4]; S.cherry = p[5];
				S.G.bet = p[6];
				S.checkForWin();
				return null;
			});
			assertEquals(p[7], S.wix, Arrays.toString(p));
			assertEquals(p[8], S.win, Arrays.toString(p));
		}
	}

	@Test
	void symbolAtTheSpanEdges() throws Exception {
		Slots S = start().S;
		// Each pair checks the last position of one symbol and the first position of the next on
		// the given reel; on reel 0, position 13 is still symbol 0 and 14 is symbol 1.
		assertEquals(0, S.getSymbol(13, 0));
		assertEquals(1, S.getSymbol(14, 0));
		assertEquals(5, S.getSymbol(61, 0));
		assertEquals(6, S.getSymbol(62, 0));
		assertEquals(4, S.getSymbol(43, 1));
		assertEquals(5, S.getSymbol(44, 1));
		assertEquals(5, S.getSymbol(35, 2));
		assertEquals(6, S.getSymbol(36, 2));
	}

	@Test
	void winningWithTheLastCoinsShowsTheBetButtons() throws Exception {
		MainPane M = start();
		click(M.playBtn);
		fx(() -> {
			M.betBtn.setVisible(false); M.betmBtn.setVisible(false);
			M.spinBtn.setVisible(false); M.cashBtn.setVisible(false);
			// With 0 credits and a bet of 1, one cherry pays 2, and spinStop is expected to show
			// the hidden buttons again because the win leaves credits to bet.
			M.G.credits = 0;
			M.G.bet = 1;
			M.S.cherry = 1;
			M.S.checkForWin();
			M.S.spinStop();
			return null;
		});
		assertEquals(2, M.G.credits);
		assertTrue(M.betBtn.isVisible() && M.betmBtn.isVisible() && M.spinBtn.isVisible() && M.cashBtn.isVisible());
	}
}
