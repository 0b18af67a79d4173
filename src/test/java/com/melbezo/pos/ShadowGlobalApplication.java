/*
 * Swaps in a no-op onTerminate for GlobalApplication wherever this shadow is active; every other
 * application method keeps ShadowApplication's behaviour.
 */
package com.melbezo.pos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Robolectric calls onTerminate after every test, which a device never does; GlobalApplication's
 * ends the process there, which would end the test run with it.
 */
@Implements(GlobalApplication.class)
public class ShadowGlobalApplication extends ShadowApplication {
    @Implementation
    protected void onTerminate() {
    }
}
