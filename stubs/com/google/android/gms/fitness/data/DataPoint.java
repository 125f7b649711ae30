// Stand-in for Google Fit (a host service that cannot be had here): one reading over a time interval.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataType dataType;
    private final Value value = new Value();

    DataPoint(DataType dataType) {
        this.dataType = dataType;
    }

    /**
     * The interval is dropped here; the real DataPoint keeps it.
     */
    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        return this;
    }

    public Value getValue(Field field) {
        if (field != dataType.getField()) {
            throw new IllegalArgumentException(field.getName() + " is not a field of " + dataType.getName());
        }
        return value;
    }
}
