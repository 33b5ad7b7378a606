/*
 * Runs one match of a side-scrolling truck game, moved along by a shared status byte that goes
 * from ready to play and then to end, win or game over. onSetup loads the static images, builds
 * the UI objects and the player car, and picks a stage and a time limit for the current mode
 * before calling reset; onClean drops these objects again. Each frame onPaint draws according to
 * status and then calls onProcess, which advances the physics only during play. The win and
 * game-over branches also call onProcessAfterPaint, which after a short delay writes time, score
 * and unlocks into MonsterTruck's static fields and sets ingame to 0. Status, mode, score and the
 * times are static, so other classes share them.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class VCGame implements CarConst {
	final public static byte STATUS_READY = 0;
	final public static byte STATUS_PLAY = 1;
	final public static byte STATUS_END = 2;
	final public static byte STATUS_END_WIN = 3;
	final public static byte STATUS_GAME_OVER = 4;
	final public static byte STATUS_BACK_MENU = 5;
	/**
	 * Paint methods change status partway through a frame, so the onProcess call at the end of the
	 * same onPaint already acts on the new value.
	 */
	public static byte status = STATUS_READY;
	final public static byte MODE_COLLECT_GOLD = 0;
	final public static byte MODE_CRASH_CAR = 1;
	final public static byte MODE_CHALLENGE = 2;
	final public static byte MODE_RACE = 3;
	/**
	 * Must be set before onSetup, because it chooses the stage, the timer, the scoring and the end
	 * rule.
	 */
	public static byte mode;
	/**
	 * Each coin adds 10 to score, so gold mode is won after 100 coins, which matches the
	 * coinTarget of 100 set in reset.
	 */
	int MODE_COLLECT_GOLD_Score = 1000;
	/**
	 * At 10 points per crash this means 30 crashes, which matches the carTarget of 30 set in
	 * reset.
	 */
	int MODE_CRASH_CAR_Score = 300;
	
	/**
	 * A timeStart of 0 means the clock has not started yet. For timed modes, the time left is
	 * timeCurrentStage-(timeEnd-timeStart) in milliseconds.
	 */
	public static long timeStart, timeEnd,timePause,timeCurrentStage;

	/**
	 * Track length in world x. onSetup sets it from the stage end, and a car whose cx passes it
	 * either wraps to 0 or ends the match.
	 */
	public static int raceW = MonsterTruck.w;
	public static int score;
	public static byte playerCarType;
	public static byte enemyCarType0, enemyCarType1;

	ObstacleBase[] hillArray;

	Car playerCar;
	Car enemyCar;
	Car enemyCar1;

	GameBg bg ;
	ReadyLight light;
	Tips tips;
	GameUI ui ;
	/**
	 * Counts frames; the ready light switches to play at 60 and the bonus animation frame is
	 * derived from it.
	 */
	int procCnt;

	int carTarget, coinTarget,gameoverCount,lap;
	int endTreeX;
	boolean gosubmit;

	/**
	 * Race mode shows elapsed time and the lap, while the other modes show time remaining. Targets
	 * are set only for gold and crash, and the stage obstacles and bonuses are left as they are.
	 */
	public void reset() {
		procCnt = 0;
		ui.reset();
		playerCar.reset();
		timeStart=timeEnd=0;
		score=0;
		if (mode == MODE_RACE) {
			enemyCar.reset();
			enemyCar1.reset();
			lap = 1;
			ui.proc(score, playerCar.getSpeedPercent(),playerCar.life ,(int)(timeEnd-timeStart), MODE_RACE, lap, coinTarget, carTarget);
		}else{
			switch (mode) {
			case MODE_COLLECT_GOLD:
				coinTarget = 100;
				break;
			case MODE_CRASH_CAR:
				carTarget = 30;
				break;
			default:
				break;
			}
			// Right after reset the clock is zero, so the UI shows the full limit, for example
			// 300000 ms in gold mode.
			ui.proc(score, playerCar.getSpeedPercent(),playerCar.life, (int)(timeCurrentStage-(timeEnd-timeStart)),0, 0, coinTarget, carTarget);
		}
		gameoverCount=0;
		status = STATUS_READY;
	}
	/**
	 * The static images are loaded before any car or obstacle objects are built. Race mode leaves
	 * timeCurrentStage as it was, since its UI counts elapsed time instead.
	 */
	public void onSetup() {
		
		ObstacleHill.initImage();
		ObstacleCar.initImage();
		
		Car.initImage();
		
		ui= new GameUI();	
		light = new ReadyLight();
		bg = new GameBg();
		tips = new Tips();
		
		playerCar = new Car(playerCarType, false);
		switch (mode) {
		case MODE_COLLECT_GOLD:
			timeCurrentStage = 300000L;
			hillArray = ObstacleStage.createStage(20);
			break;
		case MODE_CRASH_CAR:
			timeCurrentStage = 180000L;
			hillArray = ObstacleStage.createStage(20);
			break;
		case MODE_CHALLENGE:
			timeCurrentStage = 120000L;
			hillArray = ObstacleStage.createStage(20);
			break;
		case MODE_RACE:			
			hillArray = ObstacleStage.createStage(11);
			enemyCar = new Car(enemyCarType0, true);
			enemyCar1 = new Car(enemyCarType1, true);
			enemyCar1.isCelever = true;
			break;
		default:
			break;
		}

		// This is read after createStage, which sets stageEndX.
		endTreeX = ObstacleStage.stageEndX;
		// For example, a stage end of 5000 on a screen 800 wide gives raceW = 5400.
		raceW = endTreeX + MonsterTruck.w / 2;

		imgEndTree = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.tree);
		
		reset();
	}
	public void onClean() {
		
		ObstacleHill.releaseImage();
		ObstacleCar.releaseImage();
		Car.releaseImage();
		
		ui = null;
		light = null;
		
		bg = null;
		
		playerCar = null;
		
		hillArray = null;
		enemyCar = null;
		enemyCar1 = null;
		imgEndTree = null;
	}
	public void onProcess() {
		switch (status) {
		case STATUS_PLAY:
			onProcessPlay();
			break;
		}
		procCnt++;
	}
	/**
	 * Finds the first obstacle whose field holds the car's right circle and falls back to
	 * hillArray[0] if none does. A crash scores only for the player and only outside gold mode;
	 * the car then steps against that obstacle.
	 */
	public void procCarAndHill(Car car) {
		ObstacleBase curObs ;
		curObs = hillArray[0];
		boolean addCrashCarScore = false;
		if (car.equals(playerCar)&&mode!=MODE_COLLECT_GOLD) {
			addCrashCarScore = true;
		}
		for (int i = 0; i < hillArray.length; i++) {
			ObstacleBase ob = hillArray[i];
			if (ob.isInField(car.circleRight.cx)) {
				curObs = ob;
				if (ob.checkCrashCar(car)&&addCrashCarScore) {
					score+=10;
					carTarget--;
				}
				break;
			}
		}
		car.proc(curObs);
	}
	/**
	 * gameoverCount is reset to 0 by reset and paintEnd, so the results are written after 31
	 * frames spent in win or game over.
	 */
	public void onProcessAfterPaint() {
		switch (status) {
		case STATUS_GAME_OVER:
		case STATUS_END_WIN:		
			gameoverCount++;
			if (gameoverCount > 30) {
				MonsterTruck.time = (int) (timeEnd-timeStart);
				switch (status) {
				case STATUS_END_WIN:
					switch (mode) {
					case MODE_COLLECT_GOLD:
						// Each win opens the next mode: gold opens crash, crash opens challenge.
						if (MonsterTruck.unlocklevel<1) {
							MonsterTruck.unlocklevel = 1;
						}
						// A win scores a base minus the elapsed ms, so a faster finish ranks
						// higher: a gold win after 200000 ms gives 400000. A race win also adds
						// the in-match score.
						MonsterTruck.score = 600000 - MonsterTruck.time;
						break;
					case MODE_CRASH_CAR:
						if (MonsterTruck.unlocklevel<2) {
							MonsterTruck.unlocklevel = 2;
						}
						MonsterTruck.score = 360000 - MonsterTruck.time;
						break;
					case MODE_CHALLENGE:
						MonsterTruck.score = 240000 - MonsterTruck.time;
						break;
					case MODE_RACE:
						MonsterTruck.score = 900000 - MonsterTruck.time+score;
						break;
					default:
						break;
					}
					break;
				case STATUS_GAME_OVER:
					// A loss submits only the points earned during the match.
					MonsterTruck.score = score;
					break;
				}
				// Happens when elapsed time exceeds the base, for example a challenge win after
				// 250000 ms.
				if (MonsterTruck.score < 0) {
					MonsterTruck.score = 0;
				}
				MonsterTruck.fCanSubmit = gosubmit;
				MonsterTruck.introState = 29;
				MonsterTruck.ingame = 0;
			}
			break;
		}
	}

	/**
	 * Drawing comes before onProcess, so any status change made while painting takes effect in the
	 * same frame.
	 */
	public void onPaint(Canvas g, Paint paint) {
		switch (status) {
		case STATUS_READY:
			paintPlay(g, paint);
			
			paintReadyLight(g, paint);
			ui.paint(g, paint);
			break;
		case STATUS_PLAY:
			paintPlay(g, paint);
			
			ui.paint(g, paint);
			break;
		case STATUS_END:
			paintEnd(g, paint);
			
			ui.paint(g, paint);
			break;
		case STATUS_END_WIN:
			paintEndFirework(g, paint);
			
			ui.paint(g, paint);
			tips.paint(g, paint);
			onProcessAfterPaint();
			break;
		case STATUS_GAME_OVER:
			paintGameOver(g, paint);
			
			ui.paint(g, paint);
			tips.paint(g, paint);
			onProcessAfterPaint();
			break;
		}
		onProcess();
	}

	/**
	 * Race mode moves all three cars and is lost only when life runs out; the other modes also
	 * lose when their time limit expires.
	 */
	public void onProcessPlay() {
		switch (mode) {
		case MODE_RACE:
			procCarAndHill(playerCar);
			procCarAndHill(enemyCar);
			procCarAndHill(enemyCar1);
			timeEnd = System.currentTimeMillis();
			ui.proc(score, playerCar.getSpeedPercent(),playerCar.life, (int)(timeEnd-timeStart),MODE_RACE, lap, coinTarget, carTarget);				
			
			if (playerCar.life<=0) {
				status = STATUS_GAME_OVER;
				tips.changeTips(Tips.TIP_RACE_LOSE);
			}
			break;
		default:
			procCarAndHill(playerCar);
			timeEnd = System.currentTimeMillis();
			ui.proc(score, playerCar.getSpeedPercent(),playerCar.life, (int)(timeCurrentStage-(timeEnd-timeStart)),0, 0, coinTarget, carTarget);
			if (playerCar.life<=0) {
				status = STATUS_GAME_OVER;
				tips.changeTips(Tips.TIP_CHALLENGE_LOSE);
			}
			// For example, in crash mode with its 180000 ms limit, this fires after 180 s of play.
			if (timeCurrentStage-(timeEnd-timeStart)<=0) {
				status = STATUS_GAME_OVER;
				tips.changeTips(Tips.TIP_CHALLENGE_LOSE);
			}
			break;
		}
	}

	/**
	 * After 60 frames of the light, play begins. timeStart is set only while it is still 0, which
	 * reset guarantees once per match.
	 */
	public void paintReadyLight(Canvas g, Paint paint) {
		light.paint(g, procCnt, paint);
		if (procCnt >= 60) {
			status = STATUS_PLAY;
			if (timeStart==0) {
				timeStart=timeEnd= System.currentTimeMillis();
			}
		}
	}

	public void paintGameOver(Canvas g, Paint paint) {
		bg.paintBG(g, 0, paint);

		// Shifts the world so the car's position lands at its screen x, wherever the match ended.
		// The matching translate below undoes it.
		g.translate(startx - playerCar.circleRight.cx, 0);
		playerCar.paint(g, paint);

		if (mode == MODE_RACE) {		
			enemyCar.paint(g, paint);
			enemyCar1.paint(g, paint);
		}
		
		// This adds a second increment on top of the one in onProcess for this frame.
		procCnt++;
		
		MonsterTruck.drawBitmap(g, imgEndTree, endTreeX, GROUND_Y, MonsterTruck.BOTTOM | MonsterTruck.LEFT, paint);
		g.translate(playerCar.circleRight.cx - startx, 0);
	}

	/**
	 * Called only in race mode, the only mode in which both enemy cars exist.
	 */
	public void paintUISmallCar(Canvas g, Paint paint) {
		playerCar.paintSmallCar(g, raceW, paint);
		enemyCar.paintSmallCar(g, raceW, paint);
		enemyCar1.paintSmallCar(g, raceW, paint);
	}
	/**
	 * Screen x at which the player car is always drawn; the world is shifted by startx minus the
	 * car's cx.
	 */
	int startx = MonsterTruck.CAR_POS_X;
	public void paintPlay(Canvas g, Paint paint) {		
		bg.paintBG(g, -playerCar.circleRight.ax/100, paint);
		g.translate(startx - playerCar.circleRight.cx, 0);
		
		for (int i = 0; i < hillArray.length; i++) {
			if (hillArray[i].isInScreen(startx, playerCar.circleRight.cx)) {
				hillArray[i].paint(g, paint);
			}
			// Every hill is stepped each frame, whether it is visible or not.
			hillArray[i].proc();
		}	
		if (mode == MODE_RACE) {		
			enemyCar.paint(g, paint);
			enemyCar1.paint(g, paint);
		}
		playerCar.paint(g, paint);
		
		for (int i = 0; i < ObstacleStage.bonus.size(); i++) {
			Bonus bonus = (Bonus)ObstacleStage.bonus.elementAt(i);
			if (bonus.isInScreen(startx, playerCar.circleRight.cx)) {
				// procCnt/5%4 cycles through 4 frames, each shown for 5 ticks: procCnt 23 gives
				// 4%4 = 0.
				bonus.paint(g, procCnt / 5 % 4, paint);
				if (bonus.isCollected(playerCar)) {
					bonus.fAnimation = false;
					if (mode!=MODE_CRASH_CAR) {
						score+=10;
						coinTarget--;
					}
				}
			}
		}
		
		MonsterTruck.drawBitmap(g, imgEndTree, endTreeX, GROUND_Y, MonsterTruck.BOTTOM | MonsterTruck.LEFT, paint);
		g.translate(playerCar.circleRight.cx - startx , 0);

		if (mode == MODE_RACE) {
			paintUISmallCar(g, paint);
		}
		// Gold and crash loop the track, so a car past raceW wraps to the start.
		if (mode!=MODE_RACE&&mode!=MODE_CHALLENGE) {
			if (playerCar.circleRight.cx>raceW) {
				playerCar.circleRight.cx = 0;
			}
		}
		if (mode == MODE_CHALLENGE&&playerCar.circleRight.cx>raceW) {
			status = STATUS_END;
		}
		switch (mode) {
		case MODE_COLLECT_GOLD:
			// Parking the car at raceW lets paintEnd and paintEndFirework draw it at the finish
			// tree.
			if (score>=MODE_COLLECT_GOLD_Score) {
				status = STATUS_END;
				playerCar.circleRight.cx = raceW;
			}
			break;
		case MODE_CRASH_CAR:
			if (score>=MODE_CRASH_CAR_Score) {
				status = STATUS_END;
				playerCar.circleRight.cx = raceW;
			}			
			break;
		}
		// Crossing raceW counts a lap; when lap goes from 3 to 4 the race ends.
		if (mode == MODE_RACE) {
			if (playerCar.circleRight.cx > raceW) {
				lap++;
				playerCar.circleRight.cx = 0;
				if (lap>3) {
					status = STATUS_END;
					playerCar.circleRight.cx = raceW;
				}
			}
			if (enemyCar.circleRight.cx > raceW) {
				enemyCar.circleRight.cx = 0;
			}
			if (enemyCar1.circleRight.cx > raceW) {
				enemyCar1.circleRight.cx = 0;
			}
		}
	}

	/**
	 * Runs for a single frame: it draws the scene at the finish, then decides win or loss once.
	 * Every path out of here moves status to END_WIN or GAME_OVER, so this never runs twice.
	 */
	public void paintEnd(Canvas g, Paint paint) {
		bg.paintBG(g, 0, paint);

		g.translate(startx - raceW, 0);
		playerCar.paint(g, paint);
		if (mode == MODE_RACE) {		
			enemyCar.paint(g, paint);
			enemyCar1.paint(g, paint);
		}
		procCnt++;
		
		MonsterTruck.drawBitmap(g, imgEndTree, endTreeX, GROUND_Y, MonsterTruck.BOTTOM | MonsterTruck.LEFT, paint);
		g.translate(raceW - startx, 0);
		
		// This is the result for any mode without its own case below.
		status = STATUS_END_WIN;
		playerCar.circleRight.ax = 0;
		playerCar.circleRight.ay = 0;
		gameoverCount=0;
		switch (mode) {
		case MODE_COLLECT_GOLD:
			gosubmit = false;
			if (score>=MODE_COLLECT_GOLD_Score) {
				ui.proc(score, 0, playerCar.life, (int)(timeCurrentStage-(timeEnd-timeStart)),0, 0, coinTarget, carTarget);
				status = STATUS_END_WIN;
				tips.changeTips(Tips.TIP_GOLD_WIN);
			}else {
				status = STATUS_GAME_OVER;
				tips.changeTips(Tips.TIP_CHALLENGE_LOSE);
			}
			break;
		case MODE_CRASH_CAR:
			gosubmit = false;
			if (score>=MODE_CRASH_CAR_Score) {
				ui.proc(score, 0, playerCar.life, (int)(timeCurrentStage-(timeEnd-timeStart)),0, 0, coinTarget, carTarget);
				status = STATUS_END_WIN;
				tips.changeTips(Tips.TIP_CRAH_CAR_WIN);
			}else {
				status = STATUS_GAME_OVER;
				tips.changeTips(Tips.TIP_CHALLENGE_LOSE);
			}
			break;
		case MODE_CHALLENGE: 
			gosubmit = false;
			status = STATUS_END_WIN;
			tips.changeTips(Tips.TIP_CHALLENGE_WIN);
			break;
		case MODE_RACE:
			// Only a race win allows the score to be submitted.
			gosubmit = true;
			status = STATUS_END_WIN;
			tips.changeTips(Tips.TIP_RACE_WIN);
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps showing the player car parked at the finish tree while the win tips play.
	 */
	public void paintEndFirework(Canvas g, Paint paint) {
		bg.paintBG(g, 0, paint);

		g.translate(startx - raceW, 0);
		playerCar.paint(g, paint);
		
		MonsterTruck.drawBitmap(g, imgEndTree, endTreeX, GROUND_Y, MonsterTruck.BOTTOM | MonsterTruck.LEFT, paint);
		g.translate(raceW - startx, 0);
	}
	/**
	 * Decoded in onSetup and cleared in onClean.
	 */
	Bitmap imgEndTree;
}
