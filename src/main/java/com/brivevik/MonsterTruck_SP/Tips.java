/*
 * Holds one result banner bitmap, picked by a tip type used as an index into URLID, and draws it
 * centered on screen. The gold-win banner is decoded when the object is built. changeTips decodes
 * a new bitmap only when the type actually changes.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Tips {
    public static final byte TIP_CHALLENGE_LOSE = 3;
    public static final byte TIP_CHALLENGE_WIN = 2;
    public static final byte TIP_CRAH_CAR_WIN = 1;
    public static final byte TIP_GOLD_WIN = 0;
    public static final byte TIP_RACE_LOSE = 5;
    public static final byte TIP_RACE_WIN = 4;
    /**
     * Each TIP_ constant's value is its index here, so this order must match those values, 0 to 5.
     */
    private final int[] URLID = {R.drawable.collected, R.drawable.destroyed, R.drawable.chall_win, R.drawable.chall_over, R.drawable.go_won, R.drawable.go_lost};
    private byte tipType = TIP_GOLD_WIN;
    private Bitmap imgTip = BitmapFactory.decodeResource(MonsterTruck.res, this.URLID[this.tipType]);

    public void changeTips(byte tipId) {
        // Asking for the current type skips the decode. Other ids must be 0..5 to index URLID.
        if (this.tipType == tipId) {
            return;
        }
        this.tipType = tipId;
        this.imgTip = null;
        this.imgTip = BitmapFactory.decodeResource(MonsterTruck.res, this.URLID[tipId]);
    }

    public void paint(Canvas g, Paint p) {
        // Centered anchoring keeps banners of any size in the middle of the screen.
        MonsterTruck.drawBitmap(g, this.imgTip, MonsterTruck.w / 2, MonsterTruck.h / 2, MonsterTruck.VCENTER | MonsterTruck.HCENTER, p);
    }
}
