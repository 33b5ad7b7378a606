/*
 * A collectable drawn at a fixed point while fAnimation is true. The four frame bitmaps are
 * static, decoded by the first constructor call and then shared by every Bonus.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Bonus
{
  int x;
  int y;
  public static Bitmap[] imgBonus;
  int[] imgBonusid = 
  {R.drawable.b1, R.drawable.b2, 
	R.drawable.b3, R.drawable.b4};
  boolean fAnimation;
  /**
   * True when x lies between carCx - startx and that value plus MonsterTruck.w, both ends
   * inclusive.
   */
  public boolean isInScreen(int startx, int carCx)
  {
    return x >= -startx + carCx + 0 &&
           x <= -startx + carCx + MonsterTruck.w;
  }
  /**
   * Tests the point (x - 10, y - 10) against a 78 by 78 box starting at the car sprite's top-left
   * corner. A bonus with fAnimation false never counts.
   */
  public boolean isCollected(Car car)
  {
    return fAnimation && 
           Physics.isPointerInRect(car.sprCar.getX(), car.sprCar.getY(), 
                                   car.sprCar.getX() + 78, 
                                   car.sprCar.getY() + 78,
                                   x - 10, y - 10);
  }
  /**
   * frame indexes imgBonus directly, so it must be 0 to 3.
   */
  public void paint(Canvas g, int frame, Paint paint)
  {
    if (fAnimation)
    {
    	MonsterTruck.drawBitmap(g, imgBonus[frame], x, y, MonsterTruck.VCENTER | MonsterTruck.HCENTER, paint);
    }
  }
  public Bonus(int x, int y)
  {
    if (imgBonus == null)
    {
    	imgBonus = new Bitmap[4];
      for (int i = 0; i < imgBonus.length; i++)
      {
      	imgBonus[i] = BitmapFactory.decodeResource(MonsterTruck.res, imgBonusid[i]);
      }
    }
    fAnimation = true;
    this.x = x;
    this.y = y;
  }
}
