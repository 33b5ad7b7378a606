/*
 * Draws a start-countdown light centered on screen. It draws the background image, then the lit
 * image through a clip one third of the lit image wide, so only one lamp shows, and moves right as
 * procCnt grows. setClip saves the canvas state before clipping, so restoreSetClip can pop the
 * clip after the lit image is drawn.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ReadyLight {
    Bitmap imgLightBg = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.start0);
    Bitmap imgLight = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.start1);

    // Shows one third of the light strip depending on the countdown progress.
    public void paint(Canvas g, int procCnt, Paint p) {
        // The background is placed using the lit image's size, so both bitmaps share one centered
        // origin.
        MonsterTruck.drawBitmap(g, this.imgLightBg, (MonsterTruck.w / 2) - (this.imgLight.getWidth() / 2), (MonsterTruck.h / 2) - (this.imgLight.getHeight() / 2), MonsterTruck.BOTTOM | MonsterTruck.LEFT, p);
        // procCnt 0..19 lights the first column, 20..39 the second and 40..60 the third. Above 60
        // no clip is set and the whole lit image is drawn.
        if (procCnt < 20) {
            setClip(g, ((MonsterTruck.w / 2) - (this.imgLight.getWidth() / 2)) + 8, 0, this.imgLight.getWidth() / 3, MonsterTruck.h);
        } else if (procCnt < 40) {
            setClip(g, ((MonsterTruck.w / 2) - (this.imgLight.getWidth() / 2)) + 8 + (this.imgLight.getWidth() / 3), 0, this.imgLight.getWidth() / 3, MonsterTruck.h);
        } else if (procCnt <= 60) {
            setClip(g, ((MonsterTruck.w / 2) - (this.imgLight.getWidth() / 2)) + 8 + ((this.imgLight.getWidth() / 3) * 2), 0, this.imgLight.getWidth() / 3, MonsterTruck.h);
        }
        // The +8 x offset matches the clip origins above, so each third lines up with one lamp.
        MonsterTruck.drawBitmap(g, this.imgLight, ((MonsterTruck.w / 2) - (this.imgLight.getWidth() / 2)) + 8, ((MonsterTruck.h / 2) - (this.imgLight.getHeight() / 2)) - 9, MonsterTruck.BOTTOM | MonsterTruck.LEFT, p);
        restoreSetClip(g);
    }

    public static void setClip(Canvas c, int x, int y, int width, int height) {
        // Saving first lets the clip be undone; without it the clip would narrow every later
        // drawing.
        c.save();
        c.clipRect(x, y, x + width, y + height);
    }

    public static void restoreSetClip(Canvas c) {
        c.restore();
    }
}
