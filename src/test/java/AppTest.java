/*
 * Base for the Robolectric tests. It starts CampusServer on the proxy port and clears the statics
 * that app code shares across screens before each test. Its helpers open MainActivity with a
 * chosen SIM state and Wi-Fi address, click views, confirm the intro dialog and set up started
 * activities. Helpers that click then idle the main looper, so posted work has run before a test
 * asserts.
 */
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.xr.mobile.activity.MainActivity;
import com.xr.mobile.fragment.NetFragment;
import com.xr.mobile.university.R;
import com.xr.mobile.util.http.URLs;

import java.net.InetAddress;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

// Starts the app from MainActivity against CampusServer, the app's HTTP proxy (surefire's http.proxyPort).
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        try {
            // A later start on the same port fails to bind. That failure is ignored and the first
            // server keeps serving.
            CampusServer.start(Integer.getInteger("http.proxyPort"));
        } catch (Exception alreadyStartedByAnotherSandbox) {
        }
    }

    @Before
    public void resetStatics() {
        URLs.NET = false;
        URLs.ZHANGHAO = null;
        // The last-click times are cleared as well, so a click in an earlier test cannot make the
        // first click here count as too frequent.
        ReflectionHelpers.setStaticField(NetFragment.class, "lastClickTimeLong", 0L);
        ReflectionHelpers.setStaticField(NetFragment.class, "lastClickTimeShort", 0L);
    }

    static MainActivity open(int simState, String wifiIp) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The SIM state is set before the activity starts, because ScreenTest expects the SIM
        // toast as soon as setup ends.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(simState);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(wifiIp));
        // Wi-Fi info is set only after setup, so it affects what is read on later clicks, not
        // during creation.
        shadowOf((WifiManager) main.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        return main;
    }

    static MainActivity open(String wifiIp) throws Exception {
        return open(TelephonyManager.SIM_STATE_READY, wifiIp);
    }

    static NetFragment fragment(MainActivity main) {
        return (NetFragment) main.getFragmentManager().findFragmentById(android.R.id.content);
    }

    static void click(MainActivity main, int id) {
        // Idling runs whatever the click posted to the main looper before the caller asserts.
        main.findViewById(id).performClick();
        idle();
    }

    // the intro dialog: confirm it, ticking 不再提示 when asked
    static Dialog confirmIntro(boolean notAgain) {
        Dialog intro = ShadowDialog.getLatestDialog();
        if (notAgain) {
            intro.findViewById(R.id.ckbox_not_show).performClick();
        }
        intro.findViewById(R.id.btn_qr).performClick();
        idle();
        return intro;
    }

    // the activity that the last click started, set up from its intent
    static <T extends Activity> T started(MainActivity main, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be taken only once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create through resume. A NetLoginOrOutActivity has therefore already made its
        // request and shown its state when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View content(Activity page) {
        // The pages checked here set a single view as their content, so that view is the first
        // child.
        return ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
