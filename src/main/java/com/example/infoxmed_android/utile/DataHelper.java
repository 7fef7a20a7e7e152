/*
 * One process-wide instance wraps a HashMap. A screen saves a value under a key and the next
 * screen reads it back with the same key. A second save replaces the first, and nothing here
 * removes entries. The map is not synchronized, so save and read from one thread.
 */
package com.example.infoxmed_android.utile;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands data between screens in memory (lists too large for an intent), by key.
 */
public class DataHelper {

    private static final DataHelper INSTANCE = new DataHelper();
    private final Map<String, Object> data = new HashMap<>();

    private DataHelper() {
    }

    public static DataHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The value is stored by reference, so later changes by either screen are visible to the
     * other.
     */
    public void saveData(String key, Object value) {
        data.put(key, value);
    }

    /** The value last saved under key, or null. */
    public Object getData(String key) {
        return data.get(key);
    }
}
