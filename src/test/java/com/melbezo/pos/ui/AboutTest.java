/*
 * Opens AboutActivity under Robolectric, with the test server's update.json versionCode set per
 * test, and clicks the check-update button. Three outcomes are covered: a newer version is
 * offered, downloaded and handed to the installer; an equal version is reported as latest; and a
 * closed port is reported as a failed check.
 */
package com.melbezo.pos.ui;

import static com.melbezo.pos.TestSupport.nextStarted;
import static com.melbezo.pos.TestSupport.open;
import static com.melbezo.pos.TestSupport.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.melbezo.pos.R;
import com.melbezo.pos.app.Constants;
import com.melbezo.pos.stubs.StandIns;
import com.melbezo.pos.ui.main.mine.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

/** About screen: installed version and the update check. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private AboutActivity openAbout() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
    }

    /**
     * Waits for any toast, then checks only its prefix, since the failure toast appends the
     * exception's message. The actual text is the failure message.
     */
    private static void awaitToast(String prefix) throws Exception {
        StandIns.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(prefix));
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Together, these tests fix the installed version code at 1: 2 is offered and 1 is
        // reported as latest.
        server().setUpdateVersionCode(2);
        AboutActivity about = openAbout();
        assertEquals("Version: 1.0", ((TextView) about.findViewById(R.id.textView)).getText().toString());

        about.findViewById(R.id.checkupdate).performClick();
        // The dialog appears only after the background fetch and the main-looper post, so the test
        // waits for it.
        StandIns.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
        // Pressing the update button starts the download; the installer intent comes only after
        // the whole file is written.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted(about);

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package name plus ".fileprovider", as built in AutoUpdater.install.
        assertEquals("com.melbezo.pos.fileprovider", install.getData().getAuthority());
        // The saved update.apk must match the served resource byte for byte.
        try (InputStream served = getClass().getResourceAsStream("/stubs/pos-1.1.apk")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(about.getCacheDir(), "update.apk").toPath()));
        }
    }

    @Test
    public void sameVersionSaysItIsTheLatest() throws Exception {
        server().setUpdateVersionCode(1);

        openAbout().findViewById(R.id.checkupdate).performClick();

        awaitToast("已是最新版本");
    }

    @Test
    public void unreachableServerSaysTheCheckFailed() throws Exception {
        server();
        String baseUrl = Constants.BaseUrl;
        // Port 0 picks a free port, and closing the socket at once leaves nothing listening, so
        // the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constants.BaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        // BaseUrl is set before the activity opens, so its check uses the dead address. finally
        // restores the static value for later tests in the same JVM.
        try {
            openAbout().findViewById(R.id.checkupdate).performClick();
            awaitToast("检查更新失败");
        } finally {
            Constants.BaseUrl = baseUrl;
        }
    }
}
