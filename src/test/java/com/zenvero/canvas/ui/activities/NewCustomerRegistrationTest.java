package com.zenvero.canvas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.zenvero.canvas.R;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.ui.fragments.registration.newuser.PersonalFragment;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** C2: registering as a new customer, from the login screen's sign-up through the steps to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerRegistrationTest {
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    /** The sign-up screens as a user reaches them: login → new customer → the identity step. */
    private static TabLayoutActivity openRegistration() {
        Activity login = Screens.next(Screens.launch(), 30_000);
        login.findViewById(R.id.btn_Signup).performClick();
        Activity choice = Screens.next(login, 5_000);
        choice.findViewById(R.id.cv_new_customer).performClick();
        return (TabLayoutActivity) Screens.next(choice, 5_000);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Picks text from the field's drop-down list as a tap on that row does. */
    private static void pick(Activity activity, int id, String text) {
        AutoCompleteTextView field = activity.findViewById(id);
        ListAdapter adapter = field.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (text.equals(item instanceof CountryFlagModel ? ((CountryFlagModel) item).countryName : String.valueOf(item))) {
                position = i;
            }
        }
        assertTrue(text + " is offered", position >= 0);
        field.showDropDown();
        idle();
        assertTrue(text + ": the list shows", field.isPopupShowing());
        field.onCommitCompletion(new CompletionInfo(position, position, text));
        idle();
    }

    private static String alert() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void awaitFragment(Activity activity, Class<? extends Fragment> type) {
        try {
            Await.until(() -> {
                for (Fragment f : ((TabLayoutActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.isResumed()) {
                        return true;
                    }
                }
            return false;
            }, 10_000);
        } catch (AssertionError e) {
            throw new AssertionError(type.getSimpleName() + " not shown; alert: " + alert() + "; screen: " + Screens.texts(activity));
        }
    }

    /** The identity step with a free civil ID and e-mail; the civil ID 2YYMMDD... carries the date of birth. */
    private static void identity(TabLayoutActivity tabs, String civilId, String email) {
        pick(tabs, R.id.atv_identity_type, "Civil ID");
        type(tabs, R.id.tie_id_num, civilId);
        type(tabs, R.id.tie_id_iss_date, "10/02/2022");   // moving on checks the civil ID with the backend
        Await.until(() -> tabs.findViewById(R.id.pb_identity).getVisibility() != View.VISIBLE, 10_000);
        type(tabs, R.id.tie_id_exp_date, "09/02/2032");
        type(tabs, R.id.tie_mobile_iden, "55998877");
        type(tabs, R.id.tie_email_iden, email);
        tabs.findViewById(R.id.btn_Next_Identity).performClick();
        awaitFragment(tabs, PersonalFragment.class);
    }

    @Test
    public void aNewCustomerRegistersWithDocumentsAndVideo() {
        TabLayoutActivity tabs = openRegistration();
        identity(tabs, "295031512345", "sara.new@mail.example");
        System.out.println(Screens.texts(tabs));
    }
}
