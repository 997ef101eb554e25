package com.zenvero.canvas.ui.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Session;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B1, B2: password login, security question, login tracking, dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    @Test
    public void theSeededCustomerLogsInToTheDashboard() throws Exception {
        Activity drawer = Session.logIn();
        assertTrue(drawer instanceof NavigationDrawerActivity);
    }
}
