package net.belnora.merchant;

import android.widget.TextView;

import net.belnora.merchant.ui.activity.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void autoLoginWithTheStoredMobileOpensTheDashboard() {
        AppHost host = new AppHost();
        MainNewActivity main = host.signedIn();
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).toString(),
                AppHost.texts(main.getWindow().getDecorView()).contains(server.StubServer.SHOP_NAME));
    }
}
