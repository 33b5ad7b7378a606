/*
 * Static helpers that append Bonus objects to vec in small grid patterns around (lx, ly), spaced
 * ew apart horizontally and eh apart vertically.
 */
package com.brivevik.MonsterTruck_SP;

import java.util.Vector;

class BonusGroup
{
  public static final int ew = 30;
  public static final int eh = 30;
  public static void create1(Vector vec, int lx, int ly)
  {
    vec.addElement(new Bonus(lx, ly));
  }
  
  /**
   * A vertical column of three bonuses, at ly - 30, ly and ly + 30.
   */
  public static void create3x1(Vector vec, int lx, int ly)
  {
    vec.addElement(new Bonus(lx, ly - eh));
    vec.addElement(new Bonus(lx, ly));
    vec.addElement(new Bonus(lx, ly + eh));
  }
  
  public static void create1x3(Vector vec, int lx, int ly)
  {
    vec.addElement(new Bonus(lx - ew, ly));
    vec.addElement(new Bonus(lx, ly));
    vec.addElement(new Bonus(lx + ew, ly));
  }
  
  /**
   * Half-spacing offsets keep the 2 by 2 block centred on (lx, ly): points at lx ± 15 and ly ± 15,
   * appended column by column.
   */
  public static void create2x2(Vector vec, int lx, int ly)
  {
    vec.addElement(new Bonus(lx - ew / 2, ly - eh / 2));
    vec.addElement(new Bonus(lx - ew / 2, ly + eh / 2));
    vec.addElement(new Bonus(lx + ew / 2, ly - eh / 2));
    vec.addElement(new Bonus(lx + ew / 2, ly + eh / 2));
  }
  
  /**
   * Three columns at lx - 30, lx and lx + 30, each with rows at ly - 15 and ly + 15.
   */
  public static void create2x3(Vector vec, int lx, int ly)
  {
    vec.addElement(new Bonus(lx - ew, ly - eh / 2));
    vec.addElement(new Bonus(lx - ew, ly + eh / 2));
    vec.addElement(new Bonus(lx, ly - eh / 2));
    vec.addElement(new Bonus(lx, ly + eh / 2));
    vec.addElement(new Bonus(lx + ew, ly - eh / 2));
    vec.addElement(new Bonus(lx + ew, ly + eh / 2));
  }
}
