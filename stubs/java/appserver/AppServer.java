// A stand-in for the app's server (host appserver.example, path /MobiSoftManage/):
// a small HTTP server that answers the app's requests from a data folder
// (channel/, items/, users.json, upload/) and writes carts into cart/. It listens where
// appserver.example resolves, which stubs/hosts (-Djdk.net.hosts.file) points at this machine.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every request path goes through handle, which strips the /MobiSoftManage/ prefix, decodes the
 * query into a map whose get gives "" for an absent key, and picks a reader by the remaining name.
 * The readers take JSON or image files from dataDir, and Cart_Add also appends to cart/<uid>.json.
 * List_Json keeps matching items and returns ten per page, so page 2 is matches 10 to 19. A
 * RuntimeException becomes a 500 with its text, and the exchange is closed in every case.
 */
public class AppServer {
	private static final String BASE = "/MobiSoftManage/";
	private static final int PAGE_SIZE = 10;
	private static final String JSON = "application/json; charset=utf-8";
	private static final String TEXT = "text/plain; charset=utf-8";

	private final File dataDir;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	private AppServer(File dataDir, int port) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("appserver.example"), port), 0);
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	public static AppServer start(File dataDir, int port) throws IOException {
		AppServer s = new AppServer(dataDir, port);
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.startsWith(BASE) ? path.substring(BASE.length()) : "";
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if (name.startsWith("upload/"))
				sendUpload(ex, name.substring("upload/".length()));
			else switch (name) {
			case "Channel_Json" -> json(ex, readJson(dataFile("channel", q.get("cid"))));
			case "List_Json" -> json(ex, list(q.get("chid"), q.get("keyword"), q.get("page")));
			case "Login" -> json(ex, login(q.get("name"), q.get("pwd")));
			case "User_Json" -> {
				JsonObject u = user(q.get("id"));
				json(ex, u == null ? new JsonArray() : withoutPassword(u));
			}
			case "User_Logo" -> text(ex, userLogo(q.get("id")));
			case "Cart_Add" -> text(ex, cartAdd(q.get("uid"), q.get("isgroup"), q.get("gid")));
			default -> notFound(ex);
			}
		} catch (RuntimeException e) {
			send(ex, 500, TEXT, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private JsonArray list(String chid, String keyword, String page) {
		JsonArray out = new JsonArray();
		if (!(readJson(dataFile("items", chid)) instanceof JsonArray all))
			return out;
		int p;
		try {
			p = Math.max(1, Integer.parseInt(page.trim()));
		} catch (NumberFormatException e) {
			p = 1;
		}
		int index = 0;
		for (JsonElement e : all) {
			if (!keyword.isEmpty() && !str(e.getAsJsonObject(), "title").contains(keyword))
				continue;
			if (index >= (p - 1) * PAGE_SIZE && index < p * PAGE_SIZE)
				out.add(e);
			index++;
		}
		return out;
	}

	private JsonElement login(String name, String pwd) {
		if (name.isEmpty() || pwd.isEmpty())
			return new JsonArray();
		for (JsonElement e : users()) {
			JsonObject u = e.getAsJsonObject();
			if (name.equals(str(u, "username")) && pwd.equals(str(u, "password")))
				return withoutPassword(u);
		}
		return new JsonArray();
	}

	private String userLogo(String id) throws IOException {
		JsonObject u = user(id);
		String logo = u == null ? "" : str(u, "logo");
		File f = uploadFile(logo);
		return f == null ? "" : Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath()));
	}

	private String cartAdd(String uid, String isgroup, String gid) throws IOException {
		if (user(uid) == null || gid.isEmpty())
			return "0";
		synchronized (AppServer.class) {
			File f = dataFile("cart", uid);
			f.getParentFile().mkdirs();
			JsonArray cart = readJson(f) instanceof JsonArray a ? a : new JsonArray();
			JsonObject entry = new JsonObject();
			entry.addProperty("gid", gid);
			entry.addProperty("isgroup", isgroup);
			cart.add(entry);
			Files.writeString(f.toPath(), gson.toJson(cart), StandardCharsets.UTF_8);
		}
		return "1";
	}

	private void sendUpload(HttpExchange ex, String name) throws IOException {
		File f = uploadFile(name);
		if (f == null)
			notFound(ex);
		else
			send(ex, 200, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
	}

	/** The file folder/id.json, or null when id is empty or not a plain name. */
	private File dataFile(String folder, String id) {
		if (id.isEmpty() || id.contains("/") || id.contains("\\") || id.contains(".."))
			return null;
		return new File(dataDir, folder + "/" + id + ".json");
	}

	/** The file upload/name, or null when absent or outside the folder. */
	private File uploadFile(String name) throws IOException {
		if (name == null || name.isEmpty())
			return null;
		File dir = new File(dataDir, "upload").getCanonicalFile();
		File f = new File(dir, name).getCanonicalFile();
		return f.getParentFile().equals(dir) && f.isFile() ? f : null;
	}

	private JsonObject user(String id) {
		for (JsonElement e : users())
			if (!id.isEmpty() && id.equals(str(e.getAsJsonObject(), "id")))
				return e.getAsJsonObject();
		return null;
	}

	private JsonArray users() {
		return readJson(new File(dataDir, "users.json")) instanceof JsonArray a ? a : new JsonArray();
	}

	private static JsonObject withoutPassword(JsonObject u) {
		JsonObject copy = u.deepCopy();
		copy.remove("password");
		return copy;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	/** The parsed file, or an empty array when it is absent or unreadable. */
	private static JsonElement readJson(File f) {
		if (f == null)
			return new JsonArray();
		try {
			return JsonParser.parseString(Files.readString(f.toPath(), StandardCharsets.UTF_8));
		} catch (IOException | RuntimeException e) {
			return new JsonArray();
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>() {
			@Override
			public String get(Object key) {
				return getOrDefault(key, "");
			}
		};
		if (raw == null)
			return q;
		for (String part : raw.split("&")) {
			int eq = part.indexOf('=');
			String k = eq < 0 ? part : part.substring(0, eq);
			String v = eq < 0 ? "" : part.substring(eq + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	private void json(HttpExchange ex, JsonElement body) throws IOException {
		send(ex, 200, JSON, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private static void text(HttpExchange ex, String body) throws IOException {
		send(ex, 200, TEXT, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void notFound(HttpExchange ex) throws IOException {
		send(ex, 404, TEXT, "Not Found".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: AppServer <data folder> [port]");
			System.exit(2);
		}
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
		start(new File(args[0]), port);
		System.out.println("AppServer listening on http://appserver.example:" + port + BASE + " (data: " + args[0] + ")");
	}
}
