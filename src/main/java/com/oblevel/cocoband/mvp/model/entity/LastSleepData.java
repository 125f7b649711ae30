package com.oblevel.cocoband.mvp.model.entity;

/**
 * The latest night's sleep shown on the dashboard.
 */
public class LastSleepData {
}
