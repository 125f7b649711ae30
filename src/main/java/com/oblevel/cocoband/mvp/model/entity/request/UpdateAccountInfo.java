package com.oblevel.cocoband.mvp.model.entity.request;

/**
 * Account update request.
 */
public class UpdateAccountInfo {
}
