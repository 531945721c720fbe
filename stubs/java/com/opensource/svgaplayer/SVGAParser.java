// Stand-in for SVGAPlayer (com.opensource.svgaplayer), not served by the registry: only the members this app calls.
package com.opensource.svgaplayer;

import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decodes SVGA files on a worker thread and hands the movie to the callback on the main thread. */
public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final SVGAParser SHARED = new SVGAParser();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, SVGAVideoEntity> cache = new HashMap<>();

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void decodeFromInputStream(final InputStream inputStream, final String cacheKey,
            final ParseCompletion callback, final boolean closeInputStream) {
        WORKER.execute(() -> {
            SVGAVideoEntity entity;
            synchronized (cache) {
                entity = cacheKey == null ? null : cache.get(cacheKey);
            }
            try {
                if (entity == null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    entity = SVGAVideoEntity.decode(out.toByteArray());
                    if (cacheKey != null) {
                        synchronized (cache) {
                            cache.put(cacheKey, entity);
                        }
                    }
                }
                final SVGAVideoEntity done = entity;
                main.post(() -> {
                    if (callback != null) {
                        callback.onComplete(done);
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                        // already closed
                    }
                }
            }
        });
    }
}
