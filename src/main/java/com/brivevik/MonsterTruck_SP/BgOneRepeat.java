/*
 * Tiles one bitmap horizontally and scrolls the tiles by a speed on each call. Any tile that
 * passes the visible edge is moved to the far end of the row.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BgOneRepeat
{
	Bitmap bg;
	int width;
	int height;
	int num;
	int[] x;
	int y;
	/**
	 * Initial y, kept so that GameBg can shift the layer one unit up and back down around it.
	 */
	public final int top;
	
	public void proc(int speed)
	{
		for (int i = 0; i < x.length; i++)
		{
			// The wrap is checked before speed is added. Shifting a tile by num * width keeps the
			// row gapless: a 200-wide tile at -200, with 4 tiles, jumps to 600.
			if (speed <= 0 && x[i] + width <= 0)
			{
				x[i] += num * width;
			}
			else if (speed > 0 && x[i] >= MonsterTruck.w)
			{
				x[i] -= num * width;
			}
			x[i] += speed;
		}
	}

	public void setY(int y)
	{
		this.y = y;
	}
	public int getY()
	{
		return y;
	}
	public void paint(Canvas g, Paint paint)
	{
	  for (int i = 0; i < x.length; i++)
	  {
		  MonsterTruck.drawBitmap(g, bg, x[i], y, MonsterTruck.TOP | MonsterTruck.LEFT, paint);
	  }
	}
	public BgOneRepeat(int url, int top)
	{
	  bg = BitmapFactory.decodeResource(MonsterTruck.res, url);
	  width = bg.getWidth();
	  height = bg.getHeight();
	  // Enough tiles to cover MonsterTruck.w plus a spare. For w = 480 and width = 200 this gives
	  // 2 + 2 = 4 tiles spanning 800.
	  num = MonsterTruck.w / width + (MonsterTruck.w == width ? 1 : 2);
	  x = new int[num];
	  for (int i = 0; i < x.length; i++)
	  {
	    x[i] = i * width;
	  }
	  y = top;
	  this.top = top;
	}
}
