/*
 * Provides a non-modal utility window that shows a local HTML help page in a WebView, with a
 * clickable flag image in the top-right corner. setup places the window beside the main stage.
 * When the requested language differs from the loaded one, setup loads the English or Swedish page
 * and the matching flag from M.hlib. Pressing the flag calls setup with the other language, so the
 * page and flag swap in place.
 */
package application;

import java.awt.Dimension;
import java.io.File;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

// Help window
public class HelpWindow extends Stage {
	MainPane M;
    Stage stage;
 	Pane pane = new Pane();
 	Dimension hSize = new Dimension(700,700); 	
 	WebView browser = new WebView();
 	WebEngine engine = browser.getEngine();
 	ImageView hFlag = new ImageView();
 	Cursor hand = Cursor.HAND;
 	/**
 	 * Starts at -1 so that the first setup call always loads a page.
 	 */
 	int lang = -1;
 	
 	public HelpWindow (MainPane m) {
 		super(StageStyle.UTILITY);         
    	M = m;
        stage = this;
    	 
    	try {
             // Init failures are only printed, which can leave the window without its scene or
             // contents.
             init();
        } catch(Exception ex) { ex.printStackTrace(); }
    }  

    private void init() throws Exception {
       
        setTitle("SlotFX");        
        Scene scene = new Scene(pane,hSize.width,hSize.height); 
        scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
        
        setScene(scene);
        initModality(Modality.NONE);
        setResizable(false);
        
        pane.getChildren().add(browser);
        browser.setPrefSize(hSize.width,hSize.height);
        
        // 630 px across a 700 px wide window puts the flag in the top-right corner.
        hFlag.relocate(630,13);
        hFlag.setId("LANG");
        hFlag.setCursor(hand);
        hFlag.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);            
        pane.getChildren().add(hFlag);
    }
     
    // Set up help
    // l = 0 for English
    // l = 1 for Swedish
   public void setup(int l) {
	   // The window is repositioned on every call, even when the language does not change.
	   setX(M.stage.getX()+260);
	   setY(M.stage.getY()+65);	   
	   if (lang != l) {
		   String helpName, flagName;
		   // Check language
		   if (l == 0) {
			   // The flag shown is for the other language, the one a click switches to. The image
			   // needs a "file:" URL, while the page path is turned into a URI.
			   helpName = M.hlib+"help_us.html";
			   flagName = "file:"+M.hlib+"flag_sv.png";
		   }
		   else {
			   helpName = M.hlib+"help_sv.html";
			   flagName = "file:"+M.hlib+"flag_us.png";
		   }
		   
		   try {
		   	Image ni = new Image(flagName);
		   	hFlag.setImage(ni);			   
			   engine.load((new File(helpName)).toURI().toURL().toString());
		   }
		   catch (Exception exp) { 
				System.err.println(String.format("Couldn't find file: %s or %s", helpName, flagName));
				exp.printStackTrace(); 
			}
		   // lang is set even if loading failed, so a later call with the same l does not retry.
		   lang = l;
	   }
   }

   // On press flag
   EventHandler<MouseEvent> pressedHandler = 
		   new EventHandler<MouseEvent>() { 
		   public void handle(MouseEvent e) {
			   // Any value other than 1 switches to Swedish (1); 1 switches back to English (0).
			   if (lang == 1)
				   setup(0);
			   else
				   setup(1);
		   }
	   };   
}
