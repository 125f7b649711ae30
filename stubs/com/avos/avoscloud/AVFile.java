/*
 * Stand-in for LeanCloud's AVFile (com.avos.avoscloud, not served): a file stored on the stand-in server.
 */
package com.avos.avoscloud;

public class AVFile {
    private final String url;

    AVFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
