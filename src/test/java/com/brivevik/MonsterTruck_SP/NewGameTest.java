/*
 * Covers the mode and car selection screens. swipe() presses at the screen centre and lifts dx px
 * to the side, then waits for the view's fCarAnimation flag to clear. One test walks the menus on
 * fresh preferences and checks the locked-mode alert and the car choice. The other wins a gold
 * match by setting the score, then checks that unlocklevel is saved and that crash mode opens.
 */
package com.brivevik.MonsterTruck_SP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewGameTest {
	void swipe(Phone phone, int dx) {
		phone.touch(MotionEvent.ACTION_DOWN, phone.w / 2, phone.h / 2);
		phone.touch(MotionEvent.ACTION_UP, phone.w / 2 + dx, phone.h / 2);
		// It waits until the flag clears, at most 100 frames, so the next swipe or check starts
		// after the animation.
		phone.until(() -> !(Boolean) phone.get("fCarAnimation"), 100);
	}

	@Test
	public void modesLockedAlertCarSelectionAndTheBackKey() {
		// New game opens introState 10; its first item shows the first group of mode buttons
		// (status 1), where crash is locked on fresh preferences and only raises an alert.
		Phone phone = new Phone(480).start().toMenu(true).tapMenu(0);
		assertEquals(10, MonsterTruck.introState);
		phone.tapMenu(0);
		assertEquals(1, phone.field("status"));
		phone.tapMode(1);
		assertEquals("Está cerrado!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(10, MonsterTruck.introState);
		// Back goes from the mode buttons to the group choice (status 0) within introState 10.
		phone.back();
		assertEquals(0, phone.field("status"));
		phone.tapMenu(1).tapMode(3);
		assertEquals(20, MonsterTruck.introState);
		// Two right swipes reach indexCar 2 and a third stays there at the last car; a left swipe
		// goes back to 1.
		swipe(phone, 60);
		swipe(phone, 60);
		assertEquals(2, phone.field("indexCar"));
		swipe(phone, 60);
		assertEquals(2, phone.field("indexCar"));
		swipe(phone, -60);
		assertEquals(1, phone.field("indexCar"));
		phone.back();
		assertEquals(10, MonsterTruck.introState);
		// Two backs lead from the car screen's parent to the main menu.
		phone.back().back();
		assertEquals(2, MonsterTruck.introState);
		phone.tapMenu(0).tapMenu(1).tapMode(3);
		// Reopening the car screen starts again from car 0.
		assertEquals(0, phone.field("indexCar"));
		swipe(phone, 60);
		// One swipe picks car 1 and the centre tap starts the race; the two enemies get the other
		// types, 0 and 2.
		phone.tap(phone.w / 2, phone.h / 2);
		assertEquals(1, MonsterTruck.ingame);
		assertEquals(1, VCGame.playerCarType);
		assertEquals(VCGame.MODE_RACE, VCGame.mode);
		assertEquals(0, VCGame.enemyCarType0);
		assertEquals(2, VCGame.enemyCarType1);
	}

	@Test
	public void aGoldWinSavesUnlockLevelOneAndOpensCrashMode() {
		Phone phone = new Phone(854).start().toMenu(true);
		phone.startMatch(VCGame.MODE_COLLECT_GOLD);
		// 61 frames pass the start lights; setting the score to 1000 directly then ends the gold
		// match as a win.
		phone.frames(61);
		VCGame.score = 1000;
		assertTrue(phone.until(() -> MonsterTruck.introState == 29 && MonsterTruck.ingame == 0, 100));
		phone.tap(phone.w / 2, phone.h / 2);
		assertEquals(2, MonsterTruck.introState);
		// The unlock is saved as the int preference unlocklevel with value 1.
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("MonsterTruck_SP",
				Context.MODE_PRIVATE).getInt("unlocklevel", 0));
		// Reset, so a null latest dialog shows that no locked alert appeared.
		ShadowAlertDialog.reset();
		phone.tapMenu(0).tapMenu(0).tapMode(1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(20, MonsterTruck.introState);
		phone.tap(phone.w / 2, phone.h / 2);
		assertEquals(VCGame.MODE_CRASH_CAR, VCGame.mode);
		// Only starting crash mode must not itself raise unlocklevel to 2.
		assertFalse(MonsterTruck.unlocklevel >= 2);
	}
}
