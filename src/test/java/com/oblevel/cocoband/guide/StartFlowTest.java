/*
 * Walks the app's start-up screens through AppDriver. A new user goes through policy, guide,
 * device choice, sign-up with a texted code and profile to the main screen; a returning user goes
 * through sign-in. Each test gets a fresh driver in start and closes it in stop, and tests that
 * sign in first create the account with register. The failure cases check the toast shown and that
 * the sign-in screen stays current.
 */
package com.oblevel.cocoband.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.oblevel.AppDriver;
import com.oblevel.cocoband.guide.fragment.ChoiceDeviceFragment;
import com.oblevel.cocoband.guide.fragment.FindPwdByEmailFragment;
import com.oblevel.cocoband.guide.fragment.GuideFragment;
import com.oblevel.cocoband.guide.fragment.PolicyFragment;
import com.oblevel.cocoband.guide.fragment.SetUserInfoFragment;
import com.oblevel.cocoband.guide.fragment.SignInFragment;
import com.oblevel.cocoband.guide.fragment.SignUpFragment;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.watchassistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start of the app as a new and a returning user see it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.close();
    }

    /** Policy accepted, then the sign-in screen of the guide (the policy is not asked again). */
    private void openSignIn() throws Exception {
        app.launch();
        // The check keeps the helper usable whether or not this launch shows the policy screen.
        if (app.screen() instanceof PolicyFragment) {
            app.tap(R.id.btn_agree);
        }
        app.awaitScreen(GuideFragment.class);
        app.tap(R.id.sign_in_tv);
        app.awaitScreen(SignInFragment.class);
    }

    private void signIn(String account, String password) throws Exception {
        openSignIn();
        app.type(R.id.sign_in_username_et, account);
        app.type(R.id.sign_in_password_et, password);
        app.tap(R.id.sign_in_login_btn);
    }

    @Test
    public void newUserAcceptsPolicySignsUpWithPhoneCodeSetsProfileAndLandsOnMainScreen() throws Exception {
        app.launch();
        app.awaitScreen(PolicyFragment.class);
        app.tap(R.id.btn_agree);
        app.awaitScreen(GuideFragment.class);
        app.tap(R.id.sign_up_tv);
        ChoiceDeviceFragment choice = app.awaitScreen(ChoiceDeviceFragment.class);
        RecyclerView rows = choice.getView().findViewById(R.id.choice_device_rv);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        app.awaitScreen(SignUpFragment.class);

        app.type(R.id.sign_up_account_et, "13800001111");
        app.tap(R.id.sign_up_send_code_btn);
        // The code is read back from what was sent to this number, so it can only be typed after
        // the send-code tap.
        app.type(R.id.sign_up_code_et, app.codeSentTo("13800001111"));
        app.type(R.id.sign_up_password_et, "secret1");
        app.tap(R.id.sign_up_btn);

        app.awaitScreen(SetUserInfoFragment.class);
        app.type(R.id.nick_name_edit, "Ann");
        app.tap(R.id.sex_edit);
        app.type(R.id.birth_edit, "1990-05-17");
        app.type(R.id.height_edit, "168");
        app.type(R.id.weight_edit, "55.5");
        app.tap(R.id.user_profile_save_btn);
        // follow is polled through await because the move to the main screen comes only after the
        // sign-up and profile replies.
        assertEquals(BandActivity.class, app.await(app::follow));
    }

    @Test
    public void secondStartSignsInBySelf() throws Exception {
        app.register("ann@example.com", "secret1");
        signIn("ann@example.com", "secret1");
        // Reaching the profile screen shows the sign-in succeeded; the profile is left unfilled,
        // yet the relaunch below must still land on the main screen with no sign-in input.
        app.awaitScreen(SetUserInfoFragment.class);

        app.launch();
        assertEquals(BandActivity.class, app.await(app::follow));
    }

    @Test
    public void wrongPasswordIsRefusedWithItsMessage() throws Exception {
        app.register("ann@example.com", "secret1");
        signIn("ann@example.com", "secret2");
        // Waits for any toast to appear, since the refusal comes only once the login request is
        // answered.
        app.await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(app.screen() instanceof SignInFragment);
    }

    @Test
    public void afterForgotPasswordAndBackTheSignInAnswersOnce() throws Exception {
        app.register("ann@example.com", "secret1");
        openSignIn();
        app.type(R.id.sign_in_username_et, "ann@example.com");
        app.tap(R.id.sign_in_forgot_tv);
        app.awaitScreen(FindPwdByEmailFragment.class);
        // Going back from the forgot-password screen must bring back the sign-in screen, whose
        // fields are then typed again.
        app.activity.onBackPressed();
        app.awaitScreen(SignInFragment.class);
        app.type(R.id.sign_in_username_et, "ann@example.com");
        app.type(R.id.sign_in_password_et, "secret2");
        app.tap(R.id.sign_in_login_btn);
        app.await(() -> ShadowToast.getTextOfLatestToast());
        // Exactly one toast for one wrong login; a second one would mean the login reply was
        // handled again after the return to this screen.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void emptyPasswordIsCaughtBeforeAnyRequest() throws Exception {
        signIn("ann@example.com", "");
        // No await here: the toast must already be there right after the tap, as the empty
        // password is rejected before a request goes out.
        assertEquals(app.activity.getString(R.string.enter_account_and_password), ShadowToast.getTextOfLatestToast());
        assertTrue(app.screen() instanceof SignInFragment);
    }
}
