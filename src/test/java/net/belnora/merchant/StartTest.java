/*
 * Checks the first start: launch returns the splash screen, its version field reads "1.0", and the
 * app then reaches the login guide within the host's 20000 wait.
 */
package net.belnora.merchant;

import android.app.Activity;
import android.widget.TextView;

import net.belnora.merchant.ui.activity.GuideLoginActivity;
import net.belnora.merchant.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheVersionThenTheLoginGuide() {
        AppHost host = new AppHost();
        Activity splash = host.launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals("1.0", ((TextView) splash.findViewById(R.id.act_splash_version)).getText().toString());
        host.waitFor(GuideLoginActivity.class, 20000);
    }
}
