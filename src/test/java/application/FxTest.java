package application;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

// Starts the game as Main does, on the FX thread, with SlotFX.cfg beside the program
abstract class FxTest {
	static File cfg;

	@BeforeAll
	static void startToolkit() throws Exception {
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException e) { }
		Platform.setImplicitExit(false);
		cfg = new File(new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				.getParentFile(), Game.cfgFileName);
	}

	@BeforeEach
	void noConfig() {
		cfg.delete();
	}

	static <V> V fx(Callable<V> c) throws Exception {
		FutureTask<V> task = new FutureTask<V>(c);
		Platform.runLater(task);
		return task.get(20, TimeUnit.SECONDS);
	}

	static MainPane start() throws Exception {
		return fx(() -> {
			Stage stage = new Stage();
			MainPane m = new MainPane("", stage);
			Scene scene = new Scene(m, m.pSize.width, m.pSize.height);
			scene.getStylesheets().add(Main.class.getResource("application.css").toExternalForm());
			stage.setScene(scene);
			stage.show();
			return m;
		});
	}
}
