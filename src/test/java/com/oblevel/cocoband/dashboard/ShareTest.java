package com.oblevel.cocoband.dashboard;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.watchassistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/** Share, opened from the step trend: today's figures on a template, saved whole and handed to the system's share chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareDrawsTodayOnTheTemplateAndHandsTheWholeImageToTheChooser() throws Exception {
        DeviceSettings2.saveTodaySteps(4321, 180f, 3.2f);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        ShareFragment share = new ShareFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View preview = share.getView().findViewById(R.id.share_image);
        assertTrue(preview.getBackground() instanceof BitmapDrawable);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280); // the drawing cache needs a laid-out preview

        share.getView().findViewById(R.id.share_button).performClick();
        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.oblevel.watchassistant.fileprovider", image.getScheme() + "://" + image.getAuthority());
        byte[] head = new byte[8];
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            assertEquals(8, in.read(head));
        }
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
    }
}
