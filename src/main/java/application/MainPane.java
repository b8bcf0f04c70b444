/*
 * Builds the slot-machine window as a fixed-layout pane of image buttons and LCD-style labels over
 * a Slots reel node, and routes mouse presses to game actions. One shared Game object (G) holds
 * the credits, bet, paid amount, play state and statistics. Methods here change those fields and
 * then call updateValues to redraw the labels. Button visibility follows G.playing, and setState
 * switches between the lone play button and the in-game controls. A spin hides the betting
 * controls and hands over to G.actionTimer, while win clips from the video folder play in a
 * MediaView that hides and disposes its player when done.
 */
package application;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Optional;

import javafx.animation.FadeTransition;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaException;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Stage;
import javafx.util.Duration;

public class MainPane extends Pane {
	Stage stage;
	Pane root;
	Game G;
	Slots S;
	Texts T = new Texts();
	/**
	 * cDir is the directory holding the running code; the others are resource folders under it.
	 * glib gets a "file:" prefix because it is passed to Image and ImageView as a URL, while the
	 * others are plain file paths.
	 */
	String cDir, glib, vlib, slib, hlib;
	DialogStat statDlg = null;
	DialogSettings settingsDlg = null;
	DialogAbout aboutDlg = null;
	Point wPos = new Point(100, 100);
	Dimension pSize = new Dimension(768, 964);
	Point pPos = new Point(100, 170);
	Point dPos = new Point(615, 230);
	Point fadePos = new Point(250, 530);
	ImageView machine, cashBtn, betBtn, betmBtn, spinBtn, playBtn, quitBtn, 
			statBtn, settingsBtn, aboutBtn, exitBtn, logo;
	Image glassImg;
	/**
	 * Indexed by G.lang, so the two language images only work while G.lang is 0 or 1.
	 */
	Image[] playImg = new Image[2];
	Image[] quitImg = new Image[2];
	Label paidLbl, creditsLbl, betLbl, message, noOfPulls;
	Font textFont = Font.font("Comic Sans MS", FontWeight.NORMAL, 14);
	Font lcdFont = Font.font("LCD", FontWeight.NORMAL, 45);
	String bgColor = "#FFFFFF";
	HelpWindow help;
	ImageView winImage;
	String iparm = "";
	Boolean videoSw = false; 
	MediaPlayer mediaPlayer;
	MediaView mediaView;
	Media video;
	String[] winClips;
	/**
	 * Index of the last win clip played; showVideo advances it before each use.
	 */
	int viw = 0;
	int vil = 0;
	int vt = 1, verr;
		
