/*
 * Shows the cached user profile and lets each field be edited and saved through ProfilePresenter,
 * which reports back through the StateView callbacks. Text fields go straight to the presenter,
 * while height and weight are parsed as numbers first. A new avatar comes from the gallery or the
 * camera after permission checks in PersonalInfoPermissions. The picture then passes through
 * onActivityResult in up to three rounds (pick or capture, square crop, hand-off) before it
 * reaches the presenter. Save results hide the loading dialog, show a toast and redraw the
 * profile.
 */
package com.oblevel.cocoband.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.presenter.ProfilePresenter;
import com.oblevel.cocoband.mvp.view.StateView;
import com.oblevel.cocoband.widget.widget.LoadingDialog;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.DialogUtils;
import com.oblevel.watchassistant.DeviceProfile;
import com.oblevel.watchassistant.R;
import com.soundcloud.android.crop.Crop;

import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The user's personal information: avatar (from the gallery or the camera), nickname, signature,
 * height, weight and region, each edited on its own and saved by ProfilePresenter.
 */
public class PersonalInfoFragment extends BaseFragment implements StateView {
    /**
     * Request code for the camera capture, kept apart from Crop's pick and crop codes so that
     * onActivityResult can tell the three results apart.
     */
    private static final int REQUEST_CAMERA = 7;

    Toolbar toolbar;
    ImageView ivAvatar;
    TextView tvNickname;
    TextView tvSignature;
    TextView tvHeight;
    TextView tvWeight;
    TextView tvRegion;

    ProfilePresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Type passed with the cropped picture to the presenter. It is set when a permission is
     * granted and read only when the crop result arrives, so it must outlive the activity round
     * trips in between.
     */
    private int photoType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    @Override
    protected void initData() {
        // Injection must come first: the presenter field is empty until AppComponent fills it, and
        // setPresenter and attachView both use it.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(R.string.personal_info, toolbar);
        showProfile();
    }

    /**
     * Height is shown in feet and weight in pounds for the British unit system.
     */
    private void showProfile() {
        // Every value comes from the cached profile, so this runs again after each successful save
        // to redraw the rows.
        DeviceProfile profile = ModelFacade.getInstance().getCachedUserInfo();
        boolean british = ModelFacade.getInstance().getBritishFlag() == 1;
        tvNickname.setText(profile.getNickname());
        tvSignature.setText(profile.getSignature());
        tvRegion.setText(profile.getRegion());
        // A missing height or weight leaves that row's text as it was; a missing nickname,
        // signature or region is passed to setText as is.
        if (profile.getHeight() != null) {
            // In British mode the stored height is divided by CommonUtil.feetToCentimeters(1), the
            // size of one foot in the stored unit. Otherwise the stored value is shown unchanged,
            // and either way it is formatted to one decimal.
            double height = british ? profile.getHeight() / CommonUtil.feetToCentimeters(1) : profile.getHeight();
            tvHeight.setText(getString(british ? R.string.value_ft : R.string.value_cm, CommonUtil.formatOneDecimal(height)));
        }
        if (profile.getWeight() != null) {
            // Weight is converted only in British mode; otherwise the stored kilograms are shown
            // with the kg label.
            double weight = british ? CommonUtil.kilogramsToPounds(profile.getWeight()) : profile.getWeight();
            tvWeight.setText(getString(british ? R.string.value_lb : R.string.value_kg, CommonUtil.formatOneDecimal(weight)));
        }
        if (profile.getAvatarPath() != null) {
            Glide.with(this).load(profile.getAvatarPath()).into(ivAvatar);
        }
    }

