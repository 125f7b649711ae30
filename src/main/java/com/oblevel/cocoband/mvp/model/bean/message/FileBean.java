/*
 * Describes a stored file by id, name, URL, bucket, size and creation date.
 */
package com.oblevel.cocoband.mvp.model.bean.message;

import java.util.Date;

public class FileBean {
    public String objectId;
    public String name;
    public String url;
    public String bucket;
    public int size;
    public Date createdAt;
}
