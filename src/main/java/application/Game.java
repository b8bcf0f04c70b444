/*
 * Holds the slot game's state and settings, and saves them in a line-based config file. The
 * constructor reads the file, and a shutdown hook writes it back on exit. The class also installs
 * localized tooltips, shows confirmation dialogs and plays sounds through a SoundPlayer. Two
 * JavaFX timelines handle timed effects: one runs a pending spin or stop on S after a short delay,
 * and the other blinks the win image a counted number of times.
 */
package application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Optional;
import java.util.Random;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Tooltip;
import javafx.util.Duration;

public class Game {
	MainPane M;
	Slots S;	
	Texts T;
	final static String jv = System.getProperty("java.version");
	final static String VERSION = "1.6";
	final static String DATE = "Oct 2024";
	
	// Actions constants
	final static int CASH = 1;
    final static int BET1 = 2;
    final static int BETM = 3;
    final static int SPIN = 4;
    final static int STOP = 5;
    final static int DONE = 6;
    /**
     * Holds one of the action constants; only SPIN and STOP cause anything when actionTiming
     * fires.
     */
    int action;
    
    // Wheel actions constants
    final static int NOBODY = 0;
    final static int ME = 1;
    final static int YATZYFX = 2;
    
	final static String cfgFileName = "SlotFX.cfg";
	File gameFile;
	boolean restart = false;	// Restart flag
	boolean playing = false;	// Playing flag    

	int lang = 0;
    int startCredit = 300;		// Starting credit
    
	// Variables to be saved in cfg file
    int optional = 0;	// Optional value
    int wins = 0;		// Wins statistics 
	int losses = 0;		// Losses statistics
							// Statistics on type of wins
    int[] winType = new int [10];
	int[] symInSlot = new int[7];
    
    int credits = 0;	// Current credits	
	int bet = 0;		// Current bet
	int paid = 0;		// Paid
	String pressed;		// The pressed interactive text in message box
	
	// Buttons (Yes/No for confirmation dialog)
	ButtonType yesBtn;
	ButtonType noBtn;
	Random rn = new Random();	// Random number generator
	Timeline actionTimer;		// Timer delaying spin/stop actions
	Timeline blinkTimer;		// Timer to blink with win text
	int blinkCtr;
	
	// Audio
	SoundPlayer sound;
	Thread sthread;	// Sound playing thread
	final static int TEST = 0;	// Test sound
	final static int BELL = 1;
	final static int WINS = 2;	// Win sound with coins
	final static int WINM = 3;	// Medium win sound
	final static int WINL = 4;	// Big win sound (bells etc)
	final static int WINXL = 5;	// Big win sound
	final static int LOSE = 6;	// Lose sound
	final static int CLICK = 7;	// Click sound for pressing buttons
	final static int REELS = 8;	// Sound of spinning reels
	final static int INTRO = 9;
	/**
	 * Ten names, one per sound constant 0 to 9 in the same order.
	 */
	final String[] sTypes = {"T", "bell", "WinS", "WinM", "WinL", "WinXL", "Lose", "click", "spin", "I"};
	float volume = -9.0f;	// Default volume
	boolean soundsw = true;	// Enable sound
	
	Boolean test = false;
	
	// Constructor
    public Game (MainPane m) {
    	// Get reference to main class
    	M = m;
    	T = M.T;
    	
    	if(M.iparm.equals("TEST")) {
    		test = true;
    		System.out.println("arg[0]: " + M.iparm);
    	}
    	
	    // Called on shut down
	    Runtime.getRuntime().addShutdownHook(new Thread() {
	    	public void run() {
	    		endCleanup();
	    	}
	    });
	    
	    yesBtn = new ButtonType("Yes", ButtonBar.ButtonData.YES);
        noBtn = new ButtonType("No", ButtonBar.ButtonData.NO);
	    
		rn.setSeed(System.currentTimeMillis());	// Randomize           
        
        // Timer delaying spin/stop actions
        actionTimer = new Timeline(new KeyFrame (Duration.millis(150), actionTiming));
        actionTimer.setDelay(Duration.millis(100));

        blinkTimer = new Timeline(new KeyFrame (Duration.millis(100), blinkTiming));
        blinkTimer.setDelay(Duration.millis(40));
               
        // Restore from cfg file
        readConfig();
        
        // Create texts
        T.setLang(lang);
        
        // Initialize sound
        sound = new SoundPlayer (M.slib, sTypes);        
    }

