/*
 * Launches JavaFX, whose start hands the first command-line argument to open, which shows a
 * MainPane in a styled window.
 */
package application;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Main extends Application {

	@Override
	public void start(Stage stage) {
		// With no arguments, an empty string is passed instead.
		open(getParameters().getRaw().isEmpty() ? "" : getParameters().getRaw().get(0), stage);
	}

	// The machine in its window, arg as MainPane's iparm
	MainPane open(String arg, Stage stage) {
		MainPane M = new MainPane(arg, stage);
		// Window size comes from the pane's pSize.
		Scene scene = new Scene(M, M.pSize.width, M.pSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		stage.setTitle("SlotFX");
		stage.setScene(scene);
		stage.show();
		return M;
	}

	public static void main(String[] args) {
		launch(args);
	}
}
