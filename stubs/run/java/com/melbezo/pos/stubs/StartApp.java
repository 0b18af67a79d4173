/*
 * The app's start command (see README), not a test: brings up the stand-ins, launches the
 * manifest's launcher activity under Robolectric, logs in as a user would with -Daccount and
 * -Dpassword (defaults from stubs/merchant.json), prints what the Home screen shows and writes a
 * picture of it to target/home.png.
 */
package com.melbezo.pos.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melbezo.pos.R;
import com.melbezo.pos.app.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIns standIns = StandIns.get();
        String account = System.getProperty("account", standIns.server.account());
        String password = System.getProperty("password", standIns.server.password());
        System.out.println("Payment server stand-in: " + standIns.server.baseUrl() + ", MQTT broker: " + standIns.broker.uri());

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity login = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ((TextView) login.findViewById(R.id.username)).setText(account);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        System.out.println("Logging in as " + account + " ...");

        Intent[] next = new Intent[1];
        StandIns.idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                || ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        if (next[0] == null) {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            throw new AssertionError("Login failed: " + (message == null ? "no answer" : message.getText()));
        }

        AppCompatActivity main = (AppCompatActivity) Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        TextView amount = main.findViewById(R.id.tv_amount);
        StandIns.idleUntil(() -> amount.getText().length() > 0);

        System.out.println("==== " + main.getSupportActionBar().getTitle() + " ====");
        System.out.println("今日交易额 " + amount.getText()
                + " | 今日笔数 " + ((TextView) main.findViewById(R.id.tv_count)).getText()
                + " | 笔均 " + ((TextView) main.findViewById(R.id.tv_avg)).getText());
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.textView1)).getText()
                    + ": " + ((TextView) row.findViewById(R.id.textView2)).getText());
        }
        System.out.println(((TextView) main.findViewById(R.id.textView1)).getText());
        System.out.println("Announcement topics saved at login: " + SharedPrefsUtils.getValue("topics", ""));

        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen picture: target/home.png");
    }
}
