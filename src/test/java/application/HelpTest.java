/*
 * Opens the about dialog, follows its help button to the help window showing the English page, and
 * clicks the flag to switch to the Swedish page. It then reopens the about dialog and closes it
 * with OK.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HelpTest extends FxTest {

	@Test
	void aboutHelpAndTheFlag() throws Exception {
		MainPane M = start();
		click(M.aboutBtn);
		assertTrue(M.aboutDlg.isShowing());
		click(M.aboutDlg.helpBtn);
		assertFalse(M.aboutDlg.isShowing());
		assertTrue(M.help.isShowing());
		assertTrue(M.help.engine.getLocation().endsWith("res/help/help_us.html"));
		click(M.help.hFlag);
		assertTrue(M.help.engine.getLocation().endsWith("res/help/help_sv.html"));
		click(M.aboutBtn);
		click(M.aboutDlg.OKBtn);
		assertFalse(M.aboutDlg.isShowing());
	}
}
