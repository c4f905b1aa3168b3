/*
 * Tests the PC and pad scan flows end to end. The button opens MipcaActivityCapture, and a QR code
 * is painted into a synthetic camera frame. The decoded text goes back to MainActivity as an
 * activity result, and the toast that follows is checked. The scanned text is CHECK_URL, then $$,
 * then a session id. A missing separator, a session that fails the server check, and an absent SIM
 * each give their own refusal.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.xr.mobile.activity.MainActivity;
import com.xr.mobile.activity.MipcaActivityCapture;
import com.xr.mobile.university.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ScanTest extends AppTest {

    /**
     * The prefix of every scanned code. Requests go through the proxy to CampusServer, which
     * accepts any host.
     */
    static final String CHECK_URL = "http://check.example/cms_jdh/servlet/CheckService";

    // the scanner that the button opened reads a QR code of text from the camera and hands its result back
    static String scan(MainActivity main, String text) throws Exception {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), started.getComponent().getClassName());
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, started).setup().get();
        // The camera that onResume opened is read by reflection to get its preview size and its
        // shadow.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21-sized frame: width·height luma bytes followed by half as many chroma bytes. The
        // decoder reads only the luma.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 255 is white, so the code sits on a light background.
        Arrays.fill(frame, (byte) 255);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0); // one pixel a module, shown at 6
        for (int y = 0; y < qr.getHeight() * 6; y++) {
            for (int x = 0; x < qr.getWidth() * 6; x++) {
                // Each module becomes a 6×6 block, dark 0 or light 255, placed 170 columns and 90
                // rows into the luma plane. A code 41 modules wide, quiet zone included, covers
                // 246×246 pixels.
                frame[(y + 90) * size.width + x + 170] = qr.get(x / 6, y / 6) ? 0 : (byte) 255;
            }
        }
        // Calls onPreviewFrame with this frame as if the camera had delivered it.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The result is handed to MainActivity by hand, and the looper then idles so that
        // MainActivity handles it.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pcScansTheQrCodeAndIsChecked() throws Exception {
        MainActivity main = open("100.64.2.1");
        click(main, R.id.pc_btn);
        Dialog intro = confirmIntro(true);
        assertEquals(main.getString(R.string.string_net_pc), ((TextView) intro.findViewById(R.id.pop_text)).getText().toString());
        assertEquals("认证成功", scan(main, CHECK_URL + "$$pc-session-1"));
        click(main, R.id.pc_btn);
        // not-again was ticked earlier, so the second click shows no new intro and the latest
        // dialog is still the first one.
        assertEquals(intro, ShadowDialog.getLatestDialog());
        assertEquals("认证成功", scan(main, CHECK_URL + "$$pc-session-2"));
    }

    @Test
    public void padScansTheQrCodeAndIsChecked() throws Exception {
        MainActivity main = open("100.64.2.2");
        click(main, R.id.pad_btn);
        Dialog intro = confirmIntro(false);
        assertEquals(main.getString(R.string.padshangwang), ((TextView) intro.findViewById(R.id.pop_text)).getText().toString());
        assertEquals("认证成功", scan(main, CHECK_URL + "$$pad-session"));
    }

    @Test
    public void badQrCodesAndMissingSimsAreRefused() throws Exception {
        MainActivity main = open("100.64.2.3");
        click(main, R.id.pc_btn);
        confirmIntro(true);
        // Without $$ and a session id, the code is refused as malformed.
        assertEquals("二维码内容不正确!", scan(main, CHECK_URL));
        click(main, R.id.pc_btn);
        // A session id containing & is expected to fail the server check. 验证信息有误 is the text that
        // UmengUtil.getErrorCode gives for code "1".
        assertEquals("验证信息有误", scan(main, CHECK_URL + "$$x&y"));

        main = open(TelephonyManager.SIM_STATE_ABSENT, "100.64.2.3");
        click(main, R.id.pad_btn);
        confirmIntro(false);
        // With no SIM, the pad flow is expected to stop after the intro with this toast.
        assertEquals("请检查Sim卡是否安装好！", ShadowToast.getTextOfLatestToast());
    }
}