    // Read config file
    public void readConfig() {
    	BufferedReader in;    	
		try {
			in = new BufferedReader(new FileReader(M.cDir+cfgFileName));
		}
		catch (FileNotFoundException ex1) {
			// No config file yet, so every field keeps its declared default.
			return;
		}
		// Try-with-resources on the existing reader closes it whether parsing succeeds or fails.
		try (in) {
			String line;
	    	line = in.readLine();
	    	// The first line is "x;y" for the window position; it is applied only when it splits
	    	// into exactly two parts.
	    	String[] wpos = line.split(";");
	    	if (wpos.length == 2) {	
	    		M.wPos.x = Integer.parseInt(wpos[0]);
	    		M.wPos.y = Integer.parseInt(wpos[1]);
	    	}
	    	
	    	// Fields are read in the fixed order writeConfig prints them. A missing line or a bad
	    	// number throws a RuntimeException that is caught below, so fields read before the
	    	// failure keep their new values and the rest keep their defaults.
	    	lang = Integer.parseInt(in.readLine());
	    	playing = Boolean.parseBoolean(in.readLine());
	    	soundsw = Boolean.parseBoolean(in.readLine());	    	
	    	volume = Float.parseFloat(in.readLine());
	    	startCredit = Integer.parseInt(in.readLine());
	    	credits = Integer.parseInt(in.readLine());
	    	optional = Integer.parseInt(in.readLine());
	    	wins = Integer.parseInt(in.readLine());
	    	losses = Integer.parseInt(in.readLine());
	
	    	line = in.readLine();
	    	wpos = line.split(";");
	 	    // Fills winType[1] to winType[9]; if the line has fewer than nine fields, the index
	 	    // error is caught after the earlier entries are stored.
	 	    for (int i = 0; i < 9; i++)
	 		   	winType[i+1] = Integer.parseInt(wpos[i]);

	 	    line = in.readLine();
	    	wpos = line.split(";");
	 	    for (int i = 0; i < 7; i++)
	    		symInSlot[i] = Integer.parseInt(wpos[i]);
	 	    
		} catch (IOException | RuntimeException ex) {  }
    }
    

    // Write the config file
    public void writeConfig() {
        // Write to file
        File sf = new File(M.cDir+cfgFileName);
        // Takes the current stage position so the next start reopens the window there.
        M.wPos.x = (int)M.stage.getX();
    	M.wPos.y = (int)M.stage.getY();
 		try {
	    	// FileWriter truncates the file. PrintWriter does not throw on write errors, so the
	    	// catch only sees failures to open the file.
	    	PrintWriter out = new PrintWriter(new FileWriter(sf));
 	    	out.println(M.wPos.x + ";" + M.wPos.y);
 	    	out.println(Integer.toString(lang));
 	    	out.println(Boolean.toString(playing));        
 	    	out.println(Boolean.toString(soundsw));
 	    	out.println(Float.toString(volume));
 	    	out.println(Integer.toString(startCredit));
 	    	// A bet still on the table is returned to credits, e.g. credits 280 with bet 20 is
 	    	// saved as 300.
 	    	out.println(Integer.toString(credits+bet));	// Save credits including current bet
 	    	out.println(Integer.toString(optional));
 	    	out.println(Integer.toString(wins));
 	    	out.println(Integer.toString(losses));
    	    
    	    String line;
    	    // Nine values, winType[1] to winType[9], in the order readConfig expects.
    	    line = String.format("%d;%d;%d;%d;%d;%d;%d;%d;%d",winType[1], winType[2], winType[3],
    			winType[4], winType[5], winType[6],winType[7], winType[8], winType[9]);
    	    out.println(line);
    	    
    	    line = String.format("%d;%d;%d;%d;%d;%d;%d",
	    		symInSlot[0], symInSlot[1], symInSlot[2], symInSlot[3],
	    		symInSlot[4], symInSlot[5], symInSlot[6]);
    	    out.println(line);
    	    out.close();
	    } catch (IOException e) { }      	    
    }  

    // Init game or new game
    public void initGame() {
    	playing = true;
    	M.setState();
    }
    
