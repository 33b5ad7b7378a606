/*
 * Tests score submission and the global scoreboard inside Robolectric, with the score server
 * started once for the class. toSubmit plays a race to its results and submit screen. board opens
 * the scoreboard and waits for its lines, and dialog, press and fill work the alert dialogs. The
 * submission test also checks through /proc that the send leaves no port-80 socket of this JVM
 * open. The server's entries are shared by all tests, so the checks look for their own entries and
 * not for whole boards.
 */
package com.brivevik.MonsterTruck_SP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The global scoreboard and the score submission, against the stand-in score server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreServerTest {
	/**
	 * Runs once, before every test in the class.
	 */
	@BeforeClass
	public static void server() throws Exception {
		Phone.startScoreServer();
	}

	/** The scoreboard's lines once the request has come back. */
	static String board(Phone phone) throws InterruptedException {
		// Menu item 3 leads to introState 13, the scoreboard screen.
		phone.tapMenu(3);
		assertEquals(13, MonsterTruck.introState);
		// The reply has arrived once subst is back to 0 and the first GString line is filled. The
		// lines are joined with "|" so callers can match "N. NAME SCORE|".
		phone.waitFor(() -> phone.field("subst") == 0 && !((String[]) phone.get("GString"))[0].isEmpty());
		return String.join("|", (String[]) phone.get("GString"));
	}

	/** A race won, and its results tapped: the submit screen. */
	static Phone toSubmit(int width) {
		Phone phone = new Phone(width).start().toMenu(true);
		VCGame game = phone.startMatch(VCGame.MODE_RACE);
		// 61 frames let the match get under way before the truck is moved.
		phone.frames(61);
		// On the third lap and 50 units before raceW, holding key 1 carries the player over the
		// finish. until then waits up to 100 steps for the results state 29 with ingame cleared.
		game.lap = 3;
		game.playerCar.circleRight.cx = VCGame.raceW - 50;
		phone.hold(1, true);
		assertTrue(phone.until(() -> MonsterTruck.introState == 29 && MonsterTruck.ingame == 0, 100));
		// A tap mid-screen on the results moves to 30, the submit screen.
		phone.tap(phone.w / 2, phone.h / 2);
		assertEquals(30, MonsterTruck.introState);
		return phone;
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void press(Phone phone, int button) {
		dialog().getButton(button).performClick();
		// One frame lets the game react to the click.
		phone.frames(1);
	}

	/**
	 * The name goes into username_edit and the email into password_edit, then OK is pressed.
	 */
	static void fill(Phone phone, String name, String email) {
		((EditText) dialog().findViewById(R.id.username_edit)).setText(name);
		((EditText) dialog().findViewById(R.id.password_edit)).setText(email);
		press(phone, AlertDialog.BUTTON_POSITIVE);
	}

	/** This JVM's sockets to port 80 that are still open, by inode (Linux's /proc). */
	static Set<String> openConnections() {
		try {
			Set<String> mine = new HashSet<>();
			// Each socket descriptor links to "socket:[inode]". substring(8, length - 1) strips
			// the prefix and the bracket, so "socket:[12345]" gives "12345".
			try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
				for (Path fd : fds) {
					// A descriptor can close between the listing and the read, and such a
					// descriptor is skipped.
					try {
						String link = Files.readSymbolicLink(fd).toString();
						if (link.startsWith("socket:[")) {
							mine.add(link.substring(8, link.length() - 1));
						}
					} catch (IOException closedMeanwhile) {
					}
				}
			}
			Set<String> open = new HashSet<>();
			for (String table : new String[] {"/proc/net/tcp", "/proc/net/tcp6"}) {
				// tcp6 may not exist, so each table is checked first.
				if (Files.exists(Paths.get(table))) {
					for (String line : Files.readAllLines(Paths.get(table))) {
						String[] f = line.trim().split("\\s+");
						// Field 2 is the remote address, whose hex port ":0050" is 80, and field 9
						// is the inode. This keeps only port-80 rows that belong to this process.
						if (f[2].endsWith(":0050") && mine.contains(f[9])) {
							open.add(f[9]);
						}
					}
				}
			}
			return open;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Test
	public void okSendsTheScoreWhichTheScoreboardThenLists() throws Exception {
		// Each width submits once, and the width in the name keeps each entry apart on the shared
		// board.
		for (int width : new int[] {320, 480, 854}) {
			Phone phone = toSubmit(width).tapSubmit(0);
			assertEquals("Introducir", shadowOf(dialog()).getTitle());
			// Taken before OK, so any socket the submission opens shows up as extra.
			Set<String> before = openConnections();
			fill(phone, "Ana" + width, "ana@example.org");
			// introState 2 is the main menu, where the game goes after sending.
			assertTrue(phone.waitFor(() -> MonsterTruck.introState == 2));
			// the submission leaves no connection open
			assertTrue(phone.waitFor(() -> before.containsAll(openConnections())));
			// The name and email entered are stored in the MonsterTruck_SP preferences.
			SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MonsterTruck_SP", Context.MODE_PRIVATE);
			assertEquals("Ana" + width, prefs.getString("name", ""));
			assertEquals("ana@example.org", prefs.getString("email", ""));
			// The trailing "|" from the join means the score cannot match just the start of a
			// longer number.
			assertTrue(board(phone).contains(". Ana" + width + " " + MonsterTruck.score + "|"));
		}
	}

	@Test
	public void anEmptyFieldSendsNothingAndItsOkOpensTheDialogAgain() throws Exception {
		Phone phone = toSubmit(320).tapSubmit(0);
		fill(phone, "Bea", "");
		// An empty email brings up the fill-in-all-fields warning instead of sending.
		assertEquals("Por favor, rellene todos los campos", shadowOf(dialog()).getTitle());
		// Negative on the warning reopens the entry dialog. Negative there closes it and leaves
		// the submit screen, state 30.
		press(phone, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Introducir", shadowOf(dialog()).getTitle());
		assertTrue(dialog().isShowing());
		press(phone, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(30, MonsterTruck.introState);
		// Choice 1 goes to the menu without sending, so Bea never reaches the board.
		phone.tapSubmit(1);
		assertEquals(2, MonsterTruck.introState);
		assertTrue(!board(phone).contains("Bea"));
	}

	@Test
	public void theScoreboardShowsTheEntriesTheServerHolds() throws Exception {
		// above any score a match gives, so that they lead whatever else the server holds
		for (String entry : new String[] {"Eva&score=1999999", "Leo&score=2000000"}) {
			// Each entry string supplies both name and score, which are sent straight to the
			// submission endpoint.
			new java.net.URL("http://www.pixelmar.example/backend/scoresubmission.asp?game=MonsterTruck_Android&email=e&name="
					+ entry).openStream().close();
		}
		Phone phone = new Phone(854).start().toMenu(true);
		// The board ranks by score, highest first, so Leo's 2000000 comes before Eva's 1999999.
		assertTrue(board(phone).startsWith("1. Leo 2000000|2. Eva 1999999|"));
	}
}
