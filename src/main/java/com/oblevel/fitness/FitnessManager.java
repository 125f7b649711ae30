/*
 * Pushes the current Step totals to the Fitness history API through a single shared
 * GoogleApiClient. connect() first requires Google Play services. It then uploads at once,
 * reconnects an existing client, or builds a client whose onConnected queues the upload. The
 * upload runs on the thread pool, reads today's Step from ModelFacade and inserts one raw data
 * point per metric, spanning from midnight to now.
 */
package com.oblevel.fitness;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.Step;
import com.oblevel.util.DateUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class FitnessManager {

    private static volatile FitnessManager instance;

    /**
     * Null until the first connect(); later calls reuse it, so it stays bound to the activity that
     * was passed first.
     */
    private GoogleApiClient client;

    /**
     * Pool of five worker threads created with the singleton; the day's data is written from it.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private List<Object> callbacks = new ArrayList<>(3);
    /**
     * One Runnable is reused for every scheduled upload.
     */
    private final Runnable syncToday = this::insertToday;

    private FitnessManager() {
    }

    /**
     * Double-checked lazy init. The field is volatile, so the outer unsynchronized read never
     * sees a partly built instance on another thread.
     */
    public static FitnessManager getInstance() {
        if (instance == null) {
            synchronized (FitnessManager.class) {
                if (instance == null) {
                    instance = new FitnessManager();
                }
            }
        }
        return instance;
    }

    public void connect(final AppCompatActivity activity) {
        // check that Google Play services are available
        int resultCode = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.getContext());

        // Without Play services, connect() returns silently and no upload happens.
        if (resultCode != ConnectionResult.SUCCESS) {
            return;
        }

        // If already connected, upload now; if built but disconnected, reconnect and let
        // onConnected queue the upload; if not built yet, build it.
        if(this.client != null && this.client.isConnected()){
            executor.execute(syncToday);
        }else if(this.client != null){
            this.client.connect();
        }else{
            // enableAutoManage ties the connection to the activity's lifecycle, which is why
            // build() is not followed by an explicit connect().
            this.client = new GoogleApiClient.Builder(activity)
                    .addApi(Fitness.HISTORY_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                            executor.execute(syncToday);
                        }

                        @Override
                        public void onConnectionSuspended(int i) {

                        }
                    })
                    .enableAutoManage(activity, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            // Without a resolution the client stops auto-managing the activity;
                            // otherwise the failure is dropped.
                            if(!connectionResult.hasResolution()){
                                client.stopAutoManage(activity);
                            }
                        }
                    }).build();
        }
    }

    /**
     * Writes today's steps, distance (metres) and calories, from midnight to now, to the Fit
     * history.
     */
    private void insertToday() {
        Step step = ModelFacade.getInstance().getStep();
        // The day start is scaled by 1000 to milliseconds, the unit of end and of the interval set
        // in insert.
        long start = DateUtils.getTodayTimestamp() * 1000;
        long end = System.currentTimeMillis();
        insert(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, step.getStep(), start, end);
        // Distance is multiplied by 1000 before insertion, e.g. 2.5 becomes 2500.
        insert(DataType.TYPE_DISTANCE_DELTA, Field.FIELD_DISTANCE, step.getDistance() * 1000, start, end);
        insert(DataType.TYPE_CALORIES_EXPENDED, Field.FIELD_CALORIES, step.getCalories(), start, end);
    }

    private void insert(DataType type, Field field, float value, long start, long end) {
        DataSource source = new DataSource.Builder().setAppPackageName(App.getContext())
                .setDataType(type).setType(DataSource.TYPE_RAW).build();
        DataSet dataSet = DataSet.create(source);
        DataPoint point = dataSet.createDataPoint().setTimeInterval(start, end, TimeUnit.MILLISECONDS);
        // Steps are stored as an int, so the float is truncated, e.g. 1234.9f becomes 1234;
        // distance and calories stay floats.
        if (field == Field.FIELD_STEPS) {
            point.getValue(field).setInt((int) value);
        } else {
            point.getValue(field).setFloat(value);
        }
        dataSet.add(point);
        // The returned pending result is not awaited, so insert returns without knowing whether
        // the write succeeded.
        Fitness.HistoryApi.insertData(client, dataSet);
    }
}
