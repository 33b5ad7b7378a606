/*
 * Abstract drawing contract: draw at the layer's own position or at given x, y.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class AndroidLayer {
	public abstract void paint(Canvas g, Paint paint);
	public abstract void paint(Canvas g, Paint paint, int x, int y);
}
