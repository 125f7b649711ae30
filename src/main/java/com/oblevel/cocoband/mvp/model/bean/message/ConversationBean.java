package com.oblevel.cocoband.mvp.model.bean.message;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ConversationBean implements Serializable {
    /**
     * c : creator id
     * lm : last message time
     * m : members
     * mu : muted members
     */

    public String objectId;
    /**
     * The short names c, lm, m and mu are the stored field names, so renaming them breaks mapping
     * unless a serialised-name mapping is added.
     */
    public String c;
    public Lm lm;
    public String name;
    public boolean unique;
    public Date createdAt;
    public Date updatedAt;
    public boolean tr;
    public List<String> m;
    public List<String> mu;


    /**
     * Last message time is wrapped as a typed date whose value sits in iso, not sent as a bare
     * timestamp.
     */
    public static class Lm{
        public String __type;
        public Date iso;
    }

}