	/* Constructor */
	public MainPane(String arg, Stage ps) {
		// Any exception from init is printed and swallowed, so a missing resource leaves a partly
		// built pane rather than failing construction.
		iparm = arg;
		stage = ps;
		try {
			init();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void init() throws Exception {
		root = this;
		setStyle("-fx-background-color: " + bgColor + ";");
		
		// Converts the code-source URL to a path and cuts after the last separator, e.g.
		// "/apps/slots/slots.jar" gives "/apps/slots/".
		String s = new File(Main.class.getProtectionDomain().getCodeSource().getLocation()
	        	 .toURI()).getPath();
		 int li = s.lastIndexOf(File.separator);
		 cDir = s.substring(0, li + 1);
		 glib = "file:" + cDir + "res/images/";
		 vlib = cDir + "res/video/";
		 slib = cDir + "res/sounds/";
		 hlib = cDir + "res/help/";
		
		// Game must exist before the controls, since their visibility, the play and quit images
		// and the random clip index read G.playing, G.lang and G.rn.
		G = new Game(this);
		stage.setX(wPos.x);
		stage.setY(wPos.y);
		
		// Added first, so the machine image and every later child draw above the reels.
		S = new Slots(this);
		getChildren().add(S);
			
		machine = new ImageView(glib + "machine.png");
		machine.relocate(0, 0);
		getChildren().add(machine);
		
		cashBtn = new ImageView(new Image(glib + "cashout.png"));
		// Each button's id is the key pressedHandler switches on, and the filter reacts to the
		// press itself, not to a full click.
		cashBtn.relocate(99, 836);
		cashBtn.setId("CASH");
		Tooltip.install(cashBtn, new Tooltip(T.get(23)));
		cashBtn.setCursor(Cursor.HAND);
		cashBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		cashBtn.setVisible(G.playing);
		getChildren().add(cashBtn);
		
		betBtn = new ImageView(new Image(glib + "betone.png"));
		betBtn.relocate(259, 836);
		betBtn.setId("BET");
		Tooltip.install(betBtn, new Tooltip(T.get(24)));
		betBtn.setCursor(Cursor.HAND);
		betBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		betBtn.setVisible(G.playing);
		getChildren().add(betBtn);
	
		betmBtn = new ImageView(new Image(glib + "betmax.png"));
		betmBtn.relocate(412, 837);
		betmBtn.setId("BETM");
		Tooltip.install(betmBtn, new Tooltip(T.get(25)));
		betmBtn.setCursor(Cursor.HAND);
		betmBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		betmBtn.setVisible(G.playing);
		getChildren().add(betmBtn);

		spinBtn = new ImageView(new Image(glib + "spin.png"));
		spinBtn.relocate(561, 837);
		spinBtn.setId("SPIN");
		Tooltip.install(spinBtn, new Tooltip(T.get(26)));
		spinBtn.setCursor(Cursor.HAND);
		spinBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		spinBtn.setVisible(G.playing);
		getChildren().add(spinBtn);
		
		playImg[0] = new Image(glib + "btnplayE.png");
		playImg[1] = new Image(glib + "btnplayS.png");
		// Play and quit share position (15,10) and are shown oppositely by G.playing, so only one
		// is visible at a time.
		playBtn = new ImageView(playImg[G.lang]);
		playBtn.relocate(15, 10);
		playBtn.setId("NEW");
		Tooltip.install(playBtn, new Tooltip(T.get(0)));
		playBtn.setCursor(Cursor.HAND);
		playBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		playBtn.setVisible(!G.playing);
		getChildren().add(playBtn);

		quitImg[0] = new Image(glib + "btnquitE.png");
		quitImg[1] = new Image(glib + "btnquitS.png");
		quitBtn = new ImageView(quitImg[G.lang]);
		quitBtn.relocate(15, 10);
		quitBtn.setId("QUIT");
		Tooltip.install(quitBtn, new Tooltip(T.get(2)));
		quitBtn.setCursor(Cursor.HAND);
		quitBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		quitBtn.setVisible(G.playing);
		getChildren().add(quitBtn);

		statBtn = new ImageView(new Image(glib + "btnstat.png"));
		statBtn.relocate(20, 90);
		statBtn.setId("STAT");
		Tooltip.install(statBtn, new Tooltip(T.get(7)));
		statBtn.setCursor(Cursor.HAND);
		statBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(statBtn);

		settingsBtn = new ImageView(new Image(glib + "btnsettings.png"));
		settingsBtn.relocate(100, 11);
		settingsBtn.setId("SETTINGS");
		Tooltip.install(settingsBtn, new Tooltip(T.get(8)));
		settingsBtn.setCursor(Cursor.HAND);
		settingsBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(settingsBtn);

		aboutBtn = new ImageView(new Image(glib + "btnhelp.png"));
		// Positioned from the panel width: 768 - 135 = 633, and the exit button at 768 - 70 = 698.
		aboutBtn.relocate(pSize.width - 135, 13);
		aboutBtn.setId("ABOUT");
		Tooltip.install(aboutBtn, new Tooltip(T.get(9)));
		aboutBtn.setCursor(Cursor.HAND);
		aboutBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(aboutBtn);
		
		exitBtn = new ImageView(new Image(glib + "btnexit.png"));
		exitBtn.relocate(pSize.width - 70, 11);
		exitBtn.setId("EXIT");
		Tooltip.install(exitBtn, new Tooltip(T.get(10)));
		exitBtn.setCursor(Cursor.HAND);
		exitBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(exitBtn);
			
		/* Labels */
		paidLbl = new Label();
		paidLbl.relocate(110, 774);
		paidLbl.setPrefSize(155, 30);
		paidLbl.setAlignment(Pos.CENTER_RIGHT);
		paidLbl.getStyleClass().add("lcdText");
		paidLbl.setFont(lcdFont);
		getChildren().add(paidLbl);
		
		creditsLbl = new Label();
		creditsLbl.relocate(450, 774);
		creditsLbl.setPrefSize(155, 30);
		creditsLbl.setAlignment(Pos.CENTER_RIGHT);
		creditsLbl.getStyleClass().add("lcdText");
		creditsLbl.setFont(lcdFont);
		getChildren().add(creditsLbl);
		
		betLbl = new Label();
		betLbl.relocate(640, 774);
		betLbl.setPrefSize(40, 30);
		betLbl.setAlignment(Pos.CENTER);
		betLbl.getStyleClass().add("lcdText");
		betLbl.setFont(lcdFont);
		getChildren().add(betLbl);

		logo = new ImageView(new Image(glib + "name.png"));
		logo.relocate(480, 462);
		getChildren().add(logo);

		message = new Label();
		message.setPrefSize(560, 25);
		message.relocate(100, 420);
		message.getStyleClass().add("message");
		message.setFont(textFont);
		message.setPadding(new Insets(0.0, 0.0, 0.0, 10.0));
		getChildren().add(message);

		noOfPulls = new Label();
		noOfPulls.setPrefSize(80, 25);
		noOfPulls.relocate(600, 424);
		noOfPulls.setTextFill(Color.WHITE);
		noOfPulls.setFont(textFont);
		noOfPulls.setAlignment(Pos.CENTER_RIGHT);
		noOfPulls.setPadding(new Insets(0.0, 0.0, 0.0, 10.0));
		getChildren().add(noOfPulls);
		
		winImage = new ImageView(glib + "win.png");
		winImage.relocate(200, 458);
		winImage.setVisible(false);
		getChildren().add(winImage);
		
		playBtn.setVisible(!G.playing);
		quitBtn.setVisible(G.playing);
		cashBtn.setVisible(G.playing);
		betBtn.setVisible(G.playing);
		betmBtn.setVisible(G.playing);
		spinBtn.setVisible(G.playing);
		
		// Added last and brought to front again in showVideo, so a playing clip covers the reels
		// and labels.
		mediaView = new MediaView();
		mediaView.relocate(150, 457);
		mediaView.setVisible(false);
		mediaView.setId("VIDEO");
		mediaView.setCursor(Cursor.HAND);
		mediaView.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(mediaView);
		File f = new File(vlib);
        // list returns null when the folder is missing, hence the null check. The random start
        // means the first clip played is at (viw + 1) mod count.
        winClips = f.list(new WinFilter());
        if (winClips != null && winClips.length > 0)
        	viw = G.rn.nextInt(winClips.length);
		
		updateValues();
		showMessage(T.get(3));
	}

	/* Methods */
	public void setState() { // Set the game state
		// Called after G.playing changes. Paid and bet are cleared in both cases, and credits
		// reset to startCredit when a game starts or to 0 when it ends.
		G.paid = 0;
		G.bet = 0;
		if (G.playing) {
			G.credits = G.startCredit;
			showMessage(T.get(3));
		} else {
			G.credits = 0;
			showMessage(T.get(4));
		}
		playBtn.setVisible(!G.playing);
		quitBtn.setVisible(G.playing);
		cashBtn.setVisible(G.playing);
		betBtn.setVisible(G.playing);
		betmBtn.setVisible(G.playing);
		spinBtn.setVisible(G.playing);
		updateValues();
	}

	public void resetStatistics() {
		// Nothing is cleared unless the user confirms.
		if (!G.showSureDialog(T.get(29)))
			return;
		
		G.wins = 0;
		G.losses = 0;
		// The loops assume winType holds at least 10 entries and symInSlot at least 7.
		for (int i = 0; i < 10; i++)
			G.winType[i] = 0;
		for (int i = 0; i < 7; i++)
			G.symInSlot[i] = 0;
		// The pull count is wins + losses, so it now reads 0.
		noOfPulls.setText(String.valueOf(G.wins + G.losses));
	}

	public void updateValues() { // Update the shown values
		paidLbl.setText(String.valueOf(G.paid));
		creditsLbl.setText(String.valueOf(G.credits));
		betLbl.setText(String.valueOf(G.bet));
		noOfPulls.setText(String.valueOf(G.wins + G.losses));
	}

	public void showMessage(String s) {
		message.setText(s);
	}
	
	public void showHelp() {
		// Created once and reused, but set up again on each call so it follows the current
		// language.
		if (help == null)
			help = new HelpWindow(this);
		help.setup(G.lang);
		help.show();
	}
	
	public void fadeComplete(String id) {
	}
	
	public void showBanner(char sw) {
		// The file name is built from the char, e.g. sw = 'X' loads bannerX.png.
		ImageView banner = new ImageView(glib + "banner" + sw + ".png");
		banner.relocate(fadePos.x, fadePos.y);
		getChildren().add(banner);
		// Fades from opaque to invisible over 2 seconds, after which bannerHandler removes the
		// node so banners do not pile up.
		FadeTransition fade = new FadeTransition(Duration.millis(2000), banner);
		fade.setFromValue(1.0);
		fade.setToValue(0.0);
		fade.setOnFinished(bannerHandler);
		fade.play();
	}
	
	public void fadingDone(char id) {
	}

	public void quitGame() {
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.setTitle(T.get(28));
		alert.setHeaderText(T.get(13));
		alert.setContentText(T.get(14));
		// Places the dialog at a fixed offset from the window's current position.
		alert.setX(stage.getX() + 475);
		alert.setY(stage.getY() + 335);
		Optional<ButtonType> result = alert.showAndWait();
		// Only OK ends the game; Cancel or closing the dialog leaves the state unchanged.
		if (result.isPresent() && result.get() == ButtonType.OK) {
		    G.playing = false;
		    setState();
		}
	}
	
	public void showStat() {
		// Each dialog is built on first use, kept, and refreshed by setup before every show.
		if (statDlg == null)
			statDlg = new DialogStat(this);
		statDlg.setup();
		statDlg.show();
	}
	
	public void showSettings() {
		if (settingsDlg == null)
			settingsDlg = new DialogSettings(this);
		settingsDlg.setup();
		settingsDlg.show();
	}

	public void showAbout() {
		if (aboutDlg == null)
			aboutDlg = new DialogAbout(this);
		aboutDlg.setup();
		aboutDlg.show();
	}
	
	public void gameExit() {
		// Settings are saved before the JVM terminates.
		G.writeConfig();
		System.exit(0);
	}
	
	private void cashPressed() {
		G.playSound(Game.LOSE, false);
		showMessage(T.get(12));
	}
	
	private void betOnePressed() {
		// With no credits the bet button is hidden and the bet is left as it is, even at 3.
		if (G.credits == 0) {
			betBtn.setVisible(false);
			return;
		}
		
		// The bet cycles from 0 to 3 and then back to 0 with a refund. From 10 credits, presses
		// give 1/9, 2/8, 3/7, then 0/10.
		if (G.bet < 3) {
			G.bet++;
			G.credits--;	
		} else {
			G.credits += G.bet;
			G.bet = 0;
		}
			
		updateValues();
	}

	public void betMaxPressed() {
		// Tops the bet up to 3, capped by the credits left. With bet 1 and 1 credit the result is
		// bet 2 and 0 credits, and the spin follows at once.
		int bet = 3 - G.bet;
		if (G.credits < bet)
			bet = G.credits;
		G.credits -= bet;
		G.bet += bet;
		updateValues();
		spinPressed();
	}
	
	private void spinPressed() {
		// With nothing bet, for example betMaxPressed with no credits, no spin starts.
		if (G.bet == 0) {
			return;
		}
		
		// The controls stay hidden during the spin so the bet cannot change while the timer runs.
		cashBtn.setVisible(false);
		betBtn.setVisible(false);
		betmBtn.setVisible(false);
		spinBtn.setVisible(false);
		G.action = Game.SPIN;
		G.actionTimer.play();
		
	}
	
	public void showVideo(String id) {
	    	    
	    String name = vlib;
	    
	    if (winClips == null || winClips.length == 0) {
	    	System.out.println("No videos");
	    	return;
	    }
	    
	    // A call while a clip is playing only stops it, so the same trigger toggles the video.
	    // Stopping fires videoHandler, which hides the view.
	    if (mediaPlayer != null && mediaPlayer.getStatus() == MediaPlayer.Status.PLAYING) {
	    	mediaPlayer.stop();
	    	return;
	    }
	    
	    if (id.equals("W")) {
	    	// Wraps to the first clip, e.g. with 3 clips viw 2 becomes 0.
	    	viw++;
		    if (viw >= winClips.length)
		    	viw = 0;
		    name += winClips[viw];
	    }

	    try {
			   File vfile = new File(name);
			   // Media takes a URL string, so the path goes through File.toURI. A failure here is
			   // printed and nothing is shown.
			   String url = vfile.toURI().toURL().toString();
			   video = new Media(url);
	    } catch (Exception e) {
	        System.err.println(e.toString());
	        return;
	    }

	    // A new player plays each clip once. Both a stop and the natural end route to videoHandler
	    // for cleanup.
	    mediaPlayer = new MediaPlayer(video);
	    mediaPlayer.setAutoPlay(true);
	    mediaPlayer.setCycleCount(1);
	    mediaPlayer.setOnError(videoError);
	    mediaPlayer.setOnStopped(videoHandler);
	    mediaPlayer.setOnEndOfMedia(videoHandler);
	    mediaView.setVisible(true);
	    mediaView.setMediaPlayer(mediaPlayer);
	    mediaView.toFront();
	}
	
	Runnable videoError = new Runnable() {
		public void run() {
			// Reports the player's error type together with the current verr value.
			MediaException mex = mediaPlayer.getError();	
			System.out.println(String.format("%d Video error: %s ", verr, mex.getType().toString()));
		}			
	};
	
	Runnable videoHandler = new Runnable() {
		public void run() {	
			// Guards against a callback after the player has already been disposed and cleared.
			if (mediaPlayer == null)
				return;
			// Either a stop or one completed cycle ends the clip. Clearing mediaPlayer lets the
			// next showVideo build a fresh player and skip the PLAYING check.
			if (mediaPlayer.getStatus() == MediaPlayer.Status.STOPPED ||
				mediaPlayer.getCurrentCount() == 1) {
				mediaView.setVisible(false);
				mediaPlayer.dispose();
				mediaPlayer = null;
			}
		} 
	};

	/* Event handlers */
	EventHandler<ActionEvent> bannerHandler = new EventHandler<ActionEvent>() {
		public void handle(ActionEvent e) {
			// The event source is the FadeTransition, and its node is the banner added by
			// showBanner.
			getChildren().remove(((FadeTransition) e.getSource()).getNode());
		}
	};

	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		public void handle(MouseEvent e) {
			Node source = (Node) e.getSource();
			// The pressed node's id is stored on G before any branch, so Game code can read which
			// control was pressed last.
			G.pressed = source.getId();
			// Presses with a click count above 1 are consumed and ignored, so a double click acts
			// only once.
			if (e.getClickCount() > 1 && !e.isConsumed()) {
				e.consume();
				// double click
				return;
			}
			// single click
			if (e.getButton() == MouseButton.PRIMARY) {
				switch (G.pressed) {
				case "NEW":
					G.initGame();
					break;
				case "EXIT":
				    gameExit();
					break;
				case "QUIT":
					quitGame();
					break;
				case "ABOUT":
					showAbout();
					break;
				case "STAT":
					showStat();
					break;
				case "SETTINGS":
					showSettings();
					break;
				case "CASH":
					cashPressed();
					break;
				case "BET":
					betOnePressed();
					break;
				case "BETM":
					// Max bet is ignored while auto-spin runs; the right button toggles that mode
					// instead.
					if (!S.autoSpin)
						betMaxPressed();
					break;
				case "SPIN":
					spinPressed();
					break;
				case "VIDEO":
					// The view carries the VIDEO id and is shown only during playback, so a press
					// stops the clip and videoHandler hides it.
					mediaPlayer.stop();
					break;
				case "TEST":
					break;
				}
			} else {
				if (e.getButton() == MouseButton.SECONDARY) {
					switch (G.pressed) {
				    case "STAT":
					    showVideo("W");
					    break;
					case "BETM":
						// Turning auto-spin off stops its timer and restores the cash, bet-one and
						// spin buttons with a message.
						if (S.autoSpin) {
							S.autoSpin = false;
							S.autoTimer.stop();
							cashBtn.setVisible(true);
							betBtn.setVisible(true);
							spinBtn.setVisible(true);
							showMessage(T.get(38));
						} else {
							// Turning auto-spin on starts it with a max-bet spin.
							S.autoSpin = true;
							showMessage(T.get(37));
							betMaxPressed();
						}
						break;
					case "ABOUT":
						G.testFunc1();
						break;
					}
				}
			}
		}
	};
	
	public class WinFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			// Accepts names of "win", exactly two digits and "mp4", e.g. win07.mp4, but not
			// win7.mp4.
			return name.matches("win[0-9]{2}.mp4");
		}
	}
}
