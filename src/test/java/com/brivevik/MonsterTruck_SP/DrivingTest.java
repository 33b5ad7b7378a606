/*
 * Each test starts a real activity on an 800x480 Phone, walks the menus into a match and lets 60
 * frames pass the start lights. After that the match is driven only by holding on-screen buttons
 * and stepping frames, and checked through the car, the obstacles and the static VCGame and
 * MonsterTruck state. A held button stays down across frames until it is released with hold(i,
 * false), so the order of hold calls matters. Some tests set car fields such as circleRight.cx,
 * frame or life directly to reach a situation fast.
 */
package com.brivevik.MonsterTruck_SP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Driving, on the 800x480 screen (CarConst.GROUND_Y is fixed for the JVM at its first match). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrivingTest {
	Phone phone;
	VCGame game;
	Car car;

	/** A match of the given mode past its start lights. */
	void match(int mode) {
		phone = new Phone(800).start().toMenu(true);
		// Set after reaching the menu, so that startMatch can open any of the modes.
		MonsterTruck.unlocklevel = 2;
		game = phone.startMatch(mode);
		car = game.playerCar;
		assertEquals(VCGame.STATUS_READY, VCGame.status);
		// 60 frames take the match from STATUS_READY to STATUS_PLAY.
		phone.frames(60);
		assertEquals(VCGame.STATUS_PLAY, VCGame.status);
	}

	@Test
	public void rightSpeedsTheTruckUpLeftSlowsItAndTheBackgroundScrolls() {
		match(VCGame.MODE_COLLECT_GOLD);
		// The ground strip's position before driving, to show that it scrolls.
		int ground = game.bg.bgGround.x[0];
		phone.hold(1, true);
		phone.frames(20);
		phone.hold(1, false);
		// After 20 frames of right: positive speed, the wheel moved on from its start and the
		// speed meter is above zero.
		assertTrue(car.circleRight.ax > 0);
		assertTrue(car.circleRight.cx > 30);
		assertTrue(car.getSpeedPercent() > 0);
		assertNotEquals(ground, game.bg.bgGround.x[0]);
		// Right is released first, then left is held for 5 frames and must lower ax.
		int fast = car.circleRight.ax;
		phone.hold(0, true);
		phone.frames(5);
		assertTrue(car.circleRight.ax < fast);
		// No coin taken yet: the gold target is still 100, and the used time is within 300000 ms.
		assertEquals(100, game.ui.coinTarget);
		assertTrue(game.ui.usedTime <= 300000);
	}

	/**
	 * The frame's step over one flying frame in which the car's frame table rests (odd procCnt),
	 * with the button held (a held button acts from the frame after it is drawn pressed).
	 */
	int tiltInFlight(int button) {
		// Right is already held by the caller, so the truck drives until it leaves the ground,
		// within 400 frames.
		assertTrue(phone.until(() -> car.circleRight.status == CarConst.status_flying, 400));
		phone.hold(button, true);
		phone.frames(1);
		try {
			while (true) {
				// It waits for an even procCnt before stepping, so the frame measured is one where
				// procCnt is odd.
				assertTrue(phone.until(() -> car.circleRight.status == CarConst.status_flying && car.procCnt % 2 == 0, 400));
				int before = car.frame;
				phone.frames(1);
				// If the car landed during that frame, the step is discarded and the loop waits
				// for the next flight.
				if (car.status == CarConst.status_flying) {
					// Adding 24 before % 24 turns a step back from 0 into 23 instead of -1.
					return (car.frame - before + 24) % 24;
				}
			}
		} finally {
			// The tilt button is released and right pressed again, so a following call keeps
			// driving.
			phone.hold(button, false);
			phone.hold(1, true);
		}
	}

	@Test
	public void upAndDownTiltTheTruckInTheAir() {
		match(VCGame.MODE_COLLECT_GOLD);
		phone.hold(1, true);
		// Up is expected to move the frame forward by one; down moves it back by one, which reads
		// as 23.
		assertEquals(1, tiltInFlight(2));
		assertEquals(23, tiltInFlight(3));
	}

	@Test
	public void upCrushesACarAndCrashModeCountsIt() {
		match(VCGame.MODE_CRASH_CAR);
		ObstacleCar target = null;
		// The first obstacle car in hillArray; the truck is put 200 px before its left line.
		for (ObstacleBase ob : game.hillArray) {
			if (ob instanceof ObstacleCar) {
				target = (ObstacleCar) ob;
				break;
			}
		}
		car.circleRight.cx = target.lineLeft.lx - 200;
		// right held for a while, then up (one finger: right stays set until it is lifted)
		phone.hold(1, true);
		phone.frames(5);
		phone.hold(2, true);
		ObstacleCar crushed = target;
		assertTrue(phone.until(() -> crushed.status != ObstacleCar.STATUS_NORMAL, 200));
		// One crushed car gives 10 points, and the crash target falls from 30 to 29.
		assertEquals(10, VCGame.score);
		assertEquals(29, game.carTarget);
	}

	@Test
	public void aCoinIsCollected() {
		match(VCGame.MODE_COLLECT_GOLD);
		phone.hold(1, true);
		assertTrue(phone.until(() -> VCGame.score > 0, 400));
		// Each coin is worth 10 points and counts the target down from 100, so the score and the
		// coin target must agree.
		assertEquals(VCGame.score, (100 - game.coinTarget) * 10);
	}

	@Test
	public void aTurnedOverTruckLosesALifeAndComesBackBlinking() {
		match(VCGame.MODE_COLLECT_GOLD);
		// Setting frame 12 makes the next frame mark the car dead.
		car.frame = 12;
		phone.frames(1);
		assertEquals(Car.CAR_STATUS_DEAD, car.carStatus);
		assertTrue(phone.until(() -> car.carStatus == Car.CAR_STATUS_RESTART, 200));
		// One life gone, then within 40 frames the car is back to normal and play goes on.
		assertEquals(2, car.life);
		assertTrue(phone.until(() -> car.carStatus == Car.CAR_STATUS_NORMAL, 40));
		assertEquals(VCGame.STATUS_PLAY, VCGame.status);
	}

	@Test
	public void theLastLifeLostEndsTheMatchWithTheLossMessage() {
		match(VCGame.MODE_CRASH_CAR);
		car.life = 1;
		car.frame = 12;
		assertTrue(phone.until(() -> VCGame.status == VCGame.STATUS_GAME_OVER, 200));
		// tipType is private, so it is read by reflection.
		assertEquals(Tips.TIP_CHALLENGE_LOSE, Phone.read(game.tips, "tipType"));
		// Within 40 frames the app reaches introState 29 with ingame 0, and the match score has
		// been copied over.
		assertTrue(phone.until(() -> MonsterTruck.introState == 29 && MonsterTruck.ingame == 0, 40));
		assertEquals(VCGame.score, MonsterTruck.score);
	}

	@Test
	public void theBackKeyPausesAndThePauseMenuContinuesOrLeavesTheMatch() {
		match(VCGame.MODE_CHALLENGE);
		// Back leaves the match (ingame 0) for the pause menu (introState 3), whose first item
		// resumes the same VCGame object.
		phone.back();
		assertEquals(0, MonsterTruck.ingame);
		assertEquals(3, MonsterTruck.introState);
		phone.tapMenu(0);
		assertEquals(1, MonsterTruck.ingame);
		assertEquals(game, phone.game());
		// The third pause item goes to the main menu (introState 2), whose first item then resumes
		// the paused match.
		phone.back().tapMenu(2);
		assertEquals(2, MonsterTruck.introState);
		assertEquals("Continuar", ((String[]) phone.get("menuItems1"))[0]);
		phone.tapMenu(0);
		assertEquals(1, MonsterTruck.ingame);
		assertEquals(game, phone.game());
		// Nueva Partida: the mode choice
		phone.back().tapMenu(1);
		assertEquals(10, MonsterTruck.introState);
		assertEquals(0, phone.field("status"));
	}
}
