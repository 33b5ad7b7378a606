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
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's part for tests and Play: the screen, the media decoder's info, frames drawn as the
 * views' RepaintTask asks, touches and the back key.
 */
public class Phone {
	public final int w, h;
	public MonsterTruck activity;
	public View view;
	public final Bitmap screen;
	final Canvas canvas;

	/** width 320, 480, 800 or 854: 320x240, 480x320, 800x480, 854x480, landscape */
	public Phone(int width) {
		w = width;
		h = width == 320 ? 240 : width == 480 ? 320 : 480;
		RuntimeEnvironment.setQualifiers("w" + w + "dp-h" + h + "dp-land-mdpi");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	/** Starts the activity as the launcher does. */
	public Phone start() {
		activity = Robolectric.buildActivity(MonsterTruck.class).setup().get();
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

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger down and up at x, y, then one frame. */
	public Phone tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(1);
	}

	public Phone back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return frames(1);
	}

	/** Starts the stand-in score server (stubs/) until this JVM ends, and waits until it answers. */
	public static void startScoreServer() throws Exception {
		Process server = new ProcessBuilder("java", "stubs/ScoreServer.java").inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 200; i++) {
			try (java.net.Socket s = new java.net.Socket("127.0.0.1", 80)) {
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("score server did not start");
	}

	/** An int field of the view, such as menusy or selectIndex. */
	public int field(String name) {
		try {
			java.lang.reflect.Field f = view.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.getInt(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
