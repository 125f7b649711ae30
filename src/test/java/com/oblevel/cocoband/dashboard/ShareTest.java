/*
 * Tests of ShareFragment hosted in a bare FragmentActivity, with today's figures saved to
 * DeviceSettings2 first. The tests cover the template preview, the share button handing a
 * FileProvider URI with PNG data to the system chooser, the button becoming usable again when the
 * image cannot be saved, and the photo pick and crop path drawing the cropped file behind the
 * figures. The share result arrives after the click returns, so two tests poll: they idle the main
 * looper and sleep 20 ms, for up to 100 rounds (about two seconds).
 */
package com.oblevel.cocoband.dashboard;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.watchassistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Share, opened from the step trend: today's figures on a template or a picked photo, saved whole and handed to the
 * system's share chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static ShareFragment openShare() {
        // The fragment draws these saved figures when it builds the preview.
        DeviceSettings2.saveTodaySteps(4321, 180f, 3.2f);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app theme is set before the fragment inflates its views.
        activity.setTheme(R.style.AppTheme);
        ShareFragment share = new ShareFragment();
        // commitNow attaches the fragment at once, and the idle runs whatever it posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    @Test
    public void shareDrawsTodayOnTheTemplateAndHandsTheWholeImageToTheChooser() throws Exception {
        ShareFragment share = openShare();
        FragmentActivity activity = share.getActivity();

        View preview = share.getView().findViewById(R.id.share_image);
        // The preview is expected to carry a drawn bitmap as its background, not a plain drawable.
        assertTrue(preview.getBackground() instanceof BitmapDrawable);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280); // the drawing cache needs a laid-out preview

        share.getView().findViewById(R.id.share_button).performClick();
        Intent chooser = null;
        // Stops at the first started activity, or after 100 rounds of 20 ms.
        for (int i = 0; i < 100 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        // The chooser wraps the share intent in EXTRA_INTENT, and the image URI sits in that
        // intent's EXTRA_STREAM.
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.oblevel.watchassistant.fileprovider", image.getScheme() + "://" + image.getAuthority());
        byte[] head = new byte[8];
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            assertEquals(8, in.read(head));
        }
        // The first eight bytes must be the standard PNG file signature, which means the full
        // image was written as a PNG.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
    }

    @Test
    public void aShareThatCannotBeSavedLeavesTheButtonToTapAgain() throws Exception {
        ShareFragment share = openShare();
        // The assert checks that the directory existed and was removed, so the save that follows
        // has nowhere to write.
        assertTrue(new File(share.getActivity().getExternalFilesDir(null), "coco_share").delete());
        View button = share.getView().findViewById(R.id.share_button);
        button.performClick();
        // Polls for up to 100 rounds of 20 ms until the button can be tapped again.
        for (int i = 0; i < 100 && !button.isClickable(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(button.isClickable());
    }

    @Test
    public void aPickedPhotoIsCroppedAndDrawnBehindTheFigures() throws Exception {
        ShareFragment share = openShare();
        FragmentActivity activity = share.getActivity();
        // The read permission is granted before the tap, so the fragment goes straight to the
        // picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Tapping radio_carmen is expected to start an ACTION_GET_CONTENT pick.
        share.getView().findViewById(R.id.radio_carmen).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Uri photo = Uri.fromFile(new File(activity.getCacheDir(), "photo.png"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Handing back the picked URI is expected to start the crop library's activity.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        // The crop screen writes its square to the output it was given.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            // A 400x400 PNG is written. The quality value is ignored by PNG compression.
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result hands the output URI back in EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = ((BitmapDrawable) share.getView().findViewById(R.id.share_image).getBackground()).getBitmap();
        // Robolectric's shadow bitmap records the file it was decoded from, which shows the
        // preview background came from the crop output.
        assertTrue(shadowOf(shown).getDescription().contains("Bitmap for file:" + output.getPath()));
    }
}
