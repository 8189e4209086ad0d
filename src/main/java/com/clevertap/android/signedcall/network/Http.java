/*
 * Runs each executed request on a shared cached thread pool: a Request is configured through
 * chained setters, then execute sends it, resends while the status is non-2xx and not excluded up
 * to the retry limit, and hands the last response to the HttpCallback. When retries run out, an
 * optional backoff listener gets the time the attempts took. Response bodies become a JSONObject
 * where they parse and stay text otherwise.
 */
package com.clevertap.android.signedcall.network;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.init.SignedCallAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/** JSON-over-HTTP(S) requests run in the background, retried on non-2xx codes outside the excluded ones. */
public class Http {

    /**
     * Receives the milliseconds elapsed from the first send to the end of the retry loop.
     */
    public interface BackoffCriteriaFailedListener {
        void onBackoffCriteriaFailed(int sessionTimeoutInMillis);
    }

    /**
     * Each pending request gets its own thread, reused when idle, so sleeps between retries do not
     * hold up other requests.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static class Request {
        private final String method;
        private String url;
        private JSONObject body;
        private int maxRetries = 3;
        /**
         * Stays 0 unless withBackoffCriteria is called, in which case retries follow each other
         * without a pause.
         */
        private long retryDelayMs;
        /**
         * Status codes that end the retry loop at once and never reach the backoff listener.
         */
        private List<Integer> excludedCodes = Collections.emptyList();
        private BackoffCriteriaFailedListener backoffListener;
        private int connectTimeoutMs = 10_000;
        private int readTimeoutMs = 10_000;
        private boolean log;

        public Request(CleverTapAPI cleverTapAPI, String method) {
            this.method = method;
        }

        public Request url(String url) {
            this.url = url;
            return this;
        }

        public Request body(JSONObject body) {
            this.body = body;
            return this;
        }

        /**
         * maxRetries counts resends after the first attempt, so 3 allows up to 4 requests.
         */
        public Request withBackoffCriteria(int maxRetries, int delay, TimeUnit unit) {
            this.maxRetries = maxRetries;
            return withBackoffCriteria(delay, unit);
        }

        public Request withBackoffCriteria(int delay, TimeUnit unit) {
            this.retryDelayMs = unit.toMillis(delay);
            return this;
        }

        public Request excludeResponseCodesToBackoff(List<Integer> codes) {
            this.excludedCodes = codes;
            return this;
        }

        public Request backoffCriteriaFailedListener(BackoffCriteriaFailedListener listener) {
            this.backoffListener = listener;
            return this;
        }

        public Request connectTimeout(int timeout, TimeUnit unit) {
            this.connectTimeoutMs = (int) unit.toMillis(timeout);
            return this;
        }

        public Request readTimeout(int timeout, TimeUnit unit) {
            this.readTimeoutMs = (int) unit.toMillis(timeout);
            return this;
        }

        public Request enableLog(boolean log) {
            this.log = log;
            return this;
        }

        /** The callback runs on the request's background thread; a transport error is not retried. */
        public void execute(HttpCallback callback) {
            executor.execute(() -> {
                long start = System.currentTimeMillis();
                try {
                    HttpResponse response = send();
                    // Example: with maxRetries 3 and a server answering 500 each time, three more
                    // sends happen and the fourth 500 is returned; a 404 listed in excludedCodes
                    // ends the loop after the first send.
                    for (int attempt = 0; attempt < maxRetries && !response.isSuccessful()
                            && !excludedCodes.contains(response.code()); attempt++) {
                        Thread.sleep(retryDelayMs);
                        response = send();
                    }
                    // True only when the final response is still a non-excluded failure, meaning
                    // the retry budget was used up.
                    boolean exhausted = !response.isSuccessful() && !excludedCodes.contains(response.code());
                    // The callback gets the final response before the backoff listener runs, both
                    // on this background thread.
                    callback.onResponse(response);
                    if (exhausted && backoffListener != null) {
                        backoffListener.onBackoffCriteriaFailed((int) (System.currentTimeMillis() - start));
                    }
                } catch (IOException | InterruptedException e) {
                    // Connection or read errors, and an interrupt during the retry sleep, end the
                    // request with onFailure; no further attempt is made and the backoff listener
                    // is not called.
                    callback.onFailure(e);
                }
            });
        }

        private HttpResponse send() throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setRequestMethod(method);
                conn.setConnectTimeout(connectTimeoutMs);
                conn.setReadTimeout(readTimeoutMs);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                if (body != null) {
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = conn.getResponseCode();
                // HttpURLConnection throws from getInputStream for error codes, so codes 400 and
                // up are read from the error stream, which may be null and then leaves the body
                // null.
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                String text = in == null ? null : read(in);
                if (log) SignedCallAPI.getLogger().verbose("[SignedCall]", method + " " + url + " -> " + code + " " + text);
                // Starts as the raw text and becomes a JSONObject only when the text parses, e.g.
                // "{\"a\":1}" becomes an object while "OK" stays a string.
                Object parsed = text;
                try {
                    if (text != null) parsed = new JSONObject(text);
                } catch (Exception ignored) {
                    // not JSON: the text is the body
                }
                return new HttpResponse(code, parsed);
            } finally {
                // Runs after success and exception alike, releasing the connection of every
                // attempt.
                conn.disconnect();
            }
        }

        private static String read(InputStream in) throws IOException {
            try (InputStream s = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // Copies in 4096-byte chunks until end of stream; the try-with-resources closes
                // the stream.
                for (int n; (n = s.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        }
    }
}
