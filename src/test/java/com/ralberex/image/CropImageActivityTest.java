/*
 * Drives CropImageActivity under Robolectric with native graphics, so real bitmaps are encoded and
 * decoded. The first test writes a 400 x 300 red PNG to the app's cache directory and launches the
 * activity on its file URI. It then clicks Next, drains the main looper and reads three things
 * from the result intent: the "crop-rect" extra, the file behind the data URI and the "byte-array"
 * extra. The second test points the intent at a file that was never written and checks the result
 * without any click.
 */
package com.ralberex.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;

import com.ralberex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop step of adding a photo: Next hands back the photo as a file, the chosen square in that
 * file's pixels and the square itself as image bytes; a photo that cannot be read cancels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    @Test
    public void nextReturnsThePhotoTheSquareAndItsBytes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "picked.png");
        // A non-square photo makes the crop visible: the square's side is min(400, 300) = 300, so
        // left is (400 - 300) / 2 = 50 and right is 50 + 300 = 350.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(photo)) {
            // PNG ignores the quality argument and is lossless, so the file decodes back to the
            // same 400 x 300 pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity crop = Robolectric.buildActivity(CropImageActivity.class,
                CropImageActivity.createIntent(app, Uri.fromFile(photo))).setup().get();
        crop.findViewById(R.id.nextButton).performClick();
        // Runs whatever the click left queued on the main looper, so the result code and intent
        // are read only after that work is done.
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        Rect rect = result.getParcelableExtra("crop-rect");
        // The largest centred square of a 400 x 300 photo.
        assertEquals(new Rect(50, 0, 350, 300), rect);
        Bitmap uploaded;
        try (InputStream in = new FileInputStream(result.getData().getPath())) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        // The returned file still has the photo's full width: the crop travels as the rect and the
        // byte array, not as a cropped file.
        assertEquals(400, uploaded.getWidth());
        Bitmap square = BitmapFactory.decodeByteArray(result.getByteArrayExtra("byte-array"), 0,
                result.getByteArrayExtra("byte-array").length);
        assertNotNull(square);
        // Only the shape of the byte-array image is checked, not its pixel size.
        assertEquals(square.getWidth(), square.getHeight());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void unreadablePhotoCancels() {
        Application app = RuntimeEnvironment.getApplication();
        Activity crop = Robolectric.buildActivity(CropImageActivity.class,
                CropImageActivity.createIntent(app, Uri.fromFile(new File(app.getCacheDir(), "missing.jpg")))).setup().get();

        // No click is needed here: the activity sets its canceled result and finishes while it is
        // being set up.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }
}
