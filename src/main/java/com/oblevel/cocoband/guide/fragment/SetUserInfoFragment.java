/*
 * Validates the new user's profile on the device and sends it as an UpdateAccountInfo through
 * AccountInfoPresenter. The presenter answers through the HeartRateView callbacks, which take
 * profile meanings here: showEmpty for a saved profile, hideProgress for a network failure,
 * showTitle for a server code, and the value methods to refill height and weight. One click
 * listener serves the info icon, the sex field and the save button.
 */
package com.oblevel.cocoband.guide.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.cocoband.mvp.model.entity.request.UpdateAccountInfo;
import com.oblevel.cocoband.mvp.presenter.AccountInfoPresenter;
import com.oblevel.cocoband.mvp.view.HeartRateView;
import com.oblevel.watchassistant.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The new user's profile: nickname, sex, birthday, height (cm) and weight (kg); saved, it opens the
 * main screen.
 */
public class SetUserInfoFragment extends BaseFragment implements HeartRateView, View.OnClickListener {
    ImageView whyAskIcon;
    EditText nickNameEdit;
    EditText sexEdit;
    EditText birthEdit;
    EditText heightEdit;
    EditText weightEdit;
    Button userProfileSaveBtn;

    @Inject
    AccountInfoPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_user_info;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        // Registers this fragment as the view that receives the presenter's callbacks below.
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {
        whyAskIcon.setOnClickListener(this);
        sexEdit.setOnClickListener(this);
        userProfileSaveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Since one listener serves three views, the view's identity picks the action, and any
        // view other than the icon and the sex field counts as the save button.
        if (v == whyAskIcon) {
            showToastRes(R.string.why_ask_tips);
        } else if (v == sexEdit) {
            // Sex works as a toggle: any content other than exactly "Male", including an empty
            // field, becomes "Male", and "Male" becomes "Female".
            sexEdit.setText("Male".equals(sexEdit.getText().toString()) ? "Female" : "Male");
        } else {
            save();
        }
    }

    private void save() {
        String nickname = nickNameEdit.getText().toString().trim();
        String sex = sexEdit.getText().toString();
        String birthday = birthEdit.getText().toString().trim();
        String height = heightEdit.getText().toString().trim();
        String weight = weightEdit.getText().toString().trim();
        // All five fields are required, and a trimmed field that held only spaces counts as empty.
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(birthday)
                || TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)) {
            showToastRes(R.string.fill_in_all_fields);
            return;
        }
        // The parse is strict yyyy-MM-dd in a fixed US locale; with leniency off, a date such as
        // 2001-02-30 throws instead of rolling over into March.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        UpdateAccountInfo.PersonalInfoBean personalInfo = new UpdateAccountInfo.PersonalInfoBean();
        try {
            // The parsed Date is discarded, because the call only validates and the birthday text
            // itself is what gets sent.
            format.parse(birthday);
            // Height must be a whole number ("170" passes, "170.5" throws), while weight may have
            // decimals, such as "65.5". A failure here or a bad date shows one shared message and
            // sends nothing.
            personalInfo.setHeight(Integer.parseInt(height));
            personalInfo.setWeight(Double.parseDouble(weight));
        } catch (ParseException | NumberFormatException e) {
            showToastRes(R.string.invalid_user_info);
            return;
        }
        // The remaining fields are filled only after every check has passed.
        personalInfo.setNickname(nickname);
        personalInfo.setGender(sex);
        personalInfo.setBirthday(birthday);
        UpdateAccountInfo info = new UpdateAccountInfo();
        info.setPersonalInfo(personalInfo);
        presenter.updateAccount(info);
    }

    /** Saved: the main screen opens. */
    @Override
    public void showEmpty() {
        // The host is finished before the main screen starts, so the guide screens are not left
        // beneath it.
        getHostActivity().finish();
        startActivityWithIntent(new Intent(activity, BandActivity.class));
    }

    /** No network. */
    @Override
    public void hideProgress() {
        showToastRes(R.string.network_error);
    }

    @Override
    public void showTitle(int code) {
        showToast(ServerMessages.of(activity, code));
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /** Height in feet and inches. */
    @Override
    public void showValues(List<Integer> values) {
        // Expects feet at index 0 and inches at index 1, so the list needs at least two items.
        heightEdit.setText(getString(R.string.feet_inches, values.get(0), values.get(1)));
    }

    /** Weight in the other unit. */
    @Override
    public void showAverage(float average) {
        // The float is written as Java prints it, for example 65.0.
        weightEdit.setText(String.valueOf(average));
    }

    /** Height in cm. */
    @Override
    public void showMax(float max) {
        // The float is written as Java prints it, for example 170.0.
        heightEdit.setText(String.valueOf(max));
    }
}
