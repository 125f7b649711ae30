/*
 * Stand-in for LeanCloud's AVException (com.avos.avoscloud, not served): a failed request, with the server's
 * error text or the connection failure.
 */
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
