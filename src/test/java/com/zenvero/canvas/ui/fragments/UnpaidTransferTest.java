/*
 * Follows a bank transfer that is never paid. It reuses SendMoneyTest's helpers to open the
 * transfer screen, quote 75 and send, and Browser.follow must then end on the gateway's error
 * page. The app must show its common failure toast and no transaction summary. Back on the
 * dashboard, the first recent transfer must read 76.000 KWD and carry the pending label from the
 * language content.
 */
package com.zenvero.canvas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Browser;
import com.zenvero.canvas.testing.Session;
import com.zenvero.canvas.ui.activities.BaseActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** F2: the payment gateway as it answers when nothing pays it. */
@RunWith(RobolectricTestRunner.class)
public class UnpaidTransferTest {
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    @Test
    public void anUnpaidTransferShowsTheFailureAndStaysPending() throws Exception {
        FragmentActivity drawer = (FragmentActivity) Session.logIn();
        View screen = SendMoneyTest.bankTransferScreen(drawer);
        SendMoneyTest.quote(screen, "75");
        assertEquals("https://pay.remit.example/paygate/PaymentError", Browser.follow(SendMoneyTest.send(drawer, screen, "webViewFragment")));
        // Compared with the label from the loaded language content rather than a literal, so the
        // check follows whichever language is loaded.
        assertEquals(((BaseActivity) drawer).getLanguageContent().getCommonNew().getLblCommon57(), ShadowToast.getTextOfLatestToast());
        assertNull(drawer.getSupportFragmentManager().findFragmentByTag("transactionSummaryFragment"));

        // back on the dashboard, the newest of the recent transfers is this one, still pending
        drawer.findViewById(R.id.tv_dashboard).performClick();
        View[] newest = new View[1];
        // Polls because the dashboard reloads its list: row 0 must be bound and show the expected
        // amount before its status label is read.
        Await.until(() -> {
            RecyclerView recent = drawer.findViewById(R.id.rv_tran_details_dashboard);
            RecyclerView.ViewHolder row = recent == null ? null : recent.findViewHolderForAdapterPosition(0);
            newest[0] = row == null ? null : row.itemView;
            // The amount identifies the transfer just sent; a row with another amount means the
            // list has not refreshed yet.
            return newest[0] != null && SendMoneyTest.text(newest[0], R.id.tv_cur_tran_dash).equals("76.000 KWD");
        }, 30_000);
        assertEquals(((BaseActivity) drawer).getLanguageContent().getCommonNew().getLblCommon18(), SendMoneyTest.text(newest[0], R.id.tv_repeat_tran_dash));
    }
}