    /**
     * Reached through the view binding for each of the six profile rows; the view id picks the
     * action.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                new MaterialDialog.Builder(activity).items(R.array.avatar_source)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // The first list item picks from the gallery with photo type 1;
                                // any other item goes through the camera with camera and storage
                                // permission.
                                if (position == 0) {
                                    PersonalInfoPermissions.runWithStoragePermission(PersonalInfoFragment.this, 1);
                                } else {
                                    PersonalInfoPermissions.runWithCameraAndStoragePermission(PersonalInfoFragment.this);
                                }
                            }
                        }).show();
                break;
            case R.id.rl_nickname:
                edit(R.string.nickname, tvNickname, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.rl_signature:
                edit(R.string.signature, tvSignature, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.rl_height:
                // Height and weight pass no TextView, so their dialog starts empty and is not
                // prefilled with the shown text and its unit label.
                edit(R.string.height, null, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case R.id.rl_weight:
                edit(R.string.weight, null, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case R.id.rl_region:
                edit(R.string.region, tvRegion, InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    /**
     * Asks for the new value; the dialog takes no empty value.
     */
    private void edit(final int field, TextView shown, int inputType) {
        // The title resource id is also the field key that save() dispatches on, which is why the
        // same R.string constant is passed through.
        new MaterialDialog.Builder(activity).title(field).inputType(inputType)
                .input(null, shown == null ? null : shown.getText(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Surrounding spaces are removed before saving, so " 72.5 " is stored as
                        // "72.5".
                        save(field, input.toString().trim());
                    }
                }).show();
    }

    /**
     * Text fields go to the presenter unchanged. Any other field id takes the numeric branch,
     * where height is checked by id and everything else is saved as weight.
     */
    void save(int field, String value) {
        if (field == R.string.nickname) {
            presenter.setNickname(value);
        } else if (field == R.string.signature) {
            presenter.setSignature(value);
        } else if (field == R.string.region) {
            presenter.setRegion(value);
        } else {
            double number;
            try {
                // "72.5" parses to 72.5, while "72,5" or "abc" throw, show invalid_value and save
                // nothing. The number is passed on as typed, without the unit conversion used for
                // display.
                number = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                showToastRes(R.string.invalid_value);
                return;
            }
            if (field == R.string.height) {
                presenter.setHeight(number);
            } else {
                presenter.setWeight(number);
            }
        }
    }

    /**
     * Called once storage permission is granted; the type is stored for the later crop result
     * before the picker opens.
     */
    void onStoragePermissionGranted(int type) {
        photoType = type;
        Crop.pickImage(activity, this);
    }

    void onCameraPermissionGranted() {
        // The camera path always uses photo type 1.
        photoType = 1;
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    void onCameraPermissionDenied() {
        showToastRes(R.string.permission_denied);
    }

    void showPermissionRationale(PermissionRequest request) {
        showPermissionRationale(R.string.photo_permission_rationale, request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PersonalInfoPermissions maps the grant results back to the grant, denial and rationale
        // callbacks above.
        PersonalInfoPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * A picked or taken picture is cropped square first; the crop goes to the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result from any of the three requests ends the flow with no change.
        if (resultCode != android.app.Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == Crop.REQUEST_PICK) {
            crop(data.getData());
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            File photo = new File(activity.getCacheDir(), "camera.png");
            // The stream is closed either way; if writing fails, a toast is shown and no crop is
            // started.
            try (FileOutputStream out = new FileOutputStream(photo)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                showToastRes(R.string.save_failed);
                return;
            }
            crop(Uri.fromFile(photo));
        } else if (requestCode == Crop.REQUEST_CROP) {
            // The last round: the cropped file's Uri and the stored photo type go to the
            // presenter.
            presenter.handlePickedImage(Crop.getOutput(data), photoType);
        }
    }

    private void crop(Uri source) {
        // The crop is forced square and always written to the same crop.png in the cache,
        // replacing any earlier crop.
        Crop.of(source, Uri.fromFile(new File(activity.getCacheDir(), "crop.png"))).asSquare().start(activity, this);
    }

    @Override
    public void showLoading() {
        // Each call replaces the stored dialog reference, so hideLoading dismisses only the most
        // recently shown one.
        loadingDialog = DialogUtils.showLoadingDialog(activity, getString(R.string.loading));
    }

    private void hideLoading() {
        // Safe to call when nothing was shown or the dialog is already gone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showOption1() {
    }

    /**
     * The server could not be reached for the change of this tag.
     */
    @Override
    public void showNamedState(int index, String name) {
        hideLoading();
        // The save_failed text is followed by the tag, for example "<save_failed>: nickname".
        showToast(getString(R.string.save_failed) + ": " + name);
    }

    /**
     * The server refused the change with this code.
     */
    @Override
    public void showIntState(int index, int state) {
        hideLoading();
        // The refusal code is appended in parentheses, as in "<save_failed> (403)".
        showToast(getString(R.string.save_failed) + " (" + state + ")");
    }

    /**
     * The change of this tag is saved.
     */
    @Override
    public void showSubtitleRes(int subtitle) {
        hideLoading();
        showToastRes(R.string.saved);
        // Redraws every row from the cached profile so the saved value appears with the current
        // unit formatting.
        showProfile();
    }

    /**
     * The new avatar's file.
     */
    @Override
    public void showMessage(String message) {
        // The message is treated as a local file path, and the picture is loaded from it into the
        // avatar view.
        Glide.with(this).load(new File(message)).into(ivAvatar);
    }

    @Override
    public void showRetry() {
        showToastRes(R.string.check_network);
    }
}
