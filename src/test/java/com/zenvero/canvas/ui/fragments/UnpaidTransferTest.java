package com.zenvero.canvas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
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
    public void anUnpaidTransferShowsTheFailureAndNoReceipt() throws Exception {
        FragmentActivity drawer = (FragmentActivity) Session.logIn();
        View screen = SendMoneyTest.transferScreen(drawer);
        SendMoneyTest.quote(screen, "50");
        assertEquals("https://pay.remit.example/paygate/PaymentError", Browser.follow(SendMoneyTest.send(drawer, screen)));
        assertEquals(((BaseActivity) drawer).getLanguageContent().getCommonNew().getLblCommon57(), ShadowToast.getTextOfLatestToast());
        assertNull(drawer.getSupportFragmentManager().findFragmentByTag("transactionSummaryFragment"));
    }
}
