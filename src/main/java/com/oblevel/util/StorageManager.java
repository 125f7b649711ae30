package com.oblevel.util;

import java.io.File;

public class StorageManager {

    private static StorageManager instance;

    /**
     * The method is synchronized, so two first calls cannot create two instances.
     */
    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    private StorageManager() {
    }

    /**
     * Moves the file to the new path, replacing a file already there; false if it could not.
     */
    public boolean renameFile(String from, String to) {
        // This is only a rename with no copy, so it fails across file systems and just returns
        // false.
        return new File(from).renameTo(new File(to));
    }
}
