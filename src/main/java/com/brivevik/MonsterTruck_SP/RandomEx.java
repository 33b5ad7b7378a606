/*
 * Static helpers that draw random ints, longs, floats and Vector2 points from ranges, all sharing
 * one java.util.Random. The int helpers clear the sign bit and then take a modulo, and the float
 * and vector helpers build on the inclusive int range method.
 */
package com.brivevik.MonsterTruck_SP;

import java.util.Random;

public class RandomEx {
    private static Random rand = new Random();

    public static int nextInt(int n) {
        if (n == 0) {
            return 0;
        }
        // Masking with Integer.MAX_VALUE makes the value non-negative, so for positive n the
        // result is 0..n-1.
        return (rand.nextInt() & Integer.MAX_VALUE) % n;
    }

    // Inclusive range; the bounds may be given in either order.
    public static int nextInt(int min, int max) {
        if (min > max) {
            // With min=5, max=2 the modulus is 4, giving 2..5.
            return ((rand.nextInt() & Integer.MAX_VALUE) % ((min - max) + 1)) + max;
        }
        return ((rand.nextInt() & Integer.MAX_VALUE) % ((max - min) + 1)) + min;
    }

    public static long nextLong(long lmin, long lmax) {
        // Unlike the int version, lmax is excluded: lmin=10, lmax=13 gives 10..12.
        return lmax == lmin ? lmin : lmin + Math.abs(rand.nextLong()) % (lmax - lmin);
    }

    public static float nextFloat(float min, float max) {
        // The whole part comes from min..max-1 and a fraction in [0,1) is added, so min 2 and max
        // 5 give [2,5).
        return nextInt((int) min, ((int) max) - 1) + Math.abs(rand.nextFloat());
    }

    public static Vector2 nextVector2(Vector2 v1, Vector2 v2) {
        return new Vector2(nextInt(Math.min(v1.getX(), v2.getX()), Math.max(v1.getX(), v2.getX())), nextInt(Math.min(v1.getY(), v2.getY()), Math.max(v1.getY(), v2.getY())));
    }

    private RandomEx() {
    }
}
