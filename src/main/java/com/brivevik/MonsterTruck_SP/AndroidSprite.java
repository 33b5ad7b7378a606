/*
 * Animated sprite cut from one sheet bitmap. The constructor works out the top-left corner of
 * every equal-sized cell, row by row. nextFrame, prevFrame and setFrame move currentPosition
 * through those cells, either in order or through a caller-supplied sequence of frame indexes.
 * paint crops the current cell out of the sheet on each call and draws it at the stored position
 * or at given coordinates.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.lang.reflect.Array;

public class AndroidSprite extends AndroidLayer{
	private int length=0;
	private int currentPosition=0;
	/**
	 * One {x, y} pair per cell, indexed by frame number; its row count is stored in length.
	 */
	private int[][] framesXY=null;
	private int frameWidth=0;
	private int frameHeight=0;
	private Bitmap bigFrames=null;
	private int cols=0;
	private int rows=0;
	private int PositionX=0;
	private int PositionY=0;
	/**
	 * When non-null, nextFrame and prevFrame step through these frame indexes instead of 0 to
	 * length-1, with sequencePosition as the cursor.
	 */
	private int[] frameSequence=null;
	private int sequencePosition=0;
	
	/**Contruct a new Sprite with all the frames belonging to one
	* picture and spaced equally.  Assumes frames are ordered left to
	* right starting at top left and assumes equal spacing* 
	* @param image -picture with all the frames
	* @param fwidth -width of each frame
	* @param fheight -height of each frame
	*/
		public AndroidSprite(Bitmap image,int fwidth,int fheight)
		{
			bigFrames=image;
			frameWidth=fwidth;
			frameHeight=fheight;
			framesXY=initSprite(image, fwidth, fheight);
			length=framesXY.length;
		}
		
	/**
	 * Integer division drops partial cells at the right and bottom edges. Example: a 256x128 sheet
	 * with 64x64 frames gives 4 cols, 2 rows and 8 frames. Frame k sits at column k % cols and row
	 * k / cols, so frame 5 is at (64, 64). A frame larger than the sheet gives zero frames.
	 */
	private int[][] initSprite(Bitmap bitmap, int frameWidth, int frameHeight)
	{
	    int imageWidth = bitmap.getWidth();
	    int imageHeight = bitmap.getHeight();
	    cols = Math.round(imageWidth/frameWidth);
	    rows = Math.round(imageHeight/frameHeight);
	    int[] dims = {cols*rows, 2};
	    int[][] tempXYs = (int[][]) Array.newInstance(int.class, dims);
	    for (int i = 0, k = 0; i < rows; i++) 
	    {
	        for (int j = 0; j < cols; j++, k++) 
	        {
	        	tempXYs[k][0] = j * frameWidth ;
	        	tempXYs[k][1] = i * frameHeight;
	        }
	    }
	    return tempXYs;
	}	
	
    public int getFrame(){ return currentPosition;}
    public int getFrameSequenceLength(){ return frameSequence!=null?frameSequence.length:framesXY.length;}
    
    /**
     * Wraps from the last frame back to 0. With a sequence, it wraps sequencePosition instead and
     * maps it through the sequence, so every sequence value must be a valid frame index.
     */
    public void nextFrame()
    {
    	if(frameSequence==null)
    	{
    		currentPosition++;
    		if(currentPosition>length-1) currentPosition=0;
    	}
    	else
    	{
    		sequencePosition++;
    		if(sequencePosition>frameSequence.length-1) sequencePosition=0;
    		currentPosition=frameSequence[sequencePosition];
    	}
    }
    
    /**
     * Mirror of nextFrame: steps backwards and wraps from 0 to the last frame, or to the last
     * sequence entry.
     */
    public void prevFrame()
    {
    	if(frameSequence==null)
    	{
    		currentPosition--;
    		if(currentPosition<0) currentPosition=length-1;
    	}
    	else
    	{
    		sequencePosition--;
    		if(sequencePosition<0) sequencePosition=frameSequence.length-1;
    		currentPosition=frameSequence[sequencePosition];
    	}
    }
    
    /**
     * Out-of-range indexes are ignored without error. A valid index sets currentPosition directly
     * and leaves sequencePosition where it was.
     */
    public void setFrame(int sequenceIndex)
    {
    	if(sequenceIndex>= 0 && sequenceIndex < length) currentPosition=sequenceIndex;
    }
    
    public void setPosition(int PositionX, int PositionY)
    {
    	this.PositionX=PositionX;
    	this.PositionY=PositionY;
    }

    public int getX()
    {
    	return PositionX;
    }

    public int getY()
    {
    	return PositionY;
    }
    
    /**
     * When a sequence is already stored, this rewinds playback to the given array's first entry
     * and sets sequencePosition to 0, keeping the stored array. Otherwise it only stores the
     * array.
     */
    public void setFrameSequence(int[] sequence)
    {
    	if(frameSequence!=null)
    	{
    		currentPosition=sequence[0];
    		sequencePosition=0;
    	}
    	else frameSequence = sequence;
    }

    public void move(int dx, int dy)
    {
    	PositionX+=dx;
    	PositionY+=dy;
    }

    @Override
    public void paint(Canvas g, Paint paint)
    {
    	// The crop rectangle always lies inside the sheet, because initSprite only creates cells
    	// that fit whole.
    	Bitmap frameBitmap = Bitmap.createBitmap(bigFrames, framesXY[currentPosition][0], framesXY[currentPosition][1], frameWidth, frameHeight);
    	g.drawBitmap(frameBitmap, PositionX, PositionY, paint);
    }
    
    @Override
    public void paint(Canvas g, Paint paint, int x, int y) 
    {
    	Bitmap frameBitmap = Bitmap.createBitmap(bigFrames, framesXY[currentPosition][0], framesXY[currentPosition][1], frameWidth, frameHeight);
    	g.drawBitmap(frameBitmap, x, y, paint);
    }
}
