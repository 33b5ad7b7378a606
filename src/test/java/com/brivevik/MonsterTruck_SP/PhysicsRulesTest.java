/*
 * The tests call Circle.proc one step at a time and read status, ax and ay back. FAR stands in for
 * flat ground, and HILL, a small hill at 1000, for slopes. In these checks the fourth and fifth
 * proc arguments act as the backward and forward keys, and the second is the tilt frame. Line,
 * Particle, Rect and RandomEx are checked against hand-worked values.
 */
package com.brivevik.MonsterTruck_SP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Circle (the wheel), the slope lines, Particle, Rect and RandomEx, at GROUND_Y 237. */
@RunWith(RobolectricTestRunner.class)
public class PhysicsRulesTest implements CarConst {
	/**
	 * A hill at 5000 is far beyond any wheel here, so the wheel only meets flat ground.
	 */
	static final ObstacleBase FAR = ObstacleBase.createHillSmall(5000);
	static final ObstacleBase HILL = ObstacleBase.createHillSmall(1000);

	/** A TYPE_ONE wheel resting on flat ground at x. */
	static Circle wheel(int x, int ax) {
		Circle c = new Circle(Circle.TYPE_ONE);
		// With a radius of 64 and cy at GROUND_Y - 64, the bottom of the wheel touches the ground.
		c.r = 64;
		c.cx = x;
		c.cy = GROUND_Y - 64;
		c.ax = ax;
		return c;
	}

	@Test
	public void onTheGroundKeysAccelerateUpToTheCapsAndNoKeyCoasts() {
		Circle c = wheel(30, 0);
		// From 0 the first forward step adds 25; after 100 more steps ax is capped at 1000.
		c.proc(FAR, 0, false, false, true);
		assertEquals(status_on_the_ground, c.status);
		assertEquals(25, c.ax);
		for (int i = 0; i < 100; i++) {
			c.proc(FAR, 0, false, false, true);
		}
		assertEquals(1000, c.ax);
		// Without keys, 1000 drops by 10 to 990; going backward, -790 stops at the -800 cap.
		c.proc(FAR, 0, false, false, false);
		assertEquals(990, c.ax);
		c.ax = -790;
		c.proc(FAR, 0, false, true, false);
		assertEquals(-800, c.ax);
		c.ax = 5;
		// Coasting leaves a small speed such as 5 unchanged, while -15 loses 10 toward zero, to
		// -5.
		c.proc(FAR, 0, false, false, false);
		assertEquals(5, c.ax);
		c.ax = -15;
		c.proc(FAR, 0, false, false, false);
		assertEquals(-5, c.ax);
		Circle snow = new Circle(Circle.TYPE_TWO);
		// The TYPE_TWO wheel's forward cap reads 1200 when scaled by 100.
		assertEquals(1200, snow.accRightKMax * 100);
	}

	@Test
	public void onTheUpSlopeTheWheelFollowsTheLineAndClimbsSlowly() {
		// Placed 10 px past the foot of the hill's up line with ax 200; the first step puts it on
		// the line.
		Circle c = wheel(HILL.lineLeft.lx + 10, 200);
		c.proc(HILL, 0, false, false, true);
		assertEquals(status_on_the_upLine, c.status);
		c.proc(HILL, 0, false, false, true);
		// On the next step the wheel sits on the line: ground level plus the line's height at cx,
		// less the radius, with ay 100.
		assertEquals(GROUND_Y + HILL.lineLeft.getHeight(c.cx) - 64, c.cy);
		assertEquals(100, c.ay);
		int ax = c.ax;
		c.proc(HILL, 0, false, false, true);
		// On the slope a forward step adds accUpAdd.
		assertEquals(ax + c.accUpAdd, c.ax);
		// the small hill is not steep enough to brake a coasting wheel, the middle one is
		c.proc(HILL, 0, false, false, false);
		assertEquals(ax + c.accUpAdd, c.ax);
		ObstacleBase steep = ObstacleBase.createHillMiddle(1000);
		c.proc(steep, 0, false, false, false);
		assertEquals(ax + c.accUpAdd - 5 - Math.abs(steep.lineLeft.k / 20), c.ax);
	}

