package com.mivorio.dev692039.app755873;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler {
    /**
     * A zero or negative value leaves the requested size uncapped.
     */
    static int maxWidth;
    static int maxHeight;

    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (maxWidth > 0)
            reqWidth = Math.min(maxWidth, reqWidth);
        if (maxHeight > 0)
            reqHeight = Math.min(maxHeight, reqHeight);

        // Double the sample size until the sampled image fits within the requested bounds.
        while ((height / inSampleSize) > reqHeight
                || (width / inSampleSize) > reqWidth) {
            // The sample size stays a power of two. For example, 3000x2000 against 1024x1024 gives
            // 1500x1000 at 2, then 750x500 at 4, so the result is 4.
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(InputStream is) {
        // Decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            // The second decode must start from the beginning, so the stream needs mark/reset
            // support with its mark at the start.
            is.reset();
        } catch (IOException ignored) {
        }

        return BitmapFactory.decodeStream(is, null, options);
    }
}
