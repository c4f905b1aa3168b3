/*
 * Tests MainActivity's screen itself: the title, the SIM checks and their toasts, and the click
 * listeners. It also covers how long the Wi-Fi receiver stays registered, the pages behind the
 * common-problems and kd_bz links, and which ICCID the fragment keeps when two SIMs are active.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.xr.mobile.activity.MainActivity;
import com.xr.mobile.activity.ProcessDescBreakdownActivity;
import com.xr.mobile.activity.WebUtilsActivity;
import com.xr.mobile.university.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ScreenTest extends AppTest {

    @Test
    public void opensScreenAndChecksSim() throws Exception {
        // An absent SIM is reported by toast as soon as the screen opens.
        MainActivity main = open(TelephonyManager.SIM_STATE_ABSENT, "100.64.0.9");
        assertEquals("校园WIFI", main.getTitle().toString());
        assertEquals("没有Sim卡", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.pc_btn, R.id.phone_btn, R.id.pad_btn, R.id.wifi_btn, R.id.Usesteps_tv,
                R.id.Commonproblem_tv, R.id.kd_bz, R.id.net_banner_one, R.id.net_banner_two}) {
            // Every button, both links and both banners must have a listener.
            assertTrue(main.findViewById(id).hasOnClickListeners());
        }
        // While the fragment is attached, a receiver for Wi-Fi state changes is registered on the
        // application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)));
        click(main, R.id.pc_btn);
        confirmIntro(false);
        assertEquals("请检查Sim卡是否安装好！", ShadowToast.getTextOfLatestToast());
        // commitNow removes the fragment synchronously, so its receiver must already be gone on
        // the next line.
        main.getFragmentManager().beginTransaction().remove(fragment(main)).commitNow();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)));

        // A locked SIM gets its own toast, and the usage-steps link is then refused just like the
        // scan buttons.
        main = open(TelephonyManager.SIM_STATE_PIN_REQUIRED, "100.64.0.9");
        assertEquals("SIM卡被锁定或未知状态", ShadowToast.getTextOfLatestToast());
        click(main, R.id.Usesteps_tv);
        assertEquals("请检查Sim卡是否安装好！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commonProblemsShowTheirText() throws Exception {
        MainActivity main = open("100.64.0.9");
        click(main, R.id.Commonproblem_tv);
        // The page's content view is the TextView itself, holding the common_problem string.
        TextView text = (TextView) content(started(main, ProcessDescBreakdownActivity.class));
        assertEquals(main.getString(R.string.common_problem), text.getText().toString());
    }

    @Test
    public void kdBzShowsItsPage() throws Exception {
        MainActivity main = open("100.64.0.9");
        click(main, R.id.kd_bz);
        WebView web = (WebView) content(started(main, WebUtilsActivity.class));
        // The WebView is expected to have loaded one fixed page.
        assertEquals("http://203.0.113.10:8020/statics/baozhang/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void simIccIdOfTwoSimsIsTheCarriers() throws Exception {
        // Two subscriptions with different ICCIDs are set before the activity opens, since the
        // field is read straight after open. The test expects the ICCID of subscription 2, not the
        // first one listed.
        shadowOf((SubscriptionManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setIccId("89860112345678901234").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setIccId("89860612345678901234").buildSubscriptionInfo());
        MainActivity main = open("100.64.0.9");
        assertEquals("89860612345678901234", ReflectionHelpers.getField(fragment(main), "iccid")); // sent with every SIM request
    }
}