	@Test
	public void aFastWheelTakesOffAtTheTopOfASteepSlopeAndASlowOneDoesNot() {
		// A wheel at ax 1000 has up to 20 steps to leave the top of the slope; at take-off ay is
		// -80% of ax, so ax 1000 would give ay -800.
		Circle c = wheel(HILL.lineLeft.lx + 10, 1000);
		int steps = 0;
		while (c.status != status_flying && steps++ < 20) {
			c.proc(HILL, 0, false, false, true);
		}
		assertEquals(status_flying, c.status);
		assertEquals(-c.ax * 80 / 100, c.ay);
		// A slow coasting wheel may leave the ground only while falling (ay > 0), never thrown
		// upward.
		Circle slow = wheel(HILL.lineLeft.lx + 10, 250);
		for (int i = 0; i < 40; i++) {
			slow.proc(HILL, 0, false, false, false);
			assertTrue(slow.status != status_flying || slow.ay > 0);
		}
	}

	/** ax after a wheel flying at 500 lands on the up slope, dx past its foot, at the given tilt. */
	static int landing(int frame, int dx) {
		Circle c = wheel(HILL.lineLeft.lx + dx, 500);
		// Setting both status and lastStatus makes the step treat the wheel as arriving from
		// flight.
		c.status = c.lastStatus = status_flying;
		c.proc(HILL, frame, false, false, false);
		assertEquals(status_on_the_upLine, c.status);
		return c.ax;
	}

	/** ax after a wheel flying at -500 lands on the down slope, dx left of its foot, at the given tilt. */
	static int landingLeft(int frame, int dx) {
		Circle c = wheel(HILL.lineRight.rx - dx, -500);
		c.status = c.lastStatus = status_flying;
		c.proc(HILL, frame, false, false, false);
		assertEquals(status_on_the_downLine, c.status);
		return c.ax;
	}

	@Test
	public void landingOnAnUpSlopeLosesSpeedByTiltAndBouncesBackPastFrameFive() {
		// The tilt frame picks how much of 500 is kept: 300 at frame 0, 350 at 1, 450 at 2, all
		// 500 at 3 and 400 at 5; at frame 8 it reverses to -250.
		assertEquals(300, landing(0, 20));
		assertEquals(350, landing(1, 20));
		assertEquals(450, landing(2, 20));
		assertEquals(500, landing(3, 20));
		assertEquals(400, landing(5, 20));
		assertEquals(-250, landing(8, 20));
		// near the slope's top a further third goes
		assertEquals(333, landing(3, 68));
		// leftward onto the down slope the same, the third only near its top
		assertEquals(-500, landingLeft(21, 20));
		assertEquals(-333, landingLeft(21, 62));
	}

	/** ay after a wheel falling at ay lands on flat ground at the given tilt. */
	static int bounce(int frame, int ay) {
		Circle c = wheel(30, 0);
		// Two pixels above the ground with ay set, so the wheel lands within this one step.
		c.cy -= 2;
		c.ay = ay;
		c.status = c.lastStatus = status_flying;
		c.proc(FAR, frame, false, false, false);
		return c.ay;
	}

	@Test
	public void aHardLandingBouncesByTiltAndASoftOneStays() {
		// ay 600 bounces back as -200 at frame 0, -150 at frame 3 and -120 at frame 10; at 300
		// there is no bounce and ay reads 100.
		assertEquals(-200, bounce(0, 600));
		assertEquals(-150, bounce(3, 600));
		assertEquals(-120, bounce(10, 600));
		assertEquals(100, bounce(0, 300));
		Circle c = wheel(30, 0);
		// 50 px up with no speed, one step keeps the wheel flying and sets ay to 100.
		c.cy -= 50;
		c.proc(FAR, 0, false, false, false);
		assertEquals(status_flying, c.status);
		assertEquals(100, c.ay);
	}

