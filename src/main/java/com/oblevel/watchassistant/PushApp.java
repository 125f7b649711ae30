package com.oblevel.watchassistant;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An app whose notifications are forwarded to the band. Stored by PushAppDao.
 */
@Entity
public class PushApp {
    /**
     * Null until the row is inserted; the DAO then stores the SQLite row id here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String packageName;
    private String appName;

    /**
     * Argument order matches the column order that PushAppDao.readEntity reads in.
     */
    public PushApp(Long id, String packageName, String appName) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
    }

    /**
     * greenDAO requires a no-argument constructor for entities.
     */
    public PushApp() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
