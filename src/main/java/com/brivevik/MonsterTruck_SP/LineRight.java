package com.brivevik.MonsterTruck_SP;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 下坡
 */
public class LineRight {
	// 线段的两端点
	public int lx;// left lx
	public int ly;// left ly
	public int rx;// right rx
	public int ry;// right ry

	// 线段的线性方程式 y = kx + b，这里简化成y = kx
	public int k;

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

	/**
	 * Measured from the right end, so x left of rx gives a sign opposite to k.
	 */
	public int getHeight(int x) {
		// y = kx
		return k * (x - rx) / 100;
	}

	// 构造函数
	public LineRight(int lx, int ly, int rx, int ry) {
		this.lx = lx;
		this.ly = ly;
		this.rx = rx;
		this.ry = ry;
		// Same hundredths slope and 10 to 500 clamp as LineLeft; equal lx and rx divide by zero.
		k = (ry - ly) * 100 / (rx - lx);
		if (Math.abs(k) < 10) {
			k = (k < 0) ? -10 : 10;
		}
		if (Math.abs(k) > 500) {
			k = (k < 0) ? -500 : 500;
		}

	}
}