    // Change language
    public void changeLang(int l) {
    	// The image index is the language number l; tooltip texts come from T.get.
    	M.playBtn.setImage(M.playImg[l]);
    	M.quitBtn.setImage(M.quitImg[l]);
		Tooltip.install(M.playBtn,new Tooltip(T.get(0)));
		Tooltip.install(M.quitBtn,new Tooltip(T.get(2)));
		Tooltip.install(M.statBtn,new Tooltip(T.get(7)));
		Tooltip.install(M.settingsBtn,new Tooltip(T.get(8)));	
		Tooltip.install(M.aboutBtn,new Tooltip(T.get(9)));
		Tooltip.install(M.exitBtn,new Tooltip(T.get(10)));
		Tooltip.install(M.cashBtn,new Tooltip(T.get(23)));
		Tooltip.install(M.betBtn,new Tooltip(T.get(24)));
		Tooltip.install(M.betmBtn,new Tooltip(T.get(25)));
		Tooltip.install(M.spinBtn,new Tooltip(T.get(26)));
		// Dialog widgets are updated only if the dialog has already been created.
		if (M.aboutDlg != null) {
			M.aboutDlg.label2.setText(T.get(5));
			M.aboutDlg.helpBtn.setText(T.get(1));
		}
		
		if (M.statDlg != null) {
			M.statDlg.hdrE.setText(T.get(27));
			M.statDlg.txtN.setText(T.get(16));
			// The extra button's label depends on whether the extra pane is showing, choosing text
			// 36 or 35.
			if (M.statDlg.paneE.isVisible()) 
				M.statDlg.extraBtn.setText(T.get(36));
			else
				M.statDlg.extraBtn.setText(T.get(35));
			M.statDlg.resetBtn.setText(T.get(51));
		}
		// The lang field is updated last, after the widgets have been relabelled.
		lang = l;
    }
    
    public Boolean showSureDialog (String msg) {
    	// Places the dialog 380 px right of and 330 px below the stage's top-left corner.
    	double x = M.stage.getX()+300.0;
    	double y = M.stage.getY()+300.0;
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle(T.get(28));
        alert.setHeaderText(msg);
        alert.setX(x+80);
        alert.setY(y+30);
        alert.getButtonTypes().setAll(yesBtn, noBtn);
        Optional<ButtonType> result = alert.showAndWait();
        // Pressing No or closing the dialog without a choice both give false.
        if (result.isPresent() && result.get() == yesBtn) {      
        	return true;
        }
        else
        	return false;
    }
    
    public void playSound (int type, boolean wait) {
    	// With sound switched off nothing plays, and sthread keeps the thread from the last sound.
    	if (soundsw) 
    		sthread = sound.play(type, wait, volume);   	    	
    }   
    
    public void endCleanup() {
    	writeConfig();
    }
    
    // Test functions
    public void testFunc1() {
    	// Show a random banner
        int i = rn.nextInt(3);
        switch (i) {
        	case 0 : M.showBanner('W'); break;
        	case 1 : M.showBanner('L'); break;
        	case 2 : M.showBanner('D'); break;
        }
    }

    
    public void testFunc2() {
    	M.showMessage(T.get(6));
    }
    
    // Timer for action timer
    EventHandler<ActionEvent> actionTiming = 
    		new EventHandler<ActionEvent>() { 
    	@SuppressWarnings("incomplete-switch")
		public void handle(ActionEvent e) {
    		// Stopping first keeps the timeline from repeating; action values other than SPIN and
    		// STOP do nothing.
    		actionTimer.stop();
    		switch (action) {
    			case SPIN : S.spinWheels(); break;
    			case STOP : S.spinStop(); break; 
    		}
    	}
    };
    
    // Timer for blinking text
    EventHandler<ActionEvent> blinkTiming = 
    		new EventHandler<ActionEvent>() { 
    	public void handle(ActionEvent e) {    	
    		// Each firing toggles the win image and replays while blinkCtr stays positive. For
    		// example, blinkCtr 6 gives six toggles, ending in the image's starting visibility.
    		blinkTimer.stop();
    		if (M.winImage.isVisible()) 
    			M.winImage.setVisible(false);
    		else
    			M.winImage.setVisible(true);	
    		blinkCtr--;
    		if (blinkCtr > 0)
    			blinkTimer.play();
    	}
    };



}
