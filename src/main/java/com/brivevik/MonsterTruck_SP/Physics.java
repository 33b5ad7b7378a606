package com.brivevik.MonsterTruck_SP;

public class Physics {
	/**
	 * Whether the point (px, py) lies in the box from (x1, y1) to (x2, y2), edges included.
	 */
	public static boolean isPointerInRect(int x1, int y1, int x2, int y2, int px, int py) {
		// All four edges count as inside; a box with x1 > x2 or y1 > y2 never matches.
		return px >= x1 && px <= x2 && py >= y1 && py <= y2;
	}
}
