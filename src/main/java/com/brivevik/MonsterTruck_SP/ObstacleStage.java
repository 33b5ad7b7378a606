/*
 * Lays out a stage as a left-to-right run of obstacle groups, with bonus groups placed over the
 * gaps. createStage cycles through eleven group builders. Each builder places obstacles with
 * ObstacleBase.createObstacle at a running x and adds bonuses into the shared static bonus vector.
 * A random gap follows each group. Results go out through the static fields stageEndX, coinsNum
 * and carsNum, which each createStage call resets; the builders append to bonus, so bonus must be
 * set before one is called directly.
 */
package com.brivevik.MonsterTruck_SP;

import java.util.Vector;

public class ObstacleStage implements CarConst {

	public static final int ELAPSED_MAX = 300;
	public static final int ELAPSED_MIN = 150;
	
	
	/**
	 * The x just past the last group, including its trailing gap.
	 */
	public static int stageEndX = 0;
	
	public static Vector bonus;

	
	public static int coinsNum=0;
	public static int carsNum=0;
	
	/**
	 * len counts groups, not obstacles. Groups follow the fixed order 0 to 10 and then wrap, so
	 * len 13 gives groups 0 to 10, then 0 and 1. The first group starts at x 250.
	 */
	public static ObstacleBase[] createStage(int len) {

		carsNum=coinsNum=0;
		
		
		
		
		bonus=null;
		// A fresh vector on each call, so bonuses from an earlier stage don't carry over.
		bonus=new Vector();
		Vector stage = new Vector();
		int i = 0;
		int lx = 250;
		int j = 0;
		ObstacleBase[] obsTmp=null;
		while (i++ < len) {
			 
			
			switch (j) {
			case 0:
				obsTmp = create000(lx);
				break;

			case 1:
				obsTmp = create11(lx);
				break;
				
			case 2:
				obsTmp = create21(lx);
				break;
			
			case 3:
				obsTmp = create10(lx);
				break;
				
			case 4:
				obsTmp = create2000(lx);
				break;
				
			case 5:
				obsTmp = create333(lx);
				// carsNum adds the number of type 3 and type 4 obstacles in the group; for
				// example, create23244 makes one type 3 and two type 4, hence 3.
				carsNum+=3;
				break;
			
			case 6:
				obsTmp = create4444(lx);
				carsNum+=4;
				break;
				
			case 7:
				obsTmp = create24414(lx);
				carsNum+=3;
				break;
				
			case 8:
				obsTmp = create2444(lx);
				carsNum+=3;
				break;
				
			case 9:
				obsTmp = create23244(lx);
				carsNum+=3;
				break;
				
			case 10:
				obsTmp = create0414244(lx);
				carsNum+=4;
				break;
			}
			j++;
			j%=11;
			
 
			// next group starts a random gap after the last obstacle
			for(int nest=0;nest<obsTmp.length;nest++){
				stage.addElement(obsTmp[nest]);
				// Recomputed on each pass, so the value kept comes from the final pass: the
				// group's last right edge plus 150 plus a RandomEx offset below 150.
				lx=obsTmp[obsTmp.length-1].lineRight.rx+ELAPSED_MAX/2+RandomEx.nextInt(ELAPSED_MAX/2);
			}
			
		}

		stageEndX=lx;
		ObstacleBase[] obsReturn = new ObstacleBase[stage.size()];
		stage.copyInto(obsReturn);
		// coinsNum is the number of entries BonusGroup left in bonus.
		coinsNum=bonus.size();
		return obsReturn;
	}

	
	public static ObstacleBase[] create000(int lx) {

		ObstacleBase[] obs = new ObstacleBase[3];

		for (int i = 0; i < obs.length; i++) {
			obs[i] = ObstacleBase.createObstacle(lx, 0);
			// Each obstacle starts 5 px past the previous one's width; a row of three bonuses goes
			// in the first two gaps, 120 above ground.
			lx += obs[i].getWidth() + 5;
			
			if (i < 2) {
				BonusGroup.create1x3(bonus, lx, GROUND_Y-120);
			}
		}

		return obs;
	}

	
	public static ObstacleBase[] create11(int lx) {

		ObstacleBase[] obs = new ObstacleBase[2];

		for (int i = 0; i < obs.length; i++) {
			obs[i] = ObstacleBase.createObstacle(lx, 1);
			lx += obs[i].getWidth() + 20;
			
			if (i ==0) {
				BonusGroup.create1x3(bonus, lx, GROUND_Y-120);
			}
		}

		return obs;
	}
	
	public static ObstacleBase[] create21(int lx) {

		ObstacleBase[] obs = new ObstacleBase[2];
		obs[0] = ObstacleBase.createObstacle(lx, 2);
		lx += obs[0].getWidth() + 10;
		// The bonus gets the same x that is passed to the next createObstacle, so it sits where
		// the next obstacle begins.
		BonusGroup.create2x3(bonus, lx, GROUND_Y-120);
		obs[1] = ObstacleBase.createObstacle(lx, 1);
		lx += obs[1].getWidth() + 10;

		return obs;
	} 
	
	 
	public static ObstacleBase[] create10(int lx) {

		ObstacleBase[] obs = new ObstacleBase[2];
		obs[0] = ObstacleBase.createObstacle(lx, 1);
		lx += obs[0].getWidth() + 20;
		BonusGroup.create2x3(bonus, lx, GROUND_Y-120);
		obs[1] = ObstacleBase.createObstacle(lx, 0);
		lx += obs[1].getWidth() + 10;


		return obs;
	}
	
