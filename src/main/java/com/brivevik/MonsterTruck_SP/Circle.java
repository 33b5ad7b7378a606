/*
 * Simulates one wheel of the truck, one call per frame. proc moves the centre (cx, cy) by the
 * speeds ax and ay, which are kept in hundredths of a coordinate unit. It then classifies the
 * wheel as on flat ground, on the obstacle's rising line, on its falling line, or airborne.
 * Finally it changes ax from the left and right input for that status. Landing on a hill or on the
 * ground scales or reverses the speed according to the frame number passed in, using the same
 * numbers as the FRAME_ANGLE constants.
 */
package com.brivevik.MonsterTruck_SP;

public class Circle implements CarConst
{
  /**
   * proc copies status into lastStatus at its end, so the take-off and landing rules see the
   * previous call's status.
   */
  public byte lastStatus = status_on_the_ground;   //最新的状态
  public byte status = status_on_the_ground;       //新的状态
  public int lastAy;
  
  /* ++++++++++++++++++ 绝对量 ++++++++++++++++++ */
  public int cx;   //中心点x
  public int cy;   //中心点y
  /**
   * ax and ay are added to cx and cy each call after division by SPEED_K, so they act as speeds
   * scaled by 100; a positive ay moves the wheel down.
   */
  public int ax;   //水平方向加速度，正：右，负：左
  public int ay;   //垂直方向加速度，正：下，负：上
  public int r;    //半径
  
  
  /* ++++++++++++++++++ 配置量 ++++++++++++++++++ */
  public final int SPEED_K = 100; //速度系数
  public int accNormalAdd;  //普通加速度
  public int accUpAdd;      //爬坡时的加速度
  public int accDownAdd;    //下坡时的加速度
  public int accRightKMax;  //向右方向(爬坡方向)加速度倍数
  public int accLeftKMax;   //向左方向(爬坡方向)加速度倍数
  public int canFlyMinSpeed;   //能开始飞的最小水平速度
  public int flyingHeightPercent;  //飞跃高度百分比(相对其水平速度)
  
  
  /* ++++++++++++++++++ 杂项 ++++++++++++++++++ */
  public static final byte TYPE_ONE = 0;    //泥轮胎
  public static final byte TYPE_TWO = 1;    //雪轮胎
  public static final byte TYPE_THREE = 2;  //囚犯车的轮胎
  byte type;
  /**
   * Each tyre type sets its own tuning values. A type outside the three constants leaves every
   * tuning value at 0.
   */
  public Circle(byte type)
  {
    this.type = type;
    switch (type)
    {
      case TYPE_ONE:
      {
        accNormalAdd = 25;
        accUpAdd = 15;
        accDownAdd = 150;
        accRightKMax = 10;
        accLeftKMax = 8;
        canFlyMinSpeed = 300;   //能开始飞的最小水平速度
        flyingHeightPercent = 80;  //飞跃高度百分比(相对其水平速度)
        break;
      }
      case TYPE_TWO:
      {
        accNormalAdd = 15;
        accUpAdd = 10;
        accDownAdd = 100;
        accRightKMax = 12;
        accLeftKMax = 10;
        canFlyMinSpeed = 300;
        flyingHeightPercent = 100;
        break;
      }
      case TYPE_THREE:
      {
        accNormalAdd = 20;
        accUpAdd = 15;
        accDownAdd = 200;
        accRightKMax = 12;
        accLeftKMax = 10;
        canFlyMinSpeed = 300;
        flyingHeightPercent = 80;
        break;
      }
    }//end switch                                                                                                                                   

  }
  /**
   * updatePosition runs before updateStatus, so its slope snapping uses the status decided on the
   * previous call. obs supplies both slope lines and the hill type.
   */
  public void proc(ObstacleBase obs, int frame, boolean isCarDead, 
                   boolean fPressedLeft, boolean fPressedRight)
  {//先更新位置，再更新状态与加速度
    updatePosition(obs.lineLeft, obs.lineRight);
    updateStatus(frame, obs.lineLeft, obs.lineRight, obs.type);
    updateAcc(isCarDead, obs.lineLeft, obs.lineRight, fPressedLeft, fPressedRight);
    
    lastAy = ay;
    lastStatus = status;
  }
  
