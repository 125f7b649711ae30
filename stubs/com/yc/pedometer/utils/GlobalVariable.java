package com.yc.pedometer.utils;

/**
 * Stand-in for the UTE band SDK (outside code, not available): shared constants.
 */
public class GlobalVariable {

    /** The type of a caller's phone number sent to the band. */
    public static final int PhoneType = 1;
}
