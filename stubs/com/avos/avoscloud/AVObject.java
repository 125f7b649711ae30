/*
 * Stand-in for LeanCloud's AVObject (com.avos.avoscloud, not served): an object of a server class as the
 * stand-in server returns it (JSON), with registered subclasses made for their class names.
 */
package com.avos.avoscloud;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AVObject {
    private static final Map<String, Class<? extends AVObject>> SUBCLASSES = new HashMap<>();

    private JSONObject data = new JSONObject();

    /** Queries of the class named like the subclass (its simple name) give instances of it. */
    public static <T extends AVObject> void registerSubclass(Class<T> subclass) {
        // Keyed by simple name here; LeanCloud reads the name from the AVClassName annotation.
        SUBCLASSES.put(subclass.getSimpleName(), subclass);
    }

    static AVObject create(String className, JSONObject data) throws ReflectiveOperationException {
        Class<? extends AVObject> subclass = SUBCLASSES.get(className);
        AVObject object = subclass != null ? subclass.newInstance() : new AVObject();
        object.data = data;
        return object;
    }

    public int getInt(String key) {
        return data.optInt(key);
    }

    public String getString(String key) {
        return data.isNull(key) ? null : data.optString(key);
    }

    public AVFile getAVFile(String key) {
        JSONObject file = data.optJSONObject(key);
        return file == null ? null : new AVFile(file.optString("url", null));
    }
}
