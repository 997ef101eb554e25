// Stand-in for Huawei HMS Map Kit's MapsInitializer (not served here): keeps the API key the app
// sets before its map is made.
package com.huawei.hms.maps;

public final class MapsInitializer {

    private static String apiKey;

    private MapsInitializer() {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }
}
