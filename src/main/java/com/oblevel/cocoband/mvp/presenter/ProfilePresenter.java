/*
 * Edits the user's nickname, signature, height, weight, region, avatar and background, either
 * locally or through the server. Each setter first checks the cached token. Without a token, it
 * writes straight to ModelFacade and reports success. With a token and a network, it keeps the
 * pending value in a field, shows loading and calls ServerApi. The answer arrives later in onEvent
 * on the EventBus, which commits the kept value to ModelFacade and updates the view. attachView
 * registers the presenter on the default EventBus and start unregisters it, so results are handled
 * only between those two calls.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.net.Uri;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.response.UpdateAccountResponse;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.cocoband.mvp.view.StateView;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.NetworkUtil;
import com.oblevel.util.StorageManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfilePresenter extends BasePresenter {
    StateView view;
    private String nickname;
    /**
     * Pending height, weight, signature and region are held here between a server request and its
     * result event. A success commits them to ModelFacade. Height is already whole centimetres and
     * weight is already kilograms.
     */
    private double weight;
    private int height;
    private String signature;
    private String region;
    /**
     * Path of the renamed avatar file, set by handlePickedImage and read by showAvatar. The
     * server's avatar path never replaces it.
     */
    private String avatarPath;

    @Subscribe
    public void onEvent(HandleEvent event) {
        // Tags come in pairs. Each odd tag carries an UpdateAccountResponse, where code 0 is
        // success and any other code goes to showIntState under the next even tag. That even tag
        // carries a String error message for showNamedState. Tags outside these pairs are ignored.
        switch (event.getTag()) {

            case 129:
                UpdateAccountResponse nickNameResponse = (UpdateAccountResponse) event.getObject();
                if (nickNameResponse.getCode() == 0) {
                    // 修改成功
                    // Stores the nickname held in the field by setNickname; if that call was
                    // skipped the field is still null.
                    ModelFacade.getInstance().setNickname(nickname);
                    view.showSubtitleRes(129);
                } else {
                    view.showIntState(130, nickNameResponse.getCode());
                }
                break;
            case 130:
                String nickNameErrorMsg = (String) event.getObject();
                view.showNamedState(130, nickNameErrorMsg);
                break;
            case 131:
                UpdateAccountResponse signResponse = (UpdateAccountResponse) event.getObject();
                if (signResponse.getCode() == 0) {
                    ModelFacade.getInstance().setSignature(signature);
                    view.showSubtitleRes(131);
                } else {
                    view.showIntState(132, signResponse.getCode());
                }
                break;
            case 132:
                String signErrorMsg = (String) event.getObject();
                view.showNamedState(132, signErrorMsg);
                break;
            case 133:
                UpdateAccountResponse heightResponse = (UpdateAccountResponse) event.getObject();
                if (heightResponse.getCode() == 0) {
                    // height is the int centimetre value that setHeight stored before sending the
                    // request.
                    ModelFacade.getInstance().setHeight(height);
                    view.showSubtitleRes(133);
                } else {
                    view.showIntState(134, heightResponse.getCode());
                }
                break;
            case 134:
                String heightErrorMsg = (String) event.getObject();
                view.showNamedState(134, heightErrorMsg);
                break;
            case 135:
                UpdateAccountResponse weightResponse = (UpdateAccountResponse) event.getObject();
                if (weightResponse.getCode() == 0) {
                    // weight is the value setWeight stored, already converted from pounds when the
                    // British flag is 1.
                    ModelFacade.getInstance().setWeight(weight);
                    view.showSubtitleRes(135);
                } else {
                    view.showIntState(136, weightResponse.getCode());
                }
                break;
            case 136:
                String weightErrorMsg = (String) event.getObject();
                view.showNamedState(136, weightErrorMsg);
                break;
            case 137:
                UpdateAccountResponse regionResponse = (UpdateAccountResponse) event.getObject();
                if (regionResponse.getCode() == 0) {
                    ModelFacade.getInstance().setRegion(region);
                    view.showSubtitleRes(137);
                } else {
                    view.showIntState(138, regionResponse.getCode());
                }
                break;
            case 138:
                String regionErrorMsg = (String) event.getObject();
                view.showNamedState(138, regionErrorMsg);
                break;
            case 139:
                UpdateAccountResponse avatarResponse = (UpdateAccountResponse) event.getObject();
                if (avatarResponse.getCode() == 0) {
                    // This local variable shadows the field, so the showAvatar call below shows
                    // the path set by handlePickedImage, not this server path.
                    String avatarPath = avatarResponse.getPayload().getUser().getPersonalInfo().getAvatar().getPath();
                    String avatarMD5 = avatarResponse.getPayload().getUser().getPersonalInfo().getAvatar().getMd5();
                    ModelFacade.getInstance().setAvatar(avatarPath, avatarMD5);
                    view.showSubtitleRes(139);
                    showAvatar();
                } else {
                    view.showIntState(140, avatarResponse.getCode());
                }
                break;
            case 140:
                String avatarErrorMsg = (String) event.getObject();
                view.showNamedState(140, avatarErrorMsg);
                break;
            case 143:
                UpdateAccountResponse backgroundResponse = (UpdateAccountResponse) event.getObject();
                if (backgroundResponse.getCode() == 0) {
                    // Unlike the avatar branch, a background success updates only the model and
                    // the subtitle, with no extra display.
                    String backgroundPath = backgroundResponse.getPayload().getUser().getPersonalInfo().getBackground().getPath();
                    String backgroundMD5 = backgroundResponse.getPayload().getUser().getPersonalInfo().getBackground().getMd5();
                    ModelFacade.getInstance().setBackground(backgroundPath, backgroundMD5);
                    view.showSubtitleRes(143);
                } else {
                    view.showIntState(144, backgroundResponse.getCode());
                }
                break;
            case 144:
                String backgroundErrorMsg = (String) event.getObject();
                view.showNamedState(144, backgroundErrorMsg);
                break;
        }
    }

    /**
     * userPhotoType 1 selects the avatar and any other value selects the background. The cropped
     * file is renamed inside its own directory before upload, so the upload reads the renamed
     * path.
     */
    public void handlePickedImage(Uri cropUri, int userPhotoType) {
        String imgPath = cropUri.getPath();
        StorageManager storageManager = StorageManager.getInstance();
        if(userPhotoType == 1) {
            String imgName = "avatar.png";
            imgPath = replaceFileName(imgPath, imgName);
            // Only the avatar path is kept for showAvatar. The background path is not stored in a
            // field.
            avatarPath = imgPath;
            storageManager.renameFile(cropUri.getPath(), imgPath);
            uploadAvatar(imgPath);
        } else {
            String imgName = "coverImg.png";
            imgPath = replaceFileName(imgPath, imgName);
            storageManager.renameFile(cropUri.getPath(), imgPath);
            uploadBackground(imgPath);
        }
    }

    private String replaceFileName(String imgPath, String imgName) {
        // Keeps everything up to and including the last slash and swaps the rest. For example,
        // "/x/y/crop.jpg" with "avatar.png" gives "/x/y/avatar.png". With no slash, lastIndexOf
        // returns -1, the replacement starts at 0, and the whole string becomes the new name.
        StringBuffer sbf = new StringBuffer(imgPath);
        int nameStart = imgPath.lastIndexOf("/");
        sbf.replace(nameStart + 1, imgPath.length(), imgName);
        return sbf.toString();
    }

    private void showAvatar() {
        // avatarPath stays null until handlePickedImage has handled an avatar, so nothing is shown
        // before then.
        if(avatarPath != null) {
            view.showMessage(avatarPath);
        }
    }

    public void attachView(BaseView view) {
        this.view = (StateView) view;
        // Registration is what lets server results reach onEvent. EventBus throws if the same
        // subscriber registers twice, so attachView must not run again before start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        // After this, results posted on the default EventBus no longer reach onEvent.
        EventBus.getDefault().unregister(this);
    }

    public void setNickname(String nickname) {
        // A null token takes the local path: the value is saved at once and the success subtitle
        // shown, with no server call and no result event.
        if(ModelFacade.getInstance().getCachedUserInfo().getToken() == null) {
            ModelFacade.getInstance().setNickname(nickname);
            view.showSubtitleRes(129);
        } else {
            if(NetworkUtil.isNetworkAvailable()) {
                // The value is kept before the request so that tag 129 can commit it on success.
                this.nickname = nickname;
                view.showLoading();
                ServerApi.getInstance().updateNickname(nickname);
            } else {
                // Without a network nothing is stored or sent, and the view offers a retry.
                view.showRetry();
            }
        }
    }

    public void setSignature(String signature) {
        if(ModelFacade.getInstance().getCachedUserInfo().getToken() == null) {
            ModelFacade.getInstance().setSignature(signature);
            view.showSubtitleRes(131);
        } else {
            if(NetworkUtil.isNetworkAvailable()) {
                this.signature = signature;
                view.showLoading();
                ServerApi.getInstance().updateSignature(signature);
            } else {
                view.showRetry();
            }
        }
    }

    public void setHeight(double height) {
        if(ModelFacade.getInstance().getCachedUserInfo().getToken() == null) {
            double finalHeight = height;
            // A British flag of 1 means the input is in feet and is converted to centimetres. The
            // int cast then drops the fraction, so 175.9 becomes 175.
            if(ModelFacade.getInstance().getBritishFlag() == 1) {
                finalHeight = CommonUtil.feetToCentimeters(height);
            }
            ModelFacade.getInstance().setHeight((int)finalHeight);
            view.showSubtitleRes(133);
        } else {
            if(NetworkUtil.isNetworkAvailable()) {
                if(ModelFacade.getInstance().getBritishFlag() == 1) {
                    // Same conversion and truncation as the local path. this.height is sent now
                    // and committed when tag 133 reports success.
                    this.height = (int)CommonUtil.feetToCentimeters(height);
                } else {
                    this.height = (int) height;
                }
                view.showLoading();
                ServerApi.getInstance().updateHeight(this.height);
            } else {
                view.showRetry();
            }
        }
    }

    public void setWeight(double weight) {
        if(ModelFacade.getInstance().getCachedUserInfo().getToken() == null) {
            double finalWeight = weight;
            if(ModelFacade.getInstance().getBritishFlag() == 1) {
                // Weight stays a double after the pound-to-kilogram conversion, so unlike height
                // it keeps its fraction.
                finalWeight = CommonUtil.poundsToKilograms(weight);
            }
            ModelFacade.getInstance().setWeight(finalWeight);
            view.showSubtitleRes(135);
        } else {
            if(NetworkUtil.isNetworkAvailable()) {
                if(ModelFacade.getInstance().getBritishFlag() == 1) {
                    this.weight = CommonUtil.poundsToKilograms(weight);
                } else {
                    this.weight = weight;
                }
                view.showLoading();
                ServerApi.getInstance().updateWeight(this.weight);
            } else {
                view.showRetry();
            }
        }
    }

    public void setRegion(String region) {
        if(ModelFacade.getInstance().getCachedUserInfo().getToken() == null) {
            ModelFacade.getInstance().setRegion(region);
            view.showSubtitleRes(137);
        } else {
            if(NetworkUtil.isNetworkAvailable()) {
                this.region = region;
                view.showLoading();
                ServerApi.getInstance().updateRegion(region);
            } else {
                view.showRetry();
            }
        }
    }

    private void uploadAvatar(String imgPath) {
        if(ModelFacade.getInstance().getCachedUserInfo().getToken() == null) {
            // No MD5 is stored on this local path. The server path stores both the path and the
            // MD5 taken from the response.
            ModelFacade.getInstance().setAvatar(imgPath, null);
            view.showSubtitleRes(139);
            showAvatar();
        } else {
            if(NetworkUtil.isNetworkAvailable()) {
                view.showLoading();
                // The model changes only when tag 139 arrives with code 0. A failure leaves the
                // stored avatar as it was.
                ServerApi.getInstance().uploadAvatarFile(imgPath);
            } else {
                view.showRetry();
            }

        }
    }

    private void uploadBackground(String imgPath) {
        if(ModelFacade.getInstance().getCachedUserInfo().getToken() == null) {
            // As with the avatar, the background is saved locally without an MD5.
            ModelFacade.getInstance().setBackground(imgPath, null);
            view.showSubtitleRes(143);
        } else {
            if(NetworkUtil.isNetworkAvailable()) {
                view.showLoading();
                ServerApi.getInstance().uploadBackgroundFile(imgPath);
            } else {
                view.showRetry();
            }
        }
    }
}
