package com.ralberex.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralberex.mobile.R;
import com.ralberex.mobile.databinding.AddPhotoCropBinding;
import com.ralberex.mobile.ui.BBcomToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop step of adding a photo. It shows the picked or taken photo with a crop box; Next
 * returns RESULT_OK with the photo to upload as a file (data), the chosen area in that file's
 * pixels ("crop-rect", a Rect) and the chosen area itself as JPEG bytes ("byte-array"). Cancel,
 * back, or a photo that cannot be read return RESULT_CANCELED.
 */
public class CropImageActivity extends AppCompatActivity {

    public static final String EXTRA_CROP_RECT = "crop-rect";
    public static final String EXTRA_BYTE_ARRAY = "byte-array";

    /**
     * Larger photos are scaled down to this size on their longer side before cropping.
     */
    private static final int MAX_PHOTO_SIZE = 2048;
    /**
     * The returned crop bytes are scaled down to this size on their longer side.
     */
    private static final int MAX_CROP_BYTES_SIZE = 600;
    private static final int JPEG_QUALITY = 90;

    private AddPhotoCropBinding binding;
    private Bitmap photo;

    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.setData(uri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddPhotoCropBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        photo = loadPhoto(getIntent().getData());
        if (photo == null) {
            BBcomToast.toastItBadNewsBrah(this, R.string.general_error, Toast.LENGTH_SHORT);
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        binding.image.setImageBitmapForCrop(photo);

        binding.addPhotoHeader.cancelButton.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        binding.nextButtonLayout.nextButton.setOnClickListener(v -> finishCrop());
    }

    private void finishCrop() {
        Rect rect = binding.image.getCropRect();
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            Log.e(CropImageActivity.class.getSimpleName(), "Could not write the photo", e);
            BBcomToast.toastItBadNewsBrah(this, R.string.general_error, Toast.LENGTH_SHORT);
            return;
        }

        Bitmap cropped = Bitmap.createBitmap(photo, rect.left, rect.top, rect.width(), rect.height());
        float scale = Math.min(1f, (float) MAX_CROP_BYTES_SIZE / Math.max(cropped.getWidth(), cropped.getHeight()));
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(cropped.getWidth() * scale),
                    Math.round(cropped.getHeight() * scale), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bytes);

        Intent result = new Intent();
        result.setData(Uri.fromFile(file));
        result.putExtra(EXTRA_CROP_RECT, rect);
        result.putExtra(EXTRA_BYTE_ARRAY, bytes.toByteArray());
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Reads the photo, subsampled so its longer side is at most about {@link #MAX_PHOTO_SIZE}.
     *
     * @return the photo, or null when the URI is missing or not an image
     */
    private Bitmap loadPhoto(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_PHOTO_SIZE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            Log.e(CropImageActivity.class.getSimpleName(), "Could not read the photo " + uri, e);
            return null;
        }
    }
}
