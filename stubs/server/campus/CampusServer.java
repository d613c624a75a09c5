/*
 * handle builds one params map from the query and from either a form body or a multipart body,
 * whose file parts go into a separate map. It then picks an answer by host and path: signed API
 * calls go to api, uploads to store, kept files and drawn PNGs are served, and forum and portal
 * paths go to ForumPortal. Any exception becomes a 500 carrying its text. api, reset and the
 * account lookups lock the server, while bbs and portal lock the ForumPortal. reset swaps in
 * freshly read data and a new ForumPortal, dropping sent codes, files and all forum state.
 */
package campus;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's outside HTTP servers: the campus API (app.campus.example:8084), its
 * upload and file host (app.campus.example), the forum (bbs.example) and the portal
 * (www.example). One com.sun.net.httpserver server on a loopback port; the app reaches it through
 * the http.proxyHost/http.proxyPort system properties that {@link #start()} sets, and it routes
 * by the absolute URL of each request. Its data lives in memory, seeded from
 * stubs/campus-data.json; every answer is computed from the request and that store. What a real
 * deployment hands to other services (the SMS with a registration code, push tokens) is kept here
 * for tests to read.
 */
public class CampusServer {
	static final String API = "/service/utf-8/";
	static final String SIGN_SALT = "YOUR_SIGN_SALT";
	static final long SIGN_MAX_AGE_SECONDS = 600;
	static final String DEFAULT_HEAD_COLOR = "#9E9E9E";

	public static class Version {
		public int version_number;
		public String app_version, download_url, update_items;
	}

	public static class Account {
		public int user_id, actor, unread, undisposed;
		public String mobile, password, user_name, portrait, session_id, push_token;
	}

	static class Banner {
		int id, picWidth, picHeight;
		String name, color, url;
	}

	static class Data {
		Version version;
		List<String> actors;
		List<Account> accounts;
		List<Banner> banners;
	}

	private static CampusServer instance;

	final Gson gson = new Gson();
	final HttpServer server;
	Data data;
	ForumPortal forum;
	/** The codes sent by SMS, by mobile. */
	public final Map<String, String> sentCodes = new ConcurrentHashMap<String, String>();
	/** Uploaded files, by the path they are served at. */
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	final Random random = new Random();

	/**
	 * Starts the stand-in once for this class loader (Robolectric may load it in more than one
	 * sandbox), points the app's HTTP traffic at it, and seeds it afresh.
	 */
	public static synchronized CampusServer start() throws IOException {
		if (instance == null) {
			instance = new CampusServer();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + instance.server.getAddress().getPort());
		instance.reset();
		return instance;
	}

	CampusServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public synchronized void reset() throws IOException {
		data = gson.fromJson(new String(Files.readAllBytes(new File("stubs/campus-data.json").toPath()),
				StandardCharsets.UTF_8), Data.class);
		sentCodes.clear();
		files.clear();
		forum = new ForumPortal(this);
	}

	public Version version() {
		return data.version;
	}

	public synchronized Account account(String mobile) {
		for (Account account : data.accounts) {
			if (account.mobile.equals(mobile)) {
				return account;
			}
		}
		return null;
	}

	/** An uploaded file, by the path it is served at. */
	public byte[] file(String path) {
		return files.get(path);
	}

	synchronized Account account(int userId) {
		for (Account account : data.accounts) {
			if (account.user_id == userId) {
				return account;
			}
		}
		return null;
	}

	void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost()
					: exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
			String path = uri.getPath();
			Map<String, String> params = query(uri.getRawQuery());
			byte[] body = exchange.getRequestBody().readAllBytes();
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			Map<String, byte[]> parts = new HashMap<String, byte[]>();
			if (contentType != null && contentType.startsWith("multipart/form-data")) {
				multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, parts);
			} else if (body.length > 0) {
				params.putAll(query(new String(body, StandardCharsets.UTF_8)));
			}
			if (host.equals("app.campus.example") && path.startsWith(API)) {
				send(exchange, 200, "application/json", api(path.substring(API.length()), params, parts));
			} else if (host.equals("app.campus.example") && path.equals("/appUploadFile.php")) {
				List<String> srcs = new ArrayList<String>();
				for (byte[] file : parts.values()) {
					srcs.add(store("upload", file));
				}
				JsonObject answer = new JsonObject();
				answer.add("srcs", gson.toJsonTree(srcs));
				send(exchange, 200, "application/json", answer.toString());
			} else if (host.equals("app.campus.example") && files.containsKey(path)) {
				send(exchange, 200, "image/png", files.get(path));
			} else if (host.equals("app.campus.example") && path.matches("/banner/\\d+\\.png")) {
				Banner banner = banner(Integer.parseInt(path.replaceAll("\\D", "")));
				if (banner == null) {
					send(exchange, 404, "text/plain", "not found");
				} else {
					send(exchange, 200, "image/png", png(banner.picWidth, banner.picHeight, banner.color));
				}
			} else if (host.equals("app.campus.example") && path.matches("/head/\\d+\\.png")) {
				send(exchange, 200, "image/png", png(100, 100, DEFAULT_HEAD_COLOR));
			} else if (host.equals("bbs.example") && path.startsWith("/mobapi/")) {
				send(exchange, 200, "application/json", forum.bbs(path.substring(8), params, parts));
			} else if (host.equals("www.example") && path.equals("/index.php")) {
				send(exchange, 200, "application/json", forum.portal(params));
			} else {
				send(exchange, 404, "text/plain", "not found");
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", e.toString());
		}
	}

	synchronized String api(String page, Map<String, String> p, Map<String, byte[]> parts) {
		String signError = checkSign(p);
		if (signError != null) {
			return fail(signError);
		}
		Account account;
		switch (page) {
		case "app/getNewestVersion":
			return ok(data.version);
		case "user/login":
			account = account(p.get("mobile"));
			if (account == null || !account.password.equals(p.get("password"))) {
				return fail("手机号或密码错误");
			}
			account.session_id = UUID.randomUUID().toString();
			if (p.containsKey("android_push_token")) {
				account.push_token = p.get("android_push_token");
			}
			return ok(user(account));
		case "user/checkRegister":
			account = account(p.get("mobile"));
			return account == null ? answer(true, "该手机号未注册", "")
					: answer(false, "该手机号已注册", "" + account.user_id);
		case "user/getValidCode":
			String code = String.format("%06d", random.nextInt(1000000));
			sentCodes.put(p.get("mobile"), code);
			return ok(code);
		case "user/register":
			if (account(p.get("mobile")) != null) {
				return fail("该手机号已注册");
			}
			account = new Account();
			account.user_id = 1001 + data.accounts.size();
			account.mobile = p.get("mobile");
			account.password = p.get("password");
			account.user_name = p.get("user_name");
			account.actor = Integer.parseInt(p.get("actor"));
			data.accounts.add(account);
			return ok(user(account));
		case "user/modifyPassword":
			account = account(Integer.parseInt(p.get("user_id")));
			if (account == null || !account.password.equals(p.get("old_password"))) {
				return fail("原密码错误");
			}
			account.password = p.get("password");
			return answer(true, "密码修改成功", null);
		case "user/resetPassword":
			account = account(Integer.parseInt(p.get("user_id")));
			if (account == null) {
				return fail("用户不存在");
			}
			account.password = p.get("password");
			return answer(true, "密码已重置", null);
		case "user/update":
			account = account(Integer.parseInt(p.get("user_id")));
			if (account == null || !parts.containsKey("head_file")) {
				return fail("头像上传失败");
			}
			// the portrait keeps its URL: the new picture is served in place of the old one
			files.put("/head/" + account.user_id + ".png", parts.get("head_file"));
			return ok(user(account));
		case "bulletin/unreadSta":
			account = account(Integer.parseInt(p.get("user_id")));
			if (account == null) {
				return fail("用户不存在");
			}
			JsonObject counts = new JsonObject();
			counts.addProperty("size", "" + account.unread);
			counts.addProperty("unDisposeCount", account.undisposed);
			return ok(counts);
		case "common/refreshVisitTime":
			account = account(Integer.parseInt(p.get("user_id")));
			if (account == null) {
				return fail("用户不存在");
			}
			if ("1".equals(p.get("type_id"))) {
				account.unread = 0;
			}
			return answer(true, "", null);
		case "bulletin/banner":
			List<JsonObject> banners = new ArrayList<JsonObject>();
			for (Banner banner : data.banners) {
				JsonObject json = gson.toJsonTree(banner).getAsJsonObject();
				json.remove("color");
				json.addProperty("bannerPic", "http://app.campus.example/banner/" + banner.id + ".png");
				banners.add(json);
			}
			return ok(banners);
		default:
			return fail("未知接口 " + page);
		}
	}

	/** Checks remote_verify_code the way the app signs, and that the timestamp is recent. */
	String checkSign(Map<String, String> params) {
		TreeMap<String, String> sorted = new TreeMap<String, String>(params);
		String sign = sorted.remove("remote_verify_code");
		StringBuilder sb = new StringBuilder(SIGN_SALT);
		for (Map.Entry<String, String> entry : sorted.entrySet()) {
			sb.append(entry.getKey()).append(entry.getValue());
		}
		sb.append(SIGN_SALT);
		if (sign == null || !sign.equals(md5(sb.toString()))) {
			return "签名错误";
		}
		long age = System.currentTimeMillis() / 1000 - Long.parseLong(sorted.get("timestamp"));
		return Math.abs(age) > SIGN_MAX_AGE_SECONDS ? "请求已过期" : null;
	}

	JsonObject user(Account account) {
		JsonObject user = new JsonObject();
		user.addProperty("user_id", account.user_id);
		user.addProperty("actor", account.actor);
		user.addProperty("type_name", data.actors.get(account.actor));
		user.addProperty("user_name", account.user_name);
		user.addProperty("mobile", account.mobile);
		user.addProperty("portrait", account.portrait != null ? account.portrait
				: "http://app.campus.example/head/" + account.user_id + ".png");
		user.addProperty("session_id", account.session_id);
		return user;
	}

	Banner banner(int id) {
		for (Banner banner : data.banners) {
			if (banner.id == id) {
				return banner;
			}
		}
		return null;
	}

	/** Keeps an uploaded file and gives the URL it is served at. */
	String store(String prefix, byte[] file) {
		String path = "/files/" + prefix + "_" + (files.size() + 1) + ".png";
		files.put(path, file);
		return "http://app.campus.example" + path;
	}

	/** A picture of one colour: a banner's, or the default head. */
	static byte[] png(int width, int height, String color) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(Color.decode(color));
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	String ok(Object result) {
		return answer(true, "", result);
	}

	String fail(String message) {
		return answer(false, message, null);
	}

	String answer(boolean success, String message, Object result) {
		JsonObject answer = new JsonObject();
		answer.addProperty("success", success);
		answer.addProperty("message", message);
		if (result != null) {
			answer.add("result", gson.toJsonTree(result));
		}
		return answer.toString();
	}

	static Map<String, String> query(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null && query.length() > 0) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	/** Reads a multipart body: plain fields go to params, files (parts with a filename) to files. */
	static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile("name=\"([^\"]*)\"");
		for (String part : text.split("--" + Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0 || !part.endsWith("\r\n")) {
				continue;
			}
			String header = part.substring(0, split);
			byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			Matcher m = name.matcher(header);
			if (!m.find()) {
				continue;
			}
			if (header.contains("filename=")) {
				files.put(m.group(1), content);
			} else {
				params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
			}
		}
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		send(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
