// Stand-in for SafetyNet's client (the real one needs the Google Play services app, not here):
// verifyWithRecaptcha shows no challenge and answers a completed Task whose token is
// "stub-recaptcha-token:" + site key + ":" + a random UUID, the form the backend stand-in's
// siteverify accepts.
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class SafetyNetClient {

    SafetyNetClient() {
    }

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse("stub-recaptcha-token:" + siteKey + ":" + UUID.randomUUID()));
    }
}
