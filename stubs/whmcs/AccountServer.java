// Stand-in for the app's WHMCS account server, which can't be had here. It holds the client accounts of a
// small data file (email, client id, the Play account "gpa" that paid) and the orders that it takes, and
// answers the app's form requests (action AddOrder or ValidateGPA) with JSON. Each answer carries
// sc = md5("YOUR_RESPONSE_SALT" + the request's rand), which the app checks.
package whmcs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountServer {
    public static final String CLIENTS_FILE = "stubs/whmcs/clients.csv";

    private final List<String[]> clients = new ArrayList<>();
    private final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private AccountServer(int port, String clientsFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(clientsFile))) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                clients.add(line.split(","));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on a loopback port (0 picks a free one) with the clients of the given file. */
    public static AccountServer start(int port, String clientsFile) throws IOException {
        return new AccountServer(port, clientsFile);
    }

    public static void main(String[] args) throws IOException {
        AccountServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : CLIENTS_FILE);
        System.out.println("Account server on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The orders taken, each the request's fields with the client id. */
    public List<Map<String, String>> orders() {
        return orders;
    }

    private String[] client(int field, String value) {
        for (String[] client : clients) {
            if (client[field].equals(value)) {
                return client;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> request = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                request.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
            }
        }
        String answer = "\"result\":\"error\",\"message\":\"Unknown action\"";
        if ("AddOrder".equals(request.get("action"))) {
            String[] client = client(0, request.get("username"));
            answer = "\"result\":\"error\",\"message\":\"Client not found\"";
            if (client != null) {
                request.put("clientid", client[1]);
                orders.add(request);
                answer = "\"result\":\"success\"";
            }
        } else if ("ValidateGPA".equals(request.get("action"))) {
            String[] client = client(2, request.get("gpa"));
            answer = client == null ? "\"result\":\"error\",\"message\":\"No client holds this Play account\""
                    : "\"result\":\"success\",\"email\":\"" + client[0] + "\",\"userid\":" + client[1];
        }
        byte[] json = ("{" + answer + ",\"sc\":\"" + md5("YOUR_RESPONSE_SALT" + request.get("rand")) + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
