package com.ixtaro.etcommon;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory store for objects passed between screens (too big or not fit for an Intent).
 */
public class GreatDataHelper {
    private static final GreatDataHelper instance = new GreatDataHelper();
    private final Map<String, Object> data = new HashMap<>();

    public static GreatDataHelper getInstance() {
        return instance;
    }

    public synchronized Object getData(String key) {
        return data.get(key);
    }

    public synchronized void saveData(String key, Object value) {
        data.put(key, value);
    }
}
