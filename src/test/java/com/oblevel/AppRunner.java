/*
 * A Robolectric test used as a runner. It drives the app through AppDriver from the launcher
 * activity, optionally past the policy screen and through an e-mail sign-in. It then follows each
 * activity the app starts, prints the final screen's visible view tree and writes a PNG
 * screenshot. System properties decide how far it goes; with none set, it stops at whatever the
 * launcher leads to.
 */
package com.oblevel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevel.cocoband.guide.fragment.GuideFragment;
import com.oblevel.cocoband.guide.fragment.PolicyFragment;
import com.oblevel.cocoband.guide.fragment.SignInFragment;
import com.oblevel.watchassistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would (launcher activity, server stand-in beside it), prints the view
 * tree of the screen it reaches and saves a screenshot to target/app-screen.png. Run:
 * mvn test -Dtest=AppRunner [-Dagree=true] [-Daccount=ann@example.com -Dpassword=secret1]
 * agree accepts the policy; account and password (registered on the stand-in first) sign in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        String account = System.getProperty("account");
        // Giving an account also implies agreeing, because signing in starts from the screen
        // reached after the policy is accepted.
        if (Boolean.getBoolean("agree") || account != null) {
            app.awaitScreen(PolicyFragment.class);
            app.tap(R.id.btn_agree);
            app.awaitScreen(GuideFragment.class);
        }
        if (account != null) {
            // Registers the account over HTTP first, so the sign-in below has an account to match.
            app.register(account, System.getProperty("password"));
            app.tap(R.id.sign_in_tv);
            app.type(R.id.sign_in_username_et, account);
            app.type(R.id.sign_in_password_et, System.getProperty("password"));
            app.tap(R.id.sign_in_login_btn);
            // Waits until sign-in either leaves the sign-in screen or queues a new activity. A
            // sign-in that stays on the same screen ends in await's AssertionError.
            app.await(() -> !(app.screen() instanceof SignInFragment)
                    || shadowOf(app.activity).peekNextStartedActivity() != null);
        }
        app.idle();
        // follow opens one started activity per call, so this loop walks a chain of launches until
        // the newest activity has started nothing.
        while (app.follow() != null) {
            app.idle();
        }
        View root = app.activity.getWindow().getDecorView();
        System.out.println("Screen: " + app.activity.getClass().getSimpleName()
                + (app.screen() != null ? " / " + app.screen().getClass().getSimpleName() : ""));
        print(root, "");
        // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        app.close();
    }

    private static void print(View view, String indent) {
        // Skips invisible and gone views together with their whole subtrees.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Ids of zero or below print nothing. An id with no resource entry makes
            // getResourceEntryName throw, which is caught below.
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException noName) {
            // an id without a resource name
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level down indents by two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
