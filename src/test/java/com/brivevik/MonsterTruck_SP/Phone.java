package com.brivevik.MonsterTruck_SP;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's part for tests and Play: the screen, the media decoder's info, frames drawn as the
 * views' RepaintTask asks, touches and the back key.
 */
public class Phone {
	public final int w, h;
	public ActivityController<MonsterTruck> controller;
	public MonsterTruck activity;
	public View view;
	public final Bitmap screen;
	final Canvas canvas;

	/** width 320, 480, 800 or 854: 320x240, 480x320, 800x480, 854x480, landscape */
	public Phone(int width) {
		w = width;
		// Any width other than 320 or 480 gets a height of 480.
		h = width == 320 ? 240 : width == 480 ? 320 : 480;
		// Set before the activity is built, so its resources and layout see this screen.
		RuntimeEnvironment.setQualifiers("w" + w + "dp-h" + h + "dp-land-mdpi");
		// Every media source reports 60000 ms and no preparation delay, so the music can be
		// prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	/** Starts the activity as the launcher does, on the static state of a fresh process. */
	public Phone start() {
		// Statics outlive one test in the same JVM. Resetting them makes each start look like a
		// fresh process.
		MonsterTruck.introState = 0;
		MonsterTruck.ingame = 0;
		MonsterTruck.sound1pst = 0;
		controller = Robolectric.buildActivity(MonsterTruck.class).setup();
		activity = controller.get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return this;
	}

	/** Draws n frames of the content view, running what the main looper holds after each. */
	public Phone frames(int n) {
		for (int i = 0; i < n; i++) {
			view.draw(canvas);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return this;
	}

	/** Frames until done holds, at most max of them; whether it came. */
	public boolean until(java.util.function.BooleanSupplier done, int max) {
		// Checked before each frame, so no frame is drawn if done already holds.
		for (int i = 0; i < max && !done.getAsBoolean(); i++) {
			frames(1);
		}
		return done.getAsBoolean();
	}

	/** Frames in real time, one each REPAINT_PERIOD, until done holds (at most 10 s), for work off the main thread. */
	public boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// 10000 / REPAINT_PERIOD frames is about 10 s.
		for (int i = 0; i < 10000 / MonsterTruck.REPAINT_PERIOD && !done.getAsBoolean(); i++) {
			Thread.sleep(MonsterTruck.REPAINT_PERIOD);
			frames(1);
		}
		return done.getAsBoolean();
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		// The event goes back to the pool after dispatch.
		e.recycle();
	}

	/** A finger down and up at x, y, then one frame. */
	public Phone tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(1);
	}

	public Phone back() {
		// Calls the activity directly, without going through the view.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return frames(1);
	}

	/** Starts the stand-in score server (stubs/) until this JVM ends, and waits until it answers. */
	public static void startScoreServer() throws Exception {
		Process server = new ProcessBuilder("java", "stubs/ScoreServer.java").inheritIO().start();
		// The hook ends the server together with this JVM.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// 200 tries 100 ms apart: about 20 s.
		for (int i = 0; i < 200; i++) {
			try (java.net.Socket s = new java.net.Socket("127.0.0.1", 80)) {
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("score server did not start");
	}

	/** A field of the view, such as menusy, homex or game. */
	public Object get(String name) {
		return read(view, name);
	}

	/** A field of o that its class keeps private, such as Tips.tipType. */
	public static Object read(Object o, String name) {
		try {
			// getDeclaredField looks only at o's own class, not its superclasses.
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			// A missing or closed field fails the test instead of being ignored.
			throw new AssertionError(e);
		}
	}

	public int field(String name) {
		return (Integer) get(name);
	}

	int at(String name, int i) {
		return ((int[]) get(name))[i];
	}

	/** Loads, answers the sound question (yes: music on) and taps the intro: the main menu. */
	public Phone toMenu(boolean sound) {
		frames(30);
		// +5 taps inside the button instead of on its corner; the same holds for the taps below.
		tap(at("SoundSCitemx", sound ? 0 : 1) + 5, field("SoundSCitemy") + 5);
		return tap(w / 2, h / 2);
	}

	/** Item i of a menu of text buttons (main, pause, mode choice). */
	public Phone tapMenu(int i) {
		return tap(w / 2, field("menusy") + field("menuspace") * i + 5);
	}

	/** Button i (0 home, 1 sound) of the corner buttons. */
	public Phone tapCorner(int i) {
		return tap(at("homex", i) + 5, at("homey", i) + 5);
	}

	/** Game-mode button i: 0 gold, 1 crash, 2 challenge, 3 race. */
	public Phone tapMode(int i) {
		return tap(field("GameModex") + 5, at("GameModey", i) + 5);
	}

	/** On the submit screen: 0 yes, 1 no. */
	public Phone tapSubmit(int i) {
		return tap(at("SubmitBtnx", i) + 5, field("SubmitBtny") + 5);
	}

	/** From the main menu through the mode screens and the car selection into a match. */
	public VCGame startMatch(int mode) {
		// Modes 0 to 2 are under item 0 of the mode choice and race (3) under item 1. The centre
		// tap then picks the car.
		tapMenu(0).tapMenu(mode < 3 ? 0 : 1).tapMode(mode).tap(w / 2, h / 2);
		return game();
	}

	public VCGame game() {
		return (VCGame) get("game");
	}

	/** Driving button i (0 left, 1 right, 2 up, 3 down) down, or up again. */
	public void hold(int i, boolean down) {
		touch(down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, at("CarDirx", i) + 5, at("CarDiry", i) + 5);
	}
}
