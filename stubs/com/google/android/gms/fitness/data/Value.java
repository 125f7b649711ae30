// Stand-in for Google Fit (a host service that cannot be had here): the value of one field.
package com.google.android.gms.fitness.data;

public final class Value {
    private float value;

    Value() {
    }

    /**
     * Ints past 2^24 lose precision here; the real Value keeps them exact.
     */
    public void setInt(int value) {
        this.value = value;
    }

    public void setFloat(float value) {
        this.value = value;
    }

    public int asInt() {
        return (int) value;
    }
}
