/*
 * Each test paints onto its own transparent 480x320 bitmap through a Canvas, then reads pixels
 * back to check the result. read() turns one pixel row into digits and separators by colour runs,
 * and corner() finds where an anchored digit landed. The Phone started before each test provides
 * the activity used for score formatting and saved preferences. Static game state such as
 * VCGame.mode and MonsterTruck.topscore1 is assigned right before the check that needs it, so no
 * test relies on what an earlier test left behind.
 */
package com.brivevik.MonsterTruck_SP;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The head-up display, the digits, drawBitmap's anchors, scores, the scrolling strips, sprites
 * and tips, on the 480x320 screen. Digits are read back by their placeholder colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisplayRulesTest {
	/**
	 * Entry d is the colour that digit d is drawn in, so read() can map a run of that colour back
	 * to d; two digits sharing a colour could not be told apart.
	 */
	static final int[] DIGITS = {Color.rgb(230, 60, 60), Color.rgb(230, 140, 40), Color.rgb(230, 210, 40),
			Color.rgb(140, 220, 40), Color.rgb(40, 200, 90), Color.rgb(40, 200, 200), Color.rgb(60, 140, 230),
			Color.rgb(120, 90, 230), Color.rgb(200, 80, 220), Color.rgb(240, 240, 240)};
	/**
	 * Separator colours: read() emits one ':' or '/' per run of them, whatever the run's length.
	 */
	static final int DOT = Color.rgb(200, 200, 200), SLASH = Color.rgb(170, 170, 250);
	final Paint paint = new Paint();
	Phone phone;
	Bitmap screen;
	Canvas canvas;

	@Before
	public void start() {
		// A fresh started Phone per test, so phone.activity exists; painting here goes to this
		// class's own screen, not the phone's.
		phone = new Phone(480).start();
		// A new ARGB bitmap is fully transparent, so getPixel returns 0 wherever nothing was
		// drawn, which corner() and the 0 checks rely on.
		screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	/** The digits, ':' and '/' drawn on row y from x0 to x1; runs of one digit are 9 or 10 px each. */
	String read(int y, int x0, int x1) {
		StringBuilder s = new StringBuilder();
		// x advances only inside the inner loop, so each pixel is read once and each iteration
		// consumes one whole run of a single colour.
		for (int x = x0; x < x1; ) {
			int c = screen.getPixel(x, y), run = 0;
			while (x < x1 && screen.getPixel(x, y) == c) {
				x++;
				run++;
			}
			for (int d = 0; d < 10; d++) {
				if (c == DIGITS[d]) {
					// (run + 4) / 9 turns a run length into a digit count: a 9- or 10-px digit
					// gives 13/9 or 14/9 = 1, two equal 10-px digits side by side give 24/9 = 2,
					// and a stray run under 5 px gives 0.
					for (int n = (run + 4) / 9; n > 0; n--) {
						s.append(d);
					}
				}
			}
			// Colours that are neither digits nor separators, such as the transparent background,
			// add nothing.
			s.append(c == DOT ? ":" : c == SLASH ? "/" : "");
		}
		return s.toString();
	}

	Number digits() {
		// A new Number per call, so a setSpace in one test cannot change the widths another test
		// measures.
		return new Number(new GameUI().panelnemberid);
	}

	@Test
	public void numbersDrawTheirDigitsAndMeasureThem() {
		Number n = digits();
		// With anchor value 20 the digits are expected from x 10 rightward; row 17 crosses them 7
		// px below the top at y 10.
		n.paint(canvas, 1234, 10, 10, 20, paint);
		assertEquals("1234", read(17, 0, 100));
		// 40 for four digits is 10 px per digit with the default spacing.
		assertEquals(40, n.getWidth(1234));
		// Centred on x 200, the 40-px-wide "7007" starts at 200 - 20 = 180, so pixel 180 has the
		// colour of 7 and pixel 179 is still transparent.
		n.paint(canvas, 7007, 200, 40, MonsterTruck.HCENTER | MonsterTruck.TOP, paint);
		assertEquals("7007", read(47, 100, 300));
		assertEquals(DIGITS[7], screen.getPixel(180, 47));
		assertEquals(0, screen.getPixel(179, 47));
		// A negative value draws nothing and measures 0.
		n.paint(canvas, -5, 10, 70, 20, paint);
		assertEquals("", read(77, 0, 100));
		assertEquals(0, n.getWidth(-5));
		// The space counts once per digit: 4 × (10 - 1) = 36, and a single 0 gives 1 × 9 = 9.
		n.setSpace(-1);
		assertEquals(36, n.getWidth(1234));
		assertEquals(9, n.getWidth(0));
	}

	@Test
	public void theClockShowsMinutesAndSecondsWithLeadingZeros() {
		// 754321 ms is 754 s, which is 12 min 34 s, giving "12:34"; 65000 ms is 65 s, which is 1
		// min 5 s, and both parts are padded to "01:05".
		PanelTime.paint(canvas, 754321, digits(), 10, 10, paint);
		assertEquals("12:34", read(17, 0, 200));
		PanelTime.paint(canvas, 65000, digits(), 10, 40, paint);
		assertEquals("01:05", read(47, 0, 200));
	}

	@Test
	public void theHudShowsTimeScoreLivesAndTheModesTarget() {
		GameUI ui = new GameUI();
		VCGame.mode = VCGame.MODE_RACE;
		// The assertions show 65000 as the clock at top left, 250 as the score at top right, "2/3"
		// along the bottom in race mode and 99 there in gold mode.
		ui.proc(250, 0, 1, 65000, 3, 2, 99, 30);
		ui.paint(canvas, paint);
		assertEquals("01:05", read(26, 0, 200));
		assertEquals("250", read(26, 300, 480));
		assertEquals("2/3", read(311, 240, 480));
		// These are the colours of a remaining and a lost life icon; the first two icons show as
		// lost and the third as still held.
		int life = Color.rgb(240, 130, 30), lost = Color.rgb(230, 20, 20);
		assertEquals(lost, screen.getPixel(12, 312));
		assertEquals(lost, screen.getPixel(36, 312));
		assertEquals(life, screen.getPixel(60, 312));
		VCGame.mode = VCGame.MODE_COLLECT_GOLD;
		// CLEAR resets every pixel to transparent, so read() sees only the new paint; without it
		// the race "2/3" would mix with the gold count.
		canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
		ui.paint(canvas, paint);
		assertEquals("99", read(311, 240, 480));
		VCGame.mode = VCGame.MODE_CHALLENGE;
		canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
		ui.paint(canvas, paint);
		// In challenge mode nothing is expected on that bottom row.
		assertEquals("", read(311, 240, 480));
	}

	/** Where drawBitmap puts the top-left corner of a 10x14 digit for an anchor at 50, 50. */
	String corner(int anchor) {
		// Cleared before each draw, so the scan finds only this call's bitmap.
		canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
		MonsterTruck.drawBitmap(canvas, BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.panel1), 50, 50, anchor, paint);
		// The scan is row by row, so it returns the topmost painted row and the leftmost painted
		// pixel in it.
		for (int y = 0; y < 100; y++) {
			for (int x = 0; x < 100; x++) {
				if (screen.getPixel(x, y) != 0) {
					return x + "," + y;
				}
			}
		}
		// Returned when nothing inside the 100x100 area was painted.
		return "none";
	}

	@Test
	public void drawBitmapPlacesEachAnchorAndDrawsNothingForAPartialOne() {
		// For the 10x14 digit anchored at 50, 50: RIGHT gives 50 - 10 = 40, HCENTER 50 - 5 = 45,
		// VCENTER 50 - 7 = 43 and BOTTOM 50 - 14 = 36.
		assertEquals("50,50", corner(MonsterTruck.TOP | MonsterTruck.LEFT));
		assertEquals("40,50", corner(MonsterTruck.TOP | MonsterTruck.RIGHT));
		assertEquals("45,50", corner(MonsterTruck.TOP | MonsterTruck.HCENTER));
		assertEquals("50,43", corner(MonsterTruck.VCENTER | MonsterTruck.LEFT));
		assertEquals("45,43", corner(MonsterTruck.VCENTER | MonsterTruck.HCENTER));
		assertEquals("40,36", corner(MonsterTruck.BOTTOM | MonsterTruck.RIGHT));
		assertEquals("45,36", corner(MonsterTruck.BOTTOM | MonsterTruck.HCENTER));
		// TOP alone, with no horizontal flag, is expected to draw nothing.
		assertEquals("none", corner(MonsterTruck.TOP));
	}

	@Test
	public void scoresSplitOnBarsAndEnterTheTopFiveInOrder() {
		// format splits on '|' and drops empty fields, so "900|500||3|" yields three entries.
		assertArrayEquals(new String[] {"900", "500", "3"}, phone.activity.format("900|500||3|"));
		MonsterTruck.topscore1 = new String[] {"900", "500", "40", "7", "0"};
		MonsterTruck.score = 0;
		// A score of 0, equal to the lowest entry, does not enter, and nothing is saved under
		// top5score.
		phone.activity.checktopscore();
		assertFalse(phone.activity.getSharedPreferences("MonsterTruck_SP", Context.MODE_PRIVATE).contains("top5score"));
		// 600 goes in after 900, pushes the rest down one place and drops the last "0"; the list
		// is then saved joined by '|'.
		MonsterTruck.score = 600;
		phone.activity.checktopscore();
		assertArrayEquals(new String[] {"900", "600", "500", "40", "7"}, MonsterTruck.topscore1);
		assertEquals("900|600|500|40|7", RuntimeEnvironment.getApplication()
				.getSharedPreferences("MonsterTruck_SP", Context.MODE_PRIVATE).getString("top5score", ""));
	}

	@Test
	public void stripsAndBillboardsWrapBothWays() {
		BgOneRepeat sky = new BgOneRepeat(R.drawable.sky, 0);
		assertEquals(5, sky.num);
		// Worked wrap: after moving 131 px left in total, the first piece goes from -131 to 509 =
		// -131 + 640; this matches 5 pieces of 128 px.
		sky.proc(-130);
		assertEquals(-130, sky.x[0]);
		sky.proc(-1);
		assertEquals(509, sky.x[0]);
		sky = new BgOneRepeat(R.drawable.sky, 0);
		// Moving right wraps the last piece the other way: 512 + 1 - 640 = -127.
		sky.proc(1);
		assertEquals(-127, sky.x[4]);
		// The billboard wraps like the sky strip, and each wrapped slot is given imgSrc[0]
		// whichever way it wrapped.
		Billboard ads = new Billboard(MonsterTruck.adid, 6, 128, 200);
		assertEquals(5, ads.frame);
		ads.proc(-130);
		ads.proc(-1);
		assertEquals(509, ads.x[0]);
		assertEquals(ads.imgSrc[0], ads.img[0]);
		ads = new Billboard(MonsterTruck.adid, 6, 128, 200);
		ads.proc(1);
		assertEquals(-127, ads.x[4]);
		assertEquals(ads.imgSrc[0], ads.img[4]);
	}

	@Test
	public void spritesStepThroughTheirFramesAndSequences() {
		AndroidSprite s = new AndroidSprite(BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.redcarnew), 78, 78);
		assertEquals(24, s.getFrameSequenceLength());
		// With the default sequence, stepping back from 0 wraps to 23 and stepping on from 23
		// wraps to 0; setFrame(24) reads back as 0.
		s.prevFrame();
		assertEquals(23, s.getFrame());
		s.nextFrame();
		assertEquals(0, s.getFrame());
		s.setFrame(24);
		assertEquals(0, s.getFrame());
		// Once a sequence is set, getFrame returns its entries and stepping wraps within its 3
		// entries: 3, 5, 7, then 3 again, and back to 7.
		s.setFrameSequence(new int[] {3, 5, 7});
		assertEquals(3, s.getFrameSequenceLength());
		s.nextFrame();
		s.nextFrame();
		assertEquals(7, s.getFrame());
		s.nextFrame();
		assertEquals(3, s.getFrame());
		s.prevFrame();
		assertEquals(7, s.getFrame());
		s.setFrameSequence(new int[] {9});
		assertEquals(9, s.getFrame());
		s.nextFrame();
		assertEquals(5, s.getFrame());
	}

	@Test
	public void eachTipShowsItsOwnPictureInTheMiddle() {
		// Entry id is the colour expected at the screen centre for tip id.
		int[] colours = {Color.rgb(40, 180, 60), Color.rgb(90, 210, 120), Color.rgb(20, 120, 60),
				Color.rgb(200, 30, 30), Color.rgb(150, 230, 60), Color.rgb(130, 20, 50)};
		Tips tips = new Tips();
		// The ids come in mixed order and the canvas is never cleared, so each tip's paint must
		// cover the centre with its own picture.
		for (byte id : new byte[] {4, 5, 1, 2, 3, 0}) {
			tips.changeTips(id);
			tips.paint(canvas, paint);
			assertEquals(colours[id], screen.getPixel(240, 160));
		}
	}
}
