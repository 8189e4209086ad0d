// Stand-in for the minified Crashlytics common utils: named executors, resources by name and SHA-1.
package j9;

import android.content.Context;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class h_2 {
    private h_2() {
    }

    public static ExecutorService a(String name) {
        AtomicInteger count = new AtomicInteger();
        return Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name + "-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        });
    }

    public static int f(Context context, String name, String type) {
        // Always uses the package name, unlike Crashlytics, which prefers the icon resource's
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String k(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
