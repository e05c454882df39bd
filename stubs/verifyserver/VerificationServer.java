/*
 * Stand-in for the verification server at AuthService.ip, a billing and licence service that
 * can't be had here. It answers unpaid: no credit and so no charge, unless a test's own code
 * under src/test fills CREDIT, and it always refuses the authorization.
 */
package verifyserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class VerificationServer {
    /** The checks left per service code; empty here, filled by tests alone. */
    static final Map<String, Integer> CREDIT = new HashMap<>();
    private static HttpServer sServer;

    /** Starts the server on this machine's loopback, once. */
    public static synchronized void start(int port) throws IOException {
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            sServer.createContext("/person/", VerificationServer::handle);
            sServer.start();
        }
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String serviceCode = form.getOrDefault("serviceCode", "");
        String reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/person/querycount":
                int left = credit(serviceCode, false);
                reply = left > 0 ? reply("100033", serviceCode + "剩余" + left + "次") : reply("100034", serviceCode + "余量不足");
                break;
            case "/person/auth":
                reply = reply("0", "授权未通过");
                break;
            case "/person/verifyimgcharge":
            case "/person/idcardfrontcharge":
            case "/person/idcardbackcharge":
                if (form.containsKey("msg")) {
                    reply = reply("0", "已记录失败：" + form.get("msg"));
                } else if (credit(serviceCode, true) >= 0) {
                    reply = reply("1", "扣费成功");
                } else {
                    reply = reply("0", serviceCode + "余量不足，未扣费");
                }
                break;
            default:
                reply = reply("404", "无此接口");
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The credit left; a charge takes one and gives what is left after it, or -1 when none was. */
    private static synchronized int credit(String serviceCode, boolean charge) {
        int left = CREDIT.getOrDefault(serviceCode, 0);
        if (!charge) {
            return left;
        }
        if (left <= 0) {
            return -1;
        }
        CREDIT.put(serviceCode, left - 1);
        return left - 1;
    }

    private static String reply(String status, String message) {
        return new JSONObject().fluentPut("status", status).fluentPut("message", message).toJSONString();
    }
}
