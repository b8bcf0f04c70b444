/*
 * Builds a modal, undecorated statistics window once in the constructor, then refreshes it through
 * setup() each time before it is shown. init() lays out a ten-column bar chart: column 0 shows
 * wins as a share of all rounds, and columns 1–9 show each winType count as a share of total wins.
 * A second pane sits hidden at the same position and lists symInSlot counts with their percentage
 * of rounds*3. A single mouse-press filter routes OK, EXTRA and RESET by node id, and RESET runs
 * setup() again so the bars and labels match the reset counters.
 */
package application;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Random;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class DialogStat extends Stage {
	MainPane M;
	Game G;
	Texts T;
    Stage stage;
    Pane pane = new Pane();
    /**
     * pSize is shared by statPanel and paneE, so the extra pane exactly covers the chart when it
     * is made visible.
     */
    Dimension wSize = new Dimension(494,369);
    Dimension pSize = new Dimension(465,230); 

    Label header = new Label();
	Image numImage;
    ImageView symbols;
    Pane statPanel = new Pane();
    /**
     * sPanes are the fixed column backgrounds (the first one red), and wPanes are the green bars
     * that drawStat() resizes and moves.
     */
    ArrayList<Pane> sPanes = new ArrayList<Pane>();
    ArrayList<Pane> wPanes = new ArrayList<Pane>();
    Label[] noOfWins = new Label[10];
    /**
     * Cached by setup(); drawStat() and setExtra() read it, so setup() must run before either of
     * them.
     */
    int rounds;
    
    Button OKBtn = new Button ("OK");
    Button extraBtn = new Button();
    Button resetBtn = new Button();
    Random rn = new Random();
    
    Color paneC = Color.web("#FFFFEF"); 
    Color fillC = Color.web("#000000");
    Color scaleC = Color.web("#808080");
    Color colC = Color.web("#4DD5E5");
    Font comic12 = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);
    Font comic16 = Font.font("Comic Sans MS", FontWeight.NORMAL, 16);
    Font comic22 = Font.font("Comic Sans MS", FontWeight.NORMAL, 22);
    String bgColor = "#C0C0C0";
    
    
    Pane paneE = new Pane();
    Label hdrE = new Label();
    ImageView[] symImgs = new ImageView[6];
    Label txtN = new Label();
    Label[] antSym = new Label[7];
    Label[] antProc = new Label[7];
    
    
	public DialogStat (MainPane m) {
		super(StageStyle.UNDECORATED);
    	M = m;
    	G = M.G;
    	T = M.T;
        // Kept so the anonymous pressedHandler can hide this dialog.
        stage = this; 
    	try {
             // A failure here, such as a missing stylesheet, is only printed, so the dialog may be
             // left partly built.
             init();
        } catch(Exception ex) { ex.printStackTrace(); }
    }  
	
	
    private void init() throws Exception {
        pane.setStyle("-fx-background-color: "+bgColor);
        Scene scene = new Scene(pane,wSize.width,wSize.height); 
        scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
        
        setScene(scene);  
        setResizable(false);
        // Modality has to be set before the stage is first shown, which is why it is done during
        // construction.
        initModality(Modality.APPLICATION_MODAL);   
        
        pane.getStyleClass().add("statScene");
        
        statPanel.getStyleClass().add("statPane");
        statPanel.setPrefSize(pSize.width, pSize.height);      
        statPanel.relocate(12,75);        
        pane.getChildren().add(statPanel);
        
        header.setPrefWidth(wSize.width-40);
        header.setAlignment(Pos.CENTER);
        header.setFont(comic22);
        
        header.relocate(20, 20);        
        pane.getChildren().add(header);
        
        Pane p;
        // Columns are 40 px wide on a 45 px pitch starting at x=10, so the last one ends at
        // 10+9*45+40=455, inside the 465 px panel.
        for (int i = 0; i < 10; i++) {
        	p = new Pane();
        	sPanes.add(p);
        	if (i == 0) 
        		p.setStyle("-fx-background-color: red");
        	else
        		p.setStyle("-fx-background-color: black");
            p.setPrefSize(40,150);
            // Backgrounds span y 10 to 160; 160 is the baseline that drawStat() grows the bars up
            // from.
            p.relocate(i*45+10,10);
            statPanel.getChildren().add(p);
            
            p = new Pane();
        	wPanes.add(p);
        	p.setStyle("-fx-background-color: green");
            p.setPrefWidth(40);
            p.setPrefHeight(10);
            // Placeholder 10 px bar that stays until drawStat() sets the real height.
            p.relocate(i*45+10,150);
            statPanel.getChildren().add(p);
        }
        
        
        for (int i = 0; i < 10; i++) {
        	noOfWins[i] = new Label();
        	noOfWins[i].relocate(i*45+15,15);
        	noOfWins[i].setPrefWidth(35);
            noOfWins[i].setAlignment(Pos.CENTER);
            noOfWins[i].setFont(comic12);
            noOfWins[i].setTextFill(Color.WHITE);
            statPanel.getChildren().add(noOfWins[i]);
        }
        
        // Set up symbols in bottom of stat panel
        symbols = new ImageView(new Image(M.glib + "statimg.png"));
        symbols.relocate(14, 162);        
        statPanel.getChildren().add(symbols);
        
        OKBtn.setPrefWidth(55);
        OKBtn.relocate (180,327);
        OKBtn.setCursor(Cursor.HAND);        
        OKBtn.setId("OK");
        OKBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);            
        pane.getChildren().add(OKBtn);
        
        extraBtn.setText(T.get(35));
        extraBtn.setPrefWidth(70);
        extraBtn.relocate (255,327);
        extraBtn.setCursor(Cursor.HAND);        
        extraBtn.setId("EXTRA");
        extraBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);          
        pane.getChildren().add(extraBtn);
        
        resetBtn.setText(T.get(51));
        resetBtn.setPrefWidth(70);
        resetBtn.relocate (395,327);
        resetBtn.setCursor(Cursor.HAND);        
        resetBtn.setId("RESET");
        resetBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);          
        pane.getChildren().add(resetBtn);
        
        // Extra Pane
        paneE.getStyleClass().add("statPane");
        paneE.setPrefSize(pSize.width, pSize.height);      
        paneE.relocate(12,75);
        paneE.setVisible(false);
        pane.getChildren().add(paneE);
        
        hdrE.setText(T.get(27));
        hdrE.setPrefWidth(pSize.width-20);
        hdrE.setAlignment(Pos.CENTER);
        hdrE.setFont(comic22);        
        hdrE.relocate(10, 25);        
        paneE.getChildren().add(hdrE);
        
        for (int i = 0; i < 6; i++) {
        	symImgs[i] = new ImageView(M.S.symbols[i]);
        	symImgs[i].setPreserveRatio(true);
        	symImgs[i].setFitWidth(40);
        	symImgs[i].relocate(25+i*60, 95);
        	paneE.getChildren().add(symImgs[i]);
        }
        
        txtN.setText(M.T.get(16));
        txtN.setFont(comic16);
        txtN.relocate(387,103);        
        paneE.getChildren().add(txtN);
        
        // There are seven count/percent columns but only six symbol images; the seventh column, at
        // x=380, falls under txtN.
        for (int i = 0; i < 7; i++) {
        	antSym[i] = new Label();
        	antSym[i].relocate(20+i*60,140);
        	antSym[i].setPrefWidth(40);
        	antSym[i].setAlignment(Pos.CENTER);
        	antSym[i].setFont(comic16);
        	paneE.getChildren().add(antSym[i]);        	        	
        	antProc[i] = new Label();
        	antProc[i].relocate(20+i*60,165);
        	antProc[i].setPrefWidth(40);
        	antProc[i].setAlignment(Pos.CENTER);
        	antProc[i].setFont(comic12);
        	paneE.getChildren().add(antProc[i]); 
        }
    }
    
    
    public void setup() {
    	// Places the dialog at a fixed offset from the main window each time it is refreshed.
    	setX(M.stage.getX()+250);
    	setY(M.stage.getY()+180);
        // Rounds counts wins plus losses, and it is the denominator for the win rate and the
        // symbol percentages.
        rounds = G.wins + G.losses;
    	String s = String.format("%s (%d %s)", M.T.get(20), rounds, M.T.get(21));
        header.setText(s);   
        drawStat();
        setExtra();
    }
    
    
    /**
     * Scales each value to a 150 px maximum and sets y = 160 - h so bars rise from the baseline.
     * Example: 12 wins in 40 rounds gives h=0.3, the label "30%", a height of 45 and y=115.
     */
    public void drawStat() {
    	int x;
    	double h;
    	double y;
    	double proc;
    	
    	for (int i = 0; i < 10; i++) {
    		Pane p = wPanes.get(i);
    		if (i == 0) {
    			x = 10;
    			// Percent of wins
    			h = G.wins;
    			// With no rounds the percentage is forced to 0, and h keeps G.wins, which is zero
    			// when both counters are zero, so no division by zero happens.
    			if(rounds == 0)
    				proc = 0;
    			else {
    				h = h / rounds;	// Calculate percent of wins
        			proc = h * 100.0;
    			}
    			String s = String.format("%.0f%%", proc);
    			noOfWins[i].setText(s);
    			h = h * 150.0;
    			y = 160.0 - h;
    			p.relocate(i*45+10, 150);
    		}
    		else {
    			x = i*45+10;
    			// Example: winType[3]=5 out of 20 wins gives 0.25*150=37.5 px at y=122.5, labelled
    			// with the raw count "5".
    			h = G.winType[i];
    			
    			// Guards the division when there are no wins, which flattens every type bar.
    			if (G.wins == 0)
    				h = 0;
    			else
    				h = h / G.wins;	// Calculate percent of total wins
    			h = h * 150.0;
    			y = 160.0 - h;
    			noOfWins[i].setText(Integer.toString(G.winType[i]));
    		}
    		p.setPrefHeight(h);
    		p.relocate(x, y);
    	}
    }
    
    /**
     * Shows each symInSlot count and its share of all slots, counting three per round. Example: 9
     * occurrences in 10 rounds gives 9/30, shown as "30.0%".
     */
    public void setExtra() {
    	for (int i = 0; i < 7; i++) {
    		antSym[i].setText(Integer.toString(G.symInSlot[i]));
    		double proc;
    		if (rounds == 0)
    			proc = 0;
    		else {
    			proc = G.symInSlot[i];
    			proc = proc / (rounds*3); 
    			proc = proc * 100.0;
    		}
			String s = String.format("%.1f%%", proc);
    		antProc[i].setText(s);
    	}
    }

    
    /**
     * Toggles the overlay, and the button text switches between T.get(35) and T.get(36) to match.
     * paneE was added after statPanel, so it draws on top of the chart.
     */
    public void showExtra() {
    	if (paneE.isVisible()) {
    		paneE.setVisible(false);
    		extraBtn.setText(T.get(35));
    	}
    	else {
    		paneE.setVisible(true);    		
    		extraBtn.setText(T.get(36));
    	}
    }
    
    // Button handler
    EventHandler<MouseEvent> pressedHandler = 
    		new EventHandler<MouseEvent>() { 
    	// The filter listens for MOUSE_PRESSED, so it fires on mouse press only; the ids it
    	// matches were set in init().
    	public void handle(MouseEvent e) {
    	Node source = (Node)e.getSource();
    		String s = source.getId();
    		switch (s) {
				case "OK" : stage.hide(); break;    				
				case "EXTRA" : showExtra(); break;
				// setup() recomputes rounds after the reset, and it leaves the extra pane's
				// visibility as it was.
				case "RESET" : M.resetStatistics(); setup(); break;    				
			}
    		}
    	};   
}
