/*
 * Builds a SoundPlayer on a temporary folder of copies of one wav file and checks how the files
 * are grouped by sound type from their names. It also checks that a type with no files plays
 * nothing and returns null, and that playing a clip runs on a thread that ends.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundPlayerTest extends FxTest {

	@TempDir
	Path dir;

	@Test
	void clipsByTypeAndPlay() throws Exception {
		MainPane M = start();
		File wav = new File(M.slib + "Test.wav");
		// File names choose the sound type, so T1.wav goes to TEST and WinXL2.wav to WINXL, and
		// REELS gets exactly one clip.
		for (String name : new String[] {"T1.wav", "WinXL2.wav", "WinS.wav", "spin.wav", "Test.txt"})
			Files.copy(wav.toPath(), dir.resolve(name));
		SoundPlayer sound = new SoundPlayer(dir + File.separator, M.G.sTypes);
		assertEquals(List.of("T1.wav"), sound.nameList.get(Game.TEST));
		assertEquals(List.of("WinXL2.wav"), sound.nameList.get(Game.WINXL));
		assertEquals(List.of("WinS.wav"), sound.nameList.get(Game.WINS));
		assertEquals(List.of(), sound.nameList.get(Game.WINL));
		assertEquals(1, sound.soundList.get(Game.REELS).size());

		// No file matches the bell type, so play returns null instead of a thread.
		assertNull(sound.play(Game.BELL, false, M.G.volume));
		Thread t = sound.play(Game.TEST, false, M.G.volume);
		// play returns the thread playing the clip; joining it for up to 5 seconds checks that it
		// finishes on its own.
		t.join(5000);
		assertFalse(t.isAlive());
	}
}
