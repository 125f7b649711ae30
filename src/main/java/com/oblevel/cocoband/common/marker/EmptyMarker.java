package com.oblevel.cocoband.common.marker;

/**
 * Empty holder
 */
public class EmptyMarker {
}
