package com.yc.pedometer.sdk;

/**
 * Stand-in for the UTE band SDK (outside code, not available): told the answer of the
 * vendor's firmware server.
 */
public interface OnServerCallbackListener {

    void OnServerCallback(int status);
}
