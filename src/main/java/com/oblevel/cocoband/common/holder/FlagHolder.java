package com.oblevel.cocoband.common.holder;

/**
 * Holder for enabled flag
 */
public class FlagHolder {
    /**
     * Public mutable fields with no defaults set, so enabled starts false and count starts at
     * zero.
     */
    public boolean enabled;
    public int count;
}
