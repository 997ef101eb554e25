/*
 * Checks the transaction history screens of the seeded customer under Robolectric: the 30-day list
 * and its PDF export, the three-month button, a from/to date range with its spreadsheet export and
 * the refusal of an inverted range, a transaction's receipt with its voucher, e-mail share and
 * send-again, and the separate result activity. Tests reach the history through transactions(),
 * which logs in and taps the footer. They read lists through references() and row(), which wait
 * for the adapter's count and scroll each position into view before reading it. Exports are
 * checked by opened(), which takes the next started ACTION_VIEW intent and reads its URI through
 * the content resolver. Before each test, freshAppProcess clears FileProvider's static cache and
 * grants storage permissions.
 */
package com.zenvero.canvas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Outbox;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.testing.Session;
import com.zenvero.canvas.testing.Touch;
import com.zenvero.canvas.ui.activities.TransactionResponseActivity;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * F: the transaction history of the seeded customer (stubs/backend/data/transactions.json: TXN5008 ... TXN5001, made
 * 1, 3, 3, 6, 25, 70, 150 and 300 days ago), its exports, and the receipt of one transaction.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransactionHistoryTest {
    /**
     * One backend stub serves the whole class; each test still logs in afresh through Session.
     */
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    /**
     * Each test has its own data folder, as each install of the app has, while Robolectric keeps the classes, and
     * with them FileProvider's cache of the folders of the first test; the system starts the app with an empty one.
     * Storage access is allowed, as a person allows it when the app asks.
     */
    @Before
    public void freshAppProcess() throws Exception {
        // getDeclaredField throws NoSuchFieldException if FileProvider has no field of that name,
        // which fails every test at setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Granted through the application's shadow before any screen starts, so the export paths
        // find the permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void theHistoryShowsTheLast30DaysExportsThemAsAPdfAndShows90() throws Exception {
        Activity drawer = transactions();
        assertEquals("Transactions", ((TextView) drawer.findViewById(R.id.tv_header_toolbar)).getText().toString());
        RecyclerView list = drawer.findViewById(R.id.rv_tran_details_period);
        // Five rows: the 30-day window holds the transactions made 1, 3, 3, 6 and 25 days ago,
        // while the one made 70 days ago falls outside it.
        List<String> shown = references(list, 5);
        // The order is the order the screen lists them in; the two transactions of 3 days ago
        // appear as TXN5006 before TXN5007.
        assertEquals(List.of("TXN5008", "TXN5006", "TXN5007", "TXN5005", "TXN5004"), shown);
        // The download button unfolds the export choices, so it must be tapped before the PDF
        // button.
        Touch.tap(drawer.findViewById(R.id.fab_download_period));
        Touch.tap(drawer.findViewById(R.id.fab_pdf_period));
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF survives as a string
        // for the startsWith and contains checks.
        String pdf = new String(opened(drawer, "application/pdf"), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        for (String reference : shown) {
            assertTrue(reference, pdf.contains(reference));
        }
        // TXN5003 is 70 days old, outside the 30 days, and must not be in the export.
        assertFalse(pdf.contains("TXN5003"));

        // The three-month button brings TXN5003 in as the sixth row, while the transactions of 150
        // and 300 days ago stay out.
        drawer.findViewById(R.id.btn_three_months).performClick();
        assertEquals("TXN5003", references(list, 6).get(5));
    }

    @Test
    public void aDateRangeListsItsOwnTransactionsAndExportsThemAsASpreadsheet() throws Exception {
        Activity drawer = transactions();
        ((ViewPager) drawer.findViewById(R.id.viewPager_tran_details)).setCurrentItem(1);
        // A range from 10 to 2 days ago covers the transactions made 3, 3 and 6 days ago, but not
        // those made 1 or 25 days ago.
        pick(drawer, R.id.iv_from_date, LocalDate.now().minusDays(10));
        pick(drawer, R.id.iv_to_date, LocalDate.now().minusDays(2));
        RecyclerView list = drawer.findViewById(R.id.rv_tran_details_from_to_date);
        assertEquals(List.of("TXN5006", "TXN5007", "TXN5005"), references(list, 3));

        Touch.tap(drawer.findViewById(R.id.fab_download_fromto));
        Touch.tap(drawer.findViewById(R.id.fab_excel_fromto));
        // An xlsx file is a zip archive, and the cell text of the first sheet is in this XML
        // entry.
        String sheet = entry(opened(drawer, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"), "xl/worksheets/sheet1.xml");
        for (String reference : List.of("TXN5007", "TXN5006", "TXN5005")) {
            // Matching ">reference<" requires the reference to be a whole element value, not part
            // of a longer string.
            assertTrue(reference, sheet.contains(">" + reference + "<"));
        }
        // TXN5008, made 1 day ago, is after the range's end.
        assertFalse(sheet.contains("TXN5008"));
    }

    @Test
    public void aFromDateAfterTheToDateIsRefused() throws Exception {
        Activity drawer = transactions();
        ((ViewPager) drawer.findViewById(R.id.viewPager_tran_details)).setCurrentItem(1);
        // The to date is set first, then a from date after it: today against five days ago.
        pick(drawer, R.id.iv_to_date, LocalDate.now().minusDays(5));
        pick(drawer, R.id.iv_from_date, LocalDate.now());
        // The from field keeps its placeholder and the list gets no adapter, so the refused date
        // started no search.
        assertEquals("DD/MM/YYYY", ((EditText) drawer.findViewById(R.id.tv_from_date_value)).getText().toString());
        assertNull(((RecyclerView) drawer.findViewById(R.id.rv_tran_details_from_to_date)).getAdapter());
    }

    @Test
    public void aReceiptDownloadsItsVoucherSharesItByEmailAndSendsAgain() throws Exception {
        // Position 0 is the newest row, TXN5008.
        FragmentActivity drawer = receipt(0);
        assertEquals("TXN5008", ((TextView) drawer.findViewById(R.id.tv_ref_id_tran_sum_value)).getText().toString());

        Touch.tap(drawer.findViewById(R.id.btn_download_voucher_tran_sum));
        String voucher = new String(opened(drawer, "application/pdf"), StandardCharsets.ISO_8859_1);
        // The voucher must name only its own transaction, not its neighbour TXN5007.
        assertTrue(voucher.startsWith("%PDF-") && voucher.contains("TXN5008") && !voucher.contains("TXN5007"));

        drawer.findViewById(R.id.btn_email_tran_sum).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The share dialog arrives prefilled with the customer's e-mail address, which the test
        // reuses below.
        String email = ((EditText) share.findViewById(R.id.tie_Username_OTP)).getText().toString();
        assertEquals("ahmed.test@mail.example", email);
        ((EditText) share.findViewById(R.id.tie_Username_OTP)).setText("");
        Touch.tap(share.findViewById(R.id.btn_confirm_alert_otp));
        TextView required = share.findViewById(R.id.tv_username_otp_);
        assertTrue(required.isShown());
        assertEquals("E-mail address is required", required.getText().toString());
        ((EditText) share.findViewById(R.id.tie_Username_OTP)).setText(email);
        Touch.tap(share.findViewById(R.id.btn_confirm_alert_otp));
        // mail() returns null until a message for that address exists, so the null check comes
        // before the subject check.
        Await.until(() -> mail(email) != null && mail(email).optString("subject").contains("TXN5008"), 30_000);
        assertTrue(mail(email).getString("text").contains("Ravi Kumar Nair"));

        // Send again opens the transfer fragment, whose FromScreen argument names this screen.
        drawer.findViewById(R.id.btn_send_again_tran_sum).performClick();
        Await.until(() -> drawer.getSupportFragmentManager().findFragmentByTag("transferMoneyFragment") != null, 30_000);
        assertEquals("Transactions", drawer.getSupportFragmentManager().findFragmentByTag("transferMoneyFragment")
                .getArguments().getString("FromScreen"));
    }

    @Test
    public void theReceiptOfAFailedTransactionOffersNoVoucher() throws Exception {
        // Position 4 is TXN5004, a failed transaction, so the failure status shows and the options
        // card with the voucher stays hidden.
        FragmentActivity drawer = receipt(4);
        assertEquals("TXN5004", ((TextView) drawer.findViewById(R.id.tv_ref_id_tran_sum_value)).getText().toString());
        assertTrue(drawer.findViewById(R.id.tv_status_tran_sum_value_failure).isShown());
        assertFalse(drawer.findViewById(R.id.cv_tran_options).isShown());
    }

    @Test
    public void theResultScreenShowsATransactionByItsReferenceAndDownloadsItsVoucher() throws Exception {
        Activity drawer = Session.logIn();
        // The result activity is started directly from the logged-in drawer, with the reference
        // and a beneficiary id as extras.
        Activity result = Screens.start(new Intent(drawer, TransactionResponseActivity.class)
                .putExtra("TransactionId", "TXN5005").putExtra("BeneficiaryId", 2));
        // The download button appears only once the transaction has loaded, so the poll waits for
        // it.
        Await.until(() -> result.findViewById(R.id.btn_download_voucher).isShown(), 30_000);
        assertEquals("Transaction ID:: TXN5005", ((TextView) result.findViewById(R.id.tv_trans_id)).getText().toString());
        result.findViewById(R.id.btn_download_voucher).performClick();
        assertTrue(new String(opened(result, "application/pdf"), StandardCharsets.ISO_8859_1).contains("TXN5005"));
    }

    /** The seeded customer logged in, on the transactions screen that the footer opens. */
    private static Activity transactions() throws Exception {
        Activity drawer = Session.logIn();
        Touch.tap(drawer.findViewById(R.id.tv_quick_send));
        // Runs the main-thread work that the tap posted, so the transactions screen is attached
        // before the lists are read.
        shadowOf(Looper.getMainLooper()).idle();
        return drawer;
    }

    /** The receipt of the row at position of the 30 days' list. */
    private static FragmentActivity receipt(int position) throws Exception {
        FragmentActivity drawer = (FragmentActivity) transactions();
        RecyclerView list = drawer.findViewById(R.id.rv_tran_details_period);
        // Waits for all five rows, so the list is filled before a row is tapped.
        references(list, 5);
        row(list, position).performClick();
        // The receipt is the fragment tagged transactionSummaryFragment; the idle that follows
        // lets it finish binding its views.
        Await.until(() -> drawer.getSupportFragmentManager().findFragmentByTag("transactionSummaryFragment") != null, 30_000);
        shadowOf(Looper.getMainLooper()).idle();
        return drawer;
    }

    /** The references that list shows, scrolled through, once it has count rows. */
    private static List<String> references(RecyclerView list, int count) {
        // Polls for the exact count, so a list that overshoots or never fills fails by timeout.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 30_000);
        List<String> references = new ArrayList<>();
        // Each row is fetched through row(), which scrolls it into view, because only laid-out
        // rows have view holders.
        for (int i = 0; i < count; i++) {
            references.add(((TextView) row(list, i).findViewById(R.id.tv_acc_num_tran_adapter)).getText().toString());
        }
        return references;
    }

    /** The row at position, scrolled into view, of whichever adapter the list shows last (a reply may come twice). */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        Await.until(() -> {
            // Each try scrolls and then advances the main looper by 100 ms, so the layout pass
            // that binds the holder runs before the lookup.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The assignment inside the condition keeps the holder found, so it need not be looked
            // up again after the wait.
            return (holder[0] = list.findViewHolderForAdapterPosition(position)) != null;
        }, 30_000);
        return holder[0].itemView;
    }

    /** Taps the calendar icon and chooses day in the date picker it opens. */
    private static void pick(Activity activity, int icon, LocalDate day) {
        activity.findViewById(icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bytes of the document that activity offers next to a viewer of type, read through the app's file provider. */
    private static byte[] opened(Activity activity, String type) throws Exception {
        Intent[] view = new Intent[1];
        // getNextStartedActivity removes the intent it returns. The poll keeps taking intents
        // until one appears, so any earlier intent still queued would be taken here instead.
        Await.until(() -> (view[0] = shadowOf(activity).getNextStartedActivity()) != null, 30_000);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals(type, view[0].getType());
        // try-with-resources closes the provider's stream once all its bytes are read.
        try (InputStream in = activity.getContentResolver().openInputStream(view[0].getData())) {
            return in.readAllBytes();
        }
    }

    /** The text of one part of a zip. */
    private static String entry(byte[] zip, String name) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            // Walks the entries in order; readAllBytes reads only the current entry's data.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.getName().equals(name)) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        // Reached when no entry has that name, which fails the test.
        throw new AssertionError(name + " missing");
    }

    /**
     * Wraps Outbox's checked exceptions so that mail() can be called inside the lambdas passed to
     * Await.until.
     */
    private static JSONObject mail(String to) {
        try {
            return Outbox.last(to);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
