/*
 * Starts the toolkit once, removes the saved configuration before each test and hides every window
 * after it, so each test begins a game with no stored state. Helpers run code on the FX thread and
 * wait for its result, poll a condition until it holds, and fire synthetic mouse presses at nodes.
 * clickAndAnswer handles clicks that open a confirmation dialog by pressing the chosen button in
 * it.
 */
package application;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

// Starts the game through Main, on the FX thread, with SlotFX.cfg beside the program,
// and presses its buttons as a user's click does
abstract class FxTest {
	/**
	 * Configuration file in the folder holding the compiled Main class; it is set once in
	 * startToolkit and deleted before each test.
	 */
	static File cfg;

	@BeforeAll
	static void startToolkit() throws Exception {
		// Platform.startup throws IllegalStateException when the toolkit is already running;
		// ignoring it lets several test classes share one toolkit.
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException e) { }
		// Without this, hiding every window in closeWindows would let the toolkit exit, and later
		// tests could not run.
		Platform.setImplicitExit(false);
		cfg = new File(new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				.getParentFile(), Game.cfgFileName);
	}

	@BeforeEach
	void noConfig() {
		cfg.delete();
	}

	@AfterEach
	void closeWindows() throws Exception {
		fx(() -> {
			// The list is copied first because hiding a window removes it from Window.getWindows()
			// while the loop walks over it.
			for (Window w : new ArrayList<Window>(Window.getWindows()))
				w.hide();
			return null;
		});
	}

	/**
	 * Runs c on the FX thread and blocks the caller until it returns. Its exception comes back
	 * wrapped in an ExecutionException, and a TimeoutException is thrown after 20 seconds.
	 */
	static <V> V fx(Callable<V> c) throws Exception {
		FutureTask<V> task = new FutureTask<V>(c);
		Platform.runLater(task);
		return task.get(20, TimeUnit.SECONDS);
	}

	/**
	 * Checks c on the FX thread every 50 ms until it returns true, and fails the test if it is
	 * still false after about 20 seconds.
	 */
	static void waitFor(Callable<Boolean> c) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!fx(c)) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(50);
		}
	}

	static MainPane start() throws Exception {
		return fx(() -> new Main().open("", new Stage()));
	}

	static void press(Node n, MouseButton b) {
		// Only a MOUSE_PRESSED event is fired, with the primary or secondary button flag set to
		// match b.
		n.fireEvent(new MouseEvent(MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, b, 1, false, false, false, false,
				b == MouseButton.PRIMARY, false, b == MouseButton.SECONDARY, false, false, true, null));
	}

	static void click(Node n) throws Exception {
		fx(() -> { press(n, MouseButton.PRIMARY); return null; });
	}

	static void rightClick(Node n) throws Exception {
		fx(() -> { press(n, MouseButton.SECONDARY); return null; });
	}

	// a click that opens a dialog waiting for its answer, then the answer
	static void clickAndAnswer(Node n, ButtonType answer) throws Exception {
		// The press is posted without waiting, because a handler that shows a dialog and waits for
		// its answer would keep fx from returning; the dialog is then found by polling.
		Platform.runLater(() -> press(n, MouseButton.PRIMARY));
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane) {
					((Button) ((DialogPane) w.getScene().getRoot()).lookupButton(answer)).fire();
					return true;
				}
			return false;
		});
	}
}