	public static ObstacleBase[] create2000(int lx) {

		ObstacleBase[] obs = new ObstacleBase[4];
		obs[0] = ObstacleBase.createObstacle(lx, 2);
		lx += obs[0].getWidth() + 15;
		// Bonuses in this group sit lower, 80 above ground.
		BonusGroup.create2x3(bonus, lx, GROUND_Y-80);
		
		obs[1] = ObstacleBase.createObstacle(lx, 0);
		lx += obs[1].getWidth() + 15;
		BonusGroup.create3x1(bonus, lx, GROUND_Y-80);
		
		obs[2] = ObstacleBase.createObstacle(lx, 0);
		lx += obs[2].getWidth() + 15;
		BonusGroup.create3x1(bonus, lx, GROUND_Y-80);
		
		obs[3] = ObstacleBase.createObstacle(lx, 0);
		lx += obs[3].getWidth() + 15;


		return obs;
	}
	
	

	public static ObstacleBase[] create333(int lx) {

		ObstacleBase[] obs = new ObstacleBase[3];
		obs[0] = ObstacleBase.createObstacle(lx, 3);
		lx += obs[0].getWidth() + 10;
		obs[1] = ObstacleBase.createObstacle(lx, 3);
		lx += obs[1].getWidth() + 10;
		obs[2] = ObstacleBase.createObstacle(lx, 3);
		lx += obs[2].getWidth() + 10;
 
		return obs;
	}
	
	public static ObstacleBase[] create4444(int lx) {

		ObstacleBase[] obs = new ObstacleBase[4];
		obs[0] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[0].getWidth() + 5;
		obs[1] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[1].getWidth() + 5;
		obs[2] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[2].getWidth() + 5;
		obs[3] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[3].getWidth() + 5;
		
		
		return obs;
	}
	
	public static ObstacleBase[] create24414(int lx) {

		ObstacleBase[] obs = new ObstacleBase[5];
		obs[0] = ObstacleBase.createObstacle(lx, 2);
		lx += obs[0].getWidth() + 10;
		BonusGroup.create2x3(bonus, lx, GROUND_Y-120);
		
		obs[1] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[1].getWidth() + 10;
		
		obs[2] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[2].getWidth() + 10;
		
		obs[3] = ObstacleBase.createObstacle(lx, 1);
		lx += obs[3].getWidth() + 10;
		BonusGroup.create2x2(bonus, lx, GROUND_Y-120);
		
		obs[4] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[4].getWidth() + 10;
		

		return obs;
	} 

	public static ObstacleBase[] create2444(int lx) {

		ObstacleBase[] obs = new ObstacleBase[4];
		
		obs[0] = ObstacleBase.createObstacle(lx, 2);
		lx += obs[0].getWidth() + 5;
		
		BonusGroup.create2x2(bonus, lx, GROUND_Y-120);
		
		obs[1] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[1].getWidth() + 5;
		
		obs[2] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[2].getWidth() + 5;
		
		obs[3] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[3].getWidth() + 5;
		

		return obs;
	}
	
	
	public static ObstacleBase[] create23244(int lx) {

		ObstacleBase[] obs = new ObstacleBase[5];
		obs[0] = ObstacleBase.createObstacle(lx, 1);
		lx += obs[0].getWidth() + 10;
		
		BonusGroup.create2x2(bonus, lx, GROUND_Y-120);

		obs[1] = ObstacleBase.createObstacle(lx, 3);
		lx += obs[1].getWidth() + 10;
		
		obs[2] = ObstacleBase.createObstacle(lx, 1);
		lx += obs[2].getWidth() + 5;
		
		BonusGroup.create2x2(bonus, lx, GROUND_Y-120);
		
		obs[3] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[3].getWidth() + 5;
		
		obs[4] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[4].getWidth() + 5;
		
		
		return obs;
	}

	
	public static ObstacleBase[] create0414244(int lx) {

		ObstacleBase[] obs = new ObstacleBase[7];
		obs[0] = ObstacleBase.createObstacle(lx, 0);
		lx += obs[0].getWidth() + 5;
		
		BonusGroup.create2x2(bonus, lx, GROUND_Y-120);

		obs[1] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[1].getWidth() + 5;
		
		obs[2] = ObstacleBase.createObstacle(lx, 1);
		lx += obs[2].getWidth() + 5;
		
		// Bonus heights step up across the group: 120, 130, then 140 above ground.
		BonusGroup.create2x2(bonus, lx, GROUND_Y-130);
		
		obs[3] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[3].getWidth() + 5;
		
		obs[4] = ObstacleBase.createObstacle(lx, 2);
		lx += obs[4].getWidth() + 5;
		
		BonusGroup.create2x2(bonus, lx, GROUND_Y-140);
		
		obs[5] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[5].getWidth() + 5;
		
		obs[6] = ObstacleBase.createObstacle(lx, 4);
		lx += obs[6].getWidth() + 5;
		
		
		

		return obs;
	}
	

	/**
	 * Single type-0 obstacle; createStage doesn't call this.
	 */
	public static ObstacleBase[] create1(int lx) {

		ObstacleBase[] obs = new ObstacleBase[1];

		for (int i = 0; i < obs.length; i++) {
			obs[i] = ObstacleBase.createObstacle(lx, 0);
			lx += obs[i].getWidth() + 20;
			
		}

		return obs;
	}
	
	public static ObstacleBase[] create3(int lx) {
		// Same layout as create10.
		return create10(lx);
	}
	
	public static ObstacleBase[] create4(int lx) {
		return create333(lx);
	}
	

}
