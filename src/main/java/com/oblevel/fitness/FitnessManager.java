package com.oblevel.fitness;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.oblevel.App;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FitnessManager {

    private static FitnessManager instance;

    private GoogleApiClient client;

    /**
     * Pool of five worker threads created with the singleton; nothing shown here submits work to
     * it or shuts it down.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private List<Object> callbacks = new ArrayList<>(3);

    private FitnessManager() {
    }

    /**
     * Double-checked lazy init. The field is not volatile, so the outer unsynchronized read may
     * see a partly built instance on another thread.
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

    /**
     * Returns silently when Play services report anything but SUCCESS. A second call reuses the
     * existing client instead of building another, so the scopes and callbacks are fixed by the
     * first call.
     */
    public void connect(final AppCompatActivity activity) {
        // check that Google Play services are available
        int resultCode = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.getContext());

        if (resultCode != ConnectionResult.SUCCESS) {
            return;
        }

        if(this.client != null){
            this.client.connect();
        }else{
            // enableAutoManage ties the client to this activity's lifecycle. The same activity is
            // captured by the failure listener.
            this.client = new GoogleApiClient.Builder(activity)
                    .addApi(Fitness.HISTORY_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {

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


}
