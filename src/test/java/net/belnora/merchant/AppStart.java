package net.belnora.merchant;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the app as Android would and prints each screen that
 * comes up with its visible texts. Run by name: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppHost host = new AppHost();
        host.launch();
        long seconds = Long.getLong("start.seconds", 20);
        int shown = 0;
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            host.run(200);
            for (; shown < host.screens.size(); shown++) {
                Activity a = host.screens.get(shown);
                System.out.println("== " + a.getClass().getSimpleName());
                System.out.println("   " + AppHost.texts(a.getWindow().getDecorView()));
            }
        }
    }
}
