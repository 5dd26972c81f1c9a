// Small working replacement for the more-apps server (apps.example) and the upload server
// (upload.example), on the JDK's com.sun.net.httpserver. The app keeps its URLs and reaches this
// server through the JVM's proxy settings: http.proxyHost=127.0.0.1, http.proxyPort=its port.
// MoreApp/moreapp.php?action=get_banner&type_os=X lists the apps of apps.tsv whose os is X, and
// MoreApp/icons/ serves the icon files that it names; Music4U/upload_file.php stores an uploaded
// file with its metadata. Run: java -cp target/classes stubserver.StubServer [port]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	/** The paths asked for, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;
	private final File dataDir;
	private final File uploadDir;

	public StubServer(int port, File dataDir, File uploadDir) throws IOException {
		this.dataDir = dataDir;
		this.uploadDir = uploadDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/MoreApp/moreapp.php", this::apps);
		server.createContext("/MoreApp/icons/", this::icon);
		server.createContext("/Music4U/upload_file.php", this::upload);
		server.createContext("/", e -> send(e, 404, "Not Found".getBytes(StandardCharsets.UTF_8)));
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void apps(HttpExchange exchange) throws IOException {
		String typeOs = "";
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("type_os=")) {
				typeOs = URLDecoder.decode(pair.substring(8), "UTF-8");
			}
		}
		String iconBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/MoreApp/icons/";
		StringBuilder datas = new StringBuilder();
		for (String line : Files.readAllLines(new File(dataDir, "apps.tsv").toPath(), StandardCharsets.UTF_8)) {
			String[] app = line.split("\t");
			if (app.length == 5 && app[1].equals(typeOs)) {
				datas.append(datas.length() == 0 ? "" : ",").append("{\"id\":").append(json(app[0]))
						.append(",\"app_name\":").append(json(app[2]))
						.append(",\"app_link\":").append(json(app[3]))
						.append(",\"app_icon\":").append(json(iconBase + app[4])).append("}");
			}
		}
		send(exchange, 200, ("{\"type\":\"1\",\"datas\":[" + datas + "]}").getBytes(StandardCharsets.UTF_8));
	}

	private void icon(HttpExchange exchange) throws IOException {
		File file = new File(new File(dataDir, "icons"), new File(exchange.getRequestURI().getPath()).getName());
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Takes the multipart body: metadata as ";key:value" pairs in a part's header, and the file
	 * part's bytes, stored as the file's name with its metadata beside it in name.properties.
	 */
	private void upload(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String boundary = type.substring(type.indexOf("boundary=") + 9);
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Properties metadata = new Properties();
		String fileName = null;
		String fileData = null;
		for (String part : body.split(Pattern.quote("--" + boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			Matcher pair = Pattern.compile(";(\\w+):([^;\\r\\n]*)").matcher(headers);
			while (pair.find()) {
				metadata.setProperty(pair.group(1), pair.group(2));
			}
			Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (name.find()) {
				fileName = new File(name.group(1)).getName();
				String data = part.substring(headerEnd + 4);
				fileData = data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data;
			}
		}
		if (fileName == null) {
			send(exchange, 400, "No file".getBytes(StandardCharsets.UTF_8));
			return;
		}
		uploadDir.mkdirs();
		Files.write(new File(uploadDir, fileName).toPath(), fileData.getBytes(StandardCharsets.ISO_8859_1));
		try (OutputStream out = new FileOutputStream(new File(uploadDir, fileName + ".properties"))) {
			metadata.store(out, null);
		}
		send(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
	}

	private void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		requests.add(exchange.getRequestURI().getPath());
		exchange.getRequestBody().readAllBytes();
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static String json(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		StubServer server = new StubServer(port, new File("stubs/stubserver"), new File("target/uploads"));
		server.start();
		System.out.println("Stub server on 127.0.0.1:" + server.port() + " (uploads in target/uploads)");
	}
}
