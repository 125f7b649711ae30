/*
 * Base for typed items; subclasses report their kind through getType, with TYPE_DATE (0) and
 * TYPE_MODE_DATA (1) as the defined kinds.
 */
package com.oblevel.cocoband.mvp.model.entity;

public abstract class BaseModeData {
    public static final int TYPE_DATE = 0;
    public static final int TYPE_MODE_DATA = 1;
    protected int type;

    public abstract int getType();
}
