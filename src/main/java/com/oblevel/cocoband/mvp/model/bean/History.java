package com.oblevel.cocoband.mvp.model.bean;

import com.avos.avoscloud.AVObject;

/**
 * The cloud copy of the user's steps history: objects of the LeanCloud class "History", registered in App.
 */
public class History extends AVObject {
}
