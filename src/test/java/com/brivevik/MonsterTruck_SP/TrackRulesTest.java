/*
 * Tests the truck, obstacle, stage, coin and VCGame rules by calling those classes directly on a
 * 480x320 bitmap canvas, without starting the activity. Before each test, resources sets the
 * shared static resources and screen size and loads the sprites. The car helpers build a truck
 * tilted to a given frame, or one wrecked and painted until it restarts. ended and playing set
 * VCGame's static fields before they drive a match.
 */
package com.brivevik.MonsterTruck_SP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Car, the obstacles, the stage, the coins and VCGame's rules, on a 480x320 screen at GROUND_Y 237. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackRulesTest implements CarConst {
	/**
	 * A hill at x 5000, passed to proc so no obstacle reaches the test cars.
	 */
	static final ObstacleBase FAR = ObstacleBase.createHillSmall(5000);
	/**
	 * Offscreen target for the paint calls, which also advance the dead and restart animations.
	 */
	final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
	final Paint paint = new Paint();

	@Before
	public void resources() {
		// Sets the shared statics first, then loads the sprites.
		MonsterTruck.res = RuntimeEnvironment.getApplication().getResources();
		MonsterTruck.w = 480;
		MonsterTruck.h = 320;
		Car.initImage();
		ObstacleCar.initImage();
		ObstacleHill.initImage();
	}

	Car car(boolean enemy) {
		Car car = new Car((byte) 0, enemy);
		// Forced to normal, so the tests do not depend on the status the constructor sets.
		car.carStatus = Car.CAR_STATUS_NORMAL;
		return car;
	}

	/** A normal car at rest tilted to frame, after one step, moving at ax. */
	Car tilted(int frame, int ax) {
		Car car = car(false);
		car.frame = frame;
		car.circleRight.ax = ax;
		// One step with the far hill judges the tilt alone.
		car.proc(FAR);
		return car;
	}

	@Test
	public void framesSixToEighteenKillTheCarAndAFastOneFlips() {
		// Frames 5 and 19 survive, while 6 and 17 below are fatal.
		assertEquals(Car.CAR_STATUS_NORMAL, tilted(5, 0).carStatus);
		assertEquals(Car.CAR_STATUS_NORMAL, tilted(19, 0).carStatus);
		Car back = tilted(6, 0);
		assertEquals(Car.CAR_STATUS_DEAD, back.carStatus);
		assertFalse(back.isDeadDirFront);
		assertFalse(back.isNeedFlipAnimation);
		// Frame 17 at speed 600 dies nose first and needs the flip, and the next step turns it
		// from 17 to 16. The flip started at 8 turns the other way, to 9.
		Car front = tilted(17, 600);
		assertTrue(front.isDeadDirFront);
		assertTrue(front.isNeedFlipAnimation);
		front.proc(FAR);
		assertEquals(16, front.frame);
		Car over = tilted(8, 0);
		over.isNeedFlipAnimation = true;
		over.proc(FAR);
		assertEquals(9, over.frame);
	}

	/** A wreck at rest on the ground, painted until it restarts. */
	Car restarted(boolean enemy, int life) {
		// Frame 12 is fatal. Marked as lying on the ground, it stays dead for 16 paints, then
		// restarts at frame 0.
		Car car = tilted(12, 0);
		car.isEnemy = enemy;
		car.life = life;
		car.isBreakOnTheGround = true;
		for (int i = 0; i < 16; i++) {
			assertEquals(Car.CAR_STATUS_DEAD, car.carStatus);
			car.paint(canvas, paint);
		}
		assertEquals(Car.CAR_STATUS_RESTART, car.carStatus);
		assertEquals(0, car.frame);
		return car;
	}

	@Test
	public void aRestartCostsThePlayerALifeAndBlinksBackToNormal() {
		// A restart costs the player a life, 3 to 2. It blinks in restart for 24 more paints, and
		// the 25th returns it to normal.
		Car car = restarted(false, 3);
		assertEquals(2, car.life);
		for (int i = 0; i < 24; i++) {
			car.paint(canvas, paint);
			assertEquals(Car.CAR_STATUS_RESTART, car.carStatus);
		}
		car.paint(canvas, paint);
		assertEquals(Car.CAR_STATUS_NORMAL, car.carStatus);
		// An enemy keeps its 3 lives, and a player at 0 stays at 0.
		assertEquals(3, restarted(true, 3).life);
		assertEquals(0, restarted(false, 0).life);
	}

	@Test
	public void frameTablesLevelTheCarEveryOtherStepAndKeysTiltIt() {
		Car car = car(false);
		// On the ground the table moves frame 3 to 2 with procCnt 1, a second call leaves it at 2,
		// and frame 21 goes to 22.
		car.circleRight.status = status_on_the_ground;
		car.frame = 3;
		car.procCnt = 1;
		car.checkFrameSmallHill();
		assertEquals(2, car.frame);
		car.checkFrameSmallHill();
		assertEquals(2, car.frame);
		car.frame = 21;
		car.checkFrameSmallHill();
		assertEquals(22, car.frame);
		// on the ground up lifts the nose of a truck at rest on frame 0, toward its way
		car.frame = 0;
		// Up at frame 0 tips to 1 with ax > 0 and to 23 with ax < 0.
		car.circleRight.ax = 100;
		car.fPressedUp = true;
		car.checkFrameSmallHill();
		assertEquals(1, car.frame);
		car.frame = 0;
		car.circleRight.ax = -100;
		car.checkFrameSmallHill();
		assertEquals(23, car.frame);
		// in the air up and down turn it, the other way round when it moves left (on a step where
		// the table rests)
		car.circleRight.status = status_flying;
		car.circleRight.ax = 100;
		car.frame = 2;
		car.procCnt = 0;
		car.checkFrameSmallHill();
		assertEquals(3, car.frame);
		car.fPressedUp = false;
		car.fPressedDown = true;
		car.procCnt = 0;
		car.checkFrameSmallHill();
		assertEquals(2, car.frame);
		car.circleRight.ax = -100;
		car.procCnt = 0;
		car.checkFrameSmallHill();
		assertEquals(3, car.frame);
	}

	@Test
	public void theSpeedPercentIsOfTheTypesCap() {
		Car car = car(false);
		// Type 0 at 1250 gives 120, so the percent can go over 100. The sign is dropped, so type 1
		// at -550 gives 41.
		car.circleRight.ax = 1250;
		assertEquals(120, car.getSpeedPercent());
		Car green = new Car((byte) 1, false);
		green.circleRight.ax = -550;
		assertEquals(41, green.getSpeedPercent());
	}

	/** A player's car on the car obstacle's up slope. */
	Car onCarObstacle(ObstacleCar ob, boolean enemy, boolean up) {
		Car car = car(enemy);
		car.status = status_on_the_upLine;
		// 20 units past the obstacle's left edge.
		car.circleRight.cx = ob.lineLeft.lx + 20;
		car.fPressedUp = up;
		return car;
	}

	/**
	 * Ten steps finish a half or full crush animation.
	 */
	static void settle(ObstacleCar ob) {
		for (int i = 0; i < 10; i++) {
			ob.proc();
		}
	}

	@Test
	public void thePlayerCrushesACarInTwoStepsWithUpHeld() {
		ObstacleCar ob = ObstacleBase.createObstacleCarBig(1000);
		// Without up there is no crush. With up, the first contact starts the half crush and sets
		// the truck to frame 1, and contact during that animation does nothing.
		assertFalse(ob.checkCrashCar(onCarObstacle(ob, false, false)));
		Car car = onCarObstacle(ob, false, true);
		assertTrue(ob.checkCrashCar(car));
		assertEquals(ObstacleCar.STATUS_NORMAL_TO_HALF, ob.status);
		assertEquals(1, car.frame);
		assertFalse(ob.checkCrashCar(car));
		settle(ob);
		assertEquals(ObstacleCar.STATUS_HALF, ob.status);
		// Once settled at half, a second contact starts the full crush, and a full wreck takes no
		// more crushes.
		assertTrue(ob.checkCrashCar(car));
		assertEquals(ObstacleCar.STATUS_HALF_TO_FULL, ob.status);
		settle(ob);
		assertEquals(ObstacleCar.STATUS_FULL, ob.status);
		assertFalse(ob.checkCrashCar(car));
		Car past = onCarObstacle(ob, false, true);
		// A truck past a small car's right edge does not crush it.
		past.circleRight.cx = ob.lineRight.rx + 1;
		assertFalse(ObstacleBase.createObstacleCarSmall(1000).checkCrashCar(past));
	}

	@Test
	public void enemiesCrushWithoutUpMostTimes() {
		ObstacleCar ob = ObstacleBase.createObstacleCarSmall(1000);
		Car enemy = onCarObstacle(ob, true, false);
		int tries = 0;
		// Up to 51 calls, since an enemy's crush is not certain on each contact.
		while (!ob.checkCrashCar(enemy) && tries++ < 50) {
		}
		assertEquals(ObstacleCar.STATUS_NORMAL_TO_HALF, ob.status);
	}

	@Test
	public void onlyAHardLandingCrushesACarAtOnce() {
		ObstacleCar ob = ObstacleBase.createObstacleCarBig(1000);
		Car car = onCarObstacle(ob, false, false);
		// A landing at 300 is too soft. At 400 it is too high at GROUND_Y - 90, but at GROUND_Y -
		// 70 it goes straight to the full crush.
		car.status = status_flying;
		car.circleRight.cy = GROUND_Y - 70;
		car.circleRight.lastAy = 300;
		assertFalse(ob.checkCrashCar(car));
		car.circleRight.lastAy = 400;
		car.circleRight.cy = GROUND_Y - 90;
		assertFalse(ob.checkCrashCar(car));
		car.circleRight.cy = GROUND_Y - 70;
		assertTrue(ob.checkCrashCar(car));
		assertEquals(ObstacleCar.STATUS_HALF_TO_FULL, ob.status);
	}

	@Test
	public void obstaclesHaveTheirWidthsFieldsAndScreenRange() {
		// Types 0 to 3 are 150, 180, 210 and 100 wide, and an unknown type 9 becomes a small car
		// 90 wide.
		assertEquals(150, ObstacleBase.createObstacle(0, 0).getWidth());
		assertEquals(180, ObstacleBase.createObstacle(0, 1).getWidth());
		assertEquals(210, ObstacleBase.createObstacle(0, 2).getWidth());
		assertEquals(100, ObstacleBase.createObstacle(0, 3).getWidth());
		ObstacleBase unknown = ObstacleBase.createObstacle(0, 9);
		assertEquals(ObstacleBase.TYPE_CAR_SMALL, unknown.type);
		assertEquals(90, unknown.getWidth());
		ObstacleBase hill = ObstacleBase.createObstacle(1000, 0);
		// A hill at 1000 that is 150 wide covers 1000 to 1150 inclusive.
		assertTrue(hill.isInField(1000) && hill.isInField(1150));
		assertFalse(hill.isInField(1151));
		assertFalse(hill.checkCrashCar(car(false)));
		// the screen shows world x from carCx - startx to that plus 480
		assertTrue(hill.isInScreen(170, 1170 - 480 + 1));
		assertFalse(hill.isInScreen(170, 1170 - 480 - 1));
		assertTrue(hill.isInScreen(170, 1320));
		assertFalse(hill.isInScreen(170, 1321));
	}

	@Test
	public void stagesCycleElevenPatternsAndCountTheirCarsAndCoins() {
		// Stage 11 has 41 obstacles, 20 cars and 67 coins, and ends 150 to 299 units past the last
		// right edge.
		ObstacleBase[] stage = ObstacleStage.createStage(11);
		assertEquals(41, stage.length);
		assertEquals(20, ObstacleStage.carsNum);
		assertEquals(67, ObstacleStage.coinsNum);
		assertEquals(67, ObstacleStage.bonus.size());
		int last = stage[stage.length - 1].lineRight.rx;
		assertTrue(ObstacleStage.stageEndX >= last + 150 && ObstacleStage.stageEndX < last + 300);
		// Obstacles are ordered by strictly increasing left x.
		for (int i = 1; i < stage.length; i++) {
			assertTrue(stage[i].lineLeft.lx > stage[i - 1].lineLeft.lx);
		}
		// Stage 12 has 44 obstacles, ends on a small hill and holds 73 coins. Stage 0 is empty,
		// with its end at 250.
		ObstacleBase[] twelve = ObstacleStage.createStage(12);
		assertEquals(44, twelve.length);
		assertEquals(ObstacleBase.TYPE_HILL_SMALL, twelve[43].type);
		assertEquals(73, ObstacleStage.coinsNum);
		assertEquals(0, ObstacleStage.createStage(0).length);
		assertEquals(250, ObstacleStage.stageEndX);
	}

	@Test
	public void coinGroupsAreLaidAroundTheirCentreAndTakenByTheTrucksBox() {
		Vector coins = new Vector();
		// Centred at (100,200), the six coins run from top-left (70,185) to bottom-right
		// (130,215).
		BonusGroup.create2x3(coins, 100, 200);
		assertEquals(6, coins.size());
		Bonus first = (Bonus) coins.elementAt(0), last = (Bonus) coins.elementAt(5);
		assertEquals(70, first.x);
		assertEquals(185, first.y);
		assertEquals(130, last.x);
		assertEquals(215, last.y);
		Car car = car(false);
		// A coin at (120,120) lies in the sprite placed at (100,100), so it is taken unless
		// fAnimation is off. One at (200,200) is not taken.
		car.sprCar.setPosition(100, 100);
		Bonus coin = new Bonus(120, 120);
		assertTrue(coin.isCollected(car));
		coin.fAnimation = false;
		assertFalse(coin.isCollected(car));
		assertFalse(new Bonus(200, 200).isCollected(car));
	}

	/** MonsterTruck.score once an ended match of the given mode and time hands back. */
	static int ended(byte status, byte mode, int time, int score) {
		// Status, mode, times and score are static, and the match reads them.
		VCGame game = new VCGame();
		VCGame.status = status;
		VCGame.mode = mode;
		VCGame.timeStart = 1000;
		VCGame.timeEnd = 1000 + time;
		VCGame.score = score;
		// Thirty calls keep introState at 0, and the 31st hands over state 29 and copies the time.
		for (int i = 0; i < 30; i++) {
			game.onProcessAfterPaint();
		}
		assertEquals(0, MonsterTruck.introState);
		game.onProcessAfterPaint();
		assertEquals(29, MonsterTruck.introState);
		assertEquals(time, MonsterTruck.time);
		// Reset so the next call starts from 0 again.
		MonsterTruck.introState = 0;
		return MonsterTruck.score;
	}

	@Test
	public void scoresComeFromTheClockNeverBelowZeroAndWinsOpenTheNextMode() {
		MonsterTruck.unlocklevel = 0;
		// A gold win in 95000 with 1000 coins scores 505000 and unlocks level 1. A crash win in
		// 100000 with 300 scores 260000 and unlocks 2.
		assertEquals(505000, ended(VCGame.STATUS_END_WIN, VCGame.MODE_COLLECT_GOLD, 95000, 1000));
		assertEquals(1, MonsterTruck.unlocklevel);
		assertEquals(260000, ended(VCGame.STATUS_END_WIN, VCGame.MODE_CRASH_CAR, 100000, 300));
		assertEquals(2, MonsterTruck.unlocklevel);
		// A challenge win does not raise the unlock level. A race win in 100000 with 120 scores
		// 800120.
		assertEquals(140000, ended(VCGame.STATUS_END_WIN, VCGame.MODE_CHALLENGE, 100000, 0));
		assertEquals(2, MonsterTruck.unlocklevel);
		assertEquals(800120, ended(VCGame.STATUS_END_WIN, VCGame.MODE_RACE, 100000, 120));
		// Gold at 700000 gives 0 and not a negative score, and a lost challenge keeps its 70.
		assertEquals(0, ended(VCGame.STATUS_END_WIN, VCGame.MODE_COLLECT_GOLD, 700000, 1000));
		assertEquals(70, ended(VCGame.STATUS_GAME_OVER, VCGame.MODE_CHALLENGE, 100000, 70));
	}

	VCGame playing(byte mode) {
		// The mode is set before the match is built and set up for it.
		VCGame.mode = mode;
		VCGame game = new VCGame();
		game.onSetup();
		VCGame.status = VCGame.STATUS_PLAY;
		return game;
	}

	@Test
	public void theTrackLoopsInGoldAndCrashAndEndsInChallengeAndRace() {
		VCGame gold = playing(VCGame.MODE_COLLECT_GOLD);
		// In gold mode, passing raceW wraps the truck to 0 and play goes on. With 1000 coins the
		// next paint ends the match and holds the truck at raceW.
		gold.playerCar.circleRight.cx = VCGame.raceW + 1;
		gold.paintPlay(canvas, paint);
		assertEquals(0, gold.playerCar.circleRight.cx);
		assertEquals(VCGame.STATUS_PLAY, VCGame.status);
		VCGame.score = 1000;
		gold.paintPlay(canvas, paint);
		assertEquals(VCGame.STATUS_END, VCGame.status);
		assertEquals(VCGame.raceW, gold.playerCar.circleRight.cx);
		VCGame challenge = playing(VCGame.MODE_CHALLENGE);
		// In challenge mode, passing raceW ends the match.
		challenge.playerCar.circleRight.cx = VCGame.raceW + 1;
		challenge.paintPlay(canvas, paint);
		assertEquals(VCGame.STATUS_END, VCGame.status);
		VCGame race = playing(VCGame.MODE_RACE);
		// In a race, both trucks wrap to 0 and the lap goes from 1 to 2. Passing raceW on lap 3
		// ends the race.
		race.playerCar.circleRight.cx = VCGame.raceW + 1;
		race.enemyCar.circleRight.cx = VCGame.raceW + 1;
		race.paintPlay(canvas, paint);
		assertEquals(2, race.lap);
		assertEquals(0, race.playerCar.circleRight.cx);
		assertEquals(0, race.enemyCar.circleRight.cx);
		assertEquals(VCGame.STATUS_PLAY, VCGame.status);
		race.lap = 3;
		race.playerCar.circleRight.cx = VCGame.raceW + 1;
		race.paintPlay(canvas, paint);
		assertEquals(VCGame.STATUS_END, VCGame.status);
		assertEquals(VCGame.raceW, race.playerCar.circleRight.cx);
	}
}
