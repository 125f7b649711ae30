/*
 * Loads and saves the user's step, sleep and weight goals for a ChartView. selectTargetType sets a
 * mode field from localized labels (0 step, 1 sleep, 2 weight), and saveTarget later reads it:
 * mode 0 sends the step goal to the band, while 1 and 2 upload all three goals through ModelFacade
 * and send the sleep goal. The most recently saved goals stay in fields so that event handlers can
 * resend them. Weight is stored in kilograms and converted from or to pounds when the British flag
 * is 1. attachView registers for HandleEvent posts and start() unregisters.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.response.UpdateTargetResponse;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.ChartView;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.GoalConfig;
import com.oblevel.watchassistant.DeviceProfile;
import com.oblevel.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetPresenter extends BasePresenter {
  ChartView view;
  /**
   * Starts at 0, so saveTarget sends steps until selectTargetType picks another type.
   */
  private int mode = 0;
  private int stepTarget;
  private int sleepTarget;
  /**
   * Always in kilograms, because saveTarget converts pound input before storing it.
   */
  private double weightValue;

  public void saveTarget(int stepTarget, int sleepTarget, double weight) {
    this.stepTarget = stepTarget;
    this.sleepTarget = sleepTarget;
    // With flag 1 the input is converted from pounds, so the stored and uploaded value is in
    // kilograms.
    if (ModelFacade.getInstance().getBritishFlag() == 1) {
      weight = CommonUtil.poundsToKilograms(weight);
    }
    this.weightValue = weight;
    // Mode 0 (steps) goes straight to the device; modes 1 and 2 upload the record and then send
    // the sleep target.
    switch (mode) {
      case 0:
        DeviceManager.getInstance().setTargetSteps(stepTarget);
        break;
      case 1:
      case 2:
        saveAndUpload();
        break;
    }
  }

  private void saveAndUpload() {
    // The upload happens before the band command; both use the fields set by the latest
    // saveTarget.
    uploadTarget();
    DeviceManager.getInstance().setSleepGoal(sleepTarget);
  }

  public void loadSleepTarget() {
    Integer sleepMinute = ModelFacade.getInstance().getCachedUserInfo().getSleepTarget();
    if (sleepMinute == null) {
      // With no stored goal, 480 minutes is used.
      sleepMinute = 480;
    }
    // Minutes to hours, rounded to one decimal place.
    float hour = Math.round((float) sleepMinute / 60 * 10) / 10f;
    // Example: 480 minutes gives 80.0 after scaling and 8.0 hours; 455 gives 75.83, rounds to 76,
    // and becomes 7.6.
    view.showSleepTarget(sleepMinute, hour);
  }

  public void loadWeightTarget() {
    int flag = ModelFacade.getInstance().getBritishFlag();
    Double weight = ModelFacade.getInstance().getCachedUserInfo().getWeightTarget();
    // With no stored goal, the default depends on the flag: 60.00 for 0 and 120.00 otherwise; a
    // stored goal is in kilograms and is converted only when the flag is 1.
    if (weight == null) {
      if (flag == 0) {
        view.showWeightTarget(flag, 60.00);
      } else {
        view.showWeightTarget(flag, 120.00);
      }
    } else {
      if (flag == 1) {
        weight = CommonUtil.kilogramsToPounds(weight);
      }
      view.showWeightTarget(flag, weight);
    }
  }

  public void loadStepTarget() {
    // The default step goal is 10000; the cached user info is read once for the test and again for
    // the value.
    if (ModelFacade.getInstance().getCachedUserInfo().getStepTarget() == null) {
      view.showTitleRes(10000);
    } else {
      view.showTitleRes(ModelFacade.getInstance().getCachedUserInfo().getStepTarget());
    }
  }

  public void attachView(BaseView v) {
    view = (ChartView) v;
    EventBus.getDefault().register(this);
  }

  @Override public void start() {
    EventBus.getDefault().unregister(this);
  }

  public void selectTargetType(String position) {
    // Labels are compared with localized string resources, so position must be the display text in
    // the current locale; an unmatched label leaves mode unchanged.
    if (position.equals(App.getContext().getString(R.string.walk))) {
      mode = 0;
      int step = GoalConfig.getStepGoal();
      double distance = GoalConfig.getDistanceGoal();
      view.showStepHint(step, distance);
    } else if (position.equals(App.getContext().getString(R.string.sleep))) {
      mode = 1;
      // Example: a 480-minute goal gives 8.0 hours.
      double sleepDuration = GoalConfig.getSleepGoal() / 60.0;
      int sleep = GoalConfig.getSleepGoal();
      view.showSleepHint(sleep, sleepDuration);
    } else if (position.equals(App.getContext().getString(R.string.weight))) {
      mode = 2;
      int sleep = GoalConfig.getSleepGoal();
      int step = GoalConfig.getStepGoal();
      view.showWeightHint(step, sleep);
    }
  }

  public void checkWeight(String weight, int weightType, int weightIndex) {
    double weightDecimal;
    // Only "" and "." are screened here; other non-numeric text such as "a" makes parseDouble
    // throw NumberFormatException.
    if (!weight.equals("") && !weight.equals(".")) {
      // The lowest accepted weight is 2 in kilograms or 4 in pounds; a lower, empty or lone "." entry
      // is raised to that floor and shown to the user.
      if ((ModelFacade.getInstance().getBritishFlag() == 0) && (Double.parseDouble(weight) < 2)) {
        view.showMessage("2.00");
        weightDecimal = 2;
      } else if (ModelFacade.getInstance().getBritishFlag() != 0 && Double.parseDouble(weight) < 4) {
        view.showMessage("4.00");
        weightDecimal = 4;
      } else {
        // Example: with flag 0, "1.5" shows 2.00 and gives 2; with flag 1, "3" shows 4.00 and
        // gives 4; "70" passes through as 70.
        weightDecimal = Double.parseDouble(weight);
      }
    } else {
      if (ModelFacade.getInstance().getBritishFlag() != 0) {
        view.showMessage("4.00");
        weightDecimal = 4;
      } else {
        view.showMessage("2.00");
        weightDecimal = 2;
      }
    }
    view.showCheckedWeight(weightIndex, weightType, weightDecimal);
  }

  public void loadTarget(String targetType) {
    if (targetType.equals(App.getContext().getString(R.string.sleep))) {
      loadSleepTarget();
    } else if (targetType.equals(App.getContext().getString(R.string.weight))) {
      loadWeightTarget();
    } else if (targetType.equals(App.getContext().getString(R.string.walk))) {
      loadStepTarget();
    }
    // Every type except weight also shows its label as the title, including a label that matched
    // none of the branches above.
    if (!targetType.equals(App.getContext().getString(R.string.weight))) {
      view.showTitle(targetType);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(HandleEvent event) {
    switch (event.getTag()) {
      case 63:
        view.showProgress();
        break;
      case 127: {
        UpdateTargetResponse response = (UpdateTargetResponse) event.getObject();
        // Code 0 shows the empty state; any other code only hides the progress.
        if (response.getCode() == 0) {
          view.showEmpty();
        } else {
          view.hideProgress();
        }
        break;
      }
      case 128:
        view.hideProgress();
        break;
      case 152:
        // Resends using the step, sleep and weight fields from the last saveTarget.
        saveAndUpload();
        break;
      case 153:
        view.hideProgress();
        break;
      case 156:
        // Uploads only, without sending the sleep goal to the band, then shows the empty state.
        uploadTarget();
        view.showEmpty();
        break;
      case 157:
        view.hideProgress();
        break;
      default:
        break;
    }
  }

  private void uploadTarget() {
    // This profile is filled in but never passed on; only the updateTargets call sends the values.
    DeviceProfile mProfile = new DeviceProfile();
    mProfile.setUid(ModelFacade.getInstance().getUid());
    mProfile.setSleepTarget(sleepTarget);
    mProfile.setStepTarget(stepTarget);
    mProfile.setWeightTarget(weightValue);
    // The weight passed here is in kilograms, as saveTarget stored it.
    ModelFacade.getInstance().updateTargets(stepTarget, sleepTarget, weightValue);
  }
}
