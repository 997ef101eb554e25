/*
 * Tests the startup chain from the launcher to the login screen, and its branches: no network, an
 * optional update, a forced update, a version comparison and a server error. There is no class
 * rule. Each test that needs a backend starts its own with the settings it needs and stops it in a
 * finally block, so one test's settings never reach another. awaitDialog keeps answering
 * permission requests until an alert dialog appears, and message reads that dialog's text.
 */
package com.zenvero.canvas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Screens;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A1: from the launcher through the startup chain to the login screen, and the chain's branches. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Parses the stub backend's English language file, which holds both the screen labels and the
     * API message texts the tests compare against.
     */
    private static JSONObject english() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/data/language_en.json").toPath()),
                StandardCharsets.UTF_8));
    }

    private static AlertDialog awaitDialog(Activity splash) {
        // Answers any pending permission request on every poll, so the chain can go on until it
        // shows an alert. It gives up after 30 s.
        Await.until(() -> {
            Screens.answerPermissions(splash);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        }, 30_000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void splashLeadsToLoginWithTheLanguagesLabels() throws Exception {
        BackendStubRule backend = new BackendStubRule();
        backend.before();
        try {
            Activity login = Screens.next(Screens.launch(), 30_000);
            assertTrue(login instanceof LoginActivity);
            JSONObject labels = english();
            JSONObject loginScreen = labels.getJSONObject("user_management").getJSONObject("login_screen");
            // The field's hint is the label from the language file followed by " *".
            assertEquals(loginScreen.getString("username") + " *",
                    ((TextInputLayout) login.findViewById(R.id.til_Username)).getHint().toString());
            assertEquals(labels.getJSONObject("common").getString("login"),
                    ((Button) login.findViewById(R.id.btn_Login)).getText().toString());
        } finally {
            backend.after();
        }
    }

    @Test
    public void withoutNetworkTheNoConnectionAlertShows() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the splash shows its alert before making any request, so
        // this test starts no backend.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = Screens.launch();
        assertTrue(message(awaitDialog(splash)).startsWith("Internet not available"));
        // No activity is started, so the chain stops at the alert.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anOlderAppVersionGetsTheUpdatePrompt() throws Exception {
        // The backend reports a newer version with option 1, which shows a prompt the user can
        // decline.
        BackendStubRule backend = new BackendStubRule("-Dbackend.apkVersion=6.0", "-Dbackend.apkOption=1");
        backend.before();
        try {
            AlertDialog prompt = awaitDialog(Screens.launch());
            assertTrue(message(prompt).startsWith("New application version is available"));
            // A visible negative button marks the update as optional.
            assertTrue(prompt.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());   // "No" goes on to login
        } finally {
            backend.after();
        }
    }

    @Test
    public void aForcedUpdateOffersNoWayOn() throws Exception {
        BackendStubRule backend = new BackendStubRule("-Dbackend.apkVersion=6.0", "-Dbackend.apkOption=2");
        backend.before();
        try {
            AlertDialog prompt = awaitDialog(Screens.launch());
            assertEquals("Please update the application to new version.", message(prompt));
            // A forced update has no negative button and cannot be cancelled, so the dialog offers
            // no way past it.
            assertFalse(prompt.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
            assertFalse(shadowOf(prompt).isCancelable());
        } finally {
            backend.after();
        }
    }

    @Test
    public void aVersionWhoseMinorNumberHasTwoDigitsIsNewer() throws Exception {
        // Each part of the version is compared as a number, so 5.10 is newer than 5.7 because 10
        // is greater than 7. Read as a decimal, 5.10 would come out older.
        BackendStubRule backend = new BackendStubRule("-Dbackend.apkVersion=5.10", "-Dbackend.apkOption=2");   // the app is 5.7
        backend.before();
        try {
            assertEquals("Please update the application to new version.", message(awaitDialog(Screens.launch())));
        } finally {
            backend.after();
        }
    }

    @Test
    public void aServerErrorShowsItsMessageFromTheApiMessageCodes() throws Exception {
        // the stand-in's data without the English registration settings: it answers that step with an error code
        Path data = BackendStubRule.dataWithConfigs(configs -> configs.getJSONObject("byLanguage").remove("en"));
        BackendStubRule backend = new BackendStubRule("-Dbackend.data=" + data);
        backend.before();
        try {
            Activity splash = Screens.launch();
            // The dialog's message view must show exactly the text stored under R103 in the API
            // message codes.
            String text = english().getJSONObject("api_message_codes").getString("R103");
            assertEquals(text, ((TextView) awaitDialog(splash).findViewById(android.R.id.message)).getText().toString());
        } finally {
            backend.after();
        }
    }
}
