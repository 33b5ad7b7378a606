/*
 * Runs the game interactively from standard input. A daemon thread copies input lines into a
 * queue. The main loop polls that queue once per repaint period and steps one frame when no
 * command arrives, so the game keeps running between inputs. Each command is split into at most
 * three words and handled by run, and a failing command is printed with a "?" prefix instead of
 * ending the session. After every command or idle poll, frame rewrites target/screen.png and
 * reports any newly shown alert dialog.
 */
package com.brivevik.MonsterTruck_SP;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs MonsterTruck under Robolectric with the phone's part driven from standard input
 * (see README). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	/**
	 * Ends the session when typed, and the reader also queues it when input closes or fails.
	 */
	static final String END = "quit";
	Phone phone;
	/**
	 * The last dialog already reported by frame, so each dialog is printed once while it stays the
	 * latest.
	 */
	Dialog shown;

	@Test
	public void play() throws Exception {
		Phone.startScoreServer();
		// The screen width comes from the "screen" system property and is 480 when unset.
		phone = new Phone(Integer.parseInt(System.getProperty("screen", "480"))).start();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null; ) {
					lines.add(line);
				}
			} catch (Exception e) {
			}
			// Reached after normal end of input and after the swallowed exception alike, so the
			// loop always gets END once input stops.
			lines.add(END);
		});
		// A daemon thread, so a readLine still blocked cannot keep the JVM alive after the loop
		// breaks.
		reader.setDaemon(true);
		reader.start();
		while (true) {
			// Waits at most one repaint period, and null means nothing was typed in that time.
			String line = lines.poll(MonsterTruck.REPAINT_PERIOD, TimeUnit.MILLISECONDS);
			if (line == null) {
				frame();
				continue;
			}
			// The limit of 3 keeps everything after the second word together, e.g. "field
			// username_edit Ana Lopez" gives a[2] = "Ana Lopez".
			String[] a = line.trim().split("\\s+", 3);
			if (a[0].equals(END)) {
				break;
			}
			try {
				run(a);
			} catch (RuntimeException e) {
				System.out.println("? " + line + ": " + e);
			}
			frame();
		}
	}

	/**
	 * Arguments are read without length checks, so a missing one throws, and play catches and
	 * prints that.
	 */
	void run(String[] a) throws Exception {
		switch (a[0]) {
		case "tap":
			// tap sends down and up at one point, while press and release send one half each, so a
			// touch can be held across frames.
			phone.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			phone.touch(MotionEvent.ACTION_UP, Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			break;
		case "press":
			phone.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			break;
		case "release":
			phone.touch(MotionEvent.ACTION_UP, Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			break;
		case "back":
			phone.back();
			break;
		case "wait":
			// "wait 30" sleeps one repaint period before each of 30 frames.
			for (int i = Integer.parseInt(a[1]); i > 0; i--) {
				Thread.sleep(MonsterTruck.REPAINT_PERIOD);
				frame();
			}
			break;
		case "shot":
			save(a[1]);
			break;
		case "field":
			// Looks up the view id by its resource name, then sets that EditText in the latest
			// dialog, or empties it when no text follows.
			int id = phone.activity.getResources().getIdentifier(a[1], "id", phone.activity.getPackageName());
			((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(a.length > 2 ? a[2] : "");
			break;
		// Any word other than "positive" clicks the negative button.
		case "button":
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(
					a[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			break;
		default:
			System.out.println("? " + a[0]);
		}
	}

	/** One frame; target/screen.png holds the screen, and a dialog that opens is told. */
	void frame() throws Exception {
		phone.frames(1);
		save("target/screen.png");
		Dialog d = ShadowDialog.getLatestDialog();
		// d != shown stops a repeat report, and isShowing skips a dialog already dismissed.
		if (d != null && d != shown && d.isShowing()) {
			shown = d;
			if (d instanceof AlertDialog) {
				System.out.println("dialog: " + shadowOf((AlertDialog) d).getTitle() + " / " + shadowOf((AlertDialog) d).getMessage());
			}
		}
	}

	void save(String file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Overwrites the file on every call. PNG is lossless, so the quality argument has no
			// effect.
			phone.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
