/*
 * Models one truck, driven by the player or as an enemy, as a Circle body plus a 24-step rotation
 * index, frame, that picks both the body sprite and the tire offsets. Each tick, proc advances
 * circleRight over the current obstacle and turns a frame in 6..18 into a crash. It then calls one
 * checkFrame method to step the pose toward the slope, and enemies get a random AI nudge. paint
 * draws the car and runs the status machine READY_TO_START, NORMAL, DEAD, RESTART, then NORMAL
 * again. initImage must run before any Car is built, and frame must be wrapped into 0..23 before
 * the tire tables are read.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Car implements CarConst{
	public final static byte CAR_STATUS_NORMAL = 0;
	public final static byte CAR_STATUS_DEAD = 1;
	public final static byte CAR_STATUS_RESTART = 2;
	public final static byte CAR_STATUS_READY_TO_START = 3;
	/**
	 * Shared by every Car and indexed by type 0..2 in urlImage order; filled by initImage and
	 * nulled by releaseImage.
	 */
	public static Bitmap[] imgCar;
	public static Bitmap[] imgSmallCar;
	public static Bitmap mapLine;
	boolean isEnemy;
	boolean isCelever;
	AndroidSprite sprCar;
	byte type;
	byte lastStatus = 0;
	/**
	 * Copied from circleRight.status by each checkFrame call; obstacle types that reach no
	 * checkFrame method leave the old value, which the enemy AI still reads.
	 */
	byte status = 0;
	byte carStatus = CAR_STATUS_NORMAL;
	byte lastCarStatus = CAR_STATUS_NORMAL;

	Circle circleRight;

	boolean fPressedLeft;
	boolean fPressedRight;
	boolean fPressedUp;
	boolean fPressedDown;

	/**
	 * Rotation step 0..23: ground contact steers it to 0, proc treats 6..18 as toppled, and 12 is
	 * the resting wreck pose.
	 */
	public int frame;
	Tire tireL;
	Tire tireR;
	int lastSpeed;
	boolean fDirLeft;
	boolean fDirRight;
	CrashAnimation crashAnimation;
	/**
	 * Counts paints made while broken and slower than 100; the crash ends after 16.
	 */
	public int deadCount;
	boolean isBreakOnTheGround;
	boolean isDeadDirFront;
	boolean isNeedFlipAnimation;

	int readyToStartCnt;
	int restartCnt;
	int life;

	/**
	 * Must run before any constructor, which reads imgCar[type]; the second loop bounds on
	 * imgCar.length, which matches the three small images.
	 */
	static public void initImage() {

		imgCar = new Bitmap[3];
		int[] urlImage = { R.drawable.redcarnew, R.drawable.greencarnew,
				R.drawable.bluecarnew };
		int i;
		for (i = 0; i < imgCar.length; i++) {
			imgCar[i] = BitmapFactory.decodeResource(MonsterTruck.res,
					urlImage[i]);
		}
		
		imgSmallCar = new Bitmap[3];
		int[] urlSmallCarImage = { R.drawable.srcar, R.drawable.sgcar,
				R.drawable.sbcar };
		for (i = 0; i < imgCar.length; i++) {
			imgSmallCar[i] = BitmapFactory.decodeResource(MonsterTruck.res,
					urlSmallCarImage[i]);
		}
		
		mapLine = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.mapline);
	}

	/**
	 * imgCrash stays loaded; building a Car after this needs initImage again.
	 */
	static public void releaseImage() {
		imgCar = null;
		imgSmallCar = null;
		mapLine = null;
	}

	/**
	 * type must be 0..2; the body sheet is cut into 78x78 frames. cy = GROUND_Y - 64 puts the
	 * circle's lowest point on GROUND_Y.
	 */
	public Car(byte type, boolean isEnemy) {
		this.isEnemy = isEnemy;
		sprCar = new AndroidSprite(imgCar[type], 78, 78);

		this.type = type;

		circleRight = new Circle(type);

		circleRight.ax = 0;
		circleRight.ay = 0;
		circleRight.r = 64;
		circleRight.cx = 30;
		circleRight.cy = GROUND_Y - circleRight.r;

		tireL = new Tire(TIRE_LEFT);
		tireR = new Tire(TIRE_RIGHT);
		carStatus = CAR_STATUS_READY_TO_START;
		
		crashAnimation = new CrashAnimation();
		deadCount = 0;
		
		fPressedLeft = false;
		fPressedRight = false;
		fPressedUp = false;
		fPressedDown = false;
		
		life = 3;
	}
	/**
	 * Shows frame 0 at once and restarts the ready delay; type, tires and crash animation are
	 * kept.
	 */
	public void reset() {
		frame = 0;
		sprCar.setFrame(frame);

		circleRight.ax = 0;
		circleRight.ay = 0;
		circleRight.r = 64;
		circleRight.cx = 30;
		circleRight.cy = GROUND_Y - circleRight.r;
		carStatus = CAR_STATUS_READY_TO_START;
		readyToStartCnt = 0;
		
		deadCount = 0;
		
		fPressedLeft = false;
		fPressedRight = false;
		fPressedUp = false;
		fPressedDown = false;
		life = 3;
	}
	
	/**
	 * Counts checkFrame calls; only even counts step the pose, and Tire.checkFrame uses it as the
	 * wheel clock.
	 */
	int procCnt = 0;

	/**
	 * Order matters: inputs are cleared or forced before circleRight.proc reads them, and death is
	 * judged on the frame left by the previous tick.
	 */
	public void proc(ObstacleBase curObs) {
		if (carStatus == CAR_STATUS_DEAD) {
			fPressedDown = false;
			fPressedUp = false;
			fPressedLeft = false;
			fPressedRight = false;
		} // if(carStatus == CAR_STATUS_DEAD)
		// Enemies get forced throttle only in NORMAL, not during the start delay or restart.
		if (isEnemy && carStatus == CAR_STATUS_NORMAL) {
			fPressedRight = true;
		}

		if (carStatus == CAR_STATUS_DEAD) {
			// A wreck lying at frame 12 stops spinning; otherwise a flip turns one step per tick,
			// e.g. frame 0 with isDeadDirFront becomes -1, and the wrap makes it 23.
			if (isBreakOnTheGround && frame == 12) {

			} else {
				if (isNeedFlipAnimation) {
					if (isDeadDirFront) {
						frame--;
					} else {
						frame++;
					}
				}
			} // if (isBreakOnTheGround && frame == 12)
			frame += 24;
			frame %= 24;
		} // if (carStatus == CAR_STATUS_DEAD)
		circleRight.proc(curObs, frame, carStatus == CAR_STATUS_DEAD,
				fPressedLeft, fPressedRight);

		if (carStatus == CAR_STATUS_DEAD) {
			// Integer decay, e.g. 1000, then 950, then 902, so speed falls under the 100 that
			// paint waits for.
			circleRight.ax = circleRight.ax * 95 / 100;

			if (!isBreakOnTheGround
					&& circleRight.status != status_flying) {
				isBreakOnTheGround = true;
			} // if(!isBreakOnTheGround && circleRight.status != status_flying)
		} // if (carStatus == CAR_STATUS_DEAD)
		if (carStatus != CAR_STATUS_DEAD) {
			// Frames 17 or 18 run the flip backwards; the flip plays only if |ax| is at least 500
			// or |ay| exceeds 500 at death.
			if (frame >= 6 && frame <= 18) {
				carStatus = CAR_STATUS_DEAD;
				isBreakOnTheGround = false;
				isDeadDirFront = (frame >= 17 && frame <= 18);
				if (Math.abs(circleRight.ax) >= 500
						|| Math.abs(circleRight.ay) > 500) {
					isNeedFlipAnimation = true;
				} // if(Math.abs(circleRight.ax) >= 500 ||
					// Math.abs(circleRight.ay) > 500)
			}
		} // if (carStatus != CAR_STATUS_DEAD)

		// A wrecked car uses its own table only while STATUS_FULL and is otherwise ridden like a
		// small hill; other types skip the pose step and the sprite refresh.
		switch (curObs.type) {
		case ObstacleBase.TYPE_HILL_SMALL:
			checkFrameSmallHill();
			break;
		case ObstacleBase.TYPE_HILL_MIDDLE:
			checkFrameMiddleHill();
			break;
		case ObstacleBase.TYPE_HILL_BIG:
			checkFrameBigHill();
			break;
		case ObstacleBase.TYPE_CAR_BIG:
		case ObstacleBase.TYPE_CAR_SMALL: {
			ObstacleCar dcar = (ObstacleCar) curObs;
			if (dcar.status == ObstacleCar.STATUS_FULL) {
				checkFrameCrashedCar();
			} else {
				checkFrameSmallHill();
			} // if(dcar.status == ObstacleCar.STATUS_FULL)
		}
			break;
		default:
			break;
		} // switch(curObs.type)
		// None of the AI moves can put frame into 6..18.
		if(isEnemy)
		{
			helpEnemyAdaptFrame();
		}
		
	}

	/**
	 * In flight, draws 3..5 of nextInt(10) move frames 0..2 up one and 4..5 down one; then draws
	 * 0..2 of nextInt(5) step 5 to 4, 4 to 3, or 19..22 toward 23. Both can act in one call, e.g.
	 * 5, then 4, then 3.
	 */
	public void enemyAI_clever() {
		if (isEnemy) {
			if (status == status_flying && isCelever) {
				switch (RandomEx.nextInt(10)) {
				case 3:
				case 4:
				case 5:
					switch (frame) {
					case 0:
					case 1:
					case 2:
						frame++;
						break;
					case 4:
					case 5:
						frame--;
						break;
					}
					break;
				}
			} // if(status == status_flying)

			if (frame == 4) {
				switch (RandomEx.nextInt(5)) {
				case 0:
				case 1:
				case 2:
					frame = 3;
					break;
				}
			} // frame == 4
			else if (frame == 5) {
				switch (RandomEx.nextInt(5)) {
				case 0:
				case 1:
				case 2:
					frame = 4;
					break;
				}
			} // frame == 5
			else if (frame == 22) {
				switch (RandomEx.nextInt(5)) {
				case 0:
				case 1:
				case 2:
					frame = 23;
					break;
				}
			} // frame == 22
			else if (frame == 21) {
				switch (RandomEx.nextInt(5)) {
				case 0:
				case 1:
				case 2:
					frame = 22;
					break;
				}
			} // frame == 21
			else if (frame == 20) {
				switch (RandomEx.nextInt(5)) {
				case 0:
				case 1:
				case 2:
					frame = 21;
					break;
				}
			} // frame == 20
			else if (frame == 19) {
				switch (RandomEx.nextInt(5)) {
				case 0:
				case 1:
				case 2:
					frame = 20;
					break;
				}
			} // frame == 19
		}
	}

	/**
	 * The flight step needs draw 5 of nextInt(10); afterwards only 5 to 4 and 19 to 20 can move,
	 * on draws 0..2 of nextInt(5).
	 */
	public void enemyAI_stupid() {
		if (isEnemy) {
			if (status == status_flying) {
				switch (RandomEx.nextInt(10)) {
				case 5:
					switch (frame) {
					case 0:
					case 1:
					case 2:
						frame++;
						break;
					case 4:
					case 5:
						frame--;
						break;
					}
					break;
				}
			} // if(status == status_flying)

			if (frame == 5) {
				switch (RandomEx.nextInt(5)) {
				case 0:
				case 1:
				case 2:
					frame = 4;
					break;
				}
			} // frame == 5
			else if (frame == 19) {
				switch (RandomEx.nextInt(5)) {
				case 0:
				case 1:
				case 2:
					frame = 20;
					break;
				}
			} // frame == 19
		}
	}

	public void helpEnemyAdaptFrame() {
		if(isCelever)
		{
			enemyAI_clever();
		}
		else
		{
			enemyAI_stupid();
		}
	}

	/**
	 * Every second call steps frame once toward the pose the contact state asks for. Then it
	 * wraps, applies up/down keys in the air or a nose lift on the ground, and sends frame to the
	 * sprite.
	 */
	public void checkFrameCrashedCar() {
		status = circleRight.status;
		procCnt++;
		if (procCnt % 2 == 0) {
			switch (status) {
			// 1..5 count down and 19..23 count up, both ending at 0 after the wrap; 6..18 are left
			// alone.
			case status_on_the_ground:
				switch (frame) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					frame--;
					break;
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					frame++;
					break;
				}
				break;
			// 0 tilts to 1 and 4..5 drop back, so the pose settles within 1..3; 19..23 climb
			// through 0.
			case status_on_the_upLine:
				switch (frame) {
				case 0:
					frame++;
					break;
				case 4:
				case 5:
					frame--;
					break;
				case 19:
				case 20:
				case 21:
				case 22:
					frame++;
					break;
				case 23:
					frame = 0;
					break;
				}
				break;
			// 0 wraps to 23 and 1..5 fall back, so the pose settles at 23.
			case status_on_the_downLine:
				switch (frame) {
				case 0:
					frame = 23;
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					frame--;
					break;
				}
				break;
			// With ax > 0 a falling car counts down through 0, e.g. 2, 1, 0, 23; with ax <= 0 it
			// counts up through 23 to 0, leaving 14..18 alone.
			case status_flying: {
				if (circleRight.ay >= 0) {

					if (circleRight.ax > 0) {
						switch (frame) {
						case 0:
							frame = 23;
							break;
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 19:
						case 20:
						case 21:
						case 22:
						case 23:
							frame--;
							break;
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
						case 13:
							frame++;
							break;
						case 14:
						case 15:
						case 16:
						case 17:
						case 18:
							frame--;
							break;
						}
					} // if(circleRight.ax > 0)
					else {
						switch (frame) {
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
							frame++;
							break;
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
						case 13:
							frame++;
							break;
						case 19:
						case 20:
						case 21:
						case 22:
							frame++;
							break;
						case 23:
							frame = 0;
							break;
						}
					} // if(circleRight.ax > 0)else

				} // if(circleRight.ay >= 0)
				else {
					// still rising: leave the frame untouched this tick
					return;
				}
			}
				break;
			} // switch(status)
		} // if(procCnt % 2 == 0)
		// Returns a step past either end to range, e.g. -1 + 24 = 23 and 24 % 24 = 0.
		frame += 24;
		frame %= 24;

		// Down and up turn opposite ways, mirrored by the sign of ax, so holding both cancels.
		if (status == status_flying) {
			if (fPressedDown) {
				if (circleRight.ax > 0) {
					frame--;
					frame += 24;
					frame %= 24;
				} // if(circleRight.ax > 0)
				else {
					frame++;
					frame %= 24;
				} // if(circleRight.ax > 0)else

			}
			if (fPressedUp) {
				if (circleRight.ax > 0) {
					frame++;
					frame %= 24;
				} // if(circleRight.ax > 0)
				else {
					frame--;
					frame += 24;
					frame %= 24;
				} // if(circleRight.ax > 0)else

			}
		} // if(status == status_flying)
		else if (status == status_on_the_ground) {
			// Up lifts only a level car: frame 0 becomes 1 when ax > 0, else 23.
			if (circleRight.ax > 0) {
				if (fPressedUp) {
					if (frame == 0) {
						frame = 1;
					}
				}
			} // if(circleRight.ax > 0)
			else {
				if (fPressedUp) {
					if (frame == 0) {
						frame = 23;
					}
				}
			} // if(circleRight.ax > 0)else

		} // if(status == status_on_the_ground)
		lastStatus = status;
		setFrame();
	}

	/**
	 * Uphill, 0..1 climb so the pose settles at 2, and downhill 23 also steps to 22.
	 */
	public void checkFrameSmallHill() {
		status = circleRight.status;
		procCnt++;
		if (procCnt % 2 == 0) {
			switch (status) {
			case status_on_the_ground:
				switch (frame) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					frame--;
					break;
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					frame++;
					break;
				}
				break;
			case status_on_the_upLine:
				switch (frame) {
				case 0:
				case 1:
					frame++;
					break;
				case 4:
				case 5:
					frame--;
					break;
				case 19:
				case 20:
				case 21:
				case 22:
					frame++;
					break;
				case 23:
					frame = 0;
					break;
				}
				break;
			case status_on_the_downLine:
				switch (frame) {
				case 0:
					frame = 23;
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					frame--;
					break;
				case 23:
					frame--;
					break;
				}
				break;
			case status_flying: {
				if (circleRight.ay >= 0) {

					if (circleRight.ax > 0) {
						switch (frame) {
						case 0:
							frame = 23;
							break;
						case 1:
						case 2:
						case 3:
						case 19:
						case 20:
						case 21:
						case 22:
						case 23:
							frame--;
							break;
						case 4:
							// Above 800, frame 4 goes to 5 on draws 0..1 and to 3 on draw 4; frame
							// 5 goes to 6 on draw 0, which proc treats as a crash next tick, or to
							// 4 on draws 1..2.
							if (circleRight.ax > 800) {
								switch (RandomEx.nextInt(5)) {
								case 0:
								case 1:
									frame = 5;
									break;
								case 4:
									frame = 3;
									break;
								}
							}
							break;
						case 5:
							if (circleRight.ax > 800) {
								switch (RandomEx.nextInt(5)) {
								case 0:
									frame = 6;
									break;
								case 1:
								case 2:
									frame = 4;
									break;
								}
							}
							break;
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
						case 13:
							frame++;
							break;
						case 14:
						case 15:
						case 16:
						case 17:
						case 18:
							frame--;
							break;
						}
					} // if(circleRight.ax > 0)
					else {
						switch (frame) {
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
							frame++;
							break;
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
						case 13:
							frame++;
							break;
						case 19:
						case 20:
						case 21:
						case 22:
							frame++;
							break;
						case 23:
							frame = 0;
							break;
						}
					} // if(circleRight.ax > 0)else

				} // if(circleRight.ay >= 0)
				else {
					// On even calls this skips the wrap, the keys, lastStatus and setFrame; it
					// does so in every checkFrame method.
					return;
				}
			}
				break;
			} // switch(status)
		} // if(procCnt % 2 == 0)
		frame += 24;
		frame %= 24;

		if (status == status_flying) {
			if (fPressedDown) {
				if (circleRight.ax > 0) {
					frame--;
					frame += 24;
					frame %= 24;
				} // if(circleRight.ax > 0)
				else {
					frame++;
					frame %= 24;
				} // if(circleRight.ax > 0)else

			}
			if (fPressedUp) {
				if (circleRight.ax > 0) {
					frame++;
					frame %= 24;
				} // if(circleRight.ax > 0)
				else {
					frame--;
					frame += 24;
					frame %= 24;
				} // if(circleRight.ax > 0)else

			}
		} // if(status == status_flying)
		else if (status == status_on_the_ground) {
			if (circleRight.ax > 0) {
				if (fPressedUp) {
					if (frame == 0) {
						frame = 1;
					}
				}
			} // if(circleRight.ax > 0)
			else {
				if (fPressedUp) {
					if (frame == 0) {
						frame = 23;
					}
				}
			} // if(circleRight.ax > 0)else

		} // if(status == status_on_the_ground)
		lastStatus = status;
		setFrame();
	}

	/**
	 * Uphill 0..2 climb so the pose settles at 3; downhill 22 and 23 also step down, settling at
	 * 21.
	 */
	public void checkFrameMiddleHill() {
		status = circleRight.status;
		procCnt++;
		if (procCnt % 2 == 0) {
			switch (status) {
			case status_on_the_ground:
				switch (frame) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					frame--;
					break;
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					frame++;
					break;
				}
				break;
			case status_on_the_upLine:
				switch (frame) {
				case 0:
				case 1:
				case 2:
					frame++;
					break;
				case 4:
				case 5:
					frame--;
					break;
				case 19:
				case 20:
				case 21:
				case 22:
					frame++;
					break;
				case 23:
					frame = 0;
					break;
				}
				break;
			case status_on_the_downLine:
				switch (frame) {
				case 0:
					frame = 23;
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					frame--;
					break;
				case 22:
				case 23:
					frame--;
					break;
				}
				break;
			case status_flying: {
				if (circleRight.ay >= 0) {

					if (circleRight.ax > 0) {
						switch (frame) {
						case 0:
							frame = 23;
							break;
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 19:
						case 20:
						case 21:
						case 22:
						case 23:
							frame--;
							break;
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
						case 13:
							frame++;
							break;
						case 14:
						case 15:
						case 16:
						case 17:
						case 18:
							frame--;
							break;
						}
					} // if(circleRight.ax > 0)
					else {
						switch (frame) {
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
							frame++;
							break;
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
						case 13:
							frame++;
							break;
						case 19:
						case 20:
						case 21:
						case 22:
							frame++;
							break;
						case 23:
							frame = 0;
							break;
						}
					} // if(circleRight.ax > 0)else

				} // if(circleRight.ay >= 0)
				else {
					return;
				}
			}
				break;
			} // switch(status)
		} // if(procCnt % 2 == 0)
		frame += 24;
		frame %= 24;

		if (status == status_flying) {
			if (fPressedDown) {
				if (circleRight.ax > 0) {
					frame--;
					frame += 24;
					frame %= 24;
				} // if(circleRight.ax > 0)
				else {
					frame++;
					frame %= 24;
				} // if(circleRight.ax > 0)else

			}
			if (fPressedUp) {
				if (circleRight.ax > 0) {
					frame++;
					frame %= 24;
				} // if(circleRight.ax > 0)
				else {
					frame--;
					frame += 24;
					frame %= 24;
				} // if(circleRight.ax > 0)else

			}
		} // if(status == status_flying)
		else if (status == status_on_the_ground) {
			if (circleRight.ax > 0) {
				if (fPressedUp) {
					if (frame == 0) {
						frame = 1;
					}
				}
			} // if(circleRight.ax > 0)
			else {
				if (fPressedUp) {
					if (frame == 0) {
						frame = 23;
					}
				}
			} // if(circleRight.ax > 0)else

		} // if(status == status_on_the_ground)
		lastStatus = status;
		setFrame();
	}

	/**
	 * Uphill 0..3 climb and only 5 drops back, so the pose settles at 4.
	 */
	public void checkFrameBigHill() {

		status = circleRight.status;
		procCnt++;
		if (procCnt % 2 == 0) {
			switch (status) {
			case status_on_the_ground:
				switch (frame) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					frame--;
					break;
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					frame++;
					break;
				}
				break;
			case status_on_the_upLine:
				switch (frame) {
				case 0:
				case 1:
				case 2:
				case 3:
					frame++;
					break;
				case 5:
					frame--;
					break;
				case 19:
				case 20:
				case 21:
				case 22:
					frame++;
					break;
				case 23:
					frame = 0;
					break;
				}
				break;
			case status_on_the_downLine:
				switch (frame) {
				case 0:
					frame = 23;
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					frame--;
					break;
				case 22:
				case 23:
					frame--;
					break;
				}
				break;
			case status_flying: {
				if (circleRight.ay >= 0) {

					if (circleRight.ax > 0) {
						switch (frame) {
						case 0:
							frame = 23;
							break;
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 19:
						case 20:
						case 21:
						case 22:
						case 23:
							frame--;
							break;
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
						case 13:
							frame++;
							break;
						case 14:
						case 15:
						case 16:
						case 17:
						case 18:
							frame--;
							break;
						}
					} // if(circleRight.ax > 0)
					else {
						switch (frame) {
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
							frame++;
							break;
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
						case 13:
							frame++;
							break;
						case 19:
						case 20:
						case 21:
						case 22:
							frame++;
							break;
						case 23:
							frame = 0;
							break;
						}
					} // if(circleRight.ax > 0)else

				} // if(circleRight.ay >= 0)
				else {
					return;
				}
			}
				break;
			} // switch(status)
		} // if(procCnt % 2 == 0)
		frame += 24;
		frame %= 24;

		if (status == status_flying) {
			if (fPressedDown) {
				if (circleRight.ax > 0) {
					frame--;
					frame += 24;
					frame %= 24;
				} // if(circleRight.ax > 0)
				else {
					frame++;
					frame %= 24;
				} // if(circleRight.ax > 0)else

			}
			if (fPressedUp) {
				if (circleRight.ax > 0) {
					frame++;
					frame %= 24;
				} // if(circleRight.ax > 0)
				else {
					frame--;
					frame += 24;
					frame %= 24;
				} // if(circleRight.ax > 0)else

			}
		} // if(status == status_flying)
		else if (status == status_on_the_ground) {
			if (circleRight.ax > 0) {
				if (fPressedUp) {
					if (frame == 0) {
						frame = 1;
					}
				}
			} // if(circleRight.ax > 0)
			else {
				if (fPressedUp) {
					if (frame == 0) {
						frame = 23;
					}
				}
			} // if(circleRight.ax > 0)else

		} // if(status == status_on_the_ground)
		lastStatus = status;
		setFrame();
	}

	/**
	 * All four case groups pass frame unchanged, so each value 0..23 picks the sprite frame of
	 * that number.
	 */
	public void setFrame() {
		frame += 24;
		frame %= 24;

		switch (frame) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			sprCar.setFrame(frame);
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			sprCar.setFrame(frame);
			break;
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
			sprCar.setFrame(frame);
			break;
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
			sprCar.setFrame(frame);
			break;
		}
	}

	/**
	 * Tire lookups need frame in 0..23; e.g. frame 0 puts the left tire at x+4, y+45 and the right
	 * tire at x+53, y+45.
	 */
	public void setPosition(int x, int y) {
		frame += 24;
		frame %= 24;
		sprCar.setPosition(x, y);
		tireL.setPosition(x, y);
		tireR.setPosition(x, y);
	}

	/**
	 * 39 is half the 78-pixel frame, moved 6 more left; the y terms net to cy - 8. The start cx of
	 * 30 draws at x -15.
	 */
	private void updatePosition() {
		setPosition(circleRight.cx - 39 - 6, circleRight.cy - 38 + 30);

		// Moves only the body, after the tires are placed.
		if (frame == 12) {
			sprCar.setPosition(sprCar.getX(), sprCar.getY() + 15);
		} // if(frame == 12)
	}

	/**
	 * lastSpeed is the ax from the previous paint, so the latch tests last frame's speed.
	 */
	private void adaptPosition() {
		if (Math.abs(lastSpeed) < 100 && fPressedRight) {
			fDirRight = true;
		} // if(Math.abs(lastSpeed) < 100 && fPressedRight)
		if (Math.abs(lastSpeed) < 100 && fPressedLeft) {
			fDirLeft = true;
		} // if(Math.abs(lastSpeed) < 100 && fPressedLeft)
		lastSpeed = circleRight.ax;
	}

	/**
	 * The start, death and restart timers below count paint calls, not proc ticks.
	 */
	public void paint(Canvas g, Paint paint) {
		switch (carStatus) {
		case CAR_STATUS_READY_TO_START: {

			updatePosition();
			sprCar.paint(g, paint);
			tireL.paint(g, paint);
			tireR.paint(g, paint);

			adaptPosition();

			readyToStartCnt++;
			// Switches on the 31st paint, when the count reaches 31.
			if (readyToStartCnt > 30) {
				carStatus = CAR_STATUS_NORMAL;
			}

		}
			break;
		case CAR_STATUS_NORMAL:
			updatePosition();
			sprCar.paint(g, paint);
			tireL.paint(g, paint);
			tireR.paint(g, paint);

			adaptPosition();
			break;
		case CAR_STATUS_DEAD:

			updatePosition();
			sprCar.paint(g, paint);
			tireL.paint(g, paint);
			tireR.paint(g, paint);

			adaptPosition();
			
			
			// deadCount is never cleared by faster paints, so the 16 slow paints need not be
			// consecutive.
			if (isBreakOnTheGround) {
				crashAnimation.paint(g, circleRight.cx, circleRight.cy, paint);
				if(Math.abs(circleRight.ax) < 100)
				{
					deadCount++;
					if(deadCount > 15)
					{
						carStatus = CAR_STATUS_RESTART;
						deadCount = 0;
						restartCnt = 0;
						frame = 0;
						isBreakOnTheGround = false;
						isDeadDirFront = false;
						isNeedFlipAnimation = false;
						// Only the player loses a life, and life stops at 0.
						if(!isEnemy && life > 0)
						{
							life--;
						}
					}
				}
				
			}

			break;
		case CAR_STATUS_RESTART:
			
			// Draws on the even counts 8 to 24 only, nine paints with gaps, and counts 0..7 stay
			// blank.
			if(restartCnt >= 8 && restartCnt <= 24
					&& restartCnt % 2 == 0)
			{

				updatePosition();
				sprCar.paint(g, paint);
				tireL.paint(g, paint);
				tireR.paint(g, paint);

				adaptPosition();
				
				if(restartCnt == 24)
				{
					carStatus = CAR_STATUS_NORMAL;
				}
			}
			
			restartCnt++;
			
			
			break;
		}// switch(carStatus)

		lastCarStatus = carStatus;
	}

	/**
	 * ax is cut to hundreds first, e.g. 1550 with accRightKMax 20 gives 15 * 100 / 20 = 75, as
	 * 1599 does; an accRightKMax of 0 throws.
	 */
	public int getSpeedPercent() {
		return Math.abs(circleRight.ax) / 100 * 100 / circleRight.accRightKMax;
	}
	
	public void paintSmallCar(Canvas g,int raceW,Paint paint)
	{
		MonsterTruck.drawBitmap(g, mapLine, 0, MonsterTruck.MAP_LINE_TOP, MonsterTruck.TOP | MonsterTruck.LEFT ,paint);
		// For example, width 200, cx 3000 and raceW 6000 give 100; multiplying first keeps
		// precision, and a raceW of 0 throws.
		MonsterTruck.drawBitmap(g, imgSmallCar[type], mapLine.getWidth() * circleRight.cx / raceW, MonsterTruck.SMALL_CAR_TOP,MonsterTruck.TOP | MonsterTruck.LEFT, paint);
	}

	/**
	 * Reads the enclosing Car's frame, procCnt and circleRight.
	 */
	class Tire {
		AndroidSprite sprTire;
		int type;

		/**
		 * With accRightKMax 20, |ax| from 1800 gives ts 3, from 1500 gives 2, else 1. The wheel
		 * frame flips when procCnt * ts / 4 changes parity, every 4 counts at ts 1. Each call sets
		 * both tires, and a slow car that is not broken keeps its frame.
		 */
		public void checkFrame() {
			int ts;
			
			if (Math.abs(circleRight.ax) >= (circleRight.accRightKMax - 2)*100)
			{
				ts = 3;
			} else if (Math.abs(circleRight.ax) >= (circleRight.accRightKMax - 5)*100)
			{
				ts = 2;
			} else {
				ts = 1;
			}

			if (Math.abs(circleRight.ax) > 100
					|| Math.abs(circleRight.ay) > 100 || isBreakOnTheGround) {
				tireL.sprTire.setFrame((procCnt * ts / 4) % 2 == 0 ? 0 : 1);

				tireR.sprTire.setFrame((procCnt * ts / 4) % 2 == 0 ? 0 : 1);
			}
		}

		public void paint(Canvas g, Paint paint) {

			checkFrame();
			sprTire.paint(g, paint);
		}

		/**
		 * Row 0 gives x and row 1 gives y; a type that is neither tire leaves the sprite in place.
		 */
		public void setPosition(int carX, int carY) {
			if (type == TIRE_LEFT) {
				sprTire.setPosition(carX + tireOffsetLeft[0][frame], carY
						+ tireOffsetLeft[1][frame]);
			} // if(type == TIRE_LEFT)
			else if (type == TIRE_RIGHT) {
				sprTire.setPosition(carX + tireOffsetRight[0][frame], carY
						+ tireOffsetRight[1][frame]);
			} // if(type == TIRE_RIGHT)
		}

		public Tire(int type) {
			this.type = type;
			Bitmap imgTire = BitmapFactory.decodeResource(MonsterTruck.res,
					R.drawable.ltdong);
			sprTire = new AndroidSprite(imgTire, 28, 27);
		}
	}

	/**
	 * Offsets from the body's top-left, 24 columns, one per frame.
	 */
	private static final int[][] tireOffsetLeft = {
			{ 4, 10, 15, 21, 28, 33, 45, 46, 51, 56, 56, 56, 48, 44, 36, 30,
					20, 13, 6, 4, -1, -5, -5, -4, },
			{ 45, 46, 50, 55, 56, 55, 52, 46, 39, 32, 27, 21, 25, 8, 2, -4,
					-3, 0, 3, 7, 15, 23, 29, 36, }, };

	private static final int[][] tireOffsetRight = {
			{ 53, 56, 60, 59, 53, 47, 45, 31, 27, 21, 12, 4, -6, -6, -9, -8,
					-6, 1, 4, 18, 29, 33, 43, 50, },
			{ 45, 32, 24, 17, 10, 2, -1, -3, -7, -5, 0, 5, 25, 21, 27, 36, 41, 48,
					54, 58, 60, 58, 54, 48, }, };

	int[] crashid = { R.drawable.c01, R.drawable.c02, R.drawable.c03,
			R.drawable.c04, R.drawable.c05, R.drawable.c06, R.drawable.c07, };

	/**
	 * Loaded by the first CrashAnimation and shared afterwards.
	 */
	public static Bitmap[] imgCrash;

	/**
	 * Its frame and procCnt shadow the Car fields of the same names.
	 */
	class CrashAnimation {
		int frame = 0;
		int procCnt;

		public CrashAnimation() {
			if(imgCrash == null)
			{
				imgCrash = new Bitmap[7];
				for (int i = 0; i < 7; i++) {
					imgCrash[i] = BitmapFactory.decodeResource(
							MonsterTruck.res, crashid[i]);
				}
			}
		}

		/**
		 * Steps an image every second call. It draws at the circle centre plus (50, 64) minus half
		 * the image size and always returns false.
		 */
		public boolean paint(Canvas g, int x, int y,Paint paint) {
			procCnt++;
			if (procCnt % 2 == 0) {
				frame++;
			} // if(procCnt % 2 == 0)
			frame %= imgCrash.length;

			int px = x;
			int py = y;
			int offsetX = 50;
			int offsetY = 30;
			MonsterTruck.drawBitmap(g, imgCrash[frame], Math.abs(offsetX) + px
					- imgCrash[frame].getWidth() / 2, Math.abs(offsetY) + py
					- imgCrash[frame].getHeight() / 2 + 34, MonsterTruck.VCENTER | MonsterTruck.HCENTER, paint);

			return false;
		}

	}
}
