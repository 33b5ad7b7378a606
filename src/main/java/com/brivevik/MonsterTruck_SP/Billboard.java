/*
 * Scrolls a strip of billboard images horizontally using a fixed number of slots. A slot that
 * leaves one side jumps a whole strip width to the other side and takes the next image in a
 * rotating order. reset lays the slots out again from x = 0, one WIDTH apart.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Billboard 
{
  int frame;
  int speed;
  final int NUM_OF_IMAGES;
  final int WIDTH;
  int NUM_FOR_SHOW;
  final int TOP;
  Bitmap[] imgSrc;
  Bitmap[] img;
  int[] x;

	/**
	 * The wrap is checked before the slot moves by speed. Each recycled slot advances frame first.
	 * With 6 images and 4 slots, reset leaves frame at 4, so the first recycled slot shows
	 * imgSrc[5] and the next shows imgSrc[0].
	 */
	public void proc(int speed)
	{
	    for (int i = 0; i < img.length; i++)
	    {
	    	if (speed <= 0 && x[i] + img[i].getWidth() <= 0)
	    	{
	    		frame = ++frame % NUM_OF_IMAGES;
	    		img[i] = imgSrc[frame];
	    		x[i] += WIDTH * NUM_FOR_SHOW;
	    	}
	    	else if (speed > 0 && x[i] >= MonsterTruck.w)
	    	{
	    		frame = ++frame % NUM_OF_IMAGES;
	    		img[i] = imgSrc[frame];
	    		x[i] -= WIDTH * NUM_FOR_SHOW;
	    	}
	    	x[i] += speed;
    	}
	}
  
	
  /**
   * Slots lying entirely outside 0 to MonsterTruck.w are skipped. TOP is passed with the BOTTOM
   * anchor, so it is the y of each image's bottom edge.
   */
  public void paint(Canvas g, Paint paint)
  {
    for (int i = 0; i < img.length; i++)
    {
      if (x[i] < MonsterTruck.w && x[i] + img[i].getWidth() > 0)
      {
    	  MonsterTruck.drawBitmap(g, img[i], x[i], TOP, MonsterTruck.BOTTOM | MonsterTruck.LEFT, paint);
      }
    }
  }
  
  public void reset()
  {
    for (int i = 0; i < img.length; i++)
    {
      img[i] = imgSrc[i];
      x[i] = WIDTH * i;
      frame = ++frame % NUM_OF_IMAGES;
    }
  }
  
	public Billboard(int[] url, int numOfImages, int width, int top)
	{
	  NUM_OF_IMAGES = numOfImages;
	  WIDTH = width;
	  // One slot per WIDTH across MonsterTruck.w, plus a spare; for example 480 / 200 + 2 = 4. The
	  // count is then capped at the six loaded images.
	  NUM_FOR_SHOW = MonsterTruck.w / WIDTH + (MonsterTruck.w == WIDTH ? 1 : 2);
	  TOP = top;
	  imgSrc = new Bitmap[6];
	  for (int i = 0; i < imgSrc.length; i++)
	  {
	    imgSrc[i] = BitmapFactory.decodeResource(MonsterTruck.res, url[i]);
	  }
	  if (NUM_FOR_SHOW > imgSrc.length)
	  {
	    NUM_FOR_SHOW = imgSrc.length;
	  }
	  img = new Bitmap[NUM_FOR_SHOW];
	  x = new int[NUM_FOR_SHOW];
	  reset();
	}
}
