/*
 * Advances the scrolling background layers on each call and draws them back to front. Sky, crowd,
 * wall and billboards move at half the given speed and the ground at full speed. The layers decode
 * their bitmaps when GameBg is built, so MonsterTruck.res must already be usable at that point.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Canvas;
import android.graphics.Paint;

public class GameBg
{
	BgOneRepeat bgSky = new BgOneRepeat(R.drawable.sky, 0);
	BgOneRepeat bgPeople = new BgOneRepeat(R.drawable.guanzhong, MonsterTruck.BG_PEOPLE_TOP);
	BgOneRepeat bgWall = new BgOneRepeat(R.drawable.guanzhongqiang, MonsterTruck.BG_WALL_TOP);
	Billboard bgAd = new Billboard(MonsterTruck.adid, 6, MonsterTruck.adw, MonsterTruck.BG_ADVERTISE_TOP);
	BgOneRepeat bgGround = new BgOneRepeat(R.drawable.ground, MonsterTruck.BG_GROUND_TOP);
	int procCnt;
	void paintBG(Canvas g, int speed, Paint paint)
	{
		bgSky.proc(speed / 2);
		bgPeople.proc(speed / 2);
		bgWall.proc(speed / 2);
		bgAd.proc(speed / 2);
		bgGround.proc(speed);

		if (Math.abs(speed) > 0)
		{
			if (Math.abs(speed) >= 200)
			{
				// While moving, the ground shakes by one unit on a cycle driven by procCnt >> 1.
				// At |speed| of 200 or more it sits at top - 1 for two calls out of every 4; at
				// lower speeds, for two out of every 8. When stopped it keeps its last y.
				bgGround.setY(((procCnt >> 1) % 2 == 0 ? bgGround.top - 1 : bgGround.top));
			}
			else
			{
				bgGround.setY(((procCnt >> 1) % 4 == 0 ? bgGround.top - 1 : bgGround.top));
			}
		}
		procCnt++;

		bgSky.paint(g, paint);
		bgPeople.paint(g, paint);
		bgWall.paint(g, paint);
		bgAd.paint(g, paint);
		bgGround.paint(g, paint);
	}
}
