package com.zenvero.canvas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Browser;
import com.zenvero.canvas.testing.Session;
import com.zenvero.canvas.ui.activities.BaseActivity;
import java.time.Duration;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * F1, F2: sending money to a saved beneficiary from the dashboard's favourites, paying on the gateway and the
 * receipt. The gateway stand-in answers unpaid; this class runs it paid (UnpaidTransferTest runs it as it is).
 */
@RunWith(RobolectricTestRunner.class)
public class SendMoneyTest {
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule("-Dbackend.gateway=paid");

    /** Logs in and taps the first favourite on the dashboard (the seeded bank beneficiary): its transfer screen, loaded. */
    static View transferScreen(FragmentActivity drawer) {
        Await.until(() -> {
            RecyclerView favourites = drawer.findViewById(R.id.rv_fav_dashboard);
            return favourites.getAdapter() != null && favourites.findViewHolderForAdapterPosition(0) != null;
        }, 60_000);
        ((RecyclerView) drawer.findViewById(R.id.rv_fav_dashboard)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_currency_grid).performClick();
        View[] screen = new View[1];
        Await.until(() -> {
            Fragment transfer = drawer.getSupportFragmentManager().findFragmentByTag("transferMoneyFragment");
            screen[0] = transfer == null ? null : transfer.getView();
            return screen[0] != null && !screen[0].findViewById(R.id.pb_tran_money).isShown();
        }, 30_000);
        return screen[0];
    }

    /** Types amount into You send and waits for the quote to fill They receive and the amount to pay. */
    static void quote(View screen, String amount) {
        EditText send = screen.findViewById(R.id.et_you_send);
        send.setText("");
        for (char c : amount.toCharArray()) {
            send.append(String.valueOf(c));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Await.until(() -> text(screen, R.id.tv_fee_charges_price).length() > 0 && !screen.findViewById(R.id.pb_tran_money).isShown(), 30_000);
    }

    /** Taps Send now and gives the gateway page the app opens. */
    static WebView send(FragmentActivity drawer, View screen) {
        screen.findViewById(R.id.btn_send_now_tran_money).performClick();
        Await.until(() -> drawer.getSupportFragmentManager().findFragmentByTag("webViewFragment") != null, 30_000);
        return drawer.getSupportFragmentManager().findFragmentByTag("webViewFragment").getView().findViewById(R.id.webview);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void fiftyKwdToTheBankBeneficiaryArePaidOnTheGatewayAndTheReceiptShowsTheQuote() throws Exception {
        FragmentActivity drawer = (FragmentActivity) Session.logIn();
        View screen = transferScreen(drawer);
        quote(screen, "50");
        String receive = text(screen, R.id.et_they_receive);
        String pay = text(screen, R.id.tv_fee_charges_price);
        String rate = text(screen, R.id.tv_rate).replaceFirst(".*: ", "");
        assertEquals("51.000 KWD", pay);   // 50 KWD and the 1 KWD fee for INR

        WebView gateway = send(drawer, screen);
        String reference = drawer.getSupportFragmentManager().findFragmentByTag("webViewFragment").getArguments().getString("TransactionId");
        assertEquals("https://pay.remit.example/paygate/PaymentSuccess", Browser.follow(gateway));
        Await.until(() -> drawer.getSupportFragmentManager().findFragmentByTag("transactionSummaryFragment") != null, 30_000);
        View receipt = drawer.getSupportFragmentManager().findFragmentByTag("transactionSummaryFragment").getView();
        assertEquals(reference, text(receipt, R.id.tv_ref_id_tran_sum_value));
        assertEquals(pay, text(receipt, R.id.tv_source_cur_amount_tran_sum_value));
        assertEquals(receive + " INR", text(receipt, R.id.tv_tar_cur_amount_tran_sum_value));
        assertTrue(receipt.findViewById(R.id.tv_status_tran_sum_value_success).isShown());
        TranDetailsResponseModel transaction = ((BaseActivity) drawer).getTransactionResponseModels().get(0);
        assertEquals(rate, transaction.getRate());
    }

    @Test
    public void anAmountLongerThanTheFieldTakesIsCutBeforeItIsQuoted() throws Exception {
        View screen = transferScreen((FragmentActivity) Session.logIn());
        quote(screen, "123456789012");
        assertEquals("1234567890", text(screen, R.id.et_you_send));
        assertEquals("1234567891.000 KWD", text(screen, R.id.tv_fee_charges_price));
    }
}
