// Stand-in for the game engine's local storage (the engine is a host, not rebuilt here): a plain
// in-memory store.
package com.cocos.lib;

import java.util.HashMap;
import java.util.Map;

public class CocosLocalStorage {
    /**
     * Items live only in memory and are lost when the process ends, unlike the engine's store,
     * which keeps them in an SQLite database.
     */
    private static final Map<String, String> items = new HashMap<>();

    public static String getItem(String key) {
        return items.get(key);
    }

    public static void setItem(String key, String value) {
        items.put(key, value);
    }
}
