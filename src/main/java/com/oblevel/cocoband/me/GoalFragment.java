/*
 * Edits three goals that are always saved together: a picker for steps and sleep, and typed text
 * for weight. initViews loads all three from TargetPresenter, which answers through ChartView
 * callbacks that take goal meanings here, then checks a radio button to run select. select
 * rebuilds the picker labels and loads that goal. save turns the picker index back into a value;
 * for weight it first has the presenter check the text, which then saves through
 * showCheckedWeight. stepGoal, sleepMinutes and weightGoal keep the latest value of each goal, so
 * saving one goal resends the other two.
 */
package com.oblevel.cocoband.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.TargetPresenter;
import com.oblevel.cocoband.mvp.view.ChartView;
import com.oblevel.util.CommonUtil;
import com.oblevel.watchassistant.R;

/**
 * The daily goals: steps (sent to the band), sleep and weight. The argument "GoalsFragment" names
 * the goal shown first (the walk, sleep or weight string).
 */
public class GoalFragment extends BaseFragment implements ChartView {
    /** Step goals offered, in steps. */
    private static final int STEP_MIN = 1000;
    /**
     * 30 choices from 1000 to 30000 steps, since 1000 + 29 × 1000 = 30000.
     */
    private static final int STEP_INTERVAL = 1000;
    private static final int STEP_COUNT = 30;
    /** Sleep goals offered, in minutes. */
    private static final int SLEEP_MIN = 240;
    /**
     * 17 choices from 240 to 720 minutes, which is 4 to 12 hours in half-hour steps.
     */
    private static final int SLEEP_INTERVAL = 30;
    private static final int SLEEP_COUNT = 17;

    Toolbar toolbar;
    RadioGroup rgGoalType;
    NumberPicker npGoal;
    View llWeight;
    EditText etWeight;
    TextView tvWeightUnit;
    TextView tvGoalHint;
    Button btSave;

