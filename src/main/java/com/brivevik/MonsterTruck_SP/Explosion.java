/*
 * Draws one frame of a five-image explosion. The bitmaps are static and are decoded on the first
 * paint call.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Explosion
{
  public static Bitmap[] imgExp;
  static int[] imgExpid = {R.drawable.exp0, R.drawable.exp1,
	  R.drawable.exp2, R.drawable.exp3, R.drawable.exp4};
  public static void paint(Canvas g, int x, int y, int frame, Paint paint)
  {
    if (imgExp == null)
    {
      imgExp = new Bitmap[5];
      for (int i = 0; i < imgExp.length; i++)
      {
    	  imgExp[i] = BitmapFactory.decodeResource(MonsterTruck.res, imgExpid[i]);
      }
    }
    // Adding 5 keeps the index non-negative for frames down to -5 before the modulo; frame 7 gives
    // 12 % 5 = 2. The image is drawn 3 units above y.
    frame += 5;
    MonsterTruck.drawBitmap(g, imgExp[frame % 5], x, y - 3, MonsterTruck.VCENTER | MonsterTruck.HCENTER, paint);
  }
}
