/*
 * Loads every .wav file in a directory into memory at construction, grouped by the type prefix
 * each file name starts with, and plays the clips on demand. play starts a BackgroundPlayer
 * thread, which takes a random clip of the requested type from getSound, decodes it with
 * javax.sound.sampled into a Clip, and stays alive until playback ends. A caller can therefore
 * either join the thread or keep it. nameList and soundList are parallel: index type in both
 * refers to sTypes[type], and clip i of a type matches name i.
 */
package application;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;

public class SoundPlayer {

	String[] sTypes; 
	int numTypes; 
	ArrayList<ArrayList<String>> nameList = new ArrayList<ArrayList<String>>();		// Name of clipes
	ArrayList<ArrayList<byte[]>> soundList = new ArrayList<ArrayList<byte[]>>();	// Clipes

	public SoundPlayer(String lib, String[] types) {						
		File libDir = new File(lib);		// Library path
		sTypes = types; 
		numTypes = sTypes.length;		// Legal soundtypes
		for (int type=0; type< numTypes; type++) {
			ArrayList<String> names = new ArrayList<String>();
			nameList.add(names);		// Sound clip names
		}
		// A file goes under the first prefix it matches in types order, so a name fitting two
		// prefixes lands only in the earlier type; files matching none are ignored.
		String[] fNames = libDir.list(new SfFilter());			// all matching files
		for (int i=0; i < fNames.length; i++) {	
			String fileName = fNames[i];						// add to each type list
			for(int type=0; type<numTypes; type++) {
				if (fileName.startsWith(sTypes[type])) {		// check prefix
					nameList.get(type).add(fileName);
					break;
				}
			}
		}
		for (int type=0; type< numTypes; type++) {			// Set array for sound clips
			ArrayList<String> names = nameList.get(type);
			ArrayList<byte[]> clips = new ArrayList<byte[]>();
			for(int i=0; i<names.size(); i++) {
				String  fileName = names.get(i);
				// lib is concatenated directly, so it must end with a path separator to name the
				// file the directory listing found.
				File file = new File(lib+fileName);				// One clip
				byte[] soundclip = new byte[(int)file.length()];
				try (DataInputStream input = new DataInputStream( new FileInputStream(file))) {
					input.readFully(soundclip);
					clips.add(soundclip);				// Add clip to list
				}
				catch (IOException e) {
					// Removing the name and stepping i back keeps names and clips aligned index
					// for index and revisits the entry that slid into slot i.
					names.remove(i--);							// Unreadable clip left out
				}
			}
			soundList.add(clips);					// Add sound list to list of types
		}
   	}

    /**
     * Returns null when the type has no clips or when wait is set; otherwise returns the running
     * thread. volume goes to the clip's MASTER_GAIN control, which is in decibels.
     */
    public Thread play(int cliptype, boolean wait, float volume) {
		if (soundList.get(cliptype).size() == 0) {
			System.out.println("no such sound");
			return null;
		}
		Thread soundThread =  new BackgroundPlayer(cliptype, volume);		// Play independent thread
		soundThread.start();
		if (wait) {
			try {
				// Blocks until the clip finishes, since run returns only after playback stops.
				soundThread.join();
			}
			catch (InterruptedException e) {
				System.out.println(cliptype+" sound not playable");
			}
			return null;
		}
		else 
			return soundThread;
	}


	public DataInputStream getSound(int cliptype)  {			// Fetch sound clip
    	DataInputStream stream = null;
		int i=0;
		ArrayList<String> names = nameList.get(cliptype);	
		// A single clip needs no draw; with several, each is equally likely.
		if (names.size() > 1) {									// If several use RNG
	   		Random generator = new Random(System.currentTimeMillis());
			i = generator.nextInt(names.size());
		}
		byte[] sound = soundList.get(cliptype).get(i);
		try {
			stream = new DataInputStream( new ByteArrayInputStream(sound));
		}
		catch(Exception e) {
			System.out.println("Stream missing");
		}
		return stream;
    }

    class BackgroundPlayer extends Thread {				// To enable asynchroned playing
		int cliptype;
		Clip clip;
		DataInputStream is;
		AudioInputStream ais;
		AudioFormat audioFormat;
		FloatControl volume;
		DataLine.Info info;
		boolean  done;
		float vol;

		public BackgroundPlayer(int cliptype, float vol) {
	  		this.cliptype = cliptype;
	  		this.vol = vol;
		}

		public void run() {
			is = getSound(cliptype);
			done = false;
			try {
	  			ais = AudioSystem.getAudioInputStream(is);
				audioFormat = ais.getFormat();
				info = new DataLine.Info(Clip.class, audioFormat);
				clip = (Clip)AudioSystem.getLine(info);
				clip.open(ais);
				volume = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
				volume.setValue(vol);
				clip.start();
				// Polls every 300 ms until the clip stops; finally closes the clip whatever
				// happened.
				while (!done) {
		  			try {
	           			Thread.sleep(300);
		  			}
		  			catch(InterruptedException e) {}
	      			if (!clip.isRunning())
						done = true;
				}
			}
			catch (LineUnavailableException e) {
				System.out.println("No line available");
        		this.interrupt();
			}
			catch (Exception e) {
	  			System.out.println("Sound missing");
	  			this.interrupt();
			}
			finally {
				if (clip != null) clip.close();
			}
   		}
	} 

	public class SfFilter implements FilenameFilter {		// Id sound clip files
		public boolean accept(File dir, String name) {
	  		// The match is case-sensitive, so names ending in ".WAV" are skipped.
	  		return (name.endsWith(".wav"));
		}
	}


}
