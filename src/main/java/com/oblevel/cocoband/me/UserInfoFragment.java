package com.oblevel.cocoband.me;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.bean.User;
import com.oblevel.cocoband.mvp.presenter.UserInfoPresenter;
import com.oblevel.cocoband.mvp.view.ContactView;
import com.oblevel.util.ClickUtils;
import com.oblevel.watchassistant.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's page: the own profile (with its best day, medals and the way to edit it) or, with the
 * argument "user", another user from the leaderboard.
 */
public class UserInfoFragment extends BaseFragment implements ContactView {
    ImageView ivSurface;
    Toolbar toolbar;
    TextView tvLove;
    CircleImageView civAvat;
    TextView tvUsername;
    Button btEdit;
    TextView tvTitle;
    TextView tvDayBestSteps;
    ImageView ivArrow;
    RelativeLayout rlSportInfo;
    TextView tvMedalTitle;
    LinearLayout llGallery;
    RelativeLayout rlMedal;
    ImageView ivFriend;
    ImageView ivAddFriend;
    ImageView ivArrowIcon;
    HorizontalScrollView medalHsv;
    ScrollView svBottom;
    FrameLayout flButton;

    UserInfoPresenter presenter;
    private ArrayList<String> medals = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void initData() {
        // Injection fills presenter, so it has to run before setPresenter and attachView use it.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(R.string.user_info, toolbar);
        btEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this screen's place, so that coming back shows the page anew.
                replaceFragment(new PersonalInfoFragment(), "PersonalInfoFragment", true);
            }
        });
        rlMedal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sends the medals from the last showContacts. Before the first call the list is
                // empty, not null.
                bundle.putStringArrayList("medal_list", medals);
                addFragment(new MedalFragment(), "MedalFragment", true, bundle);
            }
        });
        // With no arguments, or no "user" entry, the presenter gets null, which stands for the own
        // page.
        Bundle args = getArguments();
        presenter.loadUser(args == null ? null : (User) args.getSerializable("user"));
    }

    /**
     * Shows the avatar exactly as it is drawn now, so it is whatever picture Glide has loaded by
     * then, or the default one.
     */
    void showAvatarDialog() {
        ImageView image = new ImageView(activity);
        image.setImageDrawable(civAvat.getDrawable());
        new MaterialDialog.Builder(activity).customView(image, false).show();
    }

    @Override
    public void showTitle(String title) {
        tvUsername.setText(title);
    }

    /**
     * The likes of the user's rank entry today.
     */
    @Override
    public void showTitleRes(int likes) {
        tvLove.setText(String.valueOf(likes));
    }

    /**
     * The most steps the user made in a day.
     */
    @Override
    public void showSubtitle(String subtitle) {
        tvDayBestSteps.setText(subtitle);
    }

    /**
     * The own page can be edited and shows the best day and the medals.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so the hidden parts of another user's page take no space.
        int visibility = enabled ? View.VISIBLE : View.GONE;
        flButton.setVisibility(visibility);
        rlSportInfo.setVisibility(visibility);
        rlMedal.setVisibility(visibility);
        medalHsv.setVisibility(visibility);
    }

    /**
     * Nothing on this page shows a checked state.
     */
    @Override
    public void setChecked(boolean checked) {
    }

    /**
     * The earned medals, as a row of their pictures.
     */
    @Override
    public void showContacts(List<String> contacts) {
        // Kept as a copy, so later changes to the caller's list do not alter what the medal page
        // is sent.
        medals = new ArrayList<>(contacts);
        // Cleared first, so a repeated call replaces the row of icons instead of adding to it.
        llGallery.removeAllViews();
        for (String medal : contacts) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(ClickUtils.getMedalRes(ClickUtils.formatMedalName(medal)));
            llGallery.addView(icon);
        }
    }

    /**
     * The avatar's path or address; none leaves the default picture.
     */
    @Override
    public void showMessage(String message) {
        if (message != null) {
            Glide.with(this).load(message).into(civAvat);
        }
    }
}
