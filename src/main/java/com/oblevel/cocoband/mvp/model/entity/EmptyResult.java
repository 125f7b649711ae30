package com.oblevel.cocoband.mvp.model.entity;

/**
 * 空返回值占位
 */

public class EmptyResult {
}
