/*
 * Stand-in for the Twitter REST API v1, for running and testing the client on this machine: the
 * real server is gone. It keeps everything in memory: the accounts come from accounts.txt (or the
 * file named as the second argument), the statuses only from what clients post. It is a sign-in
 * stand-in: a token it issued is all it asks for, and it neither checks nor prints the consumer key
 * or the signature.
 *
 * Run: java stubs/TwitterStub.java [port] [accounts file]   (port 0 picks a free one; the first
 * line printed gives the address)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves every path from shared in-memory lists under one lock. It has no follow relation, so the
 * home timeline holds every account's statuses, unlike Twitter, which shows only the user's own
 * statuses and those of accounts they follow.
 */
public class TwitterStub {

	static class Account {
		long id;
		String screenName, name, password;
		boolean isProtected;
		Set<Long> favourites = new HashSet<>();
	}

	static class Tweet {
		long id;
		Account user;
		String text;
		Date createdAt = new Date();
		Long inReplyTo;
		Tweet retweeted;
	}

	static final Pattern TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");
	static final Pattern URL = Pattern.compile("https?://[^\\s\u3000]+");
	static final Pattern STATUS_ACTION = Pattern.compile("/1/(statuses/destroy|statuses/retweet|favorites/create|favorites/destroy)/(\\d+)\\.json");

	final List<Account> accounts = new ArrayList<>();
	final Map<String, Account> tokens = new HashMap<>();
	final List<Tweet> statuses = new ArrayList<>();
	long nextStatusId = 3000000001L;
	String base;

