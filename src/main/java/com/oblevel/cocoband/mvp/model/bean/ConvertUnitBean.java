/*
 * A write-only holder: each setter stores its value unchanged, with no conversion or range check,
 * and no member of this class reads the fields.
 */
package com.oblevel.cocoband.mvp.model.bean;

/**
 * The profile values sent with a database update: targets, total distance, unit, height and weight.
 */
public class ConvertUnitBean {
    private double weightTarget;
    private double distanceTarget;
    private double totalDistance;
    private int unit;
    private double height;
    private double weight;

    public void setWeightTarget(double weightTarget) {
        this.weightTarget = weightTarget;
    }

    public void setDistanceTarget(double distanceTarget) {
        this.distanceTarget = distanceTarget;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * Only the value is stored; the other fields are not converted when the unit changes.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
