package com.melbezo.pos.ui;

import static com.melbezo.pos.TestSupport.awaitDialog;
import static com.melbezo.pos.TestSupport.login;
import static com.melbezo.pos.TestSupport.nextStarted;
import static com.melbezo.pos.TestSupport.open;
import static com.melbezo.pos.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melbezo.pos.R;
import com.melbezo.pos.core.model.PayOrder;
import com.melbezo.pos.stubs.PaymentServer;
import com.melbezo.pos.stubs.StandIns;
import com.melbezo.pos.ui.base.BaseScanActivity;
import com.melbezo.pos.ui.pos.RefundActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Today's orders on the Report tab, and refunding one of them. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * The first seeded order, 12.34 kept as 1234 fen; its ids are compared with the first row and
     * with the refund intent.
     */
    private PaymentServer.Order paid;
    private RecyclerView rows;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server().clearOrders();
        paid = server().addOrder("WX_BAR", 1234, 2, new Date());
        server().addOrder("ALI_BAR", 2000, 2, new Date());
        server().addOrder("ALI_BAR", 900, 2, new Date(System.currentTimeMillis() - 86_400_000L));
        main = open(login());
        // Cleared after login so that requests.get(0) in the tests is the order list request made
        // by the Report tab.
        server().requests.clear();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_report);
        // rows is assigned inside the poll because the Report view only exists after the tab
        // switch; the null check covers the polls before it appears.
        StandIns.idleUntil(() -> (rows = main.findViewById(R.id.recyclerView)) != null && rows.getChildCount() == 2);
    }

    @Test
    public void reportTabListsTodaysOrdersOnly() throws Exception {
        assertEquals(2, rows.getChildCount());
        TextView first = rows.getChildAt(0).findViewById(R.id.textView2);
        assertEquals(paid.payOrderId, first.getText().toString());
        assertEquals("+12.34", ((TextView) rows.getChildAt(0).findViewById(R.id.textView3)).getText().toString());
    }

    @Test
    public void ordersAreAskedForTodayByDayBoundsWithPagingAndNoOtherFilter() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        // The request line is URL-decoded so the spaces and colons in the time bounds can be
        // matched literally.
        String request = URLDecoder.decode(server().requests.get(0), StandardCharsets.UTF_8);

        assertTrue(request, request.startsWith("GET /mch/api/payOrder?"));
        assertTrue(request, request.contains("createdStart=" + today + " 00:00:00"));
        assertTrue(request, request.contains("createdEnd=" + today + " 23:59:59"));
        assertTrue(request, request.contains("pageNumber=1"));
        assertTrue(request, request.contains("pageSize=100"));
        // No state or way-code parameter is sent, so the server is not asked to narrow the list
        // beyond the day bounds.
        assertFalse(request, request.contains("state="));
        assertFalse(request, request.contains("wayCode="));
    }

    private RefundActivity openRefund() throws Exception {
        // Clicking a row starts the refund screen with the PayOrder in the data extra; the id
        // check ties it to the seeded order before the screen opens.
        rows.getChildAt(0).performClick();
        Intent intent = nextStarted(main);
        assertEquals(paid.payOrderId, ((PayOrder) intent.getSerializableExtra("data")).getPayOrderId());
        return open(intent);
    }

    /** Refund, grant the camera, scan the code. */
    private static void scanWithCamera(RefundActivity refund, String code) {
        refund.findViewById(R.id.btnrefund).performClick();
        // Robolectric does not answer permission requests, so the grant is delivered by hand; the
        // screen then starts a scan for a result, and the code is returned under
        // BaseScanActivity.RESULT.
        ShadowActivity.PermissionsRequest request = shadowOf(refund).getLastRequestedPermission();
        refund.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadowOf(refund).getNextStartedActivityForResult();
        shadowOf(refund).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(BaseScanActivity.RESULT, code));
    }

    @Test
    public void scanningTheOrdersNumberRefundsIt() throws Exception {
        RefundActivity refund = openRefund();
        assertEquals("+12.34", ((TextView) refund.findViewById(R.id.payAmount)).getText().toString());

        // The order's merchant order number is scanned, not its pay order id.
        scanWithCamera(refund, paid.mchOrderNo);

        awaitDialog("退款成功，资金将原路返回！");
        // The state moves from the seeded 2 to 5 once the refund is accepted.
        assertEquals(5, server().orders().get(0).state);
    }

    @Test
    public void failedRefundAfterACameraScanLetsTheMerchantScanAgain() throws Exception {
        RefundActivity refund = openRefund();

        // M0 matches no order, so the dialog shows the server's own error message.
        scanWithCamera(refund, "M0");

        awaitDialog("订单不存在");
        // The refund button stays enabled after the failure, so another scan can be started.
        assertTrue(refund.findViewById(R.id.btnrefund).isEnabled());
    }

    @Test
    public void unknownNumberShowsTheServersMessage() throws Exception {
        openRefund();

        // The same action and data extra the hardware scanner sends; the refund screen reacts to
        // it without any button press.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "M0"));

        awaitDialog("订单不存在");
        // The order keeps its seeded state 2, since nothing was refunded.
        assertEquals(2, server().orders().get(0).state);
    }
}
