/*
 * Draws non-negative integers using ten digit bitmaps decoded from resources, one for each digit 0
 * to 9. paint splits the number into digits, most significant first, and can shift the start left
 * by half the total width. It then draws each digit and advances by that bitmap's width plus
 * space, and getWidth measures with the same sum. MonsterTruck.res must already be set when the
 * constructor runs.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Number {
    Bitmap[] img= new Bitmap[10];
    int space;
    
    /**
     * id needs at least ten resource ids, with id[d] being the image for digit d.
     */
    public Number(int id[]) {
    	for(int i=0; i<10; i++){
    		img[i] = BitmapFactory.decodeResource(MonsterTruck.res, id[i]);
    	}
    }
    
    public void paint(Canvas g, int number, int x, int y, int anchor, Paint paint) {
    	if(number < 0) 
    		return;
    	
    	//先根据number的值，取得每位的值，并存入到一个数组对象中
		//例如当number＝1234时，则 nums[1, 2, 3, 4]
    	int[] nums = getEachNumber(number);
    	
    	//计算anchor的值，如果是水平居中，则起始位置要向左平移number字符串宽度的一半
		x += calcAnchorX(g, nums, x, y, anchor, space); 
		
		//根据计算好的坐标，依次打印每一位
		for(int i = 0; i < nums.length; i++){
			paintEachNumber(g, nums[i], x, y, MonsterTruck.LEFT | MonsterTruck.TOP, paint);//anchor此处被传递为左对齐，是因为上面已经计算过x的真实位置，在这里如果不为左对齐的话，便被执行两次
			//下一个数字要打印的位置
			x += img[nums[i]].getWidth() + space;
		} 	   	
    }
    
    /**
     * space is added after every digit, including the last, both when drawing and in getWidth and
     * the centering width.
     */
    public void setSpace(int space) {
    	this.space = space;
    }
    
    public int getWidth(int number) { 	
    	int width=0;
    	if(number < 0) 
    		width = 0;
    	else{
    		int[] nums = getEachNumber(number);
    		for(int i = 0; i < nums.length; i++)
    			width += img[nums[i]].getWidth() + space;
    	}
		return width;
    }
    
    /**
     * Zero yields [0]. Digit i is found by dividing by ten len-1-i times and taking the remainder,
     * so 407 gives 4, 0 and 7.
     */
    private int[] getEachNumber(int num) {
    	//依次取得number值的每位，存入到数组中
		int number = num;
		int len = 1;

		while((number / 10) != 0){
			len++;
			number = number / 10;
		}

		number = num;
		int[] nums = new int[len];

		for(int i = 0; i < len; i++){
			int n = number;//此处定义额外的int变量，是因为传递进来的num不能改变
			for(int j = i; j < (len - 1); j++){
				n = n / 10;
			}
			nums[i] = n % 10;
		}
		
		return nums;
    }
    
    private int calcAnchorX(Canvas g, int[] eachNums, int x, int y, int anchor, int space) {
    	int dx = 0;
		if(anchor == (MonsterTruck.HCENTER | MonsterTruck.TOP)){
			int totalwidth = 0;
			for (int i = 0; i < eachNums.length; i++) {
				totalwidth += img[eachNums[i]].getWidth() + space;
			}
			dx = -totalwidth / 2;
		}
		return dx;
    }
    
    /**
     * The anchor argument is ignored, and every digit is drawn left-top aligned.
     */
    private void paintEachNumber(Canvas g, int number, int x, int y, int anchor, Paint paint) {
    	MonsterTruck.drawBitmap(g, img[number], x, y, MonsterTruck.LEFT|MonsterTruck.TOP, paint);
    }
}
