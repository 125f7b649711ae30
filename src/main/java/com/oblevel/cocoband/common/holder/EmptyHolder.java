package com.oblevel.cocoband.common.holder;

/**
 * Empty holder with nothing
 */
public class EmptyHolder {
}
