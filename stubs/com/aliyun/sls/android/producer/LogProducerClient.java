package com.aliyun.sls.android.producer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the log service's producer client. Logs are sent in batches over HTTP, gzip'd JSON
 * posted to {endpoint}/{project}/logstores/{logstore} with the access key id and security token and
 * an HMAC-SHA256 of the body made with the key secret. Each send is reported through the callback
 * with the result the answer gives; a batch not accepted is kept (and, with persistence on, in the
 * persistent file) and sent again once the config's target or credentials change.
 */
public class LogProducerClient {
    private static final long BATCH_DELAY_MS = 100;

    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final List<Log> pending = new ArrayList<>();
    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "log-producer");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> scheduled;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        this.config = config;
        this.callback = callback;
        if (config.persistent == 1) {
            if (config.persistentFilePath == null || config.persistentFilePath.isEmpty()) {
                throw new LogProducerException("persistent file path missing");
            }
            load();
        }
        config.onReset = () -> schedule(BATCH_DELAY_MS);
        if (!pending.isEmpty()) {
            schedule(BATCH_DELAY_MS);
        }
    }

    public LogProducerResult addLog(Log log) {
        return addLog(log, 0);
    }

    /** flush 1 sends at once, otherwise the log goes with the next batch. */
    public LogProducerResult addLog(Log log, int flush) {
        synchronized (pending) {
            pending.add(log);
            while (pending.size() > config.persistentMaxLogCount) {
                pending.remove(0);
            }
            save();
        }
        schedule(flush == 1 ? 0 : BATCH_DELAY_MS);
        // Always OK in this stub, which keeps every log; the library's client can answer an error
        // code here, such as when its buffer is full.
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    /** Stops the sender; unsent logs stay in the persistent file for the next client. */
    public void destroyLogProducer() {
        sender.shutdownNow();
    }

    private synchronized void schedule(long delayMs) {
        if (scheduled != null) {
            scheduled.cancel(false);
        }
        scheduled = sender.schedule(this::send, delayMs, TimeUnit.MILLISECONDS);
    }

    private void send() {
        List<Log> batch;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(pending);
        }
        String reqId = "";
        String message = "";
        int logBytes = 0;
        int compressedBytes = 0;
        LogProducerResult result;
        if (isEmpty(config.endpoint) || isEmpty(config.project) || isEmpty(config.logstore)) {
            result = LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID;
            message = "endpoint, project or logstore missing";
        } else {
            try {
                byte[] body = body(batch).getBytes(StandardCharsets.UTF_8);
                byte[] compressed = gzip(body);
                logBytes = body.length;
                compressedBytes = compressed.length;
                String base = config.endpoint.startsWith("http") ? config.endpoint : "https://" + config.endpoint;
                // The project goes in the path and the body is gzip'd JSON with an HMAC-SHA256
                // header, unlike the log service's API, which puts the project in the host name
                // and takes a protobuf body with an HMAC-SHA1 Authorization header.
                HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + config.project
                        + "/logstores/" + config.logstore).openConnection();
                connection.setConnectTimeout(config.connectTimeoutSec * 1000);
                connection.setReadTimeout(config.sendTimeoutSec * 1000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Content-Encoding", "gzip");
                connection.setRequestProperty("x-log-accesskeyid", config.accessKeyId);
                connection.setRequestProperty("x-log-securitytoken", config.securityToken);
                connection.setRequestProperty("x-log-signature", sign(config.accessKeySecret, compressed));
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(compressed);
                }
                int status = connection.getResponseCode();
                reqId = String.valueOf(connection.getHeaderField("x-log-requestid"));
                InputStream answer = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                message = answer == null ? "" : new String(readAll(answer), StandardCharsets.UTF_8);
                result = status == 200 ? LogProducerResult.LOG_PRODUCER_OK
                        : status == 401 || status == 403 ? LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED
                        : status == 400 || status == 404 ? LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID
                        : LogProducerResult.LOG_PRODUCER_SEND_SERVER_ERROR;
            } catch (IOException | JSONException e) {
                result = LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR;
                message = String.valueOf(e.getMessage());
            }
        }
        if (result == LogProducerResult.LOG_PRODUCER_OK
                || (result == LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED && config.dropUnauthorizedLog == 1)) {
            synchronized (pending) {
                for (Iterator<Log> it = pending.iterator(); it.hasNext(); ) {
                    Log log = it.next();
                    for (Log sent : batch) {
                        if (sent == log) {
                            it.remove();
                            break;
                        }
                    }
                }
                save();
            }
        }
        if (config.debug) {
            android.util.Log.d("LogProducer", "send " + batch.size() + " logs: " + result + " " + message);
        }
        callback.onCall(result.ordinal(), reqId, message, logBytes, compressedBytes);
    }

    private String body(List<Log> batch) throws JSONException {
        JSONArray logs = new JSONArray();
        for (Log log : batch) {
            logs.put(new JSONObject(log.contents));
        }
        return new JSONObject().put("__topic__", config.topic).put("__source__", config.source)
                .put("__tags__", new JSONObject(config.tags)).put("__logs__", logs).toString();
    }

    /** HMAC-SHA256 of the body with the key secret, as hex; the server checks it. */
    static String sign(String secret, byte[] body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(body)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Writes the unsent logs, one JSON object a line, when persistence is on; the oldest go past the size limit. */
    private void save() {
        if (config.persistent != 1) {
            return;
        }
        // persistentMaxFileCount is never read: all unsent logs go to the one file, unlike the
        // library, which spreads them over several persistent files.
        List<String> lines = new ArrayList<>();
        long size = 0;
        for (Log log : pending) {
            lines.add(new JSONObject(log.contents).toString());
            size += lines.get(lines.size() - 1).length() + 1;
        }
        while (config.persistentMaxFileSize > 0 && size > config.persistentMaxFileSize) {
            size -= lines.remove(0).length() + 1;
            pending.remove(0);
        }
        try {
            Files.write(new File(config.persistentFilePath).toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            android.util.Log.w("LogProducer", "persistent file not written", e);
        }
    }

    private void load() throws LogProducerException {
        File file = new File(config.persistentFilePath);
        if (!file.exists()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                JSONObject stored = new JSONObject(line);
                Log log = new Log();
                for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    log.putContent(key, stored.getString(key));
                }
                pending.add(log);
            }
        } catch (IOException | JSONException e) {
            throw new LogProducerException("persistent file unreadable: " + e.getMessage());
        }
    }
}
