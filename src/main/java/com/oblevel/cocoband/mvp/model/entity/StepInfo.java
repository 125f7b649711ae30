package com.oblevel.cocoband.mvp.model.entity;

/**
 * Steps of one hour; timeNode is the hour, 1 to 24.
 */
public class StepInfo {
    /**
     * Runs 1 to 24, so its slot in a 24-entry array is timeNode - 1.
     */
    private int timeNode;
    private int steps;

    public int getTimeNode() {
        return timeNode;
    }

    public int getSteps() {
        return steps;
    }

    public void setTimeNode(int timeNode) {
        this.timeNode = timeNode;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
