/*
 * Result of an update call, carrying only the update time.
 */
package com.oblevel.cocoband.mvp.model.bean.todayrank;

import java.util.Date;

public class UpdateResult {
    public Date updatedAt;
}
