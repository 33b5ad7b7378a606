package com.brivevik.MonsterTruck_SP;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	void startsOn(int width, Class<?> viewClass) {
		MonsterTruck.introState = 0;
		Phone phone = new Phone(width).start();
		assertEquals(viewClass, phone.view.getClass());
		assertEquals(phone.w, MonsterTruck.w);
		phone.frames(29);
		assertEquals(0, MonsterTruck.introState);
		phone.frames(1);
		assertEquals(110, MonsterTruck.introState);
	}

	@Test
	public void eachScreenBuildsItsViewAndLoadsToTheSoundQuestion() {
		startsOn(320, IntroView320.class);
		startsOn(480, IntroView480.class);
		startsOn(800, IntroView854.class);
		startsOn(854, IntroView854.class);
	}
}
