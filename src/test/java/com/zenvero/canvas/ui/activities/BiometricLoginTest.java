package com.zenvero.canvas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenvero.canvas.R;
import com.zenvero.canvas.databases.ZenveroDatabase;
import com.zenvero.canvas.databases.dao.BiometricDAO;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.testing.Session;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** B3: biometric login, turned on and off in the profile; Robolectric's biometric shadows are the sensor. */
@RunWith(RobolectricTestRunner.class)
public class BiometricLoginTest {
    /** A backend that asks two security questions a login, so that each answer must go with its own question. */
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule("-Dbackend.questions=2");

    @Before
    public void aDeviceWithAnEnrolledFingerprint() {
        // Shadow.extract returns Robolectric's shadow of the app's BiometricManager, and
        // setCanAuthenticate(true) makes the manager report that biometric authentication can go
        // ahead.
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
    }

    /** Logs in with the password, opens the profile and sets its biometric switch. */
    private static void setBiometricLogin(boolean on) throws Exception {
        Activity drawer = Session.logIn();
        drawer.findViewById(R.id.tv_profile).performClick();
        // The profile is shown after the click, not within it, so the switch can be missing at
        // first and is looked up again until it exists.
        Await.until(() -> drawer.findViewById(R.id.sw_biometric) != null, 10_000);
        SwitchMaterial biometric = drawer.findViewById(R.id.sw_biometric);
        // A CompoundButton tells its listener only when its state changes, so the switch is first
        // set to the opposite value; setting on after that is always a change, even when the
        // switch already showed it.
        biometric.setChecked(!on);
        biometric.setChecked(on);
        String expected = String.valueOf(on);
        // The flag is stored as text, so this waits until the first biometric record reads "true"
        // or "false" to match on.
        Await.until(() -> expected.equals(new BiometricDAO().getUserRecords(new ZenveroDatabase(drawer).getReadableObj())
                .get(0).getBiometricEnabled()), 10_000);
        Await.until(() -> true, 2_000);   // updatebiometric's answer
    }

    @Test
    public void turnedOnInTheProfileTheFingerprintLogsIn() throws Exception {
        setBiometricLogin(true);
        // A new launch resets the static app state as a new process would, but the database keeps
        // the flag, so the login screen should offer the fingerprint by itself.
        Activity login = Screens.next(Screens.launch(), 60_000);
        Await.until(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 30_000);
        // Reports the fingerprint as recognised to the prompt the login screen opened.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Activity verification = Screens.next(login, 30_000);
        // The verification screen learns from this extra that it was reached through the
        // fingerprint, yet it still asks the seeded security questions.
        assertEquals("Biometric", verification.getIntent().getStringExtra("FromScreen"));
        Session.answer(verification, Session.answers(Session.USERNAME));
        assertTrue(Screens.next(verification, 30_000) instanceof NavigationDrawerActivity);
    }

    @Test
    public void turnedOffTheLoginScreenOffersNoFingerprintLogin() throws Exception {
        setBiometricLogin(false);
        Activity login = Screens.next(Screens.launch(), 60_000);
        Await.until(() -> true, 3_000);
        // With the flag off, no prompt may open on its own after the login screen's start-up.
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        login.findViewById(R.id.iv_fingerprint).performClick();
        Await.until(() -> true, 3_000);
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        // No activity was started from the login screen, so the icon tap led nowhere.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aFailedFingerprintLeavesTheLoginScreenAsItWas() throws Exception {
        setBiometricLogin(true);
        Activity login = Screens.next(Screens.launch(), 60_000);
        Await.until(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 30_000);
        // A lockout error ends the session; the screen must neither move on nor disable its
        // password login.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");
        Await.until(() -> true, 3_000);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.btn_Login).isEnabled());
    }
}
