package com.ralberex.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;

/**
 * Converts profile photos between bitmaps and the bytes stored with the user.
 */
public class ImageUtils {

    private static final int JPEG_QUALITY = 90;

    /**
     * @return the bitmap as JPEG bytes, or null for a null bitmap
     */
    public static byte[] compressBitmapToByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        return stream.toByteArray();
    }

    /**
     * Decodes the image bytes into a size x size square, cropped at the centre. The decoder
     * subsamples large images first, so a big photo does not need its full size in memory.
     *
     * @return the square bitmap, or null when the bytes are not an image
     */
    public static Bitmap createBitmapFromByteArrayWithSize(byte[] bytes, int size) {
        if (bytes == null || size <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (decoded == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(decoded, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
