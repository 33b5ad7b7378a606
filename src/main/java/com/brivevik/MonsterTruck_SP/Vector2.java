package com.brivevik.MonsterTruck_SP;

/**
 * Integer 2D vector used by Particle and RandomEx.
 */
public class Vector2 {
	int x;
	int y;

	/**
	 * Starts at (0, 0).
	 */
	public Vector2() {
	}

	public Vector2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Copies the two components, so later changes to v do not reach this vector.
	 */
	public Vector2(Vector2 v) {
		x = v.x;
		y = v.y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void add(Vector2 v) {
		x += v.x;
		y += v.y;
	}

	// Adds v scaled by scale, e.g. velocity times duration onto a position.
	public void addScaleVector2(Vector2 v, int scale) {
		// Example: v (2, 3) with scale 4 adds (8, 12).
		x += v.x * scale;
		y += v.y * scale;
	}

	public void clearZero() {
		x = 0;
		y = 0;
	}
}
