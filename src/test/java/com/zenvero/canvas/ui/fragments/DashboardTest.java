package com.zenvero.canvas.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.testing.Session;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D1-D3: the dashboard after login. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    @Test
    public void theDashboardShowsTheCustomersTransactionsFavouritesAndCharts() throws Exception {
        Activity drawer = Session.logIn();
        RecyclerView recent = drawer.findViewById(R.id.rv_tran_details_dashboard);
        RecyclerView favourites = drawer.findViewById(R.id.rv_fav_dashboard);
        BarChart insights = drawer.findViewById(R.id.BarChart);
        LineChart pattern = drawer.findViewById(R.id.lineChart);
        Await.until(() -> recent.getAdapter() != null && favourites.getAdapter() != null
                && insights.getData() != null && pattern.getData() != null, 60_000);
        Screens.save(drawer, "dashboard");
        System.out.println("TEST:: " + Screens.texts(drawer));
        assertEquals(6, recent.getAdapter().getItemCount());
        assertEquals(3, favourites.getAdapter().getItemCount());
    }
}
