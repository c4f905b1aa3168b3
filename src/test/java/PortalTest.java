/*
 * Tests the login paths against CampusServer: a phone login that fetches its account, typed
 * accounts, the password dialog, logout, refusal of repeated clicks, and the fragment's posturl.
 * Each test opens MainActivity with its own Wi-Fi address in the range that CampusServer keys
 * without nat01.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xr.mobile.activity.MainActivity;
import com.xr.mobile.activity.NetLoginOrOutActivity;
import com.xr.mobile.university.R;
import com.xr.mobile.util.http.URLs;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PortalTest extends AppTest {

    static NetLoginOrOutActivity loginScreen(MainActivity main) {
        return started(main, NetLoginOrOutActivity.class);
    }

    /**
     * Logs in through the phone button, confirms the intro, and returns the portal screen that
     * this opened.
     */
    static NetLoginOrOutActivity phoneLogin(MainActivity main) {
        click(main, R.id.phone_btn);
        confirmIntro(false);
        return loginScreen(main);
    }

    static String state(NetLoginOrOutActivity login) {
        return ((TextView) login.findViewById(R.id.state_tv)).getText().toString();
    }

    /**
     * Opens the account dialog that follows the Wi-Fi button's intro, types both fields and
     * confirms with btn_qr.
     */
    static void typeAccount(MainActivity main, String account, String password) {
        click(main, R.id.wifi_btn);
        confirmIntro(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText(account);
        ((EditText) dialog.findViewById(R.id.edit_pwd)).setText(password);
        dialog.findViewById(R.id.btn_qr).performClick();
        idle();
    }

    @Test
    public void phoneGetsItsAccountAndLogsIn() throws Exception {
        MainActivity main = open("100.64.1.20");
        WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off so the test can see the phone button switch it back on.
        wifi.setWifiEnabled(false);
        click(main, R.id.phone_btn);
        confirmIntro(false);
        assertTrue(wifi.isWifiEnabled());
        // The clock moves forward three seconds so that the delayed work runs; the portal screen
        // is expected only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // it looks again for the Wi-Fi
        NetLoginOrOutActivity login = loginScreen(main);
        // The password comes from the account the server gives for this phone. The key lacks nat01
        // because CampusServer adds that suffix only when the clientip lies outside 100.64.
        assertEquals("pw2580", login.getIntent().getStringExtra("password"));
        assertFalse(login.getIntent().getStringExtra("Keys").contains("nat01"));
        // The login finished during setup, so showOnline has already written the state.
        assertEquals("kd13800000001 已在线", state(login));
        assertTrue(URLs.NET);
        assertEquals("kd13800000001", URLs.ZHANGHAO);
    }

    @Test
    public void phoneNeedsTheCampusWifi() throws Exception {
        MainActivity main = open("192.0.2.7");
        click(main, R.id.phone_btn);
        assertEquals("7000：请选择正确的WIFI信号", ShadowToast.getTextOfLatestToast());
        main = open("0.0.0.0");
        click(main, R.id.phone_btn);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("7001："));
    }

    @Test
    public void phoneTwiceWithinTenSecondsIsRefused() throws Exception {
        MainActivity main = open("100.64.1.21");
        click(main, R.id.phone_btn);
        // With not-again ticked, the second click is expected to be refused at once, with no intro
        // to confirm.
        confirmIntro(true);
        // Takes the first started activity off the queue.
        loginScreen(main);
        click(main, R.id.phone_btn);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的操作太频繁了"));
    }

    @Test
    public void experienceStoresTheAccountAndLogsIn() throws Exception {
        MainActivity main = open("100.64.1.22");
        typeAccount(main, "kd13900000002", "pw3690");
        // The typed account is expected in the "user" preferences under "account".
        assertEquals("kd13900000002", main.getSharedPreferences("user", Context.MODE_PRIVATE).getString("account", null));
        assertEquals("kd13900000002 已在线", state(loginScreen(main)));
        assertEquals("kd13900000002", URLs.ZHANGHAO);
    }

    @Test
    public void experienceRefusesEmptyFieldsAndWrongPasswords() throws Exception {
        MainActivity main = open("100.64.1.23");
        typeAccount(main, "kd13900000002", "");
        assertEquals("请输入账号密码", ShadowToast.getTextOfLatestToast());
        // btn_qx closes the account dialog, so the next typeAccount starts again from the Wi-Fi
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_qx).performClick();
        typeAccount(main, "kd13900000002", "wrong");
        // CampusServer answers result 1 with this msg, and NetLoginOrOutActivity shows it as the
        // state. With no success, URLs.NET stays false.
        assertEquals("账号或密码错误", state(loginScreen(main)));
        assertFalse(URLs.NET);
    }

    @Test
    public void usestepsShowsThePassword() throws Exception {
        MainActivity main = open("100.64.1.24");
        // No login happens first, yet the dialog is expected to show this phone's account
        // password.
        click(main, R.id.Usesteps_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("上网密码", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("pw2580", ((TextView) dialog.findViewById(R.id.pop_text)).getText().toString());
    }

    @Test
    public void onlineAccountLogsOut() throws Exception {
        MainActivity main = open("100.64.1.25");
        // The account must already be online when the Wi-Fi button is pressed.
        phoneLogin(main);
        click(main, R.id.wifi_btn);
        confirmIntro(false);
        // This second portal screen is expected in its online state. Only showOnline makes out_btn
        // visible.
        NetLoginOrOutActivity online = loginScreen(main);
        View out = online.findViewById(R.id.out_btn);
        assertEquals(View.VISIBLE, out.getVisibility());
        // The logout request completes inside the click, so the state can be read straight away.
        out.performClick();
        assertEquals("kd13800000001 已下线", state(online));
        assertFalse(URLs.NET);
        assertNull(URLs.ZHANGHAO);
    }

    @Test
    public void posturlReturnsTheBodyOrTheFailure() throws Exception {
        MainActivity main = open("100.64.1.26");
        String port = System.getProperty("http.proxyPort");
        // A request to /wf.do is expected to come back as the raw body, here CampusServer's result
        // 1 reply.
        assertTrue(fragment(main).posturl("http://localhost:" + port + "/wf.do").startsWith("{\"result\":\"1\""));
        // Nothing listens on port 1, so the connection fails and posturl returns its failure text
        // instead of throwing.
        assertTrue(fragment(main).posturl("http://localhost:1/wf.do").startsWith("Fail to establish http connection!"));
    }
}
