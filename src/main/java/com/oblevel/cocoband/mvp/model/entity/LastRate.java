package com.oblevel.cocoband.mvp.model.entity;

/**
 * The latest heart rate shown on the dashboard.
 */
public class LastRate {
}
