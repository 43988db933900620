/*
 * Decodes images from the app's assets on one background thread and hands them back on the main
 * thread, keeping results in a size-limited memory cache. load answers from the cache when it can.
 * Otherwise it queues a decode, and the decoded drawable is put in the cache and passed to the
 * callback in the same main-thread step. getInstance shares one loader per application context.
 */
package com.mivorio.dev692039.app755873;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images off the main thread and keeps them in a memory cache.
 */
public final class ImageLoader {

    public interface ImageLoadCallback {
        void onImageLoaded(BitmapDrawable drawable);
    }

    private static ImageLoader instance;

    private final Context context;
    /**
     * One worker thread, so decodes run one at a time in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sized in kilobytes, an eighth of the memory the process may use.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Entries are weighed in kilobytes to match the limit: with a 256 MB heap the
                    // limit is 32768 KB, and a 1000x1000 ARGB_8888 bitmap of 4,000,000 bytes
                    // counts as 3906.
                    return value.getBitmap().getByteCount() / 1024;
                }
            };

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context gets a new loader with an empty cache and its own
        // thread, and the old instance is dropped.
        if (instance == null || instance.context != appContext) {
            instance = new ImageLoader(appContext);
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once, or null after queuing the decode; the callback then
     * gets the drawable on the main thread.
     */
    public BitmapDrawable load(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Pending paths are not tracked, so two loads of one path made before the first result
        // lands each queue a decode, and each callback runs.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream is = context.getAssets().open(assetPath);
                    try {
                        // decodeSampled reads the stream twice and resets to this mark.
                        is.mark(Integer.MAX_VALUE);
                        bitmap = BitmapSampler.decodeSampled(is);
                    } finally {
                        is.close();
                    }
                } catch (IOException e) {
                    // A read error leaves bitmap null, so nothing is cached and the callback never
                    // runs.
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The drawable is cached before the callback runs, so a load made from
                            // inside the callback already hits.
                            cache.put(assetPath, drawable);
                            callback.onImageLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }
}
