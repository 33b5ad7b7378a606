/*
 * Draws an elapsed time in milliseconds as two-digit minutes, a dot bitmap, then two-digit
 * seconds, moving x right by each drawn width.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class PanelTime {
	
	static Bitmap imgDot;
	
	static long min;
	static long sec;
	static long msec;
	
	public static void paint(Canvas g, long t, Number num, int panelX, int panelY, Paint p) {

		int x = 0;
		
		// For example, t = 83500 gives min 1, sec 23 and msec 500, drawn as 0, 1, the dot, then
		// 23; minutes of 10 or more get no leading 0.
		min = t / 1000 / 60;
		sec = t / 1000 % 60;
		msec = t % 1000;
		
		
		if (min < 10) {
			num.paint(g, 0, panelX + x, panelY, MonsterTruck.TOP | MonsterTruck.LEFT, p);
			x += num.getWidth(7);
			num.paint(g, (int) min, panelX + x, panelY, MonsterTruck.TOP | MonsterTruck.LEFT, p);
			x += num.getWidth((int) min);
		} else {
			num.paint(g, (int) min, panelX + x, panelY, MonsterTruck.TOP | MonsterTruck.LEFT, p);
			x += num.getWidth((int) min);
		}

		// The dot bitmap is decoded on the first paint and then kept in the static field.
		if (imgDot == null) {
			
			imgDot = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.paneldot);
		}
		
		MonsterTruck.drawBitmap(g, imgDot, panelX + x,
				panelY, MonsterTruck.TOP | MonsterTruck.LEFT, p);
		x += imgDot.getWidth();
		
		if (sec < 10) {
			num.paint(g, 0, panelX + x, panelY,  MonsterTruck.TOP | MonsterTruck.LEFT, p);
			x += num.getWidth(7);
			num.paint(g, (int) sec, panelX + x, panelY,  MonsterTruck.TOP | MonsterTruck.LEFT, p);
			x += num.getWidth((int) sec);
		} else {
			num.paint(g, (int) sec, panelX + x, panelY,  MonsterTruck.TOP | MonsterTruck.LEFT, p);
			x += num.getWidth((int) sec);
		}
 

	}

}
