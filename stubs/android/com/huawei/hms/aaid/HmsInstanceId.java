// Stand-in for Huawei HMS Push's HmsInstanceId (not served here; push tokens come from the HMS Core
// app on a Huawei device): getToken answers an empty token, as HMS does when the token is to arrive
// later by the new-token callback, so the caller keeps its no-token path.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) {
        return "";
    }
}
