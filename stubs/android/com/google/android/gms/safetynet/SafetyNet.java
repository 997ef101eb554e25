// Stand-in for SafetyNet's entry point (the real one needs the Google Play services app, not
// here): hands out the client that answers reCAPTCHA checks.
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
