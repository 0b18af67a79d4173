/*
 * Static helpers for UI tests. login types credentials into LoginActivity and clicks. nextStarted
 * and open move to the activity that a screen launched. dialogText and awaitDialog read the text
 * of the dialog on screen.
 */
package com.melbezo.pos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.melbezo.pos.stubs.PaymentServer;
import com.melbezo.pos.stubs.StandIns;
import com.melbezo.pos.ui.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests do as a user would: log in, open what the app started, read the dialog shown.
 */
public final class TestSupport {

    /**
     * Calling this also ensures StandIns.get() has run.
     */
    public static PaymentServer server() throws Exception {
        return StandIns.get().server;
    }

    /** Logs in on the launcher screen with the stand-in's account and returns what it started. */
    public static Intent login() throws Exception {
        return login(server().account(), server().password(), true);
    }

    public static Intent login(String account, String password, boolean expectSuccess) throws Exception {
        // Run for that effect before LoginActivity is created.
        server();
        // setup() moves the activity through create, start and resume, so its views exist and
        // accept clicks.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username)).setText(account);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        // When failure is expected, returns null at once and leaves any error dialog for
        // dialogText.
        return expectSuccess ? nextStarted(login) : null;
    }

    /** Waits for the next activity that the given one starts. */
    public static Intent nextStarted(Activity activity) throws Exception {
        // A one-element array, because the lambda can't assign a local. getNextStartedActivity
        // takes the intent off the shadow's queue, so each call returns the next one started.
        Intent[] next = new Intent[1];
        assertTrue("no activity started", StandIns.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // Needs an explicit intent: with no component, getComponent() is null and this throws.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the latest dialog: the app's alert text, or its message. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // tv_info is the message view in DialogUtils.showAlertDialog's layout.
        // android.R.id.message is where a plain AlertDialog such as showAlert puts its message.
        // Returns null when neither exists.
        TextView text = dialog.findViewById(R.id.tv_info);
        if (text == null) {
            text = dialog.findViewById(android.R.id.message);
        }
        return text == null ? null : text.getText().toString();
    }

    /** Waits until the latest dialog shows the text. */
    public static void awaitDialog(String expected) throws Exception {
        // The wait's result is ignored; the assertEquals below reports the expected and the actual
        // text if the text never appeared.
        StandIns.idleUntil(() -> expected.equals(dialogText()));
        org.junit.Assert.assertEquals(expected, dialogText());
    }
}
