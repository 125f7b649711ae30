package com.oblevel.cocoband.mvp.model.bean;

/**
 * EventBus message for every device and server result: a tag saying what happened and, for
 * some tags, the result object (a bean, a value or an error message).
 */
public class HandleEvent {
    private final int tag;
    /**
     * Null when the event was built from the tag alone.
     */
    private Object object;

    public HandleEvent(int tag) {
        this.tag = tag;
    }

    public HandleEvent(int tag, Object object) {
        this.tag = tag;
        this.object = object;
    }

    public int getTag() {
        return tag;
    }

    public Object getObject() {
        return object;
    }

    /** The signal strength travels as the object. */
    public HandleEvent setRssi(int rssi) {
        // Boxed to Integer and replaces any earlier object. Returns this so it can be chained onto
        // the constructor.
        this.object = rssi;
        return this;
    }
}
