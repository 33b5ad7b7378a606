/*
 * match() builds a new Phone on each call, so one test can play two matches in a row.
 * driveToTheEnd holds right, waits up to 3000 frames for the ending status, then up to 40 more for
 * the results state, and returns the private tip type. Winning cases set the score and target one
 * step short of the end; losing cases move timeStart back by the stage length so the clock has
 * already run out.
 */
package com.brivevik.MonsterTruck_SP;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each mode's end, on the 480x320 screen: matches are brought close to their end through the
 * game's own state, and the real frames finish them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModesTest {
	Phone phone;
	VCGame game;

	void match(int mode) {
		phone = new Phone(480).start().toMenu(true);
		// just the mode opened, as the wins before it would have left it
		MonsterTruck.unlocklevel = Math.min(mode, 2);
		game = phone.startMatch(mode);
		phone.frames(60);
		assertEquals(VCGame.STATUS_PLAY, VCGame.status);
	}

	/** Right held until the match ends; the tip shown, once the results screen is up. */
	Object driveToTheEnd(int status) {
		phone.hold(1, true);
		assertTrue(phone.until(() -> VCGame.status == status, 3000));
		assertTrue(phone.until(() -> MonsterTruck.introState == 29 && MonsterTruck.ingame == 0, 40));
		return Phone.read(game.tips, "tipType");
	}

	/** The clock run out: the match is lost. */
	void lostOnTime() {
		// Moving the start back by the whole stage time leaves the clock at its end on the next
		// frame.
		VCGame.timeStart -= VCGame.timeCurrentStage;
		assertEquals(Tips.TIP_CHALLENGE_LOSE, driveToTheEnd(VCGame.STATUS_GAME_OVER));
	}

	@Test
	public void goldHundredCoinsWinAndTheClockLoses() {
		match(VCGame.MODE_COLLECT_GOLD);
		// One coin short: 99 coins of 10 points, and one coin left to take.
		VCGame.score = 990;
		game.coinTarget = 1;
		assertEquals(Tips.TIP_GOLD_WIN, driveToTheEnd(VCGame.STATUS_END_WIN));
		// coins of a row may come in the same frame
		assertTrue(VCGame.score >= 1000);
		// The coin target stays tied to the score: 1000 points leave (1000 - 1000) / 10 = 0.
		assertEquals((1000 - VCGame.score) / 10, game.coinTarget);
		// The result score is 600000 minus the recorded time here; crash uses 360000 and challenge
		// 240000, and race adds the match score to 900000.
		assertEquals(600000 - MonsterTruck.time, MonsterTruck.score);
		// A gold win starting from level 0 opens level 1.
		assertEquals(1, MonsterTruck.unlocklevel);
		match(VCGame.MODE_COLLECT_GOLD);
		lostOnTime();
	}

	@Test
	public void crashThirtyCarsWinAndTheClockLoses() {
		match(VCGame.MODE_CRASH_CAR);
		VCGame.score = 290;
		game.carTarget = 1;
		for (ObstacleBase ob : game.hillArray) {
			if (ob instanceof ObstacleCar) {
				// The truck is put 200 px before the first obstacle car, then right is held for 5
				// frames and up pressed, as in the crushing test of the driving tests.
				game.playerCar.circleRight.cx = ob.lineLeft.lx - 200;
				break;
			}
		}
		phone.hold(1, true);
		phone.frames(5);
		phone.hold(2, true);
		assertEquals(Tips.TIP_CRAH_CAR_WIN, driveToTheEnd(VCGame.STATUS_END_WIN));
		// 290 + 10 for the last car gives 300, and the target reaches 0.
		assertEquals(300, VCGame.score);
		assertEquals(0, game.carTarget);
		assertEquals(360000 - MonsterTruck.time, MonsterTruck.score);
		assertEquals(2, MonsterTruck.unlocklevel);
		match(VCGame.MODE_CRASH_CAR);
		lostOnTime();
	}

	@Test
	public void challengeTheFinishTreeWinsAndTheClockLoses() {
		match(VCGame.MODE_CHALLENGE);
		// Placed 300 px before the end of the course so the finish is reached quickly.
		game.playerCar.circleRight.cx = VCGame.raceW - 300;
		assertEquals(Tips.TIP_CHALLENGE_WIN, driveToTheEnd(VCGame.STATUS_END_WIN));
		assertEquals(240000 - MonsterTruck.time, MonsterTruck.score);
		match(VCGame.MODE_CHALLENGE);
		lostOnTime();
	}

	@Test
	public void raceThreeLapsAgainstTwoTrucksWin() {
		match(VCGame.MODE_RACE);
		int enemy = game.enemyCar.circleRight.cx;
		phone.hold(1, true);
		phone.frames(30);
		// The enemy truck moves forward by itself within 30 frames.
		assertTrue(game.enemyCar.circleRight.cx > enemy);
		assertEquals(1, game.lap);
		// Passing raceW counts a lap and puts the truck back below raceW.
		game.playerCar.circleRight.cx = VCGame.raceW - 300;
		assertTrue(phone.until(() -> game.lap == 2, 200));
		assertTrue(game.playerCar.circleRight.cx < VCGame.raceW);
		// Lap 3 is set directly, so crossing once more ends the race.
		game.lap = 3;
		game.playerCar.circleRight.cx = VCGame.raceW - 300;
		assertEquals(Tips.TIP_RACE_WIN, driveToTheEnd(VCGame.STATUS_END_WIN));
		assertTrue(MonsterTruck.fCanSubmit);
		assertEquals(900000 - MonsterTruck.time + VCGame.score, MonsterTruck.score);
	}

	@Test
	public void theResultsTapEntersTheScoreIntoTheTopFiveAndSavesIt() {
		// 900000 is above any 240000 - time challenge score, so the new score is expected second,
		// ahead of 30.
		RuntimeEnvironment.getApplication().getSharedPreferences("MonsterTruck_SP", Context.MODE_PRIVATE).edit()
				.putString("top5score", "900000|30|20|10|0").commit();
		match(VCGame.MODE_CHALLENGE);
		game.playerCar.circleRight.cx = VCGame.raceW - 300;
		driveToTheEnd(VCGame.STATUS_END_WIN);
		int score = MonsterTruck.score;
		// A tap on the results screen enters the score, saves the list and returns to the main
		// menu.
		phone.tap(phone.w / 2, phone.h / 2);
		assertEquals(2, MonsterTruck.introState);
		assertArrayEquals(new String[] {"900000", "" + score, "30", "20", "10"}, MonsterTruck.topscore1);
		assertEquals("900000|" + score + "|30|20|10", RuntimeEnvironment.getApplication()
				.getSharedPreferences("MonsterTruck_SP", Context.MODE_PRIVATE).getString("top5score", ""));
	}
}
