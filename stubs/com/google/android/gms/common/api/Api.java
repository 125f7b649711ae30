// Stand-in for Google Play services (a host service that cannot be had here): an API a client adds.
package com.google.android.gms.common.api;

public final class Api {
}
