/*
 * Plays the main window through its buttons: starting a game, stepping the bet, turning auto spin
 * on and off with a right click, cashing out, and quitting with either answer. It also covers the
 * win video and the fading banner. Each test starts a game with no saved configuration, so a new
 * game holds 300 credits.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Node;
import javafx.scene.control.ButtonType;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.media.MediaPlayer;

import org.junit.jupiter.api.Test;

class MainPaneTest extends FxTest {

	@Test
	void playStartsANewGame() throws Exception {
		MainPane M = start();
		click(M.playBtn);
		assertEquals(300, M.G.credits);
		assertEquals("300", M.creditsLbl.getText());
		assertTrue(M.betBtn.isVisible() && M.spinBtn.isVisible() && M.quitBtn.isVisible());
		assertFalse(M.playBtn.isVisible());
		assertEquals(M.T.get(3), M.message.getText());
	}

	@Test
	void betOneUpToThreeThenBack() throws Exception {
		MainPane M = start();
		click(M.playBtn);
		// Each bet click moves one coin from the credits to the bet, so 300 becomes 297 after
		// three clicks.
		for (int i = 0; i < 3; i++)
			click(M.betBtn);
		assertEquals(3, M.G.bet);
		assertEquals("297", M.creditsLbl.getText());
		// A fourth click past a bet of 3 wraps the bet to 0 and returns the three coins, giving
		// 300 again.
		click(M.betBtn);
		assertEquals(0, M.G.bet);
		assertEquals(300, M.G.credits);
		// With no credits left and the bet at 0, the next bet click hides the bet button.
		fx(() -> M.G.credits = 0);
		click(M.betBtn);
		assertFalse(M.betBtn.isVisible());
	}

	@Test
	void autoSpinOnAndOff() throws Exception {
		MainPane M = start();
		click(M.playBtn);
		// A right click on BET MAX turns auto spin on, bets 3 and hides the spin button while the
		// reels run.
		rightClick(M.betmBtn);
		assertTrue(M.S.autoSpin);
		assertEquals(M.T.get(37), M.message.getText());
		assertEquals(3, M.G.bet);
		assertFalse(M.spinBtn.isVisible());
		// off again once the reels have stopped and BET MAX shows
		waitFor(() -> {
			if (!M.betmBtn.isVisible())
				return false;
			press(M.betmBtn, MouseButton.SECONDARY);
			return true;
		});
		assertFalse(M.S.autoSpin);
		assertEquals(M.T.get(38), M.message.getText());
		assertTrue(M.cashBtn.isVisible() && M.betBtn.isVisible() && M.spinBtn.isVisible());
		// The pause gives any spin still running time to end before the bet is checked to be 0.
		Thread.sleep(2500);
		assertEquals(0, M.G.bet);
	}

	@Test
	void cashOutAndQuit() throws Exception {
		MainPane M = start();
		click(M.playBtn);
		click(M.cashBtn);
		assertEquals(M.T.get(12), M.message.getText());
		// Cancel in the quit confirmation keeps the credits and the quit button, while OK ends the
		// game; polling for the play button waits until that has happened.
		clickAndAnswer(M.quitBtn, ButtonType.CANCEL);
		assertEquals(300, M.G.credits);
		assertTrue(M.quitBtn.isVisible());
		clickAndAnswer(M.quitBtn, ButtonType.OK);
		waitFor(() -> M.playBtn.isVisible());
		assertEquals(0, M.G.credits);
		assertEquals(M.T.get(4), M.message.getText());
	}

	@Test
	void winVideoPlaysAndAClickStopsIt() throws Exception {
		MainPane M = start();
		// A right click on the statistics button plays the win video, and a plain click on the
		// video stops it; the player is expected to be disposed once the view hides.
		rightClick(M.statBtn);
		assertTrue(M.mediaView.isVisible());
		assertTrue(M.video.getSource().endsWith("win01.mp4"));
		MediaPlayer player = M.mediaPlayer;
		waitFor(() -> player.getStatus() == MediaPlayer.Status.PLAYING);
		click(M.mediaView);
		waitFor(() -> !M.mediaView.isVisible());
		assertEquals(MediaPlayer.Status.DISPOSED, player.getStatus());
	}

	@Test
	void testBannerFadesAway() throws Exception {
		MainPane M = start();
		int children = M.getChildren().size();
		rightClick(M.aboutBtn);
		// The banner is the node added after the children that existed before the right click, so
		// it sits at index children.
		Node banner = M.getChildren().get(children);
		assertTrue(banner instanceof ImageView);
		assertEquals(M.fadePos.x, banner.getLayoutX());
		assertEquals(M.fadePos.y, banner.getLayoutY());
		waitFor(() -> !M.getChildren().contains(banner));
	}
}
