/*
 * Uploads stored health records to the server in two ways: a one-off batch of all stored history,
 * started from onStartCommand, and a check of today's step record every five minutes on a
 * single-thread scheduler. The batch reads step, sleep, heart rate and blood pressure lists from
 * DataManager. It sends one upload per step record, with the sleep, blood pressure and heart rate
 * entries of the same timestamp attached, then sends whatever is left of each other list. Results
 * arrive as EventBus HandleEvent posts: the static uploading flag stays set until the completion
 * for latestDataTime or a failure event arrives, and today's completion records the step count
 * already sent.
 */
package com.oblevel.cocoband.mvp.model.remote.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.BloodPressureInfo;
import com.oblevel.cocoband.mvp.model.entity.HeartRateInfo;
import com.oblevel.cocoband.mvp.model.entity.request.UploadDataInfo;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.util.DateUtils;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.ConfigEntry;
import com.oblevel.watchassistant.HeartRate;
import com.oblevel.watchassistant.HistoryData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BatchUpdateService extends Service {

    private static final String TAG = "BatchUpdateService";

    /**
     * A single thread, so periodic runs of uploadTodaySport never overlap each other; onDestroy
     * shuts it down.
     */
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Newest timestamp among the last records of the four lists in the current batch. onEvent
     * compares completion timestamps against it to end the batch; it is static, like the guard.
     */
    private static long latestDataTime;

    /**
     * Start time of the day record last seen by uploadTodaySport; a change means a new day and
     * resets uploadedStepCount.
     */
    private long todayDate;
    /**
     * Step count the server has confirmed for todayDate, copied from todayStepCount when today's
     * completion event arrives.
     */
    private long uploadedStepCount;
    /**
     * Step count read on the latest periodic check; it is read and written under this object's
     * lock together with uploadedStepCount.
     */
    private long todayStepCount;

    /**
     * Static guard shared by all instances. It is set before a batch starts and cleared by the
     * completion event of latestDataTime's record, by a failed upload, or when nothing is stored.
     */
    private static boolean uploading;

    @Override
    public void onCreate() {
        super.onCreate();

        // Registration lets onEvent receive upload results; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // Initial delay 0 runs the first today check at once, then every 5 * 60 * 1000 = 300000
        // ms, five minutes. periodicUpload is a field initialised at construction, so it is
        // already set when onCreate runs.
        scheduler.scheduleAtFixedRate(periodicUpload, 0, 5 * 60 * 1000L, TimeUnit.MILLISECONDS);
    }

    private final Runnable periodicUpload = new Runnable() {
        @Override
        public void run() {
            uploadTodaySport();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logInfo(TAG, "onStartCommand >>>>>>>>>");

        // A batch starts only when a uid is set and no earlier batch is still
        // marked as running.
        if (!uploading && ModelFacade.getInstance().getUid() != null) {
            uploading = true;
            uploadAllHistory();
        }

        // If the process is killed, Android restarts the service and redelivers the last intent,
        // so this check runs again; a new process starts with uploading false.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; it is only started.
        return null;
    }

    /**
     * Sends today's sport record only when its step count has grown past the last confirmed count.
     * Example: todayDate already equals the record's start time, uploadedStepCount is 4000 and the
     * record has 5200 steps, so it uploads. Once onEvent sees today's completion,
     * uploadedStepCount becomes 5200, and later runs log no new data until the count rises again.
     */
    private synchronized void uploadTodaySport() {
        // No record for today's timestamp means there is nothing to send.
        HistoryData historyData = DataManager.getInstance().getHistoryData(DateUtils.getTodayTimestamp());
        if (historyData == null) {
            return;
        }

        // A different start time means the day rolled over, so nothing counts as uploaded yet and
        // any non-zero count is sent.
        if (todayDate != historyData.getStartTime()) {
            todayDate = historyData.getStartTime();
            uploadedStepCount = 0;
        }

        // The step count comes from getStep and the date from getStartTime, the same mapping
        // the history upload uses.
        todayStepCount = historyData.getStep();
        if (todayStepCount > uploadedStepCount) {
            Logger.logInfo(TAG, "start upload today data --->");

            UploadDataInfo uploadDataInfo = new UploadDataInfo();
            UploadDataInfo.SportBean sport = new UploadDataInfo.SportBean();
            sport.setStepCount((int) historyData.getStep());
            sport.setDate((int) historyData.getStartTime());
            sport.setCalories(historyData.getCalories());
            sport.setFinishStepTarget(historyData.isDeleted());
            sport.setDistance(historyData.getDistance());
            uploadDataInfo.setSport(sport);

            // The result comes back later through onEvent and nothing waits for it here. A failed
            // upload leaves uploadedStepCount unchanged, so the next run sends the record again.
            ServerApi.getInstance().uploadData(uploadDataInfo);
        } else {
            Logger.logInfo(TAG, "no new today data --->");
        }
    }

    /**
     * Builds and sends the whole history; it is only called with uploading already set. Each take
     * helper removes the record it attaches from its list, so a record joined to an earlier upload
     * is not sent again by the later sleep, heart rate or blood pressure loops.
     */
    private void uploadAllHistory() {
        Logger.logInfo(TAG, "start upload data >>>>>>>>>>");

        List<HistoryData> stepInfo = DataManager.getInstance().getAllStepInfo();
        List<com.oblevel.watchassistant.Sleep> sleepInfo = DataManager.getInstance().getAllSleepInfo();
        List<ConfigEntry> bloodPressureInfo = DataManager.getInstance().getAllBloodPressureInfo();
        List<HeartRate> heartRateInfo = DataManager.getInstance().getAllHeartRateInfo();

        long latestStepTimestamp = 0, latestSleepTimestamp = 0, latestHeartRateTimestamp = 0,
                latestBloodPressureTimestamp = 0;

        // The last element is taken as the newest, which treats each list as sorted by ascending
        // time; an empty list leaves 0.
        if (!stepInfo.isEmpty()) {
            latestStepTimestamp = stepInfo.get(stepInfo.size() - 1).getStartTime();
        }

        if (!heartRateInfo.isEmpty()) {
            latestHeartRateTimestamp = heartRateInfo.get(heartRateInfo.size() - 1).getTimestamp();
        }

        if (!sleepInfo.isEmpty()) {
            latestSleepTimestamp = sleepInfo.get(sleepInfo.size() - 1).getStartTime();
        }

        if (!bloodPressureInfo.isEmpty()) {
            latestBloodPressureTimestamp = bloodPressureInfo.get(bloodPressureInfo.size() - 1).getDate();
        }

        // Maximum of the four timestamps. Example: step 1000, heart rate 1200, sleep 900 and blood
        // pressure 0 give latestDataTime 1200.
        latestDataTime = latestStepTimestamp > latestHeartRateTimestamp ? latestStepTimestamp : latestHeartRateTimestamp;
        latestDataTime = latestDataTime > latestSleepTimestamp ? latestDataTime : latestSleepTimestamp;
        latestDataTime = latestDataTime > latestBloodPressureTimestamp ? latestDataTime : latestBloodPressureTimestamp;

        // Nothing stored: no upload will report back, so the batch ends here.
        if (stepInfo.isEmpty() && sleepInfo.isEmpty() && heartRateInfo.isEmpty() && bloodPressureInfo.isEmpty()) {
            uploading = false;
            return;
        }

        // Sleep, blood pressure and heart rate entries whose timestamp equals this step record's
        // start time go into the same upload.
        for (HistoryData historyData : stepInfo) {
            UploadDataInfo uploadDataInfo = new UploadDataInfo();
            // 1. step
            UploadDataInfo.SportBean sport = new UploadDataInfo.SportBean();
            sport.setStepCount((int) historyData.getStep());
            sport.setDate((int) historyData.getStartTime());
            sport.setCalories(historyData.getCalories());
            sport.setFinishStepTarget(historyData.isDeleted());
            sport.setDistance(historyData.getDistance());
            uploadDataInfo.setSport(sport);
            // 2. sleep
            UploadDataInfo.SleepBean sleepBean = takeSleepForDate(sleepInfo, historyData.getStartTime());
            // Null when no sleep entry has exactly this start time; the upload then carries no
            // sleep part.
            if (sleepBean != null) {
                uploadDataInfo.setSleep(sleepBean);
            }
            // 3. bloodPressure
            List<UploadDataInfo.BloodPressureSamplesBean> bloodPressureSamplesBeanList = takeBloodPressureSamples(bloodPressureInfo, historyData.getStartTime());
            if (bloodPressureSamplesBeanList != null) {
                uploadDataInfo.setBloodPressureSamples(bloodPressureSamplesBeanList);
            }
            // 4. heart rate
            List<UploadDataInfo.HeartRateSamplesBean> heartRateSample = takeHeartRateSamples(heartRateInfo, historyData.getStartTime());
            if (heartRateSample != null) {
                uploadDataInfo.setHeartRateSamples(heartRateSample);
            }



            ServerApi.getInstance().uploadData(uploadDataInfo);
        }

        // Only sleep records that the step loop did not take are left here.
        for (com.oblevel.watchassistant.Sleep sleep : sleepInfo) {
            UploadDataInfo uploadDataInfo = new UploadDataInfo();
            UploadDataInfo.SleepBean sleepBean = new UploadDataInfo.SleepBean();
            sleepBean.setDate((int) sleep.getStartTime());
            sleepBean.setDeepSleepTime(sleep.getDeepSleep());
            sleepBean.setLightSleepTime(sleep.getLightSleep());
            // 480 is used when the cached user info has no sleep target; the target counts as
            // finished when total sleep is at or above it.
            int sleepTarget = ModelFacade.getInstance().getCachedUserInfo().getSleepTarget() == null ?  480 : ModelFacade.getInstance().getCachedUserInfo().getSleepTarget();
            sleepBean.setFinishSleepTarget(sleep.getTotalSleep() >= sleepTarget);
            sleepBean.setSleepTotalTime(sleep.getTotalSleep());
            sleepBean.setWakeCount(sleep.getAwakeTime());
            uploadDataInfo.setSleep(sleepBean);

            // 2. bloodPressure
            List<UploadDataInfo.BloodPressureSamplesBean> bloodPressureSamplesBeanList = takeBloodPressureSamples(bloodPressureInfo, sleep.getStartTime());
            if (bloodPressureSamplesBeanList != null) {
                uploadDataInfo.setBloodPressureSamples(bloodPressureSamplesBeanList);
            }

            // 3. heart rate
            List<UploadDataInfo.HeartRateSamplesBean> heartRateSample = takeHeartRateSamples(heartRateInfo, sleep.getStartTime());
            if (heartRateSample != null) {
                uploadDataInfo.setHeartRateSamples(heartRateSample);
            }

            ServerApi.getInstance().uploadData(uploadDataInfo);
        }

        // Remaining heart rate records; the record timestamp is added to each sample time.
        for (HeartRate heartRate : heartRateInfo) {
            UploadDataInfo uploadDataInfo = new UploadDataInfo();
            // The data string is parsed as a JSON array of rate samples. Each sample time is an
            // offset from the record timestamp: record 1000 plus sample time 60 gives 1060, cast
            // to int.
            List<HeartRateInfo.HeartRatesBean> heartRatesBeen = parseHeartRates(heartRate.getData());
            List<UploadDataInfo.HeartRateSamplesBean> heartRateSamplesBeens = new ArrayList<>(heartRatesBeen.size());
            for (HeartRateInfo.HeartRatesBean heartRatesBean : heartRatesBeen) {
                UploadDataInfo.HeartRateSamplesBean heartRateSamplesBean = new UploadDataInfo.HeartRateSamplesBean();
                heartRateSamplesBean.setRate(heartRatesBean.getRate());
                heartRateSamplesBean.setTimestamp((int) (heartRate.getTimestamp() + heartRatesBean.getTime()));
                heartRateSamplesBeens.add(heartRateSamplesBean);
            }
            uploadDataInfo.setHeartRateSamples(heartRateSamplesBeens);


            // A blood pressure entry with the heart rate record's timestamp joins this upload and
            // is removed, so the last loop skips it.
            List<UploadDataInfo.BloodPressureSamplesBean> bloodPressureSamplesBeanList = takeBloodPressureSamples(bloodPressureInfo, heartRate.getTimestamp());
            if (bloodPressureSamplesBeanList != null) {
                uploadDataInfo.setBloodPressureSamples(bloodPressureSamplesBeanList);
            }

            ServerApi.getInstance().uploadData(uploadDataInfo);
        }

        // Remaining blood pressure records; their sample times are already absolute.
        for (ConfigEntry entry : bloodPressureInfo) {
            UploadDataInfo uploadDataInfo = new UploadDataInfo();
            List<BloodPressureInfo.BloodPressuresBean> bloodPressuresBeen = parseBloodPressures(entry.getBloodPressureJson());
            List<UploadDataInfo.BloodPressureSamplesBean> bloodPressureSamplesBeanList = new ArrayList<>(bloodPressuresBeen.size());
            for (BloodPressureInfo.BloodPressuresBean bloodPressuresBean : bloodPressuresBeen) {
                UploadDataInfo.BloodPressureSamplesBean bloodPressureSamplesBean = new UploadDataInfo.BloodPressureSamplesBean();
                bloodPressureSamplesBean.setHeartRate(bloodPressuresBean.getHeartRate());
                bloodPressureSamplesBean.setHighPressure(bloodPressuresBean.getHighPressure());
                bloodPressureSamplesBean.setLowPressure(bloodPressuresBean.getLowPressure());
                bloodPressureSamplesBean.setTimestamp((int) bloodPressuresBean.getTime());
                bloodPressureSamplesBeanList.add(bloodPressureSamplesBean);
            }
            uploadDataInfo.setBloodPressureSamples(bloodPressureSamplesBeanList);

            ServerApi.getInstance().uploadData(uploadDataInfo);
        }
    }

    /**
     * Finds the heart rate record whose timestamp equals the given one, removes it from the list
     * and converts its samples, offsetting each sample time from that timestamp. It stops with
     * null at the first record later than the timestamp, so matches are found only in an ascending
     * list; it also returns null when nothing matches.
     */
    private List<UploadDataInfo.HeartRateSamplesBean> takeHeartRateSamples(List<HeartRate> heartRateList, long timestamp) {
        for (HeartRate heartRate : heartRateList) {
            if (heartRate.getTimestamp() == timestamp) {
                // The removal inside the for-each is followed at once by a return, so the loop
                // never advances over the changed list.
                heartRateList.remove(heartRate);

                List<HeartRateInfo.HeartRatesBean> heartRatesBeen = parseHeartRates(heartRate.getData());
                List<UploadDataInfo.HeartRateSamplesBean> heartRateSamplesBeens = new ArrayList<>(heartRatesBeen.size());
                for (HeartRateInfo.HeartRatesBean heartRatesBean : heartRatesBeen) {
                    UploadDataInfo.HeartRateSamplesBean heartRateSamplesBean = new UploadDataInfo.HeartRateSamplesBean();
                    heartRateSamplesBean.setRate(heartRatesBean.getRate());
                    heartRateSamplesBean.setTimestamp((int) (timestamp + heartRatesBean.getTime()));
                    heartRateSamplesBeens.add(heartRateSamplesBean);
                }
                return heartRateSamplesBeens;
            }

            if (heartRate.getTimestamp() > timestamp) {
                return null;
            }
        }
        return null;
    }

    /**
     * Same search and removal as takeHeartRateSamples, matched on the entry date. Sample times are
     * copied as they are and not offset.
     */
    private List<UploadDataInfo.BloodPressureSamplesBean> takeBloodPressureSamples(List<ConfigEntry> bloodPressureInfo, long timestamp) {
        for (ConfigEntry configEntry : bloodPressureInfo) {
            if (configEntry.getDate() == timestamp) {
                bloodPressureInfo.remove(configEntry);

                List<BloodPressureInfo.BloodPressuresBean> bloodPressuresBeen = parseBloodPressures(configEntry.getBloodPressureJson());
                List<UploadDataInfo.BloodPressureSamplesBean> bloodPressureSamplesBeanList = new ArrayList<>(bloodPressuresBeen.size());
                for (BloodPressureInfo.BloodPressuresBean bloodPressuresBean : bloodPressuresBeen) {
                    UploadDataInfo.BloodPressureSamplesBean bloodPressureSamplesBean = new UploadDataInfo.BloodPressureSamplesBean();
                    bloodPressureSamplesBean.setHeartRate(bloodPressuresBean.getHeartRate());
                    bloodPressureSamplesBean.setHighPressure(bloodPressuresBean.getHighPressure());
                    bloodPressureSamplesBean.setLowPressure(bloodPressuresBean.getLowPressure());
                    bloodPressureSamplesBean.setTimestamp((int) bloodPressuresBean.getTime());
                    bloodPressureSamplesBeanList.add(bloodPressureSamplesBean);
                }
                return bloodPressureSamplesBeanList;
            }

            if (configEntry.getDate() > timestamp) {
                return null;
            }
        }

        return null;
    }

    /**
     * Same search and removal for sleep records, matched on start time. The sleep target defaults
     * to 480 when the cached user info has none.
     */
    private UploadDataInfo.SleepBean takeSleepForDate(List<com.oblevel.watchassistant.Sleep> sleepInfo, long date) {
        for (com.oblevel.watchassistant.Sleep sleep : sleepInfo) {
            if (sleep.getStartTime() == date) {
                sleepInfo.remove(sleep);

                UploadDataInfo.SleepBean sleepBean = new UploadDataInfo.SleepBean();
                sleepBean.setDate((int) sleep.getStartTime());
                sleepBean.setDeepSleepTime(sleep.getDeepSleep());
                sleepBean.setLightSleepTime(sleep.getLightSleep());
                Logger.logInfo(TAG, "sleep tag >>>>>> " + ModelFacade.getInstance().getCachedUserInfo().getSleepTarget());
                int sleepTarget = ModelFacade.getInstance().getCachedUserInfo().getSleepTarget() == null ?  480 : ModelFacade.getInstance().getCachedUserInfo().getSleepTarget();
                sleepBean.setFinishSleepTarget(sleep.getTotalSleep() >= sleepTarget);
                sleepBean.setSleepTotalTime(sleep.getTotalSleep());
                sleepBean.setWakeCount(sleep.getAwakeTime());
                return sleepBean;
            }
            if (sleep.getStartTime() > date) {
                return null;
            }
        }
        return null;
    }

    /**
     * Gson turns the JSON array string into the sample list; the TypeToken subclass keeps the
     * generic element type that a plain class literal would lose.
     */
    private List<HeartRateInfo.HeartRatesBean> parseHeartRates(String data) {
        Type genType = new TypeToken<List<HeartRateInfo.HeartRatesBean>>(){}.getType();
        return (new Gson()).fromJson(data, genType);
    }

    private List<BloodPressureInfo.BloodPressuresBean> parseBloodPressures(String data) {
        Type genType = new TypeToken<List<BloodPressureInfo.BloodPressuresBean>>(){}.getType();
        return (new Gson()).fromJson(data, genType);
    }

    @Subscribe
    public void onEvent(HandleEvent event) {
        // upload of the data for the given date has finished
        if (event.getTag() == 151) {
            // The event object carries the finished date as a Long; the cast unboxes it.
            long timestamp = (long) event.getObject();
            // Only the completion for the newest record ends the batch (a record of samples only
            // reports its first sample's time, which lies within its day). Completions for older
            // dates leave the guard set.
            if (timestamp >= latestDataTime) {
                uploading = false;
            }

            // Every completion moves the stored sync time, including completions that leave the
            // batch running.
            ModelFacade.getInstance().setSyncTime(timestamp);

            // Only a completion for today's date marks the periodic check's count as sent. The
            // lock is the one uploadTodaySport holds while it sets todayStepCount.
            if (timestamp == DateUtils.getTodayTimestamp()) {
                Logger.logInfo(TAG, "update today sport success --->");
                synchronized (this) {
                    uploadedStepCount = todayStepCount;
                }
            }
        } else if (event.getTag() == 158) {
            // an upload failed: the batch is over, and the next start sends the history again
            uploading = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.logInfo(TAG, "onDestroy >>>>>>>>>>>>>>");
        // This instance stops receiving events, and shutdown ends the periodic check. The static
        // uploading flag is left as it is, so a batch still in flight keeps later starts from
        // beginning another.
        EventBus.getDefault().unregister(this);

        scheduler.shutdown();
    }
}
