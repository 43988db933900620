/*
 * Tests the palette pipeline built on Glide. A photo's palette is decoded from an asset Uri,
 * written to Glide's disk cache by the palette encoder, and read back through the cache decoder
 * with the same swatches. Other tests drive the decoder directly: on an empty stream with a black
 * image, on an encoded palette that must round-trip, and on corrupt bytes that must be rejected. A
 * last test checks that the target asks for the full image size and tolerates a missing callback.
 * describe flattens a palette into ints, so two palettes compare with one array assertion.
 */
package com.mivorio.dev692039.app755873;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
    /**
     * The eight targets in a fixed order; describe reads each palette's choice per target in this
     * order.
     */
    private static final Target[] FILTERS = {PaletteFilters.FILTER_1, PaletteFilters.FILTER_2,
            PaletteFilters.FILTER_3, PaletteFilters.FILTER_4, PaletteFilters.FILTER_5,
            PaletteFilters.FILTER_6, PaletteFilters.FILTER_7, PaletteFilters.FILTER_8};
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts calls into the serialized palette decoder; the test expects none for the fresh decode
     * and one for the disk-cache read.
     */
    private int cachedDecodes;

    /** Swatches as (rgb, population), then the rgb chosen for each filter (0 for none). */
    private static int[] describe(Palette palette) {
        // Swatch order comes from the palette, so equal arrays mean the same swatches in the same
        // order plus the same choice for every filter.
        List<Integer> values = new ArrayList<>();
        for (Palette.Swatch swatch : palette.getSwatches()) {
            values.add(swatch.getRgb());
            values.add(swatch.getPopulation());
        }
        for (Target target : FILTERS) {
            Palette.Swatch swatch = palette.getSwatchForTarget(target);
            // A target with no swatch adds 0, so every array keeps the same length and layout.
            values.add(swatch == null ? 0 : swatch.getRgb());
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) result[i] = values.get(i);
        return result;
    }

    /**
     * Runs one Glide request for photo 3, with the given decoder as both the source and the cache
     * decoder, and waits until the target delivers.
     */
    private Palette load(ResourceDecoder<InputStream, Palette> decoder) {
        final List<Palette> delivered = new ArrayList<>();
        // RESULT stores the decoded palette through the encoder, so a later request with the
        // memory cache cleared reads it from disk through FileToStreamDecoder.
        com.bumptech.glide.request.target.Target<?> target = Glide.with(context)
                .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                .from(Uri.class)
                .as(Palette.class)
                .decoder(decoder)
                .cacheDecoder(new FileToStreamDecoder<Palette>(decoder))
                .encoder(new PaletteBitmapEncoder(new SerializedPaletteEncoder()))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .load(Uri.parse("file:///android_asset/Gallery131569/gallery_755873_692039_131569/photo_3.jpg"))
                .into(new PaletteTarget(delivered::add));
        Waiting.until(() -> !delivered.isEmpty());
        // Clearing the target ends the request, so the next load starts a fresh one.
        Glide.clear(target);
        return delivered.get(0);
    }

    @Test
    public void glideDeliversAPhotosPaletteThenReadsItBackFromItsDiskCache() throws Exception {
        @SuppressWarnings("unchecked")
        ResourceDecoder<InputStream, Palette> decoder = new PaletteBitmapDecoder(new SerializedPaletteDecoder() {
            @Override
            public Resource decode(Object source, int width, int height) throws IOException {
                // Counted before delegating, so a failing read still counts.
                cachedDecodes++;
                return super.decode(source, width, height);
            }
        }, new StreamBitmapDecoder(context));
        Palette first = load(decoder);
        assertFalse(first.getSwatches().isEmpty());
        // The first request decodes the JPEG, so the serialized path is never touched.
        assertEquals(0, cachedDecodes);

        // With the memory cache empty, the second request must come from the disk cache.
        Glide.get(context).clearMemory();
        Palette second = load(decoder);
        assertEquals(1, cachedDecodes);
        // The cached palette must match the fresh one swatch for swatch and in every filter's
        // choice.
        assertArrayEquals(describe(first), describe(second));

        Method format = Glide.class.getDeclaredMethod("getDecodeFormat");
        format.setAccessible(true);
        // Reads Glide's private decode format by reflection and expects ARGB_8888 rather than
        // Glide's default.
        assertSame(DecodeFormat.PREFER_ARGB_8888, format.invoke(Glide.get(context)));
    }

    @Test
    public void anEmptyStreamTakesTheImagePathAndAFilteredOutImageIsRetriedUnfiltered() throws IOException {
        // An 8x8 bitmap of opaque pure black.
        final Bitmap black = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        black.eraseColor(0xff000000);
        @SuppressWarnings("unchecked")
        Resource<Palette> resource = new PaletteBitmapDecoder(null, new ResourceDecoder<InputStream, Bitmap>() {
            @Override
            public Resource<Bitmap> decode(InputStream source, int width, int height) {
                return BitmapResource.obtain(black, new BitmapPoolAdapter());
            }

            @Override
            public String getId() {
                return "black";
            }
        }).decode(new ByteArrayInputStream(new byte[0]), 8, 8);
        // Palette's default filter drops pure black, so a black swatch shows that the decoder
        // built the palette again without filtering.
        assertEquals(0xff000000, resource.get().getSwatches().get(0).getRgb());
        // The decoder recycles the bitmap once the palette is built.
        assertTrue(black.isRecycled());
    }

    @Test
    public void theEncodedPaletteReadsBackWithTheSameSwatchesAndACorruptOneFails() throws IOException {
        Bitmap photo = android.graphics.BitmapFactory.decodeStream(context.getAssets().open(
                "Gallery131569/gallery_755873_692039_131569/photo_2.jpg"));
        // The same eight targets the app uses, replacing the defaults.
        Palette.Builder builder = new Palette.Builder(photo).clearTargets();
        for (Target target : FILTERS) builder.addTarget(target);
        Palette palette = builder.generate();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // encode returns true on success and writes the bytes to the in-memory stream.
        assertTrue(new PaletteBitmapEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), out));
        assertEquals(0, out.toByteArray()[0]);

        PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new SerializedPaletteDecoder(), null);
        // With no bitmap decoder given, this read can succeed only through the serialized path.
        Palette read = (Palette) decoder.decode(new ByteArrayInputStream(out.toByteArray()), 0, 0).get();
        assertArrayEquals(describe(palette), describe(read));

        try {
            // Four bytes that do not form a serialized palette.
            decoder.decode(new ByteArrayInputStream(new byte[]{0, 1, 2, 3}), 0, 0);
            fail("read a corrupt palette");
        } catch (IOException expected) {
            // The failure must arrive as an IOException with this message, not as a runtime
            // exception or a null.
            assertEquals("Cannot read palette", expected.getMessage());
        }
    }

    @Test
    public void theTargetAsksForTheOriginalSizeAndDropsAResultWithNoCallback() {
        final int[] size = new int[2];
        // Built with a null callback.
        PaletteTarget target = new PaletteTarget(null);
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        // SIZE_ORIGINAL on both sides asks Glide not to scale the image, so the palette comes from
        // full-size pixels.
        assertArrayEquals(new int[]{com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                com.bumptech.glide.request.target.Target.SIZE_ORIGINAL}, size);
        // With no callback the delivered palette is dropped, and the test passes as long as this
        // does not throw.
        target.onResourceReady(new Palette.Builder(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).generate(), null);
    }
}
