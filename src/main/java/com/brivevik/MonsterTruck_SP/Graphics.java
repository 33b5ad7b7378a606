package com.brivevik.MonsterTruck_SP;

/**
 * Anchor flags for MonsterTruck.drawBitmap, with the values MonsterTruck holds.
 */
public class Graphics {
	/**
	 * Each flag equals MonsterTruck's own, so flags from either class combine into one anchor.
	 */
	public static final int HCENTER = MonsterTruck.HCENTER;
	public static final int VCENTER = MonsterTruck.VCENTER;
	public static final int LEFT = MonsterTruck.LEFT;
	public static final int RIGHT = MonsterTruck.RIGHT;
	public static final int TOP = MonsterTruck.TOP;
	public static final int BOTTOM = MonsterTruck.BOTTOM;
}
