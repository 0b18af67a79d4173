package com.melbezo.pos;

import static org.junit.Assert.assertNotNull;

import com.melbezo.pos.ui.login.LoginActivity;
import com.melbezo.pos.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.login));
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(m.findViewById(R.id.nav_view));
    }
}
