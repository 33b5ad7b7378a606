/*
 * Each test starts a fresh Phone and drives the main menu by tapping positions read from the
 * view's fields. Screen changes are checked through MonsterTruck.introState, the sound toggle
 * through view fields and the shadow media player, and the music across activity lifecycle steps.
 * Phone.start resets introState and ingame, so tests do not depend on each other's screens.
 */
package com.brivevik.MonsterTruck_SP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	/** Instructions (item 1), high scores (2) and about (4): open, then home button, then back key. */
	void screensOpenAndComeBack(Phone phone) {
		// Item i opens screen 10 + i; both the home corner button and the back key must return to
		// the main menu (introState 2).
		for (int item : new int[] {1, 2, 4}) {
			phone.tapMenu(item);
			assertEquals(10 + item, MonsterTruck.introState);
			// Two frames are drawn before the corner tap.
			phone.frames(2).tapCorner(0);
			assertEquals(2, MonsterTruck.introState);
			phone.tapMenu(item).back();
			assertEquals(2, MonsterTruck.introState);
		}
	}

	@Test
	public void instructionsHighScoresAndAboutOpenAndComeBackOnEachScreen() {
		// Button positions are read from the view per screen size, so the same taps are tried on
		// three layouts.
		for (int width : new int[] {320, 480, 854}) {
			screensOpenAndComeBack(new Phone(width).start().toMenu(true));
		}
	}

	@Test
	public void theHighScoreScreenDrawsTheSavedTopFive() {
		// Saved before start so the activity can load it; commit writes it at once.
		RuntimeEnvironment.getApplication().getSharedPreferences("MonsterTruck_SP", Context.MODE_PRIVATE).edit()
				.putString("top5score", "900|500|40|7|0").commit();
		Phone phone = new Phone(480).start().toMenu(true).tapMenu(2);
		assertEquals(12, MonsterTruck.introState);
		// A copy of the drawn screen; the top five are then zeroed and one frame drawn, and the
		// screen must change, showing the scores are drawn from topscore1 each frame.
		android.graphics.Bitmap saved = phone.screen.copy(phone.screen.getConfig(), false);
		MonsterTruck.topscore1 = new String[] {"0", "0", "0", "0", "0"};
		phone.frames(1);
		assertFalse(saved.sameAs(phone.screen));
	}

	@Test
	public void theCornerButtonTurnsTheMusicOffAndOn() {
		Phone phone = new Phone(854).start().toMenu(true);
		// Corner button 1 stops the music and sets the view's sound field to 1, and the menu's
		// third label changes; a second tap undoes all three.
		phone.tapCorner(1);
		assertFalse(phone.activity.sound1.isPlaying());
		assertEquals(1, phone.field("sound"));
		assertEquals("Sonido desactivado", ((String[]) phone.get("menuItems"))[2]);
		phone.tapCorner(1);
		assertTrue(phone.activity.sound1.isPlaying());
		assertEquals(0, phone.field("sound"));
		assertEquals("Sonido activado", ((String[]) phone.get("menuItems"))[2]);
	}

	@Test
	public void theMusicPausesWhenTheAppStopsAndPlaysWhenItComesBack() {
		Phone phone = new Phone(480).start().toMenu(true);
		assertTrue(phone.activity.sound1.isPlaying());
		// The music must stop through pause and stop, and play again after restart, start and
		// resume.
		phone.controller.pause().stop();
		assertFalse(phone.activity.sound1.isPlaying());
		phone.controller.restart().start().resume();
		assertTrue(phone.activity.sound1.isPlaying());
	}
}
