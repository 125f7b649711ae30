/*
 * Heart-rate screen. It lists today's measurement history, runs a live measurement with a wave
 * view, a pulsing icon and an optional beat sound, and mirrors the saved voice-reminder state. The
 * measure button only calls presenter.toggleMeasure. showRetry enters measuring mode,
 * showMeasureStopped leaves it, and showTitleRes and showSubtitleRes write readings into the value
 * text. isMeasuring and voiceEnabled together decide the beat timer: it starts when both become
 * true and is disposed when voice turns off or a measurement stops with voice on. onDestroyView
 * stops the wave, disposes the timer and releases the SoundPool.
 */
package com.oblevel.cocoband.dashboard;

import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.oblevel.App;
import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.bean.RateOneDayBean;
import com.oblevel.cocoband.mvp.presenter.RatePresenter;
import com.oblevel.cocoband.mvp.view.RateDayView;
import com.oblevel.cocoband.widget.adapter.HeartRateAdapter;
import com.oblevel.cocoband.widget.widget.WaveView;
import com.oblevel.util.ClickUtils;
import com.oblevel.util.DateUtils;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

//心率

public class HeartRateFragment extends BaseFragment implements RateDayView {

    @Inject
    RatePresenter presenter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.heart_rate_value)
    TextView mTvHeartRateValue;
    @BindView(R.id.heart_rate_image)
    ImageView mIvHeartRate;
    @BindView(R.id.heart_rate_wave)
    WaveView mHeartRateWave;
    @BindView(R.id.heart_rate_voice)
    ImageView mIvHeartRateVoice;
    @BindView(R.id.heart_rate_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_measure)
    Button mBtnMeasure;
    @BindString(R.string.open)
    String open;
    @BindString(R.string.close)
    String close;
    @BindString(R.string.seconds)
    String seconds;
    @BindString(R.string.measuring)
    String measuring;
    @BindString(R.string.stop_measure)
    String stopMeasure;
    @BindString(R.string.measure)
    String measure;
    @BindString(R.string.last_heart_rate_testing)
    String lastMeasure;

    private SoundPool soundPool;
    /**
     * Holds -1 until the first beat plays, then the stream id of the most recent play, which is
     * the stream that stop() silences.
     */
    private int soundStreamId = -1;
    private boolean voiceEnabled;
    private boolean isMeasuring;
    private Animation pulseAnimation;
    private HeartRateAdapter rateAdapter;
    private Disposable beatSubscription;

    /**
     * Backing list given to HeartRateAdapter; showRateDays appends to this same list so the
     * adapter sees the new rows.
     */
    private List<RateOneDayBean> rateList = new ArrayList<>();

    public static HeartRateFragment newInstance() {
        return new HeartRateFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heart_rate;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView( this);
        // History is requested from today's start timestamp. The saved reminder state comes back
        // through setEnabled.
        presenter.loadRateHistory(DateUtils.getTodayTimestamp());
        presenter.loadRemindState();
        mBtnMeasure.setClickable(true);
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar, getString(R.string.heart_rate));
        mToolbar.inflateMenu(R.menu.rate_menu);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (!ClickUtils.isValidClick(mToolbar))
                    return false;
                addFragment(HeartRateRecordFragment.newInstance(),"HeartRateRecordFragment",true);
                return false;
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rateAdapter = new HeartRateAdapter(rateList);
        mRecyclerView.setAdapter(rateAdapter);
        // Allows up to 10 simultaneous streams on the system stream. The beat sample is loaded
        // once here and played by sound id 1 in startBeatSound.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(App.getContext(), R.raw.heart_beat, 1);
        mIvHeartRateVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon flips voiceEnabled and saves it with setRemindState. During a
                // measurement, the tap also stops or starts the beat timer at once.
                if (voiceEnabled){
                    mIvHeartRateVoice.setImageResource(R.drawable.ibd_heartrate_voice_open);
                    presenter.setRemindState(false);
                    voiceEnabled = false;
                    if (isMeasuring){
                        beatSubscription.dispose();
                        soundPool.stop(soundStreamId);
                    }
                }else {
                    mIvHeartRateVoice.setImageResource(R.drawable.ibd_heartrate_voice_close);
                    voiceEnabled = true;
                    presenter.setRemindState(true);
                    if (isMeasuring){
                        startBeatSound();
                    }
                }
            }
        });
        // Shrinks to 70% around the centre over 1000 ms and then grows back, repeating forever.
        // One full pulse therefore takes 2000 ms, the same period as the beat timer.
        pulseAnimation = new ScaleAnimation(1,0.7f,1,0.7f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setDuration(1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHeartRateWave != null){
            mHeartRateWave.stopWave();
        }
        // The timer is disposed only if it exists and is still live; the pool is released either
        // way, so no beat can play after the view is gone.
        if (beatSubscription != null && !beatSubscription.isDisposed()){
            beatSubscription.dispose();
        }
        soundPool.release();
    }

    @OnClick(R.id.btn_measure)
    void onViewClick(){
        presenter.toggleMeasure();
    }

    @Override
    public void hideProgress() {
        showToastRes(R.string.device_syncing);
    }


    @Override
    public void showProgress() {
        showToastRes(R.string.device_disconnected);
    }

    @Override
    public void showRetry() {
        // Enters measuring mode: the value reads "--" until a reading arrives and the button
        // offers to stop. stopWave runs before startWave so a running wave is restarted, not
        // doubled.
        isMeasuring = true;
        mHeartRateWave.stopWave();
        mBtnMeasure.setText(stopMeasure);
        mTvHeartRateValue.setText("--");
        if (voiceEnabled)
            startBeatSound();
        mIvHeartRate.startAnimation(pulseAnimation);
        mHeartRateWave.startWave(120000, 1000);
    }

    @Override
    public void showRateDays(List<RateOneDayBean> rates) {
        // An empty result changes nothing. Otherwise the rows are appended rather than replaced,
        // so repeated loads accumulate in the list.
        if (!rates.isEmpty()) {
            rateList.addAll(rates);
            rateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTitleRes(int value) {
        mTvHeartRateValue.setText(String.valueOf(value));
    }

    @Override
    public void showMeasureStopped() {
        isMeasuring = false;
        mHeartRateWave.stopWave();
        mBtnMeasure.setText(measure);
        // The timer is disposed only when voice is on, while stop and clearAnimation run in both
        // cases.
        if (voiceEnabled){
            if (beatSubscription != null){
                beatSubscription.dispose();
                beatSubscription = null;
            }
        }
        soundPool.stop(soundStreamId);
        mIvHeartRate.clearAnimation();
    }

    @Override
    public void showSubtitleRes(int value) {
        // Logs the value, then shows it exactly as showTitleRes does.
        Logger.logInfo("HeartRateFragment","value >>>>>> "+value);
        mTvHeartRateValue.setText(String.valueOf(value));
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Applies the saved reminder state to the flag and icon only; it does not start or stop
        // the beat timer.
        voiceEnabled = enabled;
        if (voiceEnabled){
            mIvHeartRateVoice.setImageResource(R.drawable.ibd_heartrate_voice_close);
        }else {
            mIvHeartRateVoice.setImageResource(R.drawable.ibd_heartrate_voice_open);
        }
    }

    private void startBeatSound(){
        // Ticks immediately and then every 2000 ms on RxJava's computation scheduler. Each tick
        // plays sound 1 at full volume on both channels, with priority 0, no loop and normal rate,
        // and the newest stream id overwrites the previous one.
        beatSubscription = io.reactivex.Observable.interval(0L, 2000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                playBeat((Long) o);
            }

            public void playBeat(Long tick) {
                soundStreamId = soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });
    }
}