	@Test
	public void slopesAreInHundredthsAndClampedBetweenTenAndFiveHundred() {
		// The rise of -100 over 200 is k = -100 × 100 / 200 = -50 hundredths; the height at 40 is
		// 40 × -50 / 100 = -20.
		LineLeft up = new LineLeft(0, 0, 200, -100);
		assertEquals(-50, up.k);
		assertEquals(-20, up.getHeight(40));
		// A flat line gets k 10, a rise of -10 over 200 (-5) is raised to -10, and -100 over 10
		// (-1000) is limited to -500.
		assertEquals(10, new LineLeft(0, 0, 200, 0).k);
		assertEquals(-10, new LineLeft(0, 0, 200, -10).k);
		assertEquals(-500, new LineLeft(0, 0, 10, -100).k);
		LineRight down = new LineRight(0, -100, 200, 0);
		assertEquals(50, down.k);
		// The down line is measured from its right end: (200 - 160) × -50 / 100 = -20; isInField
		// includes x 200 but not 201.
		assertEquals(-20, down.getHeight(160));
		assertEquals(500, new LineRight(0, -100, 10, 0).k);
		assertTrue(down.isInField(200));
		assertFalse(down.isInField(201));
	}

	@Test
	public void particlesIntegrateOldVelocityFirstAndForgetForces() {
		Particle p = new Particle();
		p.setVelocity(new Vector2(2, 3));
		p.setAcceleration(new Vector2(0, 1));
		p.addForce(new Vector2(4, 0));
		// integrate(0) moves nothing and leaves the force in place, since the next step still uses
		// it.
		p.integrate(0);
		assertEquals(0, p.getPositionX());
		// Position moves by the old velocity first: 2 × 2 = 4 and 3 × 2 = 6; then velocity gains
		// (force + acceleration) × 2, giving 2 + 8 = 10 and 3 + 2 = 5.
		p.integrate(2);
		assertEquals(4, p.getPositionX());
		assertEquals(6, p.getPositionY());
		assertEquals(10, p.velocity.x);
		assertEquals(5, p.velocity.y);
		assertEquals(1, p.acceleration.y);
		// The force is gone after a step with time, so vx stays 10 and x becomes 4 + 10 = 14,
		// while the acceleration stays.
		p.integrate(1);
		assertEquals(10, p.velocity.x);
		assertEquals(14, p.getPositionX());
	}

	@Test
	public void rectsLeaveTheirEdgesOut() {
		// Unlike Physics.isPointerInRect, edges are excluded: x 0 on the left edge and y 10 on the
		// far edge both count as outside.
		assertTrue(Rect.isPointInRect(1, 1, 0, 0, 10, 10));
		assertFalse(Rect.isPointInRect(0, 5, 0, 0, 10, 10));
		assertFalse(Rect.isPointInRect(5, 10, 0, 0, 10, 10));
	}

	@Test
	public void randomRangesHoldEitherWayRound() {
		for (int i = 0; i < 200; i++) {
			// Reversed bounds give the same inclusive range for nextInt; nextLong and nextFloat
			// exclude their upper bound, and nextVector2 orders each component's bounds itself.
			int a = RandomEx.nextInt(2, 5);
			int b = RandomEx.nextInt(5, 2);
			assertTrue(a >= 2 && a <= 5 && b >= 2 && b <= 5);
			assertTrue(RandomEx.nextInt(3) < 3);
			long l = RandomEx.nextLong(10, 20);
			assertTrue(l >= 10 && l < 20);
			float f = RandomEx.nextFloat(2, 5);
			assertTrue(f >= 2 && f < 5);
			Vector2 v = RandomEx.nextVector2(new Vector2(5, -1), new Vector2(1, 1));
			assertTrue(v.x >= 1 && v.x <= 5 && v.y >= -1 && v.y <= 1);
		}
		// nextInt(0) gives 0 and an empty long range 7..7 gives 7.
		assertEquals(0, RandomEx.nextInt(0));
		assertEquals(7, RandomEx.nextLong(7, 7));
	}
}
