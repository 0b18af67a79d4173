package com.melbezo.pos.ui;

import static com.melbezo.pos.TestSupport.awaitDialog;
import static com.melbezo.pos.TestSupport.login;
import static com.melbezo.pos.TestSupport.nextStarted;
import static com.melbezo.pos.TestSupport.open;
import static com.melbezo.pos.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.melbezo.pos.R;
import com.melbezo.pos.stubs.PaymentServer;
import com.melbezo.pos.ui.base.BaseScanActivity;
import com.melbezo.pos.ui.main.MainActivity;
import com.melbezo.pos.ui.pos.PayOrderActivity;
import com.melbezo.pos.utils.comm.CommUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Taking a payment: amount, camera or hardware scanner, way code, result dialog and sound. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every media source reports 300 ms, so a sound ends within the one second the camera test
        // idles for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Collects players in creation order; lastSound reads the newest one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Each test is a new session of the app: a payment in an earlier test is no double click.
        ReflectionHelpers.setStaticField(CommUtils.class, "lastClickTime", 0L);
        login();
    }

    /** Home menu "收款" opens the cashier screen. */
    private PayOrderActivity openCashier() throws Exception {
        // The menu click records the start of the cashier; nextStarted takes that intent and open
        // launches it.
        MainActivity main = open(new Intent(app, MainActivity.class));
        shadowOf(main).clickMenuItem(R.id.item_setting);
        return open(nextStarted(main));
    }

    private void scanWithHardwareScanner(String code) {
        // Same action and data extra as the refund test's scanner broadcast; the cashier reacts
        // without any button press.
        app.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", code));
    }

    /**
     * The last entry in the server's order list; throws when the list is empty.
     */
    private PaymentServer.Order lastOrder() throws Exception {
        List<PaymentServer.Order> orders = server().orders();
        return orders.get(orders.size() - 1);
    }

    private int lastSound() {
        return players.get(players.size() - 1).getSourceResId();
    }

    @Test
    public void emptyAmountIsAskedForBeforeScanning() throws Exception {
        PayOrderActivity activity = openCashier();

        // With no amount the click stops at the dialog, so no camera permission is ever requested.
        activity.findViewById(R.id.btn_pay).performClick();

        awaitDialog("请录入收款金额！");
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void cameraScanOfWeChatCodeTakesThePaymentInFen() throws Exception {
        PayOrderActivity activity = openCashier();
        ((TextView) activity.findViewById(R.id.amount)).setText("12.34");

        activity.findViewById(R.id.btn_pay).performClick();
        // The click asks for the camera under CAMERA_REQ_CODE; after the grant is delivered by
        // hand, the screen starts CaptureActivity for a result.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(BaseScanActivity.CAMERA_REQ_CODE, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // A code starting with 13 maps to WX_BAR, and the text 12.34 is sent as 1234 fen.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(BaseScanActivity.RESULT, "134567890123456789"));

        awaitDialog("支付成功！");
        assertEquals(1234, lastOrder().amount);
        assertEquals("WX_BAR", lastOrder().wayCode);
        assertEquals(R.raw.paysuccess, lastSound());
        // Idling one second lets the 300 ms sound run out, after which the player is released and
        // reaches END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
    }

    @Test
    public void hardwareScanOfAlipayCodeRoundsTheAmount() throws Exception {
        PayOrderActivity activity = openCashier();
        ((TextView) activity.findViewById(R.id.amount)).setText("0.29");

        // 0.29 must arrive as 29: in double arithmetic 0.29 × 100 is 28.999999999999996, so
        // truncating would give 28 and the amount has to be rounded. A code starting with 28 maps
        // to ALI_BAR.
        scanWithHardwareScanner("281234567890123456");

        awaitDialog("支付成功！");
        assertEquals(29, lastOrder().amount);
        assertEquals("ALI_BAR", lastOrder().wayCode);
    }

    @Test
    public void amountThatIsNoNumberIsAskedForAgainAndNothingIsSent() throws Exception {
        PayOrderActivity activity = openCashier();
        ((TextView) activity.findViewById(R.id.amount)).setText(".");
        int before = server().orders().size();

        // A lone dot is not a number, so the amount is asked for again and the order count stays
        // as it was.
        scanWithHardwareScanner("134567890123456789");

        awaitDialog("请录入收款金额！");
        assertEquals(before, server().orders().size());
    }

    @Test
    public void codeOfNeitherShapeIsRefusedAndNothingIsSent() throws Exception {
        PayOrderActivity activity = openCashier();
        ((TextView) activity.findViewById(R.id.amount)).setText("5");
        int before = server().orders().size();

        // Nineteen digits starting with 31, matching neither the 13 nor the 28 codes that succeed
        // above.
        scanWithHardwareScanner("3112345678901234567");

        awaitDialog("不是有效的二维码！");
        assertEquals(before, server().orders().size());
    }

    @Test
    public void refusedTradeShowsFailureAndPlaysTheErrorSound() throws Exception {
        PayOrderActivity activity = openCashier();
        ((TextView) activity.findViewById(R.id.amount)).setText("0");

        // An amount of 0 gets past the amount prompt but the trade is refused, which gives the
        // failure dialog and the payerror sound.
        scanWithHardwareScanner("134567890123456789");

        awaitDialog("支付失败，请重新支付！");
        assertEquals(R.raw.payerror, lastSound());
    }
}
