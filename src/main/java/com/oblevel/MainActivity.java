package com.oblevel;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblevel.cocoband.BaseActivity;
import com.oblevel.cocoband.guide.fragment.ChoiceDeviceFragment;
import com.oblevel.cocoband.guide.fragment.SignInFragment;
import com.oblevel.watchassistant.R;

/**
 * Logo with sign-in and sign-up buttons. Nothing starts it: the launcher is SplashActivity, whose
 * GuideFragment offers the same two choices.
 */
public class MainActivity extends BaseActivity {
    ImageView imageImcoIcon;
    LinearLayout linearBottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Both replace whatever main_content holds and go on the back stack, so Back returns to the
     * logo and its two buttons.
     */
    void signIn() {
        switchFragment(new SignInFragment(), R.id.main_content, true);
    }

    void signUp() {
        switchFragment(new ChoiceDeviceFragment(), R.id.main_content, true);
    }
}
