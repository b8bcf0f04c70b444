/*
 * Shows an application-modal utility window for language, starting credit, sound on or off, and
 * volume, all read from and written back to the Game object. setup must run before each showing,
 * because it records the current language and sound switch so that Cancel can restore them. Some
 * changes take effect at once: a language click switches the shared Texts object and relabels the
 * dialog, the sound checkbox writes G.soundsw, and releasing the volume slider writes G.volume. OK
 * then saves the credit and the sound switch and asks Game to change language if needed. Cancel
 * undoes the language and sound changes.
 */
package application;

import java.awt.Dimension;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.ToggleGroup;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class DialogSettings extends Stage {
	Stage stage;
	Pane pane = new Pane();
	MainPane M;
	Game G;
	Texts T;
	Dimension wSize = new Dimension(265, 300);
	Pane optionPane = new Pane();
	Text bTxt1;
	Text txt1;
	RadioButton radioe = new RadioButton("english");
	RadioButton radios = new RadioButton("svenska");
	ToggleGroup tg = new ToggleGroup();
	Text txt2;
	final Spinner<Integer> spinner = new Spinner<>();
	SpinnerValueFactory<Integer> valueFactory;
	Pane soundPane = new Pane();
	Text bTxt2;
	CheckBox soundCheck;
	Slider slider = new Slider();
	Button testBtn = new Button("Test");
	Button OKBtn = new Button("OK");
	Button cancelBtn = new Button();
	Font comic9 = Font.font("Comic Sans MS", FontWeight.NORMAL, 9);
	Font comic11 = Font.font("Comic Sans MS", FontWeight.NORMAL, 11);
	Font comic13b = Font.font("Comic Sans MS", FontWeight.BOLD, 13);
	String[] dlist;
	String tipText = "Click to choose";
	/**
	 * volume is the slider value in percent, gain the same value as a fraction, and dB the same
	 * value in decibels. lang and soundsw hold the current language choice and the sound switch
	 * recorded by setup.
	 */
	double volume;
	double gain;
	float dB;
	int lang;
	boolean soundsw;

	public DialogSettings(MainPane m) {
		super(StageStyle.UTILITY);
		M = m;
		G = M.G;
		T = M.T;
		stage = this;
		try {
			init();
		}
		catch (Exception e) {
			e.printStackTrace();
		} 
	}

	private void init() throws Exception {
		setTitle(T.get(8));
		Scene scene = new Scene(pane, wSize.width, wSize.height);
		scene.getStylesheets().add(this.getClass().getResource("application.css").toExternalForm());
		pane.setStyle("-fx-background-color: #008AAE");
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);
		
		optionPane.setPrefSize(235,110);
		optionPane.relocate(14,18);
		optionPane.getStyleClass().add("setupPane");
		pane.getChildren().add(optionPane);
		
		bTxt1 = new Text(T.get(32));
		bTxt1.relocate(8,3);
		bTxt1.setFont(comic13b);
		optionPane.getChildren().add(bTxt1);
		
		txt1 = new Text(T.get(33)); 
		txt1.relocate(12,29);
		txt1.setFont(comic11);
		optionPane.getChildren().add(txt1);
		
		radioe.relocate(65,29);
		radioe.setFont(comic11);
		radioe.setCursor(Cursor.HAND);
		radioe.setToggleGroup(tg);
		radioe.setId("LANG");
		radioe.addEventFilter(ActionEvent.ACTION, actionHandler);
		optionPane.getChildren().add(radioe);
		
		radios.relocate(130,29);
		radios.setFont(comic11);
		radios.setCursor(Cursor.HAND);
		radios.setToggleGroup(tg);
		radios.setId("LANG");
		radios.addEventFilter(ActionEvent.ACTION, actionHandler);
		optionPane.getChildren().add(radios);
		
		txt2 = new Text(T.get(34)); 
		txt2.relocate(12,75);
		txt2.setFont(comic11);
		optionPane.getChildren().add(txt2);
		
		// Credit runs from 100 to 100000 in steps of 100 and starts at the game's current start
		// credit.
		valueFactory = new SpinnerValueFactory.IntegerSpinnerValueFactory(100, 100000, G.startCredit, 100);
		spinner.setValueFactory(valueFactory);
		spinner.relocate(130,70);
		spinner.setPrefWidth(80);
		optionPane.getChildren().add(spinner);
		
		soundPane.setPrefSize(235,105);
		soundPane.relocate(14,140);
		soundPane.getStyleClass().add("setupPane");
		pane.getChildren().add(soundPane);
		
		bTxt2 = new Text(T.get(39));
		bTxt2.relocate(8,3);
		bTxt2.setFont(comic13b);
		soundPane.getChildren().add(bTxt2);
		
		soundCheck = new CheckBox(T.get(40));
		soundCheck.relocate(12,34);
		soundCheck.setFont(comic11);
		soundCheck.setSelected(G.soundsw);
		soundCheck.setCursor(Cursor.HAND);
		soundCheck.setId("SOUND");
		soundCheck.addEventFilter(ActionEvent.ACTION, actionHandler);
		soundPane.getChildren().add(soundCheck);
		
		testBtn.setPrefWidth(50);
		testBtn.relocate(150,31);
		testBtn.setCursor(Cursor.HAND);
		testBtn.setFont(comic11);
		testBtn.setId("TEST");
		testBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		soundPane.getChildren().add(testBtn);
		
		slider.relocate(10,70);
		slider.setPrefWidth(210);
		slider.setShowTickMarks(true);
		slider.setMajorTickUnit(25);
		slider.setMinorTickCount(5);
		slider.addEventFilter(MouseEvent.MOUSE_RELEASED, releasedHandler);
		slider.setId("VOL");
		slider.setCursor(Cursor.HAND);
		soundPane.getChildren().add(slider);
		
		// convert the stored volume in dB to a linear percentage for the slider
		dB = G.volume;
		// These steps compute gain = 10^(dB/20). For example, a stored -6 dB gives -0.3 × ln 10 ≈
		// -0.691, whose exponential is about 0.501, so the slider shows about 50.1.
		dB = dB/20;
		dB = (float) (dB * Math.log(10));
		gain = Math.exp(dB);
		volume = gain*100;	
		slider.setValue(volume);
		// The slider and the Test button follow the checkbox, and the SOUND action keeps them in
		// step after that.
		slider.setDisable(!soundCheck.isSelected());
		testBtn.setDisable(!soundCheck.isSelected());
		
		OKBtn.setPrefWidth(55);
		OKBtn.relocate(65,260);
		OKBtn.setCursor(Cursor.HAND);
		OKBtn.setFont(comic11);
		OKBtn.setId("OK");
		OKBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(OKBtn);
		
		cancelBtn.setText(T.get(19));
		cancelBtn.setPrefWidth(65);
		cancelBtn.relocate(140,260);
		cancelBtn.setCursor(Cursor.HAND);
		cancelBtn.setFont(comic11);
		cancelBtn.setId("CANCEL");
		cancelBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(cancelBtn);
	}

	public void setup() {
		setX(M.stage.getX() + 250);
		setY(M.stage.getY() + 235);
		// These values are recorded so that Cancel can tell what changed, and the radio selection
		// is reset from the game each time.
		lang = G.lang;
		soundsw = G.soundsw;
		if (lang == 0)
			radioe.setSelected(true);
		else 
			radios.setSelected(true);
	}
	
	// convert the linear slider percentage back to dB
	public void setVolume() {
		// Applies 20·log10(gain). For example, slider 50 gives gain 0.5 and about -6.02 dB. At
		// slider 0 the logarithm is negative infinity, and that value is stored.
		volume = slider.getValue();
		gain = volume/100;
		dB = (float)(Math.log(gain) / Math.log(10.0)  * 20.0);
		G.volume = dB;
	}
	
	/**
	 * Flips between language 0 and 1, switches the shared Texts, and re-reads every translated
	 * label in the dialog. Because both radio buttons share a toggle group, an action arrives only
	 * when the selection changes, so a flip keeps lang in step with it.
	 */
	public void langPressed() {
		if (lang == 0) lang = 1;
		else lang = 0;
		T.setLang(lang);
		setTitle(T.get(8));
		bTxt1.setText(T.get(32));
		txt1.setText(T.get(33));
		txt2.setText(T.get(34));
		bTxt2.setText(T.get(39));
		soundCheck.setText(T.get(40));
		cancelBtn.setText(T.get(19));
	}
	
	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent> () {
		public void handle(MouseEvent e) {
			Node source =(Node)e.getSource();
			String id = source.getId();
			switch (id) {
				
			case "TEST":
				G.playSound(Game.TEST,false);
				break;
				
			case "OK":
				G.soundsw = soundCheck.isSelected();
				G.startCredit = spinner.getValue();
				// A language choice is only passed to Game on OK, and only when it differs from
				// the game's current language.
				if (lang != G.lang) G.changeLang(lang);
				stage.hide();
				break;
				
			case "CANCEL":
				// langPressed flips the Texts back, and fire() toggles the checkbox while sending
				// an ACTION event, so the SOUND branch of actionHandler restores G.soundsw and the
				// enabled state.
				if (lang != G.lang) langPressed();
				if (soundCheck.isSelected() != soundsw) soundCheck.fire();
				stage.hide();
				break;
			}
		}
	};

	EventHandler<MouseEvent> releasedHandler = new EventHandler<MouseEvent> () {
		@Override
		public void handle(MouseEvent e) {
			Node source =(Node)e.getSource();
			String id = source.getId();
			switch (id) {
			// Volume is written only when the mouse is released on the slider, not on every drag
			// step.
			case "VOL":
				setVolume();
				break;
			}
		}
	};
	
	EventHandler<ActionEvent> actionHandler = new EventHandler<ActionEvent> () {
		public void handle(ActionEvent e) {
			Node source =(Node)e.getSource();
			String id = source.getId();
			switch (id) {
			case "LANG":
				langPressed();
				break;
				
			// The sound switch is written to the game at once, so the Test button plays with the
			// current setting before OK is pressed.
			case "SOUND":
				slider.setDisable(!soundCheck.isSelected());
				testBtn.setDisable(!soundCheck.isSelected());
				G.soundsw = soundCheck.isSelected();
				break;
			}
		}
	};
	
}
