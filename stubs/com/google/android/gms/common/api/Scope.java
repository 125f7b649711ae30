// Stand-in for Google Play services (a host service that cannot be had here): an OAuth scope by URL.
package com.google.android.gms.common.api;

public final class Scope {
    /**
     * The URI is ignored here; the real Scope keeps it.
     */
    public Scope(String uri) {
    }
}
