package com.zenvero.canvas.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.Strings;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a run, as Android does it on a phone: starts Firebase (its provider runs before the app),
 * gives the device its ANDROID_ID, grants the install-time permissions, launches the manifest's launcher
 * activity, answers runtime permission requests as the system does for this app, and starts each activity that the
 * app asks for. Also reads what a screen shows and saves its picture under target/screens/.
 */
public final class Screens {
    private static ShadowActivity.PermissionsRequest answered;

    private Screens() {}

    /** The launcher activity, started as a tap on the app's icon starts it. */
    public static Activity launch() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        // a tap on the icon starts a new process, whose state starts empty (Robolectric keeps classes between tests)
        ReflectionHelpers.setStaticField(BaseActivity.class, "profileDetails", null);
        ReflectionHelpers.setStaticField(BaseActivity.class, "existingDataModel", null);
        Constants.CVILID_EXPIRY = null;
        for (Field flag : Strings.class.getFields()) {   // the guided tours' flags
            ReflectionHelpers.setStaticField(flag, false);
        }
        // normal permissions are granted at install; dangerous and privileged ones are not
        // every device has its own ANDROID_ID
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c9a7d2b4836");
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.USE_BIOMETRIC", "android.permission.USE_FINGERPRINT",
                "android.permission.RECEIVE_BOOT_COMPLETED");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        return start(launcher.setClassName(app, info.activityInfo.name));
    }

    /** Starts the activity an intent names, through its whole start-up, to its window shown with the focus. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until from asks for another activity of ours and starts it, answering permission requests meanwhile. */
    public static Activity next(Activity from, long timeoutMillis) {
        Intent[] next = new Intent[1];
        Await.until(() -> {
            answerPermissions(from);
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        }, timeoutMillis);
        return start(next[0]);
    }

    /** Answers the last runtime permission request as Android does: granted where the app holds it, else denied. */
    public static void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered || !(activity instanceof AppCompatActivity)) {
            return;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a person sees: the activity's shown views, then the latest dialog's. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            texts.add("[" + ((TextInputLayout) view).getHint() + "]");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window to target/screens/NAME.png (the caller runs with @GraphicsMode(NATIVE)). */
    public static File save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
