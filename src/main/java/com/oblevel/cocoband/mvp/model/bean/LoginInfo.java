package com.oblevel.cocoband.mvp.model.bean;

/**
 * What a login session holds; it starts empty.
 */
public class LoginInfo {
}
