package com.oblevel.cocoband.common.holder;

/**
 * Holder with check flag
 */
public class ToggleHolder {
    /**
     * Starts false until a caller sets it.
     */
    public boolean checked;
}
