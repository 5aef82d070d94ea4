/*
 * Serves three HTTP contexts that share state. sts records each issued key id with its secret and
 * token. log checks the path first, then accepts a body only under a recorded key id with the
 * matching token and a lowercase-hex HMAC-SHA256 of the raw gzip body keyed by that secret.
 * Accepted entries go to a list that logs() copies under the same lock. answer always sends HTTP
 * 200 and puts its code only in the protobuf body, while log uses the HTTP status itself and sends
 * no body when its message is empty.
 */
package trackerserver;

import com.google.protobuf.Struct;
import com.google.protobuf.Value;
import com.solnevik.yftracker.Constant;
import com.solnevik.yftracker.protobuf.ActiveAppRequest;
import com.solnevik.yftracker.protobuf.Response;
import com.solnevik.yftracker.protobuf.SlsSdkNew;
import com.solnevik.yftracker.util.EncryptUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the tracking SDK's own server and its log service, on loopback (127.0.0.1, a free
 * port); the SDK reaches it through the config's host URL, {@link #url()}.
 * <ul>
 * <li>Constant.ACTIVE_APP: stores the first activation of each app and device and answers every
 * report with the stored one (ResponseDto data "rsp").</li>
 * <li>Constant.STS_METHOD: issues credentials to a registered app and, for getWhole, names this
 * log endpoint, project and log store; the JSON is AES-encrypted by EncryptUtils (data "aes_data").</li>
 * <li>/log/{project}/logstores/{logstore}: accepts gzip'd JSON logs signed with credentials it
 * issued (401 otherwise, 404 for another project or log store) and keeps them.</li>
 * </ul>
 * Unknown app ids get code 403.
 */
public final class TrackerServer implements AutoCloseable {
    private final HttpServer server;
    private final String project;
    private final String logstore;
    private final Set<String> appIds;
    private final Map<String, String> activations = new ConcurrentHashMap<>();
    /** Issued key id to {secret, token}. */
    private final Map<String, String[]> credentials = new ConcurrentHashMap<>();
    private final List<JSONObject> logs = new ArrayList<>();

    public TrackerServer(String project, String logstore, String... appIds) throws IOException {
        this.project = project;
        this.logstore = logstore;
        this.appIds = Set.of(appIds);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(Constant.INSTANCE.getACTIVE_APP(), this::activeApp);
        server.createContext(Constant.INSTANCE.getSTS_METHOD(), this::sts);
        server.createContext("/log/", this::log);
        server.start();
    }

    /** The host URL for the SDK's config. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The logs accepted so far, each with its contents. */
    public List<JSONObject> logs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void activeApp(HttpExchange exchange) throws IOException {
        try {
            JSONObject req = new JSONObject(ActiveAppRequest.ReportRequest.parseFrom(read(exchange)).getReq());
            JSONObject common = req.getJSONObject("common");
            String appId = common.getString("appid");
            if (!appIds.contains(appId)) {
                answer(exchange, 403, "unknown app id " + appId, null);
                return;
            }
            String device = req.getJSONObject("fusion_attr").getString("android_id");
            JSONObject activation = new JSONObject().put("appid", appId).put("pkg", common.getString("pkg"))
                    .put("active_time", common.getLong("report_time"))
                    .put("solnevik_did", req.getJSONArray("devices").getJSONObject(0).getString("solnevik_did"))
                    .put("attribution", req.getJSONObject("fusion_attr").getBoolean("attribution"));
            String stored = activations.computeIfAbsent(appId + "/" + device, key -> activation.toString());
            answer(exchange, 200, "ok", Struct.newBuilder().putFields("rsp", text(stored)).build());
        } catch (JSONException e) {
            answer(exchange, 400, "bad report: " + e.getMessage(), null);
        }
    }

    private void sts(HttpExchange exchange) throws IOException {
        SlsSdkNew.SlsSdkNewAuthRequestDto request = SlsSdkNew.SlsSdkNewAuthRequestDto.parseFrom(read(exchange));
        if (!appIds.contains(request.getAppid())) {
            answer(exchange, 403, "unknown app id " + request.getAppid(), null);
            return;
        }
        String keyId = randomHex(8);
        String[] issued = {randomHex(16), randomHex(16)};
        credentials.put(keyId, issued);
        try {
            JSONObject sts = new JSONObject().put("sts_access_key_id", keyId).put("sts_access_key_secret", issued[0])
                    .put("sts_token", issued[1]).put("endpoint", request.getGetWhole() ? url() + "/log" : "")
                    .put("project", request.getGetWhole() ? project : "")
                    .put("log_store", request.getGetWhole() ? logstore : "");
            String encrypted = EncryptUtils.INSTANCE.aes128Encrypt(sts.toString());
            answer(exchange, 200, "ok", Struct.newBuilder().putFields("aes_data", text(encrypted)).build());
        } catch (JSONException e) {
            answer(exchange, 500, e.getMessage(), null);
        }
    }

    private void log(HttpExchange exchange) throws IOException {
        byte[] body = read(exchange);
        String path = exchange.getRequestURI().getPath();
        String[] issued = credentials.get(String.valueOf(exchange.getRequestHeaders().getFirst("x-log-accesskeyid")));
        int status;
        String message = "";
        if (!path.equals("/log/" + project + "/logstores/" + logstore)) {
            status = 404;
            message = "no such project or logstore";
        } else if (issued == null || !issued[1].equals(exchange.getRequestHeaders().getFirst("x-log-securitytoken"))
                || !MessageDigest.isEqual(sign(issued[0], body).getBytes(StandardCharsets.UTF_8),
                String.valueOf(exchange.getRequestHeaders().getFirst("x-log-signature")).getBytes(StandardCharsets.UTF_8))) {
            status = 401;
            message = "unauthorized";
        } else {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                JSONArray received = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getJSONArray("__logs__");
                synchronized (logs) {
                    for (int i = 0; i < received.length(); i++) {
                        logs.add(received.getJSONObject(i));
                    }
                }
                status = 200;
            } catch (JSONException e) {
                status = 400;
                message = e.getMessage();
            }
        }
        exchange.getResponseHeaders().set("x-log-requestid", UUID.randomUUID().toString());
        send(exchange, status, message.getBytes(StandardCharsets.UTF_8));
    }

    private static Value text(String value) {
        return Value.newBuilder().setStringValue(value).build();
    }

    private static void answer(HttpExchange exchange, int code, String msg, Struct data) throws IOException {
        Response.ResponseDto.Builder response = Response.ResponseDto.newBuilder().setCode(code).setMsg(msg);
        if (data != null) {
            response.setData(data);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        send(exchange, 200, response.build().toByteArray());
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String sign(String secret, byte[] body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(body)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
