/*
 * Empty marker interface with no methods, extended by the view contracts.
 */
package com.oblevel.cocoband.mvp;

public interface BaseView {
}
