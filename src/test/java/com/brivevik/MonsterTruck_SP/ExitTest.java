package com.brivevik.MonsterTruck_SP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * "Salir" ends the app, and MonsterTruck.onDestroy ends the process: so the start (Play) runs in a
 * child process, whose input stays open, so that only the app can end it.
 */
public class ExitTest {
	static void endsWithStatusZero(String input) throws Exception {
		// A separate JVM, because onDestroy ends the whole process and would take the test runner
		// with it.
		Process play = new ProcessBuilder("java", "-Drobolectric.usePreinstrumentedJars=false",
				"-Djdk.net.hosts.file=stubs/hosts", "-Dscreen=480", "-cp", System.getProperty("java.class.path"),
				"org.junit.runner.JUnitCore", "com.brivevik.MonsterTruck_SP.Play")
				.redirectOutput(new File("target/exit-play.log")).redirectErrorStream(true).start();
		OutputStream in = play.getOutputStream();
		// on 480x320: SÍ, the intro, then the main menu's items at y 110 + 30 i
		in.write(("wait 32\ntap 198 228\nwait 2\ntap 240 160\nwait 2\n" + input + "wait 10\n").getBytes());
		in.flush();
		try {
			// A time limit, so a hang fails the test instead of blocking it.
			assertTrue("Play did not end", play.waitFor(180, TimeUnit.SECONDS));
			// Only exit status 0 counts, so a crash does not pass as the app ending.
			assertEquals(0, play.exitValue());
		} finally {
			// Runs after every outcome, so a hung child cannot outlive the test.
			play.destroyForcibly();
		}
	}

	@Test
	public void salirOnTheMainMenuEndsTheApp() throws Exception {
		endsWithStatusZero("tap 240 260\n");
	}

	@Test
	public void salirOnThePauseMenuEndsTheApp() throws Exception {
		// gold mode, the red truck, then the back key and the pause menu's fourth item
		endsWithStatusZero("tap 240 110\ntap 240 110\ntap 125 110\ntap 240 160\nwait 5\nback\ntap 240 200\n");
	}
}
