/*
 * Result of a create call: the new object id, its creation time as text, and a URL.
 */
package com.oblevel.cocoband.mvp.model.bean.todayrank;

public class CreatedResult {
    public String objectId;
    public String createdAt;
    public String url;
}
