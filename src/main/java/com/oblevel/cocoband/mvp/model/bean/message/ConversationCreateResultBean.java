/*
 * Result of creating a conversation: the new object id and its creation time as text.
 */
package com.oblevel.cocoband.mvp.model.bean.message;

public class ConversationCreateResultBean {
    public String objectId;
    public String createdAt;
}
