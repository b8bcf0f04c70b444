package application;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Main extends Application {
	MainPane M;

	@Override
	public void start(Stage stage) {
		String arg = getParameters().getRaw().isEmpty() ? "" : getParameters().getRaw().get(0);
		M = new MainPane(arg, stage);
		Scene scene = new Scene(M, M.pSize.width, M.pSize.height);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		stage.setTitle("SlotFX");
		stage.setScene(scene);
		stage.show();
	}

	public static void main(String[] args) {
		launch(args);
	}
}
