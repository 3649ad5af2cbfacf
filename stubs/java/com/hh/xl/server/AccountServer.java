// Small working replacement for the app's server, which can't be had: it serves the accounts of a
// data file (a JSON array of {"type","username","pwd","addTime"}) as {"response": "<JSON string>"}
// per device (imei, imsi). Passwords are "******" and flag "1" until /got records the device.
package com.hh.xl.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer {
	private final HttpServer server;
	private final Set<String> devices = ConcurrentHashMap.newKeySet();

	/** Listens on 127.0.0.1 at port (0 for a free one). */
	public AccountServer(int port, final Path data) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/list", ex -> {
			boolean got = devices.contains(device(ex));
			JsonArray list = JsonParser.parseString(Files.readString(data)).getAsJsonArray();
			if (!got) {
				for (JsonElement account : list) {
					account.getAsJsonObject().addProperty("pwd", "******");
				}
			}
			JsonObject inner = new JsonObject();
			inner.add("accountList", list);
			inner.addProperty("flag", got ? "2" : "1");
			send(ex, inner.toString());
		});
		server.createContext("/got", ex -> {
			devices.add(device(ex));
			send(ex, "{}");
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The device's "imei=…&imsi=…", which DataUtil puts before any pageNo. */
	private static String device(HttpExchange ex) {
		return ex.getRequestURI().getQuery().replaceFirst("&pageNo=.*", "");
	}

	private static void send(HttpExchange ex, String response) throws IOException {
		JsonObject body = new JsonObject();
		body.addProperty("response", response);
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
