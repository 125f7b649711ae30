/*
 * Stand-in for LeanCloud's GetCallback (com.avos.avoscloud, not served): the result of AVQuery.getInBackground,
 * called on the main thread.
 */
package com.avos.avoscloud;

public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
