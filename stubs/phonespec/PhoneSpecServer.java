/*
 * Stand-in for the phone-spec HTTP API (com.af.libinternet.HttpManager / FBenchService) and for the
 * phone-picture host that HistoryFragment loads "<host>/<phone name>.png" from.
 *
 * Start (from /work/main, JDK 17, no dependencies):
 *   java stubs/phonespec/PhoneSpecServer.java [--port 8089] [--data stubs/phonespec/phones.json]
 * Prints "phone-spec stand-in listening on http <port>" when ready and runs until killed.
 *
 * GET /wikigoods/attr.html?code=<model> answers {"data":<the model's value in the data file>}, or
 * {"data":null} for an unknown model. GET /<model>.png answers a small solid-colour PNG for models
 * in the data file. The data file is one JSON object keyed by model; each value is served verbatim.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class PhoneSpecServer {

    public static void main(String[] args) throws Exception {
        int port = 8089;
        String data = "stubs/phonespec/phones.json";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            } else if (args[i].equals("--data")) {
                data = args[i + 1];
            }
        }
        Map<String, String> phones = slice(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8));
        byte[] png = png();

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/wikigoods/attr.html")) {
                String code = null;
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("code=")) {
                        code = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                    }
                }
                String value = code == null ? null : phones.get(code);
                String body = "{\"data\":" + (value == null ? "null" : value) + "}";
                send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".png") && phones.containsKey(path.substring(1, path.length() - 4))) {
                send(exchange, 200, "image/png", png);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("phone-spec stand-in listening on http " + server.getAddress().getPort());
        System.out.flush();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Splits the top-level JSON object into model -> raw value text, tracking nesting and strings
     * only as far as needed to find where each value ends.
     */
    private static Map<String, String> slice(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        int i = json.indexOf('{') + 1;
        while (true) {
            int keyStart = json.indexOf('"', i);
            if (keyStart < 0) {
                return map;
            }
            int keyEnd = json.indexOf('"', keyStart + 1);
            String key = json.substring(keyStart + 1, keyEnd);
            int start = json.indexOf(':', keyEnd) + 1;
            int depth = 0;
            boolean inString = false;
            int j = start;
            for (; j < json.length(); j++) {
                char c = json.charAt(j);
                if (inString) {
                    if (c == '\\') {
                        j++;
                    } else if (c == '"') {
                        inString = false;
                    }
                } else if (c == '"') {
                    inString = true;
                } else if (c == '{' || c == '[') {
                    depth++;
                } else if (c == '}' || c == ']') {
                    if (depth == 0) {
                        break;
                    }
                    depth--;
                } else if (c == ',' && depth == 0) {
                    break;
                }
            }
            map.put(key, json.substring(start, j).trim());
            i = j + 1;
        }
    }

    private static byte[] png() throws java.io.IOException {
        BufferedImage image = new BufferedImage(120, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x607D8B));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