	public static void main(String[] args) throws IOException {
		TwitterStub stub = new TwitterStub();
		List<String> lines = Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/accounts.txt"));
		for (String line : lines) {
			String[] f = line.split("\t");
			if (line.startsWith("#") || f.length < 4) {
				continue;
			}
			Account a = new Account();
			a.id = stub.accounts.size() + 1;
			a.screenName = f[0];
			a.name = f[1];
			a.password = f[2];
			a.isProtected = Boolean.parseBoolean(f[3]);
			stub.accounts.add(a);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080), 0);
		stub.base = "http://localhost:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			try {
				stub.handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "{}");
			}
		});
		server.start();
		System.out.println("listening on " + stub.base);
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		if (path.startsWith("/avatar/")) {
			sendAvatar(ex, path);
			return;
		}
		if (path.equals("/oauth/access_token")) {
			for (Account a : accounts) {
				if (a.screenName.equals(q.get("x_auth_username")) && a.password.equals(q.get("x_auth_password"))
						&& "client_auth".equals(q.get("x_auth_mode"))) {
					String token = a.id + "-" + UUID.randomUUID().toString().replace("-", "");
					tokens.put(token, a);
					send(ex, 200, "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID().toString().replace("-", ""));
					return;
				}
			}
			send(ex, 401, "");
			return;
		}
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		Matcher m = TOKEN.matcher(auth == null ? "" : auth);
		Account me = m.find() ? tokens.get(m.group(1)) : null;
		if (me == null) {
			send(ex, 401, "{\"error\":\"Could not authenticate you.\"}");
			return;
		}
		int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : 20;
		switch (path) {
		case "/1/account/verify_credentials.json":
			send(ex, 200, user(me));
			return;
		case "/1/help/configuration.json":
			send(ex, 200, "{\"short_url_length\":20}");
			return;
		case "/1/statuses/home_timeline.json":
			send(ex, 200, timeline(me, count, t -> true));
			return;
		case "/1/statuses/mentions.json":
			Pattern mention = Pattern.compile("@" + Pattern.quote(me.screenName) + "(?![A-Za-z0-9_])", Pattern.CASE_INSENSITIVE);
			send(ex, 200, timeline(me, count, t -> mention.matcher(t.text).find()));
			return;
		case "/1/favorites.json":
			send(ex, 200, timeline(me, count, t -> me.favourites.contains(t.id)));
			return;
		case "/1/statuses/user_timeline.json":
			long userId = Long.parseLong(q.get("user_id"));
			send(ex, 200, timeline(me, count, t -> t.user.id == userId));
			return;
		case "/1/statuses/update.json":
			String text = q.getOrDefault("status", "");
			// This stub checks only for empty text and length, so it accepts a duplicate status,
			// unlike Twitter, which refuses one that repeats the user's latest status.
			if (text.isEmpty() || text.codePointCount(0, text.length()) > 140) {
				send(ex, 403, "{\"error\":\"Status is empty or over 140 characters.\"}");
				return;
			}
			Tweet t = post(me, text);
			if (q.containsKey("in_reply_to_status_id")) {
				t.inReplyTo = Long.parseLong(q.get("in_reply_to_status_id"));
			}
			send(ex, 200, status(me, t));
			return;
		}
		m = STATUS_ACTION.matcher(path);
		if (!m.matches()) {
			send(ex, 404, "{}");
			return;
		}
		long id = Long.parseLong(m.group(2));
		Tweet target = null;
		for (Tweet t : statuses) {
			if (t.id == id) {
				target = t;
			}
		}
		if (target == null) {
			send(ex, 404, "{}");
			return;
		}
		boolean own = target.user == me;
		switch (m.group(1)) {
		case "statuses/destroy":
			if (!own) {
				break;
			}
			statuses.remove(target);
			send(ex, 200, status(me, target));
			return;
		case "statuses/retweet":
			if (own || target.user.isProtected) {
				break;
			}
			Tweet rt = post(me, "RT @" + target.user.screenName + ": " + target.text);
			rt.retweeted = target;
			send(ex, 200, status(me, rt));
			return;
		case "favorites/create":
			if (!me.favourites.add(id)) {
				break;
			}
			send(ex, 200, status(me, target));
			return;
		case "favorites/destroy":
			if (!me.favourites.remove(id)) {
				break;
			}
			send(ex, 200, status(me, target));
			return;
		}
		send(ex, 403, "{}");
	}

	Tweet post(Account me, String text) {
		Tweet t = new Tweet();
		t.id = nextStatusId++;
		t.user = me;
		t.text = text;
		statuses.add(t);
		return t;
	}

	// Newest first, at most count.
	String timeline(Account me, int count, Predicate<Tweet> wanted) {
		StringBuilder sb = new StringBuilder("[");
		for (int i = statuses.size() - 1; i >= 0 && count > 0; i--) {
			Tweet t = statuses.get(i);
			if (wanted.test(t)) {
				sb.append(sb.length() > 1 ? "," : "").append(status(me, t));
				count--;
			}
		}
		return sb.append("]").toString();
	}

	String status(Account me, Tweet t) {
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
		StringBuilder urls = new StringBuilder();
		Matcher m = URL.matcher(t.text);
		while (m.find()) {
			// Each link is given back as its own expanded_url, unlike Twitter, which wraps links
			// in t.co and keeps the original only in expanded_url.
			urls.append(urls.length() > 0 ? "," : "").append("{\"url\":").append(str(m.group())).append(",\"expanded_url\":").append(str(m.group())).append("}");
		}
		return "{\"id\":" + t.id + ",\"text\":" + str(t.text) + ",\"created_at\":" + str(format.format(t.createdAt))
				+ ",\"favorited\":" + me.favourites.contains(t.id) + ",\"in_reply_to_status_id\":" + t.inReplyTo
				+ ",\"user\":" + user(t.user) + ",\"entities\":{\"urls\":[" + urls + "]}"
				+ (t.retweeted == null ? "" : ",\"retweeted_status\":" + status(me, t.retweeted)) + "}";
	}

	String user(Account a) {
		// Description and location are always empty here, whereas Twitter returns what the user
		// has set.
		return "{\"id\":" + a.id + ",\"name\":" + str(a.name) + ",\"screen_name\":" + str(a.screenName)
				+ ",\"description\":\"\",\"location\":\"\",\"protected\":" + a.isProtected
				+ ",\"profile_image_url\":" + str(base + "/avatar/" + a.id + ".png") + "}";
	}

	// A JSON string, with every character outside printable ASCII written as \\uXXXX.
	static String str(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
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

	// A plain square in a colour drawn from the user's id.
	void sendAvatar(HttpExchange ex, String path) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Color colour = Color.getHSBColor(path.hashCode() % 360 / 360f, 0.5f, 0.9f);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, colour.getRGB());
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.size());
		try (OutputStream out = ex.getResponseBody()) {
			png.writeTo(out);
		}
	}

	static void send(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
