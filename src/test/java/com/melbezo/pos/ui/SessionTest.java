package com.melbezo.pos.ui;

import static com.melbezo.pos.TestSupport.awaitDialog;
import static com.melbezo.pos.TestSupport.dialogText;
import static com.melbezo.pos.TestSupport.login;
import static com.melbezo.pos.TestSupport.open;
import static com.melbezo.pos.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.melbezo.pos.R;
import com.melbezo.pos.app.SharedPrefsUtils;
import com.melbezo.pos.stubs.StandIns;
import com.melbezo.pos.ui.main.MainActivity;
import com.melbezo.pos.ui.main.mine.MchinfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Logging in, staying signed in, and merchant info. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void loginSavesTokenAndTopicsThenOpensMain() throws Exception {
        Intent main = login();

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Login stores a non-empty token and the topics joined by a pipe, and no password is kept.
        assertTrue(((String) SharedPrefsUtils.getValue("Token", "")).length() > 0);
        assertEquals("SPK1001|SPK1002", SharedPrefsUtils.getValue("topics", ""));
        assertFalse(SharedPrefsUtils.contains("password"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // Account and password are passed explicitly here; the dialog text comes from the server.
        login(server().account(), "wrong", false);

        awaitDialog("账号或密码错误");
        // A failed login leaves no token saved.
        assertEquals("", SharedPrefsUtils.getValue("Token", ""));
    }

    @Test
    public void merchantInfoIsAskedWithTheTokenOnTheRewrittenPath() throws Exception {
        login();
        server().requests.clear();

        MchinfoActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MchinfoActivity.class));
        TextView mchNo = activity.findViewById(R.id.mchid);
        StandIns.idleUntil(() -> mchNo.length() > 0);

        assertEquals("M1001", mchNo.getText().toString());
        assertEquals("Melbezo Coffee", ((TextView) activity.findViewById(R.id.mchname)).getText().toString());
        assertEquals("普通商户", ((TextView) activity.findViewById(R.id.mchtype)).getText().toString());
        // Each recorded request is method, path and token; the merchant info call must use the
        // rewritten /mch/api/current/mch path with the saved token.
        assertEquals("GET /mch/api/current/mch " + SharedPrefsUtils.getValue("Token", ""), server().requests.get(0));
    }

    @Test
    public void expiredTokenLogsInAgainAndRetriesOnce() throws Exception {
        login();
        String oldToken = (String) SharedPrefsUtils.getValue("Token", "");
        // Tokens already issued stop being accepted, so the first merchant info request is
        // rejected.
        server().expireTokens();
        server().requests.clear();

        MchinfoActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MchinfoActivity.class));
        TextView mchNo = activity.findViewById(R.id.mchid);
        StandIns.idleUntil(() -> mchNo.length() > 0);

        assertEquals("M1001", mchNo.getText().toString());
        String newToken = (String) SharedPrefsUtils.getValue("Token", "");
        List<String> requests = new ArrayList<>(server().requests);
        // Exactly three requests: the rejected call with the old token, one validate call, then
        // the retry with the new token; a fourth would mean more than one retry.
        assertEquals(3, requests.size());
        assertEquals("GET /mch/api/current/mch " + oldToken, requests.get(0));
        assertTrue(requests.get(1).startsWith("POST /mch/api/anon/auth/validate"));
        assertEquals("GET /mch/api/current/mch " + newToken, requests.get(2));
    }

    @Test
    public void failedReLoginShowsWhyAndLeavesTheScreenEmpty() throws Exception {
        login();
        server().expireTokens();
        // The saved ip value is changed before the re-login, and the test expects that re-login to
        // end in the wrong-credentials message.
        SharedPrefsUtils.putValue("ip", "changed-elsewhere");
        // Uncaught exceptions from any thread are collected instead of ending the test, so a
        // background crash shows in the crashes assertion; the previous handler is restored in
        // finally.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));

        try {
            MchinfoActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MchinfoActivity.class));
            StandIns.idleUntil(() -> {
                String text = dialogText();
                return text != null && text.contains("账号或密码错误");
            });
            // A short pause after the dialog appears lets late work on other threads finish, so a
            // crash just after the dialog is still recorded.
            Thread.sleep(200);

            assertTrue(dialogText().contains("账号或密码错误"));
            assertEquals("", ((TextView) activity.findViewById(R.id.mchid)).getText().toString());
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
