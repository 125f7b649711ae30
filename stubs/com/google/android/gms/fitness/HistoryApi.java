// Stand-in for Google Fit (a host service that cannot be had here): the history store. Inserted data
// sets are kept in memory, as the user's Fit history would hold them.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.data.DataSet;

import java.util.ArrayList;
import java.util.List;

public class HistoryApi {
    private final List<DataSet> history = new ArrayList<>();

    /**
     * Stored at once and returns nothing; the real insertData returns a PendingResult.
     */
    public synchronized void insertData(GoogleApiClient client, DataSet dataSet) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        history.add(dataSet);
    }

    public synchronized List<DataSet> readData() {
        return new ArrayList<>(history);
    }
}
