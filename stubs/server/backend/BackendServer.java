// Stand-in for the app's backend server (the one util/HttpManager posts to): HTTP, multipart and dispatch by inCode.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

	// 一次请求：inCode、content 以及 multipart 里的文件
	static class Req {
		String inCode = "";
		JsonObject content = new JsonObject();
		Part file;

		String s(String key) {
			JsonElement e = content.get(key);
			if (e == null || e.isJsonNull()) {
				return "";
			}
			return e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		long l(String key) {
			String v = s(key).trim();
			try {
				return Long.parseLong(v);
			} catch (NumberFormatException e) {
				try {
					return (long) Double.parseDouble(v);
				} catch (NumberFormatException e2) {
					return 0;
				}
			}
		}

		int i(String key) {
			return (int) l(key);
		}
	}

	static class Part {
		String name, filename, type;
		byte[] data;
	}

	// 业务失败：status 500 与可读的提示
	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	interface Op {
		Object run(Req r) throws Exception;
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "backend-server");
		t.setDaemon(true);
		return t;
	});
	private final String baseUrl;
	public final Store store;
	private final Map<String, Op> ops = new HashMap<>();

	private BackendServer(HttpServer http) {
		this.http = http;
		this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		this.store = new Store(baseUrl);
		new AccountOps(store).register(ops);
		new SourceOps(store).register(ops);
		new OrderOps(store).register(ops);
	}

	public static BackendServer start() {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			BackendServer server = new BackendServer(http);
			http.createContext("/", server::handle);
			http.setExecutor(server.executor);
			http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String baseUrl() {
		return baseUrl;
	}

	public String intfUrl() {
		return baseUrl + "/intf";
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("POST".equals(ex.getRequestMethod()) && path.equals("/intf")) {
				send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(call(ex)).getBytes(StandardCharsets.UTF_8));
			} else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/pic/")) {
				Store.Pic pic;
				synchronized (store) {
					pic = store.pictures.get(path.substring(5));
				}
				if (pic == null) {
					send(ex, 404, "text/plain; charset=UTF-8", "没有这张图片".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, pic.type, pic.data);
				}
			} else if ("GET".equals(ex.getRequestMethod()) && path.equals("/apk/logistic.apk")) {
				Path apk = Paths.get(System.getProperty("logistic.apk", "target/resources.ap_"));
				if (Files.isRegularFile(apk)) {
					send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk));
				} else {
					send(ex, 404, "text/plain; charset=UTF-8", "安装包不存在".getBytes(StandardCharsets.UTF_8));
				}
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Map<String, Object> call(HttpExchange ex) {
		try {
			Req r = parse(ex);
			Op op = ops.get(r.inCode);
			if (op == null) {
				throw new Fail("未知的接口编码：" + r.inCode);
			}
			Object content;
			synchronized (store) {
				content = op.run(r);
			}
			return m("status", 200, "message", "SUCESS", "content", content);
		} catch (Fail f) {
			return failure(f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return failure("服务器处理失败：" + e);
		}
	}

	private static Map<String, Object> failure(String message) {
		return m("status", 500, "message", message,
				"content", m("numRows", 0, "totalNum", 0, "hasNext", false, "items", new ArrayList<>()));
	}

	// 原样 JSON（text/plain UTF-8）或 multipart/form-data（json 段为 GBK，可带 file 段）
	private static Req parse(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		type = type == null ? "" : type;
		Req r = new Req();
		String json;
		if (type.toLowerCase().startsWith("multipart/form-data")) {
			json = null;
			for (Part p : multipart(body, param(type, "boundary"))) {
				if ("json".equals(p.name)) {
					String cs = param(p.type == null ? "" : p.type, "charset");
					cs = cs != null ? cs : param(type, "charset");
					json = new String(p.data, Charset.forName(cs != null ? cs : "GBK"));
				} else if ("file".equals(p.name)) {
					r.file = p;
				}
			}
			if (json == null) {
				throw new Fail("请求缺少 json 参数");
			}
		} else {
			String cs = param(type, "charset");
			json = new String(body, cs != null ? Charset.forName(cs) : StandardCharsets.UTF_8);
		}
		JsonObject root;
		try {
			root = JsonParser.parseString(json).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Fail("请求格式错误");
		}
		r.inCode = root.has("inCode") && !root.get("inCode").isJsonNull() ? root.get("inCode").getAsString() : "";
		if (root.has("content") && root.get("content").isJsonObject()) {
			r.content = root.getAsJsonObject("content");
		}
		return r;
	}

	private static String param(String header, String name) {
		for (String p : header.split(";")) {
			p = p.trim();
			if (p.toLowerCase().startsWith(name + "=")) {
				String v = p.substring(name.length() + 1).trim();
				return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
			}
		}
		return null;
	}

	private static List<Part> multipart(byte[] body, String boundary) {
		if (boundary == null) {
			throw new Fail("multipart 缺少 boundary");
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		List<Part> parts = new ArrayList<>();
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) {
				break;
			}
			Part p = new Part();
			for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
				String lower = line.toLowerCase();
				if (lower.startsWith("content-disposition:")) {
					p.name = param(line.substring(20), "name");
					p.filename = param(line.substring(20), "filename");
				} else if (lower.startsWith("content-type:")) {
					p.type = line.substring(13).trim();
				}
			}
			int dataEnd = next - 2; // 去掉分隔符前的 CRLF
			p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
			parts.add(p);
			pos = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// 有序 Map：m("k1", v1, "k2", v2 …)
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	// 分页列表：page 从 1 开始，count 默认 10
	static Map<String, Object> page(Req r, List<?> all) {
		int page = Math.max(1, r.i("page"));
		int count = r.i("count") > 0 ? r.i("count") : 10;
		int from = Math.min(all.size(), (page - 1) * count);
		int to = Math.min(all.size(), from + count);
		return m("totalNum", all.size(), "page", page, "count", count, "numRows", to - from,
				"hasNext", to < all.size(), "items", new ArrayList<>(all.subList(from, to)));
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}
}
