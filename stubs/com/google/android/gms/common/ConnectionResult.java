// Stand-in for Google Play services (a host service that cannot be had here): the outcome of a connect.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    /**
     * Always false here, unlike Play services.
     */
    public boolean hasResolution() {
        return false;
    }
}
