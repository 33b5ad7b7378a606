/*
 * Base type for ground obstacles, each made of a rising LineLeft and a falling LineRight that meet
 * at a peak above GROUND_Y. Static factories build the five kinds from a left x with fixed sizes,
 * and createObstacle picks one by type code. Subclasses supply collision with a Car, per-frame
 * logic and drawing. The base provides width and range tests over the x extent from the left
 * line's lx to the right line's rx.
 */
package com.brivevik.MonsterTruck_SP;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class ObstacleBase implements CarConst {
	public static final byte TYPE_HILL_SMALL = 0;
	public static final byte TYPE_HILL_MIDDLE = 1;
	public static final byte TYPE_HILL_BIG = 2;
	public static final byte TYPE_CAR_BIG = 3;
	public static final byte TYPE_CAR_SMALL = 4;

	public byte type; // 障碍物的类型
	public LineLeft lineLeft;
	public LineRight lineRight;

	// 得到障碍物的总宽度
	public int getWidth() {
		return (lineRight.rx - lineLeft.lx);
	}

	// x在障碍物的范围之内
	public boolean isInField(int x) {
		return (x >= lineLeft.lx && x <= lineRight.rx);
	}

	// 障碍物与屏幕有交集
	public boolean isInScreen(int startx, int carCx) {
		// Tests world x against the visible window from carCx - startx to carCx + w - startx, with
		// touching an edge counting as visible. With carCx 300, startx 100 and a 480-wide screen,
		// the obstacle counts when rx >= 200 and lx <= 680.
		return ((lineRight.rx >= (0 + carCx - startx)) && (lineLeft.lx <= (carCx
				+ MonsterTruck.w - startx)));
	}

	/**
	 * 创建一个小障碍物(地形)
	 * 
	 * @param lx
	 *            小障碍物未添加平移之前的最左边的x坐标
	 * @return 创建的小障碍物对象
	 */
	public static ObstacleHill createHillSmall(int lx) {
		// The small hill is 150 wide with its peak 35 above ground at the midpoint.
		LineLeft lineLeft = new LineLeft(lx, GROUND_Y, lx + 75, GROUND_Y - 35);
		LineRight lineRight = new LineRight(lx + 75, GROUND_Y - 35, lx + 150,
				GROUND_Y);
		return new ObstacleHill(lineLeft, lineRight, TYPE_HILL_SMALL);
	}

	/**
	 * 创建一个中等障碍物(地形)
	 * 
	 * @param lx
	 *            中等障碍物未添加平移之前的最左边的x坐标
	 * @return 创建的中等障碍物对象
	 */
	public static ObstacleHill createHillMiddle(int lx) {
		// The middle hill is 180 wide with its peak 60 high at lx + 90.
		LineLeft lineLeft = new LineLeft(lx, GROUND_Y, lx + 90, GROUND_Y - 60);
		LineRight lineRight = new LineRight(lx + 90, GROUND_Y - 60, lx + 180,
				GROUND_Y);
		return new ObstacleHill(lineLeft, lineRight, TYPE_HILL_MIDDLE);
	}

	/**
	 * 创建一个大障碍物(地形)
	 * 
	 * @param lx
	 *            大障碍物未添加平移之前的最左边的x坐标
	 * @return 创建的大障碍物对象
	 */
	public static ObstacleHill createHillBig(int lx) {
		// The big hill is 210 wide and 75 high. It rises over 110 and falls over 100, so the peak
		// sits right of centre.
		LineLeft lineLeft = new LineLeft(lx, GROUND_Y, lx + 110, GROUND_Y - 75);
		LineRight lineRight = new LineRight(lx + 110, GROUND_Y - 75, lx + 210,
				GROUND_Y);
		return new ObstacleHill(lineLeft, lineRight, TYPE_HILL_BIG);
	}

	public static ObstacleCar createObstacleCarBig(int lx) {
		// Car obstacles are low wedges only 5 high: this big one is 100 wide, and the small one is
		// 90 wide.
		LineLeft lineLeft = new LineLeft(lx, GROUND_Y, lx + 50, GROUND_Y - 5);
		LineRight lineRight = new LineRight(lx + 50, GROUND_Y - 5, lx + 100,
				GROUND_Y);
		return new ObstacleCar(lineLeft, lineRight, TYPE_CAR_BIG);
	}

	public static ObstacleCar createObstacleCarSmall(int lx) {
		LineLeft lineLeft = new LineLeft(lx, GROUND_Y, lx + 45, GROUND_Y - 5);
		LineRight lineRight = new LineRight(lx + 45, GROUND_Y - 5, lx + 90,
				GROUND_Y);
		return new ObstacleCar(lineLeft, lineRight, TYPE_CAR_SMALL);
	}

	/**
	 * 创建一个指定类型的障碍物
	 * 
	 * @param lx
	 *            障碍物最左边的x坐标
	 * @param type
	 *            障碍物的类型
	 * @return 创建的障碍物对象
	 */
	public static ObstacleBase createObstacle(int lx, int type) {
		ObstacleBase result;

		switch (type) {
		case TYPE_HILL_SMALL:
			result = ObstacleBase.createHillSmall(lx);
			break;
		case TYPE_HILL_MIDDLE:
			result = ObstacleBase.createHillMiddle(lx);
			break;
		case TYPE_HILL_BIG:
			result = ObstacleBase.createHillBig(lx);
			break;
		case TYPE_CAR_BIG:
			result = ObstacleBase.createObstacleCarBig(lx);
			break;
		case TYPE_CAR_SMALL:
			result = ObstacleBase.createObstacleCarSmall(lx);
			break;
		// An unknown type code falls back to a small car instead of failing.
		default:
			result = ObstacleBase.createObstacleCarSmall(lx);
		}

		return result;
	}

	public ObstacleBase(LineLeft lineLeft, LineRight lineRight, byte type) {
		this.type = type;
		this.lineLeft = lineLeft;
		this.lineRight = lineRight;
	}

	// 判断车与障碍物是否碰撞到一起
	public abstract boolean checkCrashCar(Car car);

	// 障碍物逻辑处理函数
	public abstract void proc();

	// 绘制障碍物
	public abstract void paint(Canvas g, Paint paint);
}