  private void updatePosition(LineLeft lineLeft, LineRight lineRight)
  {
    // Integer division truncates toward zero. ax = 350 moves cx by 3, ax = -350 moves it by -3,
    // and any |ax| below 100 does not move the wheel at all.
    cx += ax / SPEED_K;
    cy += ay / SPEED_K;
    switch (status)
    {
      case status_on_the_upLine:
      {
        // On a slope the wheel is placed so its bottom (cy + r) sits at GROUND_Y plus the line's
        // height at cx. This overrides the vertical step just taken.
        cy = GROUND_Y + lineLeft.getHeight(cx) - r;
        break;
      }
      case status_on_the_downLine:
      {
        cy = GROUND_Y + lineRight.getHeight(cx) - r;
        break;
      }
    }//end switch
    // Flat ground acts as a floor: the wheel's bottom never goes below GROUND_Y, whatever ay is.
    if (cy > GROUND_Y - r)
    {
      cy = GROUND_Y - r;
    } 
  }
  
  private void updateStatus(int frame, LineLeft lineLeft, LineRight lineRight, byte obsType)
  {
    // The branches are tried in order and the first match wins: rising-line contact, falling-line
    // contact, take-off from either line, airborne, then flat ground. Contact means cx lies
    // strictly between the line's lx and rx and the wheel's bottom is at or below the line.
    if (cx > lineLeft.lx && cx < lineLeft.rx && 
        cy >= GROUND_Y + lineLeft.getHeight(cx) - r)//上坡(逆时针)
    {
      status = status_on_the_upLine;
      
      // Landing fast (ax > 100) on any hill straight from flight costs speed by frame: frame 0
      // keeps 60%, frame 1 keeps 70%, frames 2 and 4 keep 90%, frame 3 keeps all, and frame 5
      // keeps 80%. Any other frame reverses and halves ax, so 800 becomes -400.
      if (ax > 100)
      {
        if ((obsType == ObstacleBase.TYPE_HILL_SMALL ||
             obsType == ObstacleBase.TYPE_HILL_MIDDLE ||
             obsType == ObstacleBase.TYPE_HILL_BIG) && 
             lastStatus == status_flying)
        {
          switch (frame)
          {
            case 0:
            {
            	ax = ax * 6 / 10;
              break;
            }
            case 1:
            {
            	ax = ax * 7 / 10;
              break;
            }
            case 2:
            case 4:
            {
            	ax = ax * 9 / 10;
              break;
            }
            case 3:
            {
              break;
            }
            case 5:
            {
            	ax = ax * 8 / 10;
              break;
            }
            default:
            {
            	this.ax = (-this.ax) * 5 / 10;  //撞坡
              break;
            }
          }//end switch
          // Touching down within 10, 15 or 20 units of the line's right end (small, middle or big
          // hill) cuts the remaining ax to two thirds, for example 600 to 400.
          switch (obsType)
          {
            case ObstacleBase.TYPE_HILL_SMALL:
            {
              if (cx > lineLeft.rx - 10)
              {
                ax = ax * 2 / 3;
              }
              break;
            }
            case ObstacleBase.TYPE_HILL_MIDDLE:
            {
        	  if (cx > lineLeft.rx - 15)
              {
                ax = ax * 2 / 3;
              }
              break;
            }
            case ObstacleBase.TYPE_HILL_BIG:
            {
              if (cx > lineLeft.rx - 20)
              {
                ax = ax * 2 / 3;
              }
              break;
            }
          }
        }//end if
      }//end if
      // ay is reset to 100 on each call while in contact, so no vertical speed builds up while the
      // slope dictates cy.
      ay = 100;
    }
    else if (cx > lineRight.lx && cx < lineRight.rx && 
             cy >= GROUND_Y + lineRight.getHeight(cx) - r)//下坡(顺时针)
    {
      status = status_on_the_downLine;
      
      // Mirror of the rising-line landing for leftward travel (ax < -100). It uses frames 19 to 23
      // and measures from the line's left end.
      if (ax < -100)
      {
        if ((obsType == ObstacleBase.TYPE_HILL_SMALL ||
             obsType == ObstacleBase.TYPE_HILL_MIDDLE ||
             obsType == ObstacleBase.TYPE_HILL_BIG) && 
             lastStatus == status_flying)
        {
          switch (frame)
          {
            case 0:
            {
            	ax = ax * 6 / 10;
              break;
            }
            case 19:
            {
            	ax = ax * 8 / 10;
              break;
            }
            case 20:
            case 22:
            {
            	ax = ax * 9 / 10;
              break;
            }
            case 21:
            {
              break;
            }
            case 23:
            {
            	ax = ax * 7 / 10;
              break;
            }
            default:
            {
            	ax = (-ax) * 5 / 10;   //撞坡
              break;
            }
          }//end switch
          switch (obsType)
          {
            case ObstacleBase.TYPE_HILL_SMALL:
            {
              if (cx < lineRight.lx + 10)
              {
                ax = ax * 2 / 3;
              }
              break;
            }
            case ObstacleBase.TYPE_HILL_MIDDLE:
            {
              if (cx < lineRight.lx + 15)
              {
                ax = ax * 2 / 3;
              }
              break;
            }
            case ObstacleBase.TYPE_HILL_BIG:
            {
              if (cx < lineRight.lx + 20)
              {
                ax = ax * 2 / 3;
              }
              break;
            }
          }
        }
      }//end if
      ay = 100;
    }
    else if (lastStatus == status_on_the_upLine && 
             cy - r <= Math.min(lineLeft.ly, lineLeft.ry) &&   //达到最高点附近时
             Math.abs(ax) > canFlyMinSpeed &&                 //水平速度较大时
             Math.abs(lineLeft.k) > 30)   //斜率较大(坡较陡)
    {
      // This branch is reached after leaving the rising line when the wheel's top (cy - r) is at
      // or above the line's higher endpoint, |ax| exceeds canFlyMinSpeed and |k| exceeds 30.
      // Example: ax = 600 with flyingHeightPercent 80 gives ay = -480, a rise of 4 units on the
      // next call.
      status = status_flying;
      ay = -Math.abs(ax) * flyingHeightPercent / 100;  //飞跃速度与水平速度的比例系数
    }
    else if (lastStatus == status_on_the_downLine && 
             cy - r <= Math.min(lineRight.ly, lineRight.ry) &&   //达到最高点附近时
             Math.abs(ax) < canFlyMinSpeed &&                    //水平速度较小时
             Math.abs(lineRight.k) > 30)   //斜率较大(坡较陡)
    {
      // Take-off from the falling line requires |ax| below canFlyMinSpeed rather than above it;
      // the launch formula is the same.
      status = status_flying;
      ay = -Math.abs(ax) * flyingHeightPercent / 100;  //飞跃速度与水平速度的比例系数
    }
    else if (cy < GROUND_Y - r)
    {
      // When no earlier branch matched and the wheel is above the floor, gravity adds 100 to ay on
      // each call. The upward step therefore shrinks every call until ay turns positive and the
      // wheel falls.
      status = status_flying;
      ay += 100;
    }
    else
    {
      // Hitting flat ground from the air with |ay| above 300 makes the wheel bounce: ay is
      // reversed and divided by 3 for frames 0, 1 and 23, by 4 for frames 2 to 5, and by 5
      // otherwise. For example, ay = 600 at frame 0 becomes -200, and the wheel stays airborne.
      if (lastStatus == status_flying && Math.abs(ay) > 300)  
      {
        switch (frame)
        {
          case 0:
          case 1:
          case 23:
          {
            ay = -ay / 3;
            break;
          }
          case 2:
          case 3: 
          case 4: 
          case 5:
          {
            ay = -ay / 4;
            break;
          }
          default:
          {
            ay = -ay / 5;
            break;
          }
        }
        status = status_flying;
      }
      else
      {
        // A soft landing (|ay| of 300 or less) or plain rolling settles on the ground with the
        // resting ay of 100.
        ay = 100;
        status = status_on_the_ground;
      }
    }
  }
  
