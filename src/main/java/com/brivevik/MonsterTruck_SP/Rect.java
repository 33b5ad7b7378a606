/*
 * Tests whether a point lies strictly inside a rectangle, so points on an edge count as outside.
 */
package com.brivevik.MonsterTruck_SP;

public class Rect {
    public static boolean isPointInRect(float pointX, float pointY, int rectX, int rectY, int rectW, int rectH) {
        return pointX > rectX && pointX < rectX + rectW && pointY > rectY && pointY < rectY + rectH;
    }
}
