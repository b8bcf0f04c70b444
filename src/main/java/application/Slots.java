/*
 * Runs a three-reel slot machine inside a JavaFX pane. spinWheels fixes all three outcomes and the
 * payout before anything moves, through setSpinResult, checkForWin and calcWinning. The rest of a
 * spin is animation: spinTiming scrolls a spin strip per reel and reveals the reels left to right,
 * and each reveal starts a short bounce timeline. The third bounce hands the STOP action to Game's
 * action timer, and spinStop books the win into the shared Game state and, during autoplay,
 * schedules the next max bet. The reel results, symbol counts and win index are fields shared by
 * these steps, so they must run in that order.
 */
package application;

import java.util.Random;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.util.Duration;

public class Slots extends Pane{

	MainPane M;
	Game G;
	Image[] symbols = new Image[6];
	ImageView img1 = new ImageView();
	ImageView img2 = new ImageView();
	ImageView img3 = new ImageView();
	ImageView none1a = new ImageView();
	ImageView none1b = new ImageView();
	ImageView none2a = new ImageView();
	ImageView none2b = new ImageView();
	ImageView none3a = new ImageView();
	ImageView none3b = new ImageView();
	Image spinImg;
	ImageView spin1 = new ImageView();
	ImageView spin2 = new ImageView();
	ImageView spin3 = new ImageView();
	/**
	 * x1..x3 are the reel columns and y the pay line for result images; spin strips scroll between
	 * ytop and ybot, and ys1..ys3 hold their current tops.
	 */
	int x1 = 33, x2 = 224, x3 = 413, y = 440, ytop = 160, ybot = 375, ys1, ys2, ys3;
	Random rg = new Random();
	Timeline img1Timer; int ctr1;
	Timeline img2Timer; int ctr2;
	Timeline img3Timer; int ctr3;
	Timeline spinTimer; int ctrs;
	Timeline autoTimer; Boolean autoSpin=false;
	/**
	 * Symbol index per reel: 0-5 as in symbols, or 6 for an empty slot.
	 */
	int[] result = new int[3];

	/**
	 * Cumulative bounds for a 0-99 roll, one row per table; getSymbol returns the first column
	 * whose bound exceeds the roll, and rolls past the last bound give 6 (empty). Row 0 leaves
	 * 62-99 empty (38 in 100), row 2 leaves 36-99 empty (64 in 100).
	 */
	int[][]span = {{14, 26, 36, 45, 57, 62},{11, 20, 27, 35, 44, 48},{8, 14, 18, 25, 33, 36}};
	int[] rix = new int[3];
	/**
	 * Percent chance that a spin draws all three reels from row 0, which has the widest symbol
	 * bands, instead of each reel from its own row.
	 */
	int luck = 10;
	int gold, seven, bar3, bar2, bar1, cherry;
	int wix;
	/**
	 * Payout multiplier per win index wix; index 0 means no win.
	 */
	int[] winSymbols = new int[] {0, 5000, 1000, 400, 100, 60, 30, 10, 5, 2};
	int win;

