/*
 * Styles the sign-in and sign-up buttons with outlined backgrounds and routes each tap to the next
 * screen. Sign-in swaps in SignInFragment, while sign-up swaps in ChoiceDeviceFragment so the
 * device is chosen before the account. Both go through replaceFragment with a string tag. The
 * outline colour comes from strokeColor as it stands when initViews runs.
 */
package com.oblevel.cocoband.guide.fragment;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.watchassistant.R;

/**
 * Start screen for a user who is not signed in: sign in, or sign up (after choosing the device).
 */
public class GuideFragment extends BaseFragment {
    TextView signInTv;
    TextView signUpTv;
    int strokeColor;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        outline(signInTv);
        outline(signUpTv);
        // Each button gets its own listener, so no check of which view was tapped is needed.
        signInTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(new SignInFragment(), "SignInFragment", true);
            }
        });
        signUpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(new ChoiceDeviceFragment(), "ChoiceDeviceFragment", true);
            }
        });
    }

    /**
     * Gives each button its own new GradientDrawable, a 2 px stroke in strokeColor with 8 px
     * corners, so the two backgrounds never share drawable state.
     */
    private void outline(TextView button) {
        GradientDrawable outline = new GradientDrawable();
        outline.setStroke(2, strokeColor);
        outline.setCornerRadius(8);
        button.setBackground(outline);
    }
}