    TargetPresenter presenter;
    /**
     * Display string of the selected goal; it stays null until the first select.
     */
    private String type;
    private int stepGoal;
    private int sleepMinutes;
    private double weightGoal;
    private int weightUnit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goal;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(R.string.band_target, toolbar);
        // Without wrapping, scrolling stops at the smallest and the largest goal.
        npGoal.setWrapSelectorWheel(false);
        // All three goals are saved together, so each is loaded first.
        presenter.loadTarget(getString(R.string.weight));
        presenter.loadTarget(getString(R.string.sleep));
        presenter.loadTarget(getString(R.string.walk));
        // Missing arguments or an unknown name fall back to the walk goal.
        String first = getArguments() == null ? null : getArguments().getString("GoalsFragment");
        // The listener is set before the check below, so that check's change reaches select.
        rgGoalType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than sleep or weight maps to walk.
                select(getString(checkedId == R.id.rb_sleep ? R.string.sleep
                        : checkedId == R.id.rb_weight ? R.string.weight : R.string.walk));
            }
        });
        rgGoalType.check(getString(R.string.sleep).equals(first) ? R.id.rb_sleep
                : getString(R.string.weight).equals(first) ? R.id.rb_weight : R.id.rb_walk);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void select(String type) {
        this.type = type;
        boolean weight = type.equals(getString(R.string.weight));
        llWeight.setVisibility(weight ? View.VISIBLE : View.GONE);
        npGoal.setVisibility(weight ? View.GONE : View.VISIBLE);
        // Clears the previous goal's hint until the new goal's hint arrives.
        tvGoalHint.setText(null);
        if (!weight) {
            boolean walk = type.equals(getString(R.string.walk));
            // Step labels are plain numbers, so index 2 shows "3000". Sleep labels are hours
            // passed through formatOneDecimal: index 3 is 240 + 90 = 330 minutes, or 5.5 hours.
            String[] labels = new String[walk ? STEP_COUNT : SLEEP_COUNT];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = walk ? String.valueOf(STEP_MIN + i * STEP_INTERVAL)
                        : CommonUtil.formatOneDecimal((SLEEP_MIN + i * SLEEP_INTERVAL) / 60.0);
            }
            // The labels are cleared first so the picker never holds fewer labels than its range
            // while the range changes, for example 17 sleep labels against the 30-step range.
            npGoal.setDisplayedValues(null);
            npGoal.setMinValue(0);
            npGoal.setMaxValue(labels.length - 1);
            npGoal.setDisplayedValues(labels);
        }
        // this.type is already updated, so the callbacks that answer this load move the picker
        // only for the newly selected goal.
        presenter.selectTargetType(type);
        presenter.loadTarget(type);
    }

    private void save() {
        // Weight is not saved here: checkWeight answers through showCheckedWeight, which saves, or
        // through showMessage, which raises the value to the minimum.
        if (type.equals(getString(R.string.weight))) {
            presenter.checkWeight(etWeight.getText().toString().trim(), weightUnit, 0);
            return;
        }
        if (type.equals(getString(R.string.walk))) {
            // Turns the index back into a value: index 9 is 1000 + 9 × 1000 = 10000 steps. The
            // other two goals keep their last values.
            stepGoal = STEP_MIN + npGoal.getValue() * STEP_INTERVAL;
        } else {
            sleepMinutes = SLEEP_MIN + npGoal.getValue() * SLEEP_INTERVAL;
        }
        presenter.saveTarget(stepGoal, sleepMinutes, weightGoal);
    }

    private void pick(int value, int min, int interval, int count) {
        // Rounds to the nearest choice and clamps into the picker. For 7400 steps, (7400 − 1000) /
        // 1000 = 6.4 gives index 6, which is 7000. For 100 minutes, −4.67 rounds to −5 and is
        // clamped to index 0.
        npGoal.setValue(Math.max(0, Math.min(count - 1, Math.round((value - min) / (float) interval))));
    }

    /**
     * The step goal.
     */
    @Override
    public void showTitleRes(int steps) {
        // Kept even while another goal is shown, so a later save of sleep or weight resends it.
        stepGoal = steps;
        if (getString(R.string.walk).equals(type)) {
            pick(steps, STEP_MIN, STEP_INTERVAL, STEP_COUNT);
        }
    }

    @Override
    public void showTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * The sleep goal, in minutes and in hours.
     */
    @Override
    public void showSleepTarget(int minutes, float hours) {
        // Kept even while another goal is shown, so a save of steps or weight resends it.
        sleepMinutes = minutes;
        if (getString(R.string.sleep).equals(type)) {
            pick(minutes, SLEEP_MIN, SLEEP_INTERVAL, SLEEP_COUNT);
        }
    }

    /**
     * The weight goal, in kilograms (unit 0) or pounds (unit 1).
     */
    @Override
    public void showWeightTarget(int unit, double weight) {
        weightUnit = unit;
        weightGoal = weight;
        // Fills the text field whichever goal is selected, so it is ready when weight is picked.
        etWeight.setText(CommonUtil.formatOneDecimal(weight));
        tvWeightUnit.setText(unit == 1 ? R.string.lb : R.string.kg);
        if (getString(R.string.weight).equals(type)) {
            toolbar.setTitle(type);
        }
    }

    /**
     * The band's step goal and the distance it covers.
     */
    @Override
    public void showStepHint(int steps, double distance) {
        tvGoalHint.setText(getString(R.string.goal_walk_hint, steps, CommonUtil.formatOneDecimal(distance)));
    }

    /**
     * The band's sleep goal, in minutes.
     */
    @Override
    public void showSleepHint(int sleep, double value) {
        // Integer division splits the minutes into hours and minutes, so 450 becomes 7 and 30.
        tvGoalHint.setText(getString(R.string.goal_sleep_hint, sleep / 60, sleep % 60));
    }

    @Override
    public void showWeightHint(int steps, int sleep) {
    }

    /**
     * The checked weight goal, which is then saved with the other two goals.
     */
    @Override
    public void showCheckedWeight(int index, int unit, double weight) {
        weightGoal = weight;
        // Saves the checked weight passed in, together with the stored step and sleep goals.
        presenter.saveTarget(stepGoal, sleepMinutes, weight);
    }

    /**
     * The lowest weight goal, put in place of a lower or empty one.
     */
    @Override
    public void showMessage(String message) {
        // The raised value replaces the typed text, so the next save sends it.
        etWeight.setText(message);
        showToast(getString(R.string.weight_min, message));
    }

    /**
     * The band is busy syncing.
     */
    @Override
    public void showProgress() {
        showToastRes(R.string.band_busy);
    }

    @Override
    public void hideProgress() {
        showToastRes(R.string.save_failed);
    }

    /**
     * The goals are saved; the hint shows the saved goal.
     */
    @Override
    public void showEmpty() {
        showToastRes(R.string.saved);
        presenter.selectTargetType(type);
    }
}
