/*
 * Builds and runs an undecorated, application-modal about box: a logo, text labels, four chip
 * images that bounce inside a white card panel, and Help and OK buttons. The constructor lays
 * everything out through init. setup places the window and starts a 25 ms timeline whose handler
 * calls moveChips on each tick. Pressing either button stops that timeline and hides the window;
 * Help then asks the main pane to show help. Chip positions and speeds are kept in parallel arrays
 * indexed 0 to 3.
 */
package application;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Random;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

public class DialogAbout extends Stage {
	MainPane M;
	Texts T;
	Stage stage;
	Pane pane = new Pane();
	Dimension wSize = new Dimension(220, 410);
	ImageView logo;
	Pane cardPanel = new Pane();
	ImageView slot;
	Label label2 = new Label();
	Label label3 = new Label("Programmer: J. Smith");
	Label label4 = new Label("Version " + Game.VERSION);
	Label label5 = new Label(Game.DATE);
	Button helpBtn;
	Button OKBtn;
	Font comic12  = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);
	Font comic15b = Font.font("Comic Sans MS", FontWeight.BOLD, 15);
	Font comic11  = Font.font("Comic Sans MS", FontWeight.NORMAL, 11);
	Timeline cardLine;
	Image icon;
	ImageView[] chips = new ImageView[4];
	Random generator = new Random(System.currentTimeMillis());
	/**
	 * Entry i of p, dx and dy holds the top-left position and the per-tick step, in pixels, of
	 * chips[i] inside cardPanel.
	 */
	Point[] p = new Point[4];
	String[] chipnames = {"ss1","ss2","ss3","ss4"};
	int[] dx = new int[4];
	int[] dy = new int[4];
	/**
	 * Upper bounds for a chip's top-left corner; they are set in init and read by moveChips, and 0
	 * is the lower bound.
	 */
	int maxx, maxy;
	
	public DialogAbout(MainPane m) {
		super(StageStyle.UNDECORATED);
		M = m;
		T = M.T;
		stage = this;
		// An exception while building, such as a missing stylesheet or image resource, is only
		// printed, and the dialog is left partly built.
		try {
			init();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		} 
	}

	private void init() throws Exception {
		Scene scene = new Scene(pane, wSize.width, wSize.height);
		scene.getStylesheets().add(this.getClass().getResource("application.css").toExternalForm());
		pane.getStyleClass().add("aboutPane");
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);
		
		Image li = new Image(M.glib+"name.png");
		logo = new ImageView();
		logo.setImage(li);
		logo.relocate(17,18);
		pane.getChildren().add(logo);
		
		label2.setText(M.T.get(5));
		label2.relocate(55,110);
		label2.setFont(comic12);
		label2.setStyle("-fx-text-fill: white");
		pane.getChildren().add(label2);
		
		cardPanel.setPrefSize(150,170);
		cardPanel.relocate(35,135);
		cardPanel.setStyle("-fx-background-color: white");
		pane.getChildren().add(cardPanel);
		
		// place the chips at random positions with random non-zero speeds
		for (int i = 0; i < 4; i++) {
			icon = new Image(M.glib+chipnames[i]+".png");
			chips[i] = new ImageView(icon);
			cardPanel.getChildren().add(chips[i]);
			// Start positions run from 0 to 149, which can lie past maxx or maxy; moveChips pulls
			// such a chip back to the bound minus one on a later tick.
			p[i] = new Point(generator.nextInt(150), generator.nextInt(150));
			chips[i].relocate(p[i].x, p[i].y);
			// nextInt(5)-2 gives -2 to 2, and zero is replaced, so every chip starts moving along
			// both axes.
			dx[i] = generator.nextInt(5)-2;
			if (dx[i] == 0) dx[i] = 1;
			dy[i] = generator.nextInt(5)-2;
			if (dy[i] == 0) dy[i] = -1;
		}
		// movement limits inside the card panel
		maxx = 150-38;
		// With a 150-pixel area this gives maxx 112 and maxy 132.
		maxy = 150-18;
		
		// The slot is added to the root pane after cardPanel, so it is drawn over the card panel.
		slot = new ImageView(M.glib+"slot.png");
		slot.relocate(22,130);
		pane.getChildren().add(slot);
		
		label3.relocate(36,322);
		label3.setFont(comic12);
		label3.setStyle("-fx-text-fill: white");
		pane.getChildren().add(label3);
		
		label4.relocate(36,340);
		label4.setFont(comic12);
		label4.setStyle("-fx-text-fill: white");
		pane.getChildren().add(label4);
		
		label5.relocate(130,340);
		label5.setFont(comic12);
		label5.setStyle("-fx-text-fill: white");
		pane.getChildren().add(label5);
		
		helpBtn = new Button(T.get(1));
		helpBtn.setPrefWidth(61);
		helpBtn.relocate(40,375);
		helpBtn.setCursor(Cursor.HAND);
		helpBtn.setFont(comic11);
		helpBtn.setId("HELP");
		// Both buttons share pressedHandler through a mouse-pressed filter, and the handler tells
		// them apart by the id set here.
		helpBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(helpBtn);
		
		OKBtn = new Button("OK");
		OKBtn.setPrefWidth(50);
		OKBtn.relocate(120,375);
		OKBtn.setCursor(Cursor.HAND);
		OKBtn.setFont(comic11);
		OKBtn.setId("OK");
		OKBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(OKBtn);
	}

	/**
	 * Must run before either button is pressed, because cardLine is only created here; each call
	 * builds a new timeline. The window is placed at a fixed offset from the main stage.
	 */
	public void setup() {
		setX(M.stage.getX() + 471);
		setY(M.stage.getY() + 475);
		
		cardLine = new Timeline(
				new KeyFrame(Duration.millis(25),
						cardHandler
						));
		cardLine.setCycleCount(Animation.INDEFINITE);
		cardLine.play();
	}

	/**
	 * Moves each chip by one step and bounces it at the walls, choosing a new random speed away
	 * from the wall. For example, with maxx 112, x 111 and dx 2, x steps to 113, is reset to 111,
	 * and dx becomes -2 or -1.
	 */
	public void moveChips() {
		for (int i = 0; i < 4; i++) {
			p[i].x += dx[i];
			// At the left wall dx becomes 1 or 2, and in one case out of four the vertical
			// direction is flipped too.
			if (p[i].x < 0) {
				p[i].x = 1;
				dx[i] = generator.nextInt(2)+1;
				if (generator.nextInt(4) < 1) dy[i] *= -1;
			}
			else if (p[i].x > maxx) {
				p[i].x = maxx-1;
				dx[i] = generator.nextInt(2)-2;
			}
			// The vertical axis follows the same rules, and at the top wall there is a one-in-four
			// chance to flip dx.
			p[i].y += dy[i];
			if (p[i].y < 0) {
				p[i].y = 1;
				dy[i] = generator.nextInt(2) + 1;
				if (generator.nextInt(4) < 1) dx[i] *= -1;
			}
			else if (p[i].y > maxy) {
				p[i].y = maxy-1;
				dy[i] = generator.nextInt(2)-2;
			}
			chips[i].relocate(p[i].x, p[i].y);
		}
	}

	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent> () {
		@Override
		public void handle(MouseEvent e) {
			Node source =(Node)e.getSource();
			String id = source.getId();
			switch (id) {
			
			case "HELP":
				// The animation is stopped before hiding so that it does not keep ticking while
				// the window is hidden.
				cardLine.stop();
				stage.hide();
				M.showHelp();
				break;
				
			case "OK":
				cardLine.stop();
				stage.hide();	
				break;
			}
		}
	};
	
	EventHandler<ActionEvent> cardHandler = new EventHandler<ActionEvent>() {
        public void handle(ActionEvent e) {
        	moveChips();
        }
    };
}
