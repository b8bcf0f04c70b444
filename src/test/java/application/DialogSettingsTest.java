/*
 * Drives the settings dialog through simulated clicks and checks what its choices do to the game.
 * Picking Swedish and pressing OK switches the language, play picture and tooltips, while picking
 * English and pressing Cancel keeps the earlier language and puts the dialog's text back. Moving
 * the volume slider and stepping the spinner change the volume and the start credit.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.Test;

class DialogSettingsTest extends FxTest {

	/**
	 * Looks through the node's property map for a Tooltip value and returns its text, or null if
	 * no Tooltip is stored there.
	 */
	static String tooltip(Node n) {
		for (Object o : n.getProperties().values())
			if (o instanceof Tooltip)
				return ((Tooltip) o).getText();
		return null;
	}

	@Test
	void swedishThenOkOrCancel() throws Exception {
		MainPane M = start();
		click(M.settingsBtn);
		DialogSettings D = M.settingsDlg;
		// The radio button is fired on the FX thread through fx, so its handler has updated the
		// dialog text before the assertions read it.
		fx(() -> { D.radios.fire(); return null; });
		assertEquals("Spelet", D.bTxt1.getText());
		assertEquals("Avbryt", D.cancelBtn.getText());
		// The choice shows in the dialog at once, but the game language stays 0 until OK is
		// pressed.
		assertEquals(0, M.G.lang);
		click(D.OKBtn);
		assertEquals(1, M.G.lang);
		assertEquals(M.playImg[1], M.playBtn.getImage());
		assertEquals("Starta ett nytt spel", tooltip(M.playBtn));
		assertEquals("Tryck för att satsa max", tooltip(M.betmBtn));

		click(M.settingsBtn);
		fx(() -> { D.radioe.fire(); return null; });
		assertEquals("Game settings", D.bTxt1.getText());
		click(D.cancelBtn);
		assertEquals(1, M.G.lang);
		assertEquals("Spelet", D.bTxt1.getText());
		assertEquals("Inställningar", M.T.get(8));
	}

	@Test
	void volumeAndStartAmount() throws Exception {
		MainPane M = start();
		click(M.settingsBtn);
		DialogSettings D = M.settingsDlg;
		// The expected start value, 100·10^(-9/20) ≈ 35.48, maps back to -9 through
		// 20·log10(value/100).
		assertEquals(100 * Math.pow(10, -9.0 / 20), D.slider.getValue(), 0.01);
		fx(() -> {
			D.slider.setValue(50);
			D.slider.fireEvent(new MouseEvent(MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
					false, false, false, false, false, false, false, false, false, true, null));
			D.spinner.increment();
			return null;
		});
		// A slider at 50 gives 20·log10(50/100) ≈ -6.02, the same mapping as the start value.
		assertEquals(-6.02, M.G.volume, 0.01);
		click(D.OKBtn);
		// One spinner increment takes the start credit from its default of 300 to 400.
		assertEquals(400, M.G.startCredit);
	}
}
