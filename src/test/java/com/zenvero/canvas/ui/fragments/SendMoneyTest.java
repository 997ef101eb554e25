/*
 * Robolectric tests of the full send-money path: choosing a beneficiary or adding a new WU
 * receiver, getting a quote, paying on the gateway page and checking the receipt. The backend rule
 * is built with PaidGatewayBackend. The static helpers follow the app's order. tapFavourite or the
 * beneficiary screens lead to transferScreen. quote fills the amount and waits for the fee. send
 * taps Send now and gives the gateway WebView, and receipt follows that page and returns the
 * summary fragment's view. The helpers find screens by fragment tag, so those tags must match the
 * ones the app uses.
 */
package com.zenvero.canvas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.zenvero.canvas.R;
import com.zenvero.canvas.backend.PaidGatewayBackend;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Browser;
import com.zenvero.canvas.testing.Outbox;
import com.zenvero.canvas.testing.Session;
import com.zenvero.canvas.testing.Touch;
import com.zenvero.canvas.ui.activities.BaseActivity;
import java.time.Duration;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * F1-F3: sending money to a saved beneficiary from the dashboard's favourites or to a new Western Union receiver,
 * paying on the gateway, the receipt. The gateway stand-in answers unpaid; this class runs it paid
 * (UnpaidTransferTest runs it as it is).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendMoneyTest {
    /**
     * The backend class passed in makes the gateway answer as paid for this class's tests.
     */
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule(PaidGatewayBackend.class);

    /** Taps the dashboard's favourite at position (0 the seeded bank beneficiary, 2 the Western Union one). */
    static void tapFavourite(FragmentActivity drawer, int position) {
        // The adapter arrives with the dashboard's data, and RecyclerView has a view holder only
        // for positions laid out on screen. The loop scrolls to the position and waits until that
        // holder exists.
        Await.until(() -> {
            RecyclerView favourites = drawer.findViewById(R.id.rv_fav_dashboard);
            if (favourites.getAdapter() != null) {
                favourites.scrollToPosition(position);
            }
            return favourites.getAdapter() != null && favourites.findViewHolderForAdapterPosition(position) != null;
        }, 60_000);
        ((RecyclerView) drawer.findViewById(R.id.rv_fav_dashboard)).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_currency_grid).performClick();
    }

    /** The transfer screen that the app opens next, once loaded. */
    public static View transferScreen(FragmentActivity drawer) {
        // An array lets the lambda hand back the view it found.
        View[] screen = new View[1];
        Await.until(() -> {
            Fragment transfer = drawer.getSupportFragmentManager().findFragmentByTag("transferMoneyFragment");
            screen[0] = transfer == null ? null : transfer.getView();
            // The screen counts as loaded only once its progress bar has gone.
            return screen[0] != null && !screen[0].findViewById(R.id.pb_tran_money).isShown();
        }, 30_000);
        return screen[0];
    }

    /** Opens the transfer screen of the seeded bank beneficiary from the dashboard's favourites. */
    static View bankTransferScreen(FragmentActivity drawer) {
        tapFavourite(drawer, 0);
        return transferScreen(drawer);
    }

    /** The newest dialog, once it shows the view with that id. */
    public static Dialog dialog(int id) {
        // Waits for a dialog that holds the given view, so that another dialog showing at the same
        // time is not taken instead.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 30_000);
        return ShadowDialog.getLatestDialog();
    }

    /** Types amount into You send and waits for the quote to fill They receive and the amount to pay. */
    public static void quote(View screen, String amount) {
        EditText send = screen.findViewById(R.id.et_you_send);
        // The field is emptied and then filled one character at a time, as a person types, so each
        // key passes through the field's filters and listeners.
        send.setText("");
        for (char c : amount.toCharArray()) {
            send.append(String.valueOf(c));
        }
        // Two seconds pass so that the held-back quote request can go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A filled amount to pay, with the progress bar gone, means the quote has arrived.
        Await.until(() -> text(screen, R.id.tv_fee_charges_price).length() > 0 && !screen.findViewById(R.id.pb_tran_money).isShown(), 30_000);
    }

    /** Taps Send now and gives the gateway page the app opens. */
    static WebView send(FragmentActivity drawer, View screen, String tag) {
        // The tag differs by path: "webViewFragment" for the bank beneficiary, "webViewActivity"
        // for the WU ones.
        screen.findViewById(R.id.btn_send_now_tran_money).performClick();
        Await.until(() -> drawer.getSupportFragmentManager().findFragmentByTag(tag) != null, 30_000);
        return drawer.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.webview);
    }

    /** Follows the gateway page to its success address and gives the receipt that the app then shows. */
    static View receipt(FragmentActivity drawer, WebView gateway) throws Exception {
        // The gateway page must end at the success address before the app opens the receipt.
        assertEquals("https://pay.remit.example/paygate/PaymentSuccess", Browser.follow(gateway));
        Await.until(() -> drawer.getSupportFragmentManager().findFragmentByTag("transactionSummaryFragment") != null, 30_000);
        return drawer.getSupportFragmentManager().findFragmentByTag("transactionSummaryFragment").getView();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void fiftyKwdToTheBankBeneficiaryArePaidOnTheGatewayAndTheReceiptShowsTheQuote() throws Exception {
        FragmentActivity drawer = (FragmentActivity) Session.logIn();
        View screen = bankTransferScreen(drawer);
        quote(screen, "50");
        String receive = text(screen, R.id.et_they_receive);
        String pay = text(screen, R.id.tv_fee_charges_price);
        // The greedy pattern removes everything up to the last ": ", so "Rate: 270.5" would leave
        // "270.5".
        String rate = text(screen, R.id.tv_rate).replaceFirst(".*: ", "");
        assertEquals("51.000 KWD", pay);   // 50 KWD and the 1 KWD fee for INR

        WebView gateway = send(drawer, screen, "webViewFragment");
        // The transaction id handed to the gateway page, which the receipt must show as its
        // reference.
        String reference = drawer.getSupportFragmentManager().findFragmentByTag("webViewFragment").getArguments().getString("TransactionId");
        View receipt = receipt(drawer, gateway);
        assertEquals(reference, text(receipt, R.id.tv_ref_id_tran_sum_value));
        assertEquals(pay, text(receipt, R.id.tv_source_cur_amount_tran_sum_value));
        assertEquals(receive + " INR", text(receipt, R.id.tv_tar_cur_amount_tran_sum_value));
        assertTrue(receipt.findViewById(R.id.tv_status_tran_sum_value_success).isShown());
        // The first of the transactions the activity holds must carry the quoted rate.
        TranDetailsResponseModel transaction = ((BaseActivity) drawer).getTransactionResponseModels().get(0);
        assertEquals(rate, transaction.getRate());

        // Send again opens a new transfer screen, prefilled with the same amount.
        receipt.findViewById(R.id.btn_send_again_tran_sum).performClick();
        Await.until(() -> {
            View again = drawer.getSupportFragmentManager().findFragmentByTag("transferMoneyFragment").getView();
            // The new screen is a different view object, and it counts as ready once it shows the
            // same amount to pay.
            return again != screen && text(again, R.id.tv_fee_charges_price).equals(pay);
        }, 30_000);
        // The amount comes back formatted to three decimals.
        assertEquals("50.000", text(drawer.getSupportFragmentManager().findFragmentByTag("transferMoneyFragment").getView(), R.id.et_you_send));
    }

    @Test
    public void anAmountLongerThanTheFieldTakesIsCutBeforeItIsQuoted() throws Exception {
        View screen = bankTransferScreen((FragmentActivity) Session.logIn());
        // Twelve digits are typed and the field keeps only its first ten.
        quote(screen, "123456789012");
        assertEquals("1234567890", text(screen, R.id.et_you_send));
        // Quoted on the kept "1234567890" plus the 1 KWD fee, giving 1234567891.000.
        assertEquals("1234567891.000 KWD", text(screen, R.id.tv_fee_charges_price));
    }

    @Test
    public void aWesternUnionTransferAsksForItsTermsAndIsPaidToAReceiptWithItsMtcn() throws Exception {
        FragmentActivity drawer = (FragmentActivity) Session.logIn();
        tapFavourite(drawer, 2);
        // Tapping the WU favourite first shows a warning, which must be accepted before the
        // transfer screen opens.
        Dialog fraud = dialog(R.id.tv_tnc_data);
        assertTrue(((TextView) fraud.findViewById(R.id.tv_tnc_data)).getText().toString().startsWith("Only send money to people you know."));
        fraud.findViewById(R.id.btn_ok_tnc).performClick();
        View screen = transferScreen(drawer);
        quote(screen, "50");
        assertEquals("52.000 KWD", text(screen, R.id.tv_fee_charges_price));   // 50 KWD and the 2 KWD fee for USD

        // Send now before the terms are accepted gives an alert with the language content's
        // proceed text and no gateway.
        screen.findViewById(R.id.btn_send_now_tran_money).performClick();
        Dialog alert = dialog(android.R.id.message);
        assertEquals(((BaseActivity) drawer).getLanguageContent().getCommon().getProceedTc(), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.dismiss();
        screen.findViewById(R.id.tv_tnc_two_tran_money).performClick();
        Dialog terms = dialog(R.id.rv_tnc);
        Await.until(() -> terms.findViewById(R.id.rv_tnc) != null && ((RecyclerView) terms.findViewById(R.id.rv_tnc)).getAdapter() != null, 30_000);
        // The terms list holds 5 entries.
        assertEquals(5, ((RecyclerView) terms.findViewById(R.id.rv_tnc)).getAdapter().getItemCount());   // privacy 2, WU terms 3
        terms.findViewById(R.id.btn_ok_tnc).performClick();
        ((CompoundButton) screen.findViewById(R.id.cbTransferMoney)).setChecked(true);

        // Once the terms are read and the box is ticked, Send now goes to the gateway.
        View receipt = receipt(drawer, send(drawer, screen, "webViewActivity"));
        assertEquals("52.000 KWD", text(receipt, R.id.tv_source_cur_amount_tran_sum_value));
        assertEquals("162.50 USD", text(receipt, R.id.tv_tar_cur_amount_tran_sum_value));
        assertTrue(receipt.findViewById(R.id.ll_mtcn_number).isShown());
        // The receipt of a WU transfer carries a ten-character MTCN.
        assertEquals(10, text(receipt, R.id.tv_mtcn_num_tran_sum_value).length());
    }

    @Test
    public void aNewWesternUnionReceiverIsCheckedByCodeAndPaidToAReceipt() throws Exception {
        FragmentActivity drawer = (FragmentActivity) Session.logIn();
        Touch.tap(drawer.findViewById(R.id.tv_beneficiaries));
        Await.until(() -> drawer.findViewById(R.id.tabs) != null, 30_000);
        ((TabLayout) drawer.findViewById(R.id.tabs)).getTabAt(2).select();
        Touch.tap(drawer.findViewById(R.id.fab));
        // The terms dialog must be accepted before the new-receiver form shows.
        dialog(R.id.tv_tnc_data).findViewById(R.id.btn_ok_tnc).performClick();
        // Countries load from the backend; picking one before the list arrives would find nothing.
        Await.until(() -> drawer.findViewById(R.id.atv_country_wu_direct) != null
                && ((AutoCompleteTextView) drawer.findViewById(R.id.atv_country_wu_direct)).getAdapter() != null, 30_000);
        ((EditText) drawer.findViewById(R.id.tie_first_name_wu_direct)).setText("Anita");
        ((EditText) drawer.findViewById(R.id.tie_last_name_wu_direct)).setText("Rao");
        AutoCompleteTextView country = drawer.findViewById(R.id.atv_country_wu_direct);
        Touch.pick(country, "INDIA");
        // Picking a country fills its currency.
        assertEquals("INR", ((TextView) drawer.findViewById(R.id.atv_currency_wu_direct)).getText().toString());
        drawer.findViewById(R.id.btn_send_now_wu_direct).performClick();
        // Sending asks for a four-digit verification code.
        Dialog code = dialog(R.id.et_Ver1);
        String otp = Outbox.otp("55123456");   // the seeded customer's mobile
        int[] boxes = {R.id.et_Ver1, R.id.et_Ver2, R.id.et_Ver3, R.id.et_Ver4};
        // One digit goes into each box, in order, so the code must have at least four characters.
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) code.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
        code.findViewById(R.id.btn_confirm_alert).performClick();

        View screen = transferScreen(drawer);
        quote(screen, "50");
        AutoCompleteTextView purpose = screen.findViewById(R.id.actv_pur_tran_rate_response_tran_money);
        // The first purpose offered is picked; the form needs a purpose before it sends.
        Touch.pick(purpose, purpose.getAdapter().getItem(0).toString());
        ((CompoundButton) screen.findViewById(R.id.cbTransferMoney)).setChecked(true);
        View receipt = receipt(drawer, send(drawer, screen, "webViewActivity"));
        // The name is checked exactly as the receipt joins it, with two spaces.
        assertEquals("Anita  Rao", text(receipt, R.id.tv_name_tran_sum));
        assertEquals("51.000 KWD", text(receipt, R.id.tv_source_cur_amount_tran_sum_value));
        // The target shows the currency with the chosen country in brackets.
        assertEquals("INR (INDIA)", text(receipt, R.id.tv_tar_cu_tran_sum_value));
    }
}
