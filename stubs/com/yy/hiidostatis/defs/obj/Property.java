// Stand-in for the statistics SDK's event property: ordered string keys and values.
package com.yy.hiidostatis.defs.obj;

import java.util.LinkedHashMap;
import java.util.Map;

public class Property {

    private final Map<String, String> mValues = new LinkedHashMap<>();

    public synchronized void putString(String key, String value) {
        mValues.put(key, value);
    }

    /** The value put under key, or null. */
    public synchronized String getString(String key) {
        return mValues.get(key);
    }

    @Override
    public synchronized String toString() {
        return mValues.toString();
    }
}
