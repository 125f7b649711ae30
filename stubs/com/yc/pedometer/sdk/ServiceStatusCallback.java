package com.yc.pedometer.sdk;

/**
 * Stand-in for the UTE band SDK (outside code, not available): told when the SDK's Bluetooth service is ready.
 */
public interface ServiceStatusCallback {

    void OnServiceStatuslt(int status);
}
