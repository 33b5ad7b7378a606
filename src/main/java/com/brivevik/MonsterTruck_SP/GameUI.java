/*
 * Draws the in-game heads-up display on an Android Canvas: elapsed time, remaining lives, an
 * animated speed bar, the score, and one goal readout that depends on the game mode. The
 * constructor decodes every panel bitmap once and then calls reset to set the starting values. The
 * game hands current values to proc, and paint draws from whatever proc last stored. Only the
 * speed bar keeps state between paint calls: a displayed percentage that moves toward the real one
 * by one step per paint.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GameUI {
	// GameUI用到的变量声明
	private int lapCurrent; // 当前圈数
	private int lapAll; // 总圈数
	public int usedTime; // 使用时间
	int coinTarget; // 金币目标
	int carTarget; // 撞车目标
	private int score; // 得分
	private int speedPercent; // 速度
	/**
	 * Percentage actually drawn on the speed bar, 0 after reset; paintSpeedBar moves it one unit
	 * per call toward speedPercent so the bar slides instead of jumping.
	 */
	private int speedPercentShow;
	private int life; // 生命
	int[] panelnemberid = new int[] { R.drawable.panel0, R.drawable.panel1, R.drawable.panel2, R.drawable.panel3,
			R.drawable.panel4, R.drawable.panel5, R.drawable.panel6, R.drawable.panel7, R.drawable.panel8,
			R.drawable.panel9 }; // number字块id数组,只能放数字的id
	Number number = new Number(panelnemberid); // 数字字块Number
	Bitmap imgTime; // TIME图片
	Bitmap imgSpeed; // SPEED图片
	Bitmap imgSpeedBg0;
	Bitmap imgSpeedBg1; // 速度条背景
	Bitmap imgScore; // SCORE图片
	Bitmap imgLife; // 车辆图片
	Bitmap imgX; // X图片
	Bitmap imgSlash; // 斜线"/"
	Bitmap imgLap; // 圈数图片
	Bitmap imgCars; // 车数量图片
	Bitmap imgCoin; // 金币数量图片

	public GameUI() {
		number.setSpace(-1);
		imgTime = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.panelttime);
		imgSpeed = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.paneltspeed);
		imgSpeedBg0 = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.panelsp0);
		imgSpeedBg1 = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.panelsp1);
		imgScore = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.paneltscore);
		imgLife = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.panellife);
		imgX = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.panelx);
		imgSlash = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.panel10);
		imgLap = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.paneltlap);
		imgCars = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.paneltcars);
		imgCoin = BitmapFactory.decodeResource(MonsterTruck.res, R.drawable.paneltcoins);
		reset();
	}

	public void reset() {
		score = 0;
		speedPercent = 0;
		speedPercentShow = 0;
		// Three matches the fixed count of car icons drawn by paintLife, so a fresh game shows no
		// crossed-out cars.
		life = 3;
		lapCurrent = 0;
		lapAll = 0;
		usedTime = 0;
		coinTarget = 0;
		carTarget = 0;
	}

	/**
	 * Only stores the values, drawing nothing; paint uses them on its next call. Passing a
	 * speedPercent outside 0 to 100 makes the bar fill wider than its background or clip to
	 * nothing.
	 */
	public void proc(int score, int speedPercent, int life, int usedTime, int lapAll, int lapCurrent, int coinTarget, int carTarget) {
		this.score = score;
		this.speedPercent = speedPercent;
		this.life = life;
		this.usedTime = usedTime;
		this.lapAll = lapAll;
		this.lapCurrent = lapCurrent;
		this.coinTarget = coinTarget;
		this.carTarget = carTarget;
	}

	public void paint(Canvas g, Paint paint) {
		// Time, life and speed go first, then any mode readout, then the score; all are drawn
		// straight onto g with the shared paint.
		paintTime(g, paint);
		paintLife(g, paint);
		paintSpeedBar(g, paint);
		// The gold, crash and race modes each add their own target readout; any other mode shows
		// only time, life, speed and score.
		switch (VCGame.mode) {
		case VCGame.MODE_COLLECT_GOLD:
			paintTargetCollectCoin(g, paint);
			break;
		case VCGame.MODE_CRASH_CAR:
			paintTargetCrashCar(g, paint);
			break;
		case VCGame.MODE_RACE:
			paintLap(g, paint);
			break;
		}
		paintScore(g, paint);
	}

	// 绘制分数
	private void paintScore(Canvas g, Paint paint) {
		// "SCORE"
		MonsterTruck.drawBitmap(g, imgScore, MonsterTruck.SCORE_X, MonsterTruck.SCORE_Y+imgScore.getHeight(), MonsterTruck.BOTTOM | MonsterTruck.RIGHT, paint);
		// 数字
		number.paint(g, score, MonsterTruck.SCORE_X - imgScore.getWidth() / 2, MonsterTruck.SCORE_Y+imgScore.getHeight()+5, MonsterTruck.TOP | MonsterTruck.HCENTER, paint);
	}

	// 绘制计时
	private void paintTime(Canvas g, Paint paint) {
		// "TIME"
		MonsterTruck.drawBitmap(g, imgTime, MonsterTruck.TIME_X, MonsterTruck.SCORE_Y+imgScore.getHeight(), MonsterTruck.BOTTOM | MonsterTruck.LEFT, paint);
		// 数字
		PanelTime.paint(g, usedTime, number, MonsterTruck.TIME_X , MonsterTruck.SCORE_Y+imgScore.getHeight()+5, paint);
	}

	// 绘制生命数
	private void paintLife(Canvas g, Paint paint) {
		// 显示车辆图标
		int i;
		// Always draws three car icons whatever life is, so the row keeps a fixed width.
		for (i = 0; i < 3; i++) {
			MonsterTruck.drawBitmap(g, imgLife, MonsterTruck.CAR_LIFE_X + imgLife.getWidth() * i, MonsterTruck.CAR_LIFE_Y,
					MonsterTruck.BOTTOM | MonsterTruck.LEFT, paint);
		}
		// 显示X图标
		for (i = 0; i < 3 - life; i++) {
			// Crosses out cars from the left: with life 1 the loop runs twice and covers the first
			// two icons. Life 3 or more draws no X.
			MonsterTruck.drawBitmap(g, imgX, MonsterTruck.CAR_LIFE_X + imgLife.getWidth() * i,
					MonsterTruck.CAR_LIFE_Y, MonsterTruck.BOTTOM | MonsterTruck.LEFT, paint);
		}
	}

	// 绘制SPEED和速度条
	private void paintSpeedBar(Canvas g, Paint paint) {
		// SPEED字样
		MonsterTruck.drawBitmap(g, imgSpeed, MonsterTruck.SPEED_X, MonsterTruck.SCORE_Y+imgScore.getHeight()-imgSpeed.getHeight(), MonsterTruck.TOP | MonsterTruck.HCENTER, paint);
		// 速度条背景
		MonsterTruck.drawBitmap(g, imgSpeedBg0, MonsterTruck.SPEED_X, MonsterTruck.SCORE_Y+imgScore.getHeight()+5, MonsterTruck.TOP | MonsterTruck.HCENTER, paint);
		// 实时速度条
		if (speedPercentShow > speedPercent) {
			// One step per frame: if speed drops from 60 to 40, the bar takes 20 paint calls to
			// catch up.
			speedPercentShow--;
		}else if(speedPercentShow < speedPercent ) {
			speedPercentShow++;
		}
		// The clip shows only part of the full bar image. With a 80 px wide background and
		// speedPercentShow 50 the clip is 80*50/100 = 40 px, so the left half of imgSpeedBg1
		// appears. Multiplying before dividing keeps small percentages from rounding to zero.
		setClip(g, MonsterTruck.SPEED_X - imgSpeedBg0.getWidth() / 2, MonsterTruck.SCORE_Y+imgScore.getHeight()+5,
				imgSpeedBg0.getWidth() * speedPercentShow / 100, imgSpeedBg0.getHeight());
		// 速度条
		MonsterTruck.drawBitmap(g, imgSpeedBg1, MonsterTruck.SPEED_X, MonsterTruck.SCORE_Y+imgScore.getHeight()+5, MonsterTruck.TOP | MonsterTruck.HCENTER, paint);
		// 清除剪切区域，恢复剪切区域的设定
		restoreSetClip(g);
	}
	/**
	 * Saves the canvas state before clipping, so each call must be paired with restoreSetClip;
	 * without it the clip would stay on every later draw on this canvas.
	 */
	public static void setClip(Canvas c,int x,int y,int width,int height){
		c.save();
		c.clipRect(x, y, x+width, y+height);
	}
	public static void restoreSetClip(Canvas c){
		c.restore();
	}
	// 画金币数量
	private void paintTargetCollectCoin(Canvas g, Paint paint) {
		// 图标
		int targetWidth = number.getWidth(888) + imgCoin.getWidth();
		// The width reserved for the digits is that of 888, not of coinTarget, so the icon stays
		// in the same place as the count changes digit by digit.
		int x = MonsterTruck.w - targetWidth;
		// The icon sits 5 px left of the reserved start, bottom-aligned 4 px above the screen
		// edge; the digits start right after the icon's width.
		MonsterTruck.drawBitmap(g, imgCoin, x - 5, MonsterTruck.h - 4, MonsterTruck.BOTTOM | MonsterTruck.LEFT, paint);
		// 当前数字
		x += imgCoin.getWidth();
		number.paint(g, coinTarget, x , MonsterTruck.h - 16 - MonsterTruck.numbertph, MonsterTruck.TOP | MonsterTruck.LEFT, paint);
	}

	// 画汽车数量
	private void paintTargetCrashCar(Canvas g, Paint paint) {
		// 图标
		int targetWidth = number.getWidth(888) + imgCars.getWidth();
		// Same fixed layout as the coin readout, using the car icon and carTarget.
		int x = MonsterTruck.w - targetWidth;
		MonsterTruck.drawBitmap(g, imgCars, x -5, MonsterTruck.h - 4, MonsterTruck.BOTTOM | MonsterTruck.LEFT, paint);
		// 当前数字
		x += imgCars.getWidth();
		number.paint(g, carTarget, x , MonsterTruck.h - 16 - MonsterTruck.numbertph, MonsterTruck.TOP | MonsterTruck.LEFT, paint);
	}

	// 画圈数
	private void paintLap(Canvas g, Paint paint) {
		// 图标 当前圈/所有圈
		int targetWidth = number.getWidth(lapCurrent) + imgLap.getWidth() + 8 + imgSlash.getWidth()
				+ number.getWidth(lapAll);
		// Unlike the coin and car readouts, the width here comes from the actual lap digits, so
		// the whole "icon current/total" group stays right-aligned with an 8 px margin as the
		// numbers change.
		int x = MonsterTruck.w - targetWidth - 8;
		final int y = MonsterTruck.h - 16 - MonsterTruck.numbertph;
		MonsterTruck.drawBitmap(g, imgLap, x -5, MonsterTruck.h - 4, MonsterTruck.BOTTOM | MonsterTruck.LEFT, paint);
		// 当前圈数
		x += imgLap.getWidth() + 8;
		number.paint(g, lapCurrent, x, y, MonsterTruck.TOP | MonsterTruck.LEFT, paint);
		x += number.getWidth(lapCurrent);
		// "/"图标
		MonsterTruck.drawBitmap(g, imgSlash, x, y, MonsterTruck.TOP | MonsterTruck.LEFT, paint);
		x += imgSlash.getWidth();
		// 总圈数
		number.paint(g, lapAll, x , y, MonsterTruck.TOP | MonsterTruck.LEFT, paint);
	}
}
