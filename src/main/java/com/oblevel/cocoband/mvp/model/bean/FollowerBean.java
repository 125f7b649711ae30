package com.oblevel.cocoband.mvp.model.bean;

/**
 * The user of a friends-list item.
 */
public class FollowerBean {
}
