/*
 * Static hill obstacle that draws one of three bitmaps chosen directly by type, so type must be 0
 * to 2; it never animates and never reports a crash.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ObstacleHill extends ObstacleBase {

	static int[] imgObstacleid = { R.drawable.obstaclem0, R.drawable.obstaclem1,
			R.drawable.obstaclem2 };
	public static Bitmap[] imgObstacle;

	public ObstacleHill(LineLeft l, LineRight r, byte type) {

		super(l, r, type);

	}

	public void proc() {

	};

	public void addAnimationCount() {

	}

	public void paint(Canvas g, Paint p) {
		
		MonsterTruck.drawBitmap(g, imgObstacle[type], lineLeft.rx, GROUND_Y,
				MonsterTruck.BOTTOM | MonsterTruck.HCENTER, p);


	}

	public boolean checkCrashCar(Car car) {

		return false;

	}

	public static void initImage() {

		// Decodes only while imgObstacle is null, so repeated calls reuse the bitmaps until
		// releaseImage clears them.
		if (imgObstacle == null) {
			imgObstacle = new Bitmap[3];
			for (int i = 0; i < imgObstacle.length; i++) {
				imgObstacle[i] = BitmapFactory.decodeResource(
						MonsterTruck.res, imgObstacleid[i]);
			}
		}

	}

	public static void releaseImage() {
		imgObstacle = null;
	}

}
