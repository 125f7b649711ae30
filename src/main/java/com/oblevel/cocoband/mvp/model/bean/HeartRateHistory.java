package com.oblevel.cocoband.mvp.model.bean;

import com.avos.avoscloud.AVObject;

/**
 * The cloud copy of the user's heart-rate history: objects of the LeanCloud class "HeartRateHistory", registered in App.
 */
public class HeartRateHistory extends AVObject {
}
