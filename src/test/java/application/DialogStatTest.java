/*
 * Sets win and symbol counts directly, then opens the statistics dialog and checks its header, win
 * rate, bar heights and extra per-symbol view. It then confirms a reset and checks that every
 * counter is back to zero.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DialogStatTest extends FxTest {

	@Test
	void statisticsNextAndReset() throws Exception {
		MainPane M = start();
		fx(() -> {
			// One win and three losses make four spins, so the rate reads 25%, and its bar of 37.5
			// is a quarter of the 150 height given to the single type-9 win.
			M.G.wins = 1; M.G.losses = 3; M.G.winType[9] = 1;
			// Symbol 3 seen 3 times and symbol 6 seen 9 times make 12, so their shares are 25% and
			// 75%.
			M.G.symInSlot[3] = 3; M.G.symInSlot[6] = 9;
			return null;
		});
		click(M.statBtn);
		DialogStat D = M.statDlg;
		assertTrue(D.isShowing());
		assertEquals("Game statistics (4 spins)", D.header.getText());
		assertEquals("25%", D.noOfWins[0].getText());
		assertEquals(37.5, D.wPanes.get(0).getPrefHeight());
		assertEquals("1", D.noOfWins[9].getText());
		assertEquals(150.0, D.wPanes.get(9).getPrefHeight());
		assertEquals(0.0, D.wPanes.get(1).getPrefHeight());

		click(D.extraBtn);
		assertTrue(D.paneE.isVisible());
		assertEquals(M.T.get(36), D.extraBtn.getText());
		assertEquals("3", D.antSym[3].getText());
		assertEquals(String.format("%.1f%%", 25.0), D.antProc[3].getText());
		assertEquals(String.format("%.1f%%", 75.0), D.antProc[6].getText());

		// The reset asks for confirmation in a dialog, so the yes button is fired through
		// clickAndAnswer, and the header is polled because it changes only after the answer.
		clickAndAnswer(D.resetBtn, M.G.yesBtn);
		waitFor(() -> D.header.getText().equals("Game statistics (0 spins)"));
		assertEquals(0, M.G.wins + M.G.losses + Arrays.stream(M.G.winType).sum() + Arrays.stream(M.G.symInSlot).sum());
		assertEquals("0", D.antSym[6].getText());
	}
}
