package com.melbezo.pos.ui;

import static com.melbezo.pos.TestSupport.login;
import static com.melbezo.pos.TestSupport.open;
import static com.melbezo.pos.TestSupport.server;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.melbezo.pos.R;
import com.melbezo.pos.stubs.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** Dashboard: today's amount, count and average, the three rows and the 7-day chart. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private Activity openHome() throws Exception {
        Activity main = open(login());
        TextView amount = main.findViewById(R.id.tv_amount);
        // The figures load asynchronously, so the home screen counts as ready only once the amount
        // view is non-empty.
        StandIns.idleUntil(() -> amount.length() > 0);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds the axis label expected for a day counted back from today in the Asia/Shanghai zone,
     * as month.day without padding; Calendar months start at 0, hence the +1.
     */
    private static String label(int daysAgo) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return (day.get(Calendar.MONTH) + 1) + "." + day.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void homeShowsTodayTheRowsAndTheWeekChart() throws Exception {
        server().clearOrders();
        // Two orders today make 1,234 + 2,000 = 3,234 with an average of 1,617 over 2; the 500
        // from yesterday brings the seven-day total to 3,734.
        server().addOrder("WX_BAR", 123_400, 2, new Date());
        server().addOrder("ALI_BAR", 200_000, 2, new Date());
        server().addOrder("WX_BAR", 50_000, 2, new Date(System.currentTimeMillis() - 86_400_000L));

        Activity home = openHome();

        assertEquals("3,234", text(home, R.id.tv_amount));
        assertEquals("2", text(home, R.id.tv_count));
        assertEquals("1,617", text(home, R.id.tv_avg));
        assertEquals("最近7日交易额: 3,734", text(home, R.id.textView1));
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        assertEquals(3, rows.getChildCount());
        assertEquals("昨日交易额", ((TextView) rows.getChildAt(1).findViewById(R.id.textView1)).getText().toString());
        assertEquals("500", ((TextView) rows.getChildAt(1).findViewById(R.id.textView2)).getText().toString());
        LineChart chart = home.findViewById(R.id.lineChart);
        // One entry per day, with today last at index 6 and yesterday at index 5.
        List<Entry> values = chart.getData().getDataSetByIndex(0).getValues();
        assertEquals(7, values.size());
        assertEquals(3234f, values.get(6).getY(), 0.01f);
        assertEquals(500f, values.get(5).getY(), 0.01f);
    }

    @Test
    public void noPaymentTodayGivesZeroAverageAndLabelsStillDateBackFromToday() throws Exception {
        server().clearOrders();

        Activity home = openHome();

        // With no orders the count is zero and the average is still shown as 0.
        assertEquals("0", text(home, R.id.tv_count));
        assertEquals("0", text(home, R.id.tv_avg));
        LineChart chart = home.findViewById(R.id.lineChart);
        // The formatter takes x from 1 to 7, so x=7 is today and x=1 is six days back, even when
        // there is no data to plot.
        assertEquals(label(0), chart.getXAxis().getValueFormatter().getAxisLabel(7f, chart.getXAxis()));
        assertEquals(label(6), chart.getXAxis().getValueFormatter().getAxisLabel(1f, chart.getXAxis()));
    }
}