  /**
   * Only the three contact statuses change ax; status_flying has no case, so ax stays unchanged in
   * the air. Every input step is clamped to -accLeftKMax * 100 and accRightKMax * 100, which is
   * -800 and 1000 for TYPE_ONE.
   */
  private void updateAcc(boolean isCarDead, LineLeft lineLeft, LineRight lineRight, 
                         boolean fPressedLeft, boolean fPressedRight)
  {       
    switch (status)
    {
      case status_on_the_ground:
      {
        if (fPressedLeft)
        {
          ax -= accNormalAdd;   //减速
          if (ax < -accLeftKMax * 100)
          {
            ax = -accLeftKMax * 100;
          }
        }
        if (fPressedRight)
        {
          ax += accNormalAdd;   //加速
          if (ax > accRightKMax * 100)
          {
            ax = accRightKMax * 100;
          }
        }
        // With no input, ax decays by 10 per call toward 0. Values from -10 to 10 are left as they
        // are; they move cx by nothing anyway.
        if (!fPressedLeft && !fPressedRight)
        {
          if (ax > 10)
          {
        	ax -= 10;
          }
          else if (ax < -10)
          {
        	ax += 10;
          }
        }
        break;
      }
      case status_on_the_upLine:
      {
        // On the rising line, braking uses the large accDownAdd while accelerating uses the
        // smaller accUpAdd, so climbing gains speed slowly and braking acts hard.
        if (fPressedLeft)   //减速
        {
          ax -= accDownAdd;
          if (ax < -accLeftKMax * 100)
          {
            ax = -accLeftKMax * 100;
          }
        }
        if (fPressedRight)  //加速
        {
          ax += accUpAdd;
          if (ax > accRightKMax * 100)
          {
            ax = accRightKMax * 100;
          }
        }
        //速度阻尼
        if (!fPressedLeft && !fPressedRight)
        {
          // Coasting on a steep line (|k| above 50) while the car is alive loses 5 + |k / 20| per
          // call, for example 10 per call at k = 100.
          if (!isCarDead && Math.abs(lineLeft.k) > 50) //斜率较大(坡较陡)
          {
        	ax = ax - 5 - Math.abs(lineLeft.k / 20);
          }
        }
        break;
      }
      case status_on_the_downLine:
      {
        // On the falling line the two steps swap: braking uses the small accUpAdd and accelerating
        // uses the large accDownAdd.
        if (fPressedLeft)    //减速
        {
          ax -= accUpAdd;
          if (ax < -accLeftKMax * 100)
          {
            ax = -accLeftKMax * 100;
          }

        }
        if (fPressedRight)   //加速
        {
          ax += accDownAdd;
          if (ax > accRightKMax * 100)
          {
            ax = accRightKMax * 100;
          }
        }
        //速度阻尼
        if (!fPressedLeft && !fPressedRight)
        {
          if (!isCarDead && Math.abs(lineLeft.k) > 50) //斜率较大(坡较陡)
          {
        	// Coasting here adds the same amount instead of subtracting it, so the wheel speeds up
        	// toward the right.
        	ax = ax + 5 + Math.abs(lineLeft.k / 20);
          }
        }
        break;
      }
    }//end switch
  }
}
