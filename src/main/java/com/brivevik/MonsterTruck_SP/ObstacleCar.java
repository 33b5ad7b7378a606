/*
 * Models a roadside car obstacle that a truck crushes in two steps: intact, half-flattened, then
 * fully flattened. checkCrashCar reads the truck's right wheel circle and status to start a crush.
 * proc advances the shared crashAnimCount once per tick to finish each transition. paint picks a
 * bitmap from the static imgObstacle table by type, colour and stage, and adds explosions
 * mid-transition. initImage must run before paint, because paint indexes imgObstacle directly.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ObstacleCar extends ObstacleBase {

	/**
	 * Random colour for each instance; paint uses it as an offset of 3 images inside a type's
	 * block of 9.
	 */
	private byte color = (byte) RandomEx.nextInt(3);

	public static final byte STATUS_NORMAL = 0;
	public static final byte STATUS_NORMAL_TO_HALF = 1;
	public static final byte STATUS_HALF = 2;
	public static final byte STATUS_HALF_TO_FULL = 3;
	public static final byte STATUS_FULL = 4;

	byte status;

	/**
	 * 18 resources ordered as 2 car types × 3 colours × 3 stages (intact, half, full), matching
	 * the index paint computes.
	 */
	static int[] imgObstacleid = { R.drawable.obstacle00, R.drawable.obstacle01,
			R.drawable.obstacle02, R.drawable.obstacle10, R.drawable.obstacle11,
			R.drawable.obstacle12, R.drawable.obstacle20, R.drawable.obstacle21,
			R.drawable.obstacle22, R.drawable.obstacle30, R.drawable.obstacle31,
			R.drawable.obstacle32, R.drawable.obstacle40, R.drawable.obstacle41,
			R.drawable.obstacle42, R.drawable.obstacle50, R.drawable.obstacle51,
			R.drawable.obstacle52

	};
	public static Bitmap[] imgObstacle;

	/**
	 * Counts ticks in the current transition. proc resets it only after NORMAL_TO_HALF, so it both
	 * gates driving crushes and times the explosion frames.
	 */
	private int crashAnimCount = 0;

	public ObstacleCar(LineLeft l, LineRight r, byte type) {

		super(l, r, type);
		status = STATUS_NORMAL;

	}

	public static void initImage() {
		imgObstacle = new Bitmap[18];
		for (int i = 0; i < imgObstacle.length; i++) {
			imgObstacle[i] = BitmapFactory.decodeResource(MonsterTruck.res,
					imgObstacleid[i]);
		}
	}

	public static void releaseImage() {
		imgObstacle = null;
	}

	/**
	 * Returns true only when this call moves the obstacle out of NORMAL or HALF; HALF_TO_FULL and
	 * FULL absorb further hits. car.frame is bumped for every qualifying hit, even when the stage
	 * doesn't change.
	 */
	public boolean checkCrashCar(Car car) {

		boolean ret = false;

		int colCarX = car.circleRight.cx;
		int colCarY = car.circleRight.cy;
		int colCarStatus = car.status;
		int colLastAy = car.circleRight.lastAy;
		int colLastAx = car.circleRight.ax;

		// A flying truck only counts once its wheel centre is below GROUND_Y - 64 - 17.
		if (colCarStatus == status_flying && colCarY > GROUND_Y - 64 - 17) {

			if (isInField(colCarX)) {

				// A hard landing, with vertical speed of 350 or more in either direction, skips
				// the half stage and goes straight to the full crush.
				if (Math.abs(colLastAy) >= 350) {

					switch (status) {
					case STATUS_NORMAL:
						status = STATUS_HALF_TO_FULL;
						ret = true;
						break;
					case STATUS_HALF_TO_FULL:
						break;
					case STATUS_FULL:
						break;
					case STATUS_HALF:
						ret = true;
						status = STATUS_HALF_TO_FULL;
						break;

					}

					car.frame++;

				}

			}

		} else if (colCarStatus == status_on_the_downLine
				|| colCarStatus == status_on_the_upLine) {

			// Driving crushes need crashAnimCount back at 0, so a car still animating its first
			// crush can't be taken a second step yet.
			if (car.isEnemy && isInField(colCarX)
					&& crashAnimCount == 0) {

				// enemy cars crush the obstacle four times out of five
				switch (RandomEx.nextInt(5)) {

				case 0:
				case 1:
				case 2:
				case 3:

					switch (status) {

					case STATUS_HALF_TO_FULL:
						break;
					case STATUS_FULL:
						break;

					case STATUS_NORMAL:
						status = STATUS_NORMAL_TO_HALF;
						ret = true;
						break;

					case STATUS_HALF:
						status = STATUS_HALF_TO_FULL;
						ret = true;
						break;

					}

					car.frame++;
					break;

				case 4:
					break;
				}

			} else {

				// The player's truck only crushes while fPressedUp is set.
				if (isInField(colCarX) && (car.fPressedUp)
						&& crashAnimCount == 0) {

					switch (status) {

					case STATUS_HALF_TO_FULL:
						break;
					case STATUS_FULL:
						break;

					case STATUS_NORMAL:
						status = STATUS_NORMAL_TO_HALF;
						ret = true;
						break;
					case STATUS_HALF:
						status = STATUS_HALF_TO_FULL;
						ret = true;
						break;

					}

					car.frame++;

				}
			}
		}

		return ret;
	}

	/**
	 * After 10 calls a transition settles. NORMAL_TO_HALF resets the counter so a second crush can
	 * start; HALF_TO_FULL leaves it at 10.
	 */
	public void proc() {

		switch (status) {
		case ObstacleCar.STATUS_NORMAL:
			break;
		case ObstacleCar.STATUS_HALF_TO_FULL:
			crashAnimCount++;
			if (crashAnimCount == 10) {
				status = ObstacleCar.STATUS_FULL;
			}
			break;

		case ObstacleCar.STATUS_FULL:
			break;
		case ObstacleCar.STATUS_HALF:
			break;
		case ObstacleCar.STATUS_NORMAL_TO_HALF:
			crashAnimCount++;
			if (crashAnimCount == 10) {
				status = ObstacleCar.STATUS_HALF;
				crashAnimCount = 0;
			}

			break;

		}
	};

	public void paint(Canvas g, Paint p) {

		switch (status) {
		case ObstacleCar.STATUS_NORMAL:

			// The index is (type - TYPE_CAR_BIG) * 9 + color * 3 + stage; for example, the second
			// car type, colour 2 and the half stage give 9 + 6 + 1 = 16.
			MonsterTruck.drawBitmap(g,
					imgObstacle[((type - TYPE_CAR_BIG) * 9) + (color * 3)], lineLeft.rx,
					GROUND_Y, MonsterTruck.BOTTOM | MonsterTruck.HCENTER, p);

			break;

		case ObstacleCar.STATUS_FULL:

			MonsterTruck.drawBitmap(g,
					imgObstacle[((type - TYPE_CAR_BIG) * 9) + (color * 3) + 2],
					lineLeft.rx, GROUND_Y,
					MonsterTruck.BOTTOM | MonsterTruck.HCENTER, p);
			break;
		case ObstacleCar.STATUS_HALF:
			MonsterTruck.drawBitmap(g,
					imgObstacle[((type - TYPE_CAR_BIG) * 9) + (color * 3) + 1],
					lineLeft.rx, GROUND_Y,
					MonsterTruck.BOTTOM | MonsterTruck.HCENTER, p);

			break;

		case ObstacleCar.STATUS_HALF_TO_FULL:

			// For the first 3 ticks only the flattened car is drawn; explosions start at tick 3.
			if (crashAnimCount < 3) {

				MonsterTruck.drawBitmap(g, imgObstacle[((type - TYPE_CAR_BIG) * 9)
						+ (color * 3) + 2],
						lineLeft.rx, GROUND_Y, MonsterTruck.BOTTOM | MonsterTruck.HCENTER, p);

			} else if ((crashAnimCount > 15)) {

			} else {

				MonsterTruck
						.drawBitmap(g, imgObstacle[((type - TYPE_CAR_BIG) * 9)
								+ (color * 3) + 2], lineLeft.rx,
								GROUND_Y, MonsterTruck.BOTTOM | MonsterTruck.HCENTER, p);

				// Three explosions, at the centre and 25 px to either side, use staggered frames:
				// at crashAnimCount 3 they show frames 0, 2 and 1.
				Explosion.paint(g, lineLeft.rx, lineLeft.ry,
						(((crashAnimCount - 3) / 3) % 5), p);
				Explosion.paint(g, lineLeft.rx + 25, lineLeft.ry,
						(((crashAnimCount + 3) / 3) % 5), p);
				Explosion.paint(g, lineLeft.rx - 25, lineLeft.ry,
						((crashAnimCount / 3) % 5), p);

			}
			break;

		case ObstacleCar.STATUS_NORMAL_TO_HALF:

			if (crashAnimCount < 3) {

				MonsterTruck.drawBitmap(g, imgObstacle[((type - TYPE_CAR_BIG) * 9)
						+ (color * 3) + 1],
						lineLeft.rx, GROUND_Y, MonsterTruck.BOTTOM | MonsterTruck.HCENTER, p);

			} else if ((crashAnimCount > 15)) {
			} else {

				MonsterTruck
						.drawBitmap(g, imgObstacle[((type - TYPE_CAR_BIG) * 9)
								+ (color * 3) + 1], lineLeft.rx,
								GROUND_Y, MonsterTruck.BOTTOM | MonsterTruck.HCENTER, p);

				// Frame (crashAnimCount - 3) / 3 gives 0 for ticks 3-5, 1 for 6-8 and 2 at 9.
				Explosion.paint(g, lineLeft.rx, lineLeft.ry,
						(((crashAnimCount - 3) / 3) % 5), p);

			}
			break;

		}

	}

}
