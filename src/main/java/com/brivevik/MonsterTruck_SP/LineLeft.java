package com.brivevik.MonsterTruck_SP;

import android.graphics.Canvas;
import android.graphics.Paint;

/*
 * 传入下坡的路线（两端坐标） 找出实际路线（等式） 判断点是否在路线上（x） 找出点对应的路线坐标（x）：返回Y值
 */
public class LineLeft {
	public int angle;

	// 线段的两端点
	public int lx;// left lx
	public int ly;// left ly
	public int rx;// right rx
	public int ry;// right ry

	// 线段的线性方程式 y = kx + b，这里简化成y = kx//因为y = kx + b中的b只是水平方向的偏移量，根本无需考虑
	public int k;

	public int getAngle() {
		return 0;
	}

	/**
	 * Height relative to the left end, e.g. k 50 at 40 pixels past lx gives 20.
	 */
	public int getHeight(int x) {
		// y = kx
		//前后的100区别倍数
		return k * (x - lx) / 100;
	}

	// 判断是否在区间内
	public boolean isInField(int x) {
		if (x >= lx && x <= rx) {
			return true;
		} else {
			return false;
		}
	}

	// 画“坡”本身
	public void paint(Canvas g, int color, Paint paint) {
		paint.setColor(color);
		g.drawLine(lx, ly, rx, ry, paint);
	}

	// 构造函数
	public LineLeft(int lx, int ly, int rx, int ry) {
		this.lx = lx;
		this.ly = ly;
		this.rx = rx;
		this.ry = ry;
		// Slope is kept in hundredths: from (0,0) to (200,100) k = 100*100/200 = 50. Equal lx and
		// rx divide by zero.
		k = (ry - ly) * 100 / (rx - lx);
		// Slope magnitude is held between 10 and 500 hundredths; a flat line (k 0) becomes 10.
		if (Math.abs(k) < 10) {
			k = (k < 0) ? -10 : 10;
		}
		if (Math.abs(k) > 500) {
			k = (k < 0) ? -500 : 500;
		}
	}

}
