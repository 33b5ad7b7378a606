/*
 * Stand-in for the game's own score server, which is not rebuilt here: run it with
 * `java stubs/ScoreServer.java`. It listens on 127.0.0.1 port 80 and keeps the scores in memory.
 *   GET /backend/scoresubmission.asp?game=G&name=N&email=E&score=S  records the entry, answers 200
 *   GET /backend/globalhighscore1.asp?game=G&...  answers G's best ten, highest first, as
 *       "1. NAME SCORE~~2. NAME SCORE~~..."
 * stubs/hosts points the game's host names at 127.0.0.1 (-Djdk.net.hosts.file=stubs/hosts).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	record Entry(String game, String name, String email, long score) {}

	static final List<Entry> entries = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/backend/scoresubmission.asp", ex -> {
			Map<String, String> q = query(ex);
			synchronized (entries) {
				entries.add(new Entry(q.getOrDefault("game", ""), q.getOrDefault("name", ""),
						q.getOrDefault("email", ""), Long.parseLong(q.getOrDefault("score", "0"))));
			}
			answer(ex, "OK");
		});
		server.createContext("/backend/globalhighscore1.asp", ex -> {
			String game = query(ex).getOrDefault("game", "");
			StringBuilder body = new StringBuilder();
			synchronized (entries) {
				List<Entry> best = entries.stream().filter(e -> e.game().equals(game))
						.sorted(Comparator.comparingLong(Entry::score).reversed()).limit(10).toList();
				for (int i = 0; i < best.size(); i++) {
					body.append(i + 1).append(". ").append(best.get(i).name()).append(' ')
							.append(best.get(i).score()).append("~~");
				}
			}
			answer(ex, body.toString());
		});
		server.start();
		System.out.println("score server on 127.0.0.1:80");
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	static void answer(HttpExchange ex, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
