/*
 * Checks start-up: the intro view class each screen width gets, the 30 frames of loading before
 * the sound question, what each sound answer does to the music and the menu, and the values read
 * from the preferences at start.
 */
package com.brivevik.MonsterTruck_SP;

import static org.junit.Assert.assertArrayEquals;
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
public class StartTest {
	/**
	 * Loading keeps introState at 0 for 29 frames, and the 30th moves it to 110, the sound
	 * question.
	 */
	void startsOn(int width, Class<?> viewClass) {
		Phone phone = new Phone(width).start();
		assertEquals(viewClass, phone.view.getClass());
		assertEquals(phone.w, MonsterTruck.w);
		phone.frames(29);
		assertEquals(0, MonsterTruck.introState);
		phone.frames(1);
		assertEquals(110, MonsterTruck.introState);
	}

	@Test
	public void eachScreenBuildsItsViewAndLoadsToTheSoundQuestion() {
		startsOn(320, IntroView320.class);
		startsOn(480, IntroView480.class);
		// An 800-wide screen gets the same view as 854.
		startsOn(800, IntroView854.class);
		startsOn(854, IntroView854.class);
	}

	@Test
	public void yesStartsTheMusicAndTheIntroTapOpensTheMenu() {
		Phone phone = new Phone(854).start().frames(30);
		// Taps 5 pixels inside sound item 0, the yes answer.
		phone.tap(phone.at("SoundSCitemx", 0) + 5, phone.field("SoundSCitemy") + 5);
		assertEquals(1, MonsterTruck.introState);
		assertTrue(phone.activity.sound1.isPlaying());
		// Any tap on the intro opens menu state 2, and sound 0 means on.
		phone.tap(10, 10);
		assertEquals(2, MonsterTruck.introState);
		assertEquals(0, phone.field("sound"));
	}

	@Test
	public void noLeavesTheMusicOffAndTheSoundButtonMuted() {
		// toMenu(false) answers no to the sound question.
		Phone phone = new Phone(320).start().toMenu(false);
		assertEquals(2, MonsterTruck.introState);
		assertFalse(phone.activity.sound1.isPlaying());
		assertEquals("Sonido desactivado", ((String[]) phone.get("menuItems"))[2]);
		assertEquals(1, phone.field("sound"));
	}

	@Test
	public void scoresUnlockLevelNameAndEmailComeFromThePreferences() {
		// commit writes before the Phone starts, so start-up reads these values. top5score is
		// split on "|".
		RuntimeEnvironment.getApplication().getSharedPreferences("MonsterTruck_SP", Context.MODE_PRIVATE).edit()
				.putString("top5score", "900|500|40|0|0").putInt("unlocklevel", 2)
				.putString("name", "Ana").putString("email", "ana@example.org").commit();
		Phone phone = new Phone(480).start();
		assertArrayEquals(new String[] {"900", "500", "40", "0", "0"}, MonsterTruck.topscore1);
		assertEquals(2, MonsterTruck.unlocklevel);
		assertEquals("Ana", phone.activity.name);
		assertEquals("ana@example.org", phone.activity.email);
	}
}
