package com.oblevel.cocoband.mvp.model.bean;

import com.avos.avoscloud.AVObject;

/**
 * The cloud copy of the user's sleep history: objects of the LeanCloud class "SleepHistory", registered in App.
 */
public class SleepHistory extends AVObject {
}
