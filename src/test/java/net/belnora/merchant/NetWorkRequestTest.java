/*
 * Sends one password login straight through NetWorkRequest on the shared Volley queue and checks
 * how the reply is parsed into LoginPswBean. login queues the request, and then runs the host
 * until one of the two listeners has stored an outcome in answers, and then returns the bean. The
 * test logs in twice on the same host: first with the stub's password, and then with a wrong one.
 * It expects both replies to parse as beans, and only the code to tell them apart.
 */
package net.belnora.merchant;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.bean.LoginPswBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.LoginPswParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetWorkRequestTest {

    /**
     * Both listeners append here; it is shared across calls, so login clears it first.
     */
    private final List<Object> answers = new ArrayList<>();

    private LoginPswBean login(AppHost host, String password) {
        answers.clear();
        NetWorkRequest<LoginPswBean> request = new NetWorkRequest<>("https://mall.example/admin/mapi2/merchants_user.php",
                new LoginPswParams(server.StubServer.MOBILE, password), LoginPswBean.class,
                new Response.Listener<LoginPswBean>() {
                    @Override
                    public void onResponse(LoginPswBean response) {
                        answers.add(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        answers.add(error);
                    }
                }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
        // Polls for at most 100 runs of 100 ms, and stops as soon as either listener has answered.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            host.run(100);
        }
        // Exactly one answer is expected per request, whichever listener gave it.
        assertEquals(1, answers.size());
        // If a VolleyError arrived instead, its text becomes the failure message.
        assertTrue(String.valueOf(answers.get(0)), answers.get(0) instanceof LoginPswBean);
        return (LoginPswBean) answers.get(0);
    }

    @Test
    public void postsTheFormAndParsesTheReplyIntoTheBean() {
        AppHost host = new AppHost();
        LoginPswBean ok = login(host, server.StubServer.PASSWORD);
        // Code 1000 marks the accepted login; the bean also carries the shop name and a cookie.
        assertEquals(1000, ok.getData().getCode());
        assertEquals(server.StubServer.SHOP_NAME, ok.getData().getItem().getShop_name());
        assertNotNull(ok.getCookie());

        // A refused login still arrives as a parsed bean (login asserts that), not as a
        // VolleyError; only its code differs.
        LoginPswBean refused = login(host, "wrong-password");
        assertTrue(refused.getData().getCode() != 1000);
    }
}