 	/**
 	 * Registers this pane as G.S so Game can reach it; M supplies the image path, buttons and
 	 * messages, and G holds credits, bet, sounds and statistics.
 	 */
 	public Slots(MainPane mPane) {
 		M = mPane;
      	G = M.G;
      	G.S = this;

		try {
			init();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void init() throws Exception {

		setPrefSize(600, 700);  
		relocate(100,163);

		//	symbols
		symbols[0] = new Image(M.glib+"bar1.png");
		symbols[1] = new Image(M.glib+"bar2.png");
		symbols[2] = new Image(M.glib+"bar3.png");
		symbols[3] = new Image(M.glib+"cherry.png");
		symbols[4] = new Image(M.glib+"seven.png");
		symbols[5] = new Image(M.glib+"gold.png");
		img1.setImage(symbols[1]);img1.relocate(x1,y);
		getChildren().add(img1);
		img2.setImage(symbols[4]);img2.relocate(x2,y);
		getChildren().add(img2);
		img3.setImage(symbols[3]);img3.relocate(x3,y);
		getChildren().add(img3);
		// For an empty result the centre stays blank and two off-line symbols show 65 px above and
		// below the pay line; initImages picks their images.
		none1a.relocate(x1,y-65);none1a.setVisible(false);
		getChildren().add(none1a);
		none1b.relocate(x1,y+65);none1b.setVisible(false);
		getChildren().add(none1b);
		none2a.relocate(x2,y-65);none2a.setVisible(false);
		getChildren().add(none2a);
		none2b.relocate(x2,y+65);none2b.setVisible(false);
		getChildren().add(none2b);
		none3a.relocate(x3,y-65);none3a.setVisible(false);
		getChildren().add(none3a);
		none3b.relocate(x3,y+65);none3b.setVisible(false);
		getChildren().add(none3b);

		//	spin
		spinImg = new Image(M.glib+"spinimg.png");
		spin1.setImage(spinImg);spin1.relocate(x1,y);spin1.setVisible(false);
		getChildren().add(spin1);
		spin2.setImage(spinImg);spin2.setVisible(false);
		getChildren().add(spin2);
		spin3.setImage(spinImg);spin3.setVisible(false);
		getChildren().add(spin3);

      	//  set timers
		img1Timer = new Timeline(new KeyFrame(Duration.millis(30), slot1Timing) );
		img1Timer.setCycleCount(Timeline.INDEFINITE);
		img1Timer.setDelay(Duration.millis(100));
		img2Timer = new Timeline(new KeyFrame(Duration.millis(30), slot2Timing) );
		img2Timer.setCycleCount(Timeline.INDEFINITE);
		img2Timer.setDelay(Duration.millis(100));
		img3Timer = new Timeline(new KeyFrame(Duration.millis(30), slot3Timing) );
		img3Timer.setCycleCount(Timeline.INDEFINITE);
		img3Timer.setDelay(Duration.millis(100));
		spinTimer = new Timeline(new KeyFrame(Duration.millis(20), spinTiming) );
		spinTimer.setCycleCount(Timeline.INDEFINITE);
		spinTimer.setDelay(Duration.millis(100));
		// autoTimer runs a single cycle; spinStop sets its delay before each play.
		autoTimer = new Timeline(new KeyFrame(Duration.millis(1000), autoTiming) );
		autoTimer.setDelay(Duration.millis(1000));

		rg.setSeed(System.currentTimeMillis());
	}

	/**
	 * Buttons stay hidden until spinStop shows them again, so the player cannot act while the
	 * reels run. ctrs = 150 gives 150 spin ticks, about 3 s at 20 ms.
	 */
	public void spinWheels() {
		M.showMessage("");
		M.cashBtn.setVisible(false);M.betBtn.setVisible(false);
		M.betmBtn.setVisible(false);M.spinBtn.setVisible(false);
		G.paid = 0;M.updateValues();
		// Order matters: checkForWin reads the counts setSpinResult fills, and initImages reads
		// result.
		setSpinResult();
		checkForWin();
		initImages();
		ctr3 = 0; ctr2 = 0; ctr1 = 0; ctrs=150;
		G.playSound(Game.REELS, false);
		spinTimer.play();
	}

	public void setSpinResult()  {
		boolean luckSw=false;
		rg.setSeed(System.currentTimeMillis());
		// About luck spins in 100 (10 in 100) set luckSw.
		if (rg.nextInt(100) < luck) 
			luckSw = true; 
		for(int i=0; i < 3; i++) {
			rix[i] = rg.nextInt(100);
			int n = rg.nextInt(100);
			// n picks the span row: row 0 for every reel on a lucky spin, otherwise reel i uses
			// row i.
			if (luckSw)
				n = 0;		//	luck
			else
				n = i; 				//	uniques
			// Example: reel 1 on row 1 with roll 30 passes 11, 20 and 27 and stops at 35, giving 3
			// (cherry).
			int s = getSymbol(rix[i], n);
			result[i] = s; 	
		}
   	  	// Counts are reset each spin; an empty result (6) is still tallied in G.symInSlot, which
   	  	// therefore needs an index 6, but matches no case below.
   	  	bar1=0; bar2=0; bar3=0; cherry=0; seven=0; gold=0;
   	  	for(int i=0; i < 3; i++) {
   	  		int n = result[i];
   	  		G.symInSlot[n]++;
			switch(n) {
				case 0:
					bar1++;
					break;
				case 1:
					bar2++;
					break;
				case 2:
					bar3++;
					break;
				case 3:
					cherry++;
					break;
				case 4:
					seven++;
					break;
				case 5:
					gold++;	
					break;
   	  		}
   	  	}
 	}

	//	get win index
	public void checkForWin() {
		// Tests run from highest to lowest payout and each only if nothing matched yet, so gold,
		// which counts as a wild in every line, never yields two wins. Three golds must be caught
		// first because they also satisfy the seven test.
		wix = 0;
		if (gold == 3)
			wix=1;
		if (wix == 0 && (seven + gold) == 3)
			wix=2;
		if (wix==0 && ((bar3 + gold) == 3))
			wix=3;
		// Cherry pays without a full line: cherry plus gold making 3 gives index 4, making 2 gives
		// 8 (e.g. cherry, gold, empty), and a lone cherry without gold gives 9.
		if (wix==0 && cherry > 0) {
			if ((cherry+gold)==3)
				wix=4;				
			else if ((cherry+gold)==2) 
				wix=8;					
			else if (cherry==1) 
				wix=9;
		}
		if (wix == 0 && ((bar2 + gold) == 3))
			wix=5;	
		if (wix== 0 && ((bar1 + gold) == 3))
			wix=6;			
		// Any mix of bar1, bar2, bar3 and gold filling all three reels pays index 7.
		if (wix== 0 && ((bar3 + bar2 + bar1+ gold) == 3))
			wix=7;	
		calcWinning();
	}

	public void calcWinning() {
		// Each gold multiplies the pay: one by 3, two by 9. Example with bet 2: gold, gold, seven
		// gives wix 2, so 1000 * 2 = 2000, times 9 = 18000. With wix 0 the win stays 0 whatever
		// the golds.
		win = winSymbols[wix] * G.bet;
		if (gold == 1) 
			win = win * 3;
		else if (gold == 2) 
			win = win * 9;
	}

	/**
	 * Buttons return only if credits plus this win are above zero; during autoplay only the bet
	 * max button is shown.
	 */
	public void spinStop()	{									// Credits after spin
		if (G.credits + win > 0) {
	 		M.betmBtn.setVisible(true);
			if (autoSpin==false) {		//	If not autoPlay add buttons
		 		M.cashBtn.setVisible(true);M.betBtn.setVisible(true);
		 		M.spinBtn.setVisible(true);
			}
		}
		// The autoplay pause is 1 s, or 10 s when a win over 500 plays a video.
		autoTimer.setDelay(Duration.millis(1000));
		if (win > 0) {
			G.wins++;
			if (win > 500) {					// If big win on display
				autoTimer.setDelay(Duration.millis(10000));
				if (win > 10000)				//  Sounds depends on size
		 			G.playSound(Game.WINXL,false);
				else if (win > 5000)
		 			G.playSound(Game.WINL,false);
				else
	  	 			G.playSound(Game.WINM,false);
		 		M.showVideo("W");
			}
			else {
	 			G.blinkCtr = 6;
	 			G.blinkTimer.play();
	 			G.playSound(Game.WINS,false);	//	small win sound
			}
  		}
  		else 
  			G.losses++;
		// winType is indexed by wix, so losses are counted under index 0.
		G.winType[wix]++;
  		G.paid =  win;
  		G.credits +=  win; 
  		// The stake is cleared after paying, so the next round starts from bet 0.
  		G.bet = 0;
  		M.updateValues();
  		// Autoplay ends when credits reach 0; otherwise autoTimer calls betMaxPressed after the
  		// delay set above.
  		if (autoSpin==true) {							// Autoplay continues with max bet
	  		if (G.credits == 0) 
	  			autoSpin = false; 
	  		else {
	  			autoTimer.play();
	  			M.showMessage(M.T.get(37));
	  		}
  		}
	}

	EventHandler<ActionEvent> autoTiming = new EventHandler<ActionEvent>() {
		public void handle(ActionEvent e) {
			autoTimer.stop();
			M.betMaxPressed();
		}
	};


   	/**
   	 * Linear scan of one span row: returns 0-5 for a symbol, or 6 when roll is at or past the
   	 * row's last bound. row must be 0-2, and a roll of 0-99 makes each band a percentage.
   	 */
   	public int getSymbol(int roll, int row) {		// get symbol (0=bar1, 1=bar2, 2=bar3, 3=cherry, 4=seven, 5=gold, 6=none)
   		int i=0;
   		while (i<6) {
   			if (roll<span[row][i])
   				break;
   			else
   				i++;
   		}
   		return i;
   	}

	/**
	 * Turns reel 1's empty result into a seven or one of three bars, each chosen with equal odds,
	 * but only when its guard allows; otherwise it stays empty. The guards keep at most two
	 * seven/gold or two bar/gold symbols showing, so the new symbol cannot complete a three-symbol
	 * line. The symbol counts are not updated.
	 */
	public void replaceEmpty() {		//replace empty img1
		int n = rg.nextInt(4);
		int bars = bar1+bar2+bar3+gold;
		switch(n) {
			case 0:
				if ((seven+gold)<2) 
					result[0]=4;
				break;
			case 1:
				if (bars<2) 
					result[0]=2;
				break;
			case 2:
				if (bars<2) 
					result[0]=1;
				break;
			case 3:
				if (bars<2) 
					result[0]=0;
				break;
		}
	}

	/**
	 * Runs after checkForWin, so replacing reel 1's empty result changes only the picture, not the
	 * payout. About 66 in 100 empty first reels are offered for replacement.
	 */
	private void initImages() {
		if (result[0]==6) {		// if img1 None/empty slot, replace it with 66% chance
			if (rg.nextInt(100)<66)
				replaceEmpty();
		}
		int n = result[0];
		if (n<6)
			img1.setImage(symbols[n]);
		n = result[1];
		if (n<6)
			img2.setImage(symbols[n]);
		n = result[2];
		if (n<6)
			img3.setImage(symbols[n]);
		img1.setVisible(false);img2.setVisible(false);img3.setVisible(false);
		// An empty reel shows two different random symbols off the pay line; the do-while redraws
		// until the second differs from the first.
		if (result[0]==6) {
			int ix=rg.nextInt(6);
			none1a.setImage(symbols[ix]);
			do {n = rg.nextInt(6);} while (n == ix);
			none1b.setImage(symbols[n]);
		};
		none1a.setVisible(false);none1b.setVisible(false);	
		if (result[1]==6) {
			int ix=rg.nextInt(6);
			none2a.setImage(symbols[ix]);
			do {n = rg.nextInt(6);} while (n == ix);
			none2b.setImage(symbols[n]);
		};
		none2a.setVisible(false);none2b.setVisible(false);	
		if (result[2]==6) {
			int ix=rg.nextInt(6);
			none3a.setImage(symbols[ix]);
			do {n = rg.nextInt(6);} while (n == ix);
			none3b.setImage(symbols[n]);
		};
		none3a.setVisible(false);none3b.setVisible(false);	
		// Spin strips start at ybot and stay visible until their reel is revealed.
		ys3=ys2=ys1=ybot;
		spin1.relocate(x1, ys1); spin1.setVisible(true);
		spin2.relocate(x2, ys2); spin2.setVisible(true);
		spin3.relocate(x3, ys3); spin3.setVisible(true);
	}


	///////  ANIM  TIMERS  ///////
	EventHandler<ActionEvent> spinTiming = new EventHandler<ActionEvent>() { 
			public void handle(ActionEvent e)  {
				// Reel 1's strip moves while ctrs > 60, reel 2's while ctrs > 30, and reel 3's
				// until 0. Each steps 40 px up and wraps to ybot once above ytop: 375, 335, 295,
				// 255, 215, 175, then 135 wraps to 375.
				if (ctrs>60) {
					ys1-=40;
					if (ys1<ytop)
						ys1=ybot;
					spin1.relocate(x1, ys1);
				} 
				if (ctrs>30) {
					ys2-=40;
					if (ys2<ytop)
						ys2=ybot;
					spin2.relocate(x2, ys2);
				} 
					ys3-=40;
					if (ys3<ytop)
						ys3=ybot;
					spin3.relocate(x3, ys3);
					// Counting down from 150, reels are revealed at 100, 50 and 0, i.e. after 50,
					// 100 and 150 ticks (about 1, 2 and 3 s).
					ctrs--;
					if (ctrs==0)
						spinTimer.stop();
					// Each reveal shows either the result image or the empty-slot pair and starts
					// that reel's bounce.
					if (ctrs==100) { 	// left wh#1
						spin1.setVisible(false);
						if (result[0]==6) { // if Empty 
							none1a.setVisible(true);
							none1b.setVisible(true);
						}
						else 
							img1.setVisible(true);
						img1Timer.play();
					}
					else if (ctrs==50) {// left  id#2
							spin2.setVisible(false);
							if (result[1]==6) { // if Empty
								none2a.setVisible(true);
								none2b.setVisible(true);
							}
							else 
								img2.setVisible(true);
							img2Timer.play();
					} 
					else if (ctrs==0) {		// Wh#3
							spinTimer.stop();
							spin3.setVisible(false);
							if (result[2]==6) { // if Empty
								none3a.setVisible(true);
								none3b.setVisible(true);
							}
							else
								img3.setVisible(true);
							img3Timer.play();
					}
			}
	};

	EventHandler<ActionEvent> slot1Timing = new EventHandler<ActionEvent>() { 
		public void handle(ActionEvent e)  {
			// The first tick lifts the symbol 1 px (the empty pair 2 px) and clicks. Restarting
			// the timeline makes the return step wait the 100 ms delay again; then ctr1 == 1 puts
			// the symbol back and stops.
			if (ctr1==0) {		// Up
				G.playSound(Game.CLICK, false);
				if (result[0]==6) { // if Empty 
					none1a.relocate(x1, y-67);
					none1b.relocate(x1, y+63);
				}
				else 
					img1.relocate(x1, y-1);
				img1Timer.stop(); img1Timer.play();
			} else if (ctr1==1) {
				if (result[0]==6){
					none1a.relocate(x1, y-65);
					none1b.relocate(x1, y+65);
				}
				else 
					img1.relocate(x1, y);
				img1Timer.stop();
			}
			ctr1++;
		}
	};

	EventHandler<ActionEvent> slot2Timing = new EventHandler<ActionEvent>() { 
		public void handle(ActionEvent e)  {
			if (ctr2==0) {
				G.playSound(Game.CLICK, false);
				if (result[1]==6){
					none2a.relocate(x2, y-67);
					none2b.relocate(x2, y+63);
				}
				else 
					img2.relocate(x2, y-1);
				img2Timer.stop(); img2Timer.play();
			} else if (ctr2==1) {
				if (result[1]==6){
					none2a.relocate(x2, y-65);
					none2b.relocate(x2, y+65);
				}
				else 
					img2.relocate(x2, y);
				img2Timer.stop();
			}
			ctr2++;
		}
	};

	EventHandler<ActionEvent> slot3Timing = new EventHandler<ActionEvent>() { 
		public void handle(ActionEvent e)  {
			if (ctr3==0) {
				G.playSound(Game.CLICK, false);
				if (result[2]==6){
					none3a.relocate(x3, y-67);
					none3b.relocate(x3, y+63);
				}
				else 
					img3.relocate(x3, y-1);
				img3Timer.stop(); img3Timer.play();
			} else if (ctr3==1) {
				if (result[2]==6){
					none3a.relocate(x3, y-65);
					none3b.relocate(x3, y+65);
				}
				else 
					img3.relocate(x3, y);
				img3Timer.stop();
				// Only the last reel's bounce ends the spin, handing the STOP action to Game's
				// action timer to settle the win.
				G.action = Game.STOP;	//	Calc win
				G.actionTimer.play();
			}
			ctr3++;
		}
	};
}
