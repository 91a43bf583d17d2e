/*
 * Answers each path on localhost:8765 with the home package, but /list with catalogue.csv rows of
 * the queried type.
 */
package stubs;

import com.sun.net.httpserver.*;

import org.json.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.Map;

/** Stand-in for the theme server: /home, and /list?type=N from catalogue.csv (type,name,pkg). */
public class ThemeServer {

	public static HttpServer start(String home) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
		server.createContext("/", exchange -> {
			Object answer = new JSONObject(Map.of("pkg", home));
			if (exchange.getRequestURI().getPath().equals("/list")) {
				String type = exchange.getRequestURI().getQuery().replaceAll(".*type=", "");
				JSONArray rows = new JSONArray();
				for (String line : Files.readAllLines(Paths.get("stubs/catalogue.csv"))) {
					String[] row = line.split(",");
					if (row[0].equals(type)) {
						rows.put(new JSONObject(Map.of("name", row[1], "pkg", row[2])));
					}
				}
				answer = rows;
			}
			byte[] body = answer.toString().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
