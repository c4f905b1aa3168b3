/*
 * Drives a campus Wi-Fi sign-in screen. Four device buttons lead, through an optional explanation
 * dialog and loginHandler, to one of four places: a QR scan whose result is posted with an
 * AES-encrypted identity string, a SIM-based lookup that fetches an account and password and then
 * requests a portal key, a manual account dialog, or the login screen directly. Each request's
 * plaintext is built from the phone number in ToolProperties, the SIM's ICCID and a timestamp or
 * session id, then AES-encrypted and Base64-encoded; replies carrying entryptData are decrypted
 * back into account$password. The steps share state through fields such as clientip, iccid,
 * zhanghao and mima, so onCreateView must run first to fill clientip, iccid and clickable. A
 * static countdown value throttles repeated requests, and a broadcast receiver registered in
 * onCreateView and removed in onDestroyView tracks Wi-Fi scans.
 */
package com.xr.mobile.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.common.message.Log;
import com.xr.mobile.activity.MipcaActivityCapture;
import com.xr.mobile.activity.NetLoginOrOutActivity;
import com.xr.mobile.activity.ProcessDescBreakdownActivity;
import com.xr.mobile.activity.WebUtilsActivity;
import com.xr.mobile.entity.Member;
import com.xr.mobile.university.R;
import com.xr.mobile.util.AES;
import com.xr.mobile.util.DeviceParams;
import com.xr.mobile.util.MMAlert;
import com.xr.mobile.util.ToolProperties;
import com.xr.mobile.util.UmengUtil;
import com.xr.mobile.util.UtilsCall;
import com.xr.mobile.util.http.HttpCallBack;
import com.xr.mobile.util.http.HttpDataHelper;
import com.xr.mobile.util.http.ToolMyHttp;
import com.xr.mobile.util.http.URLs;
import com.xr.mobile.util.ui.UIHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view in the layout, including both banners, is routed through
 * View.OnClickListener to the single onClick below.
 */
@SuppressLint("NewApi")
public class NetFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.pc_btn)
    TextView pcBtn; // PC上网
    @BindView(R.id.phone_btn)
    TextView phoneBtn; // 手机上网
    @BindView(R.id.pad_btn)
    TextView padBtn; // PAD上网
    @BindView(R.id.wifi_btn)
    TextView wifiBtn; // 体验上网
    @BindView(R.id.Usesteps_tv)
    TextView UsestepsTv; // 上网流程
    /**
     * Bound by ButterKnife.bind in onCreateView, which must run before kd_bz gets its listener,
     * because that listener is set on the field itself rather than looked up by id.
     */
    @BindView(R.id.kd_bz)
    TextView kd_bz;
    /**
     * Set only in onCreateView from the SIM state, and true only for SIM_STATE_READY. It is a
     * boxed Boolean that the handlers unbox, so it must be assigned before any click handler reads
     * it.
     */
    private Boolean clickable; // SIM卡是否就绪
    protected SharedPreferences sp;
    private Dialog dialog;
    private Boolean Is_Ok = false;
    private Dialog myDialog;
    /**
     * Static, so the account name and client IP written into it are shared by every instance of
     * this fragment.
     */
    private static Member member = new Member();
    SharedPreferences preferences;
    private WifiManager wifimanager;
    private WifiInfo wifiinfo;
    // 以下用于请求扫码结果code
    private static final int REQUEST_CODE_ASK_PERMISSIONS_CAMERA = 1;
    /**
     * Shared by both scanner launches in loginHandler and by goToMipca, and matched in
     * onActivityResult. It has the same value as REQUEST_CODE_ASK_PERMISSIONS_CAMERA.
     */
    private static final int SCANNING_REQUEST_CODE = 1;
    /**
     * Also used as a Handler message code. Its value 2 equals the phone case in loginHandler, so a
     * retry message posted with it re-enters that case.
     */
    private static final int Upload_SIM_PC = 2;
    private static final int Upload_SIM_GET = 3;
    /**
     * Static dotted IPv4 of the current Wi-Fi connection. It is refreshed in onCreateView and by
     * every checkIP call, and sent as clientip to the portal and to the login activity.
     */
    private static String clientip; // 手机网络环境的IP
    private String key;
    /**
     * Base64 AES ciphertext built for the QR-scan request in onActivityResult.
     */
    private String key1;
    /**
     * Base64 AES ciphertext built for both SIM requests, overwritten on each one.
     */
    private String key2;
    /**
     * Phone number read from ToolProperties when the fragment is constructed. It is the first
     * $-separated part of every encrypted plaintext and the userName request parameter.
     */
    private String username = ToolProperties.get("user.mobile");
    private Map<String, Object> params = null;
    private Context context;
    private Dialog show_pwd_dialog;

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // context holds the activity for the dialogs and toasts shown later by the handlers and
        // callbacks.
        context = getActivity();
        View view = getViews(inflater, R.layout.fragment_net_all, container, true);
        // Binding must follow inflation so that kd_bz is non-null when its listener is set below.
        ButterKnife.bind(this, view);
        setTitle("校园WIFI");
        // Camera access is asked for up front because the PC and PAD paths open the QR scanner.
        UmengUtil.requestPermission(Manifest.permission.CAMERA, getActivity(), 0);
        // Registered on each view creation and unregistered in onDestroyView, so the two calls
        // stay paired.
        registerBroadcast();

        view.findViewById(R.id.pc_btn).setOnClickListener(this);
        view.findViewById(R.id.phone_btn).setOnClickListener(this);
        view.findViewById(R.id.pad_btn).setOnClickListener(this);
        view.findViewById(R.id.wifi_btn).setOnClickListener(this);
        view.findViewById(R.id.Usesteps_tv).setOnClickListener(this);
        view.findViewById(R.id.Commonproblem_tv).setOnClickListener(this);
        kd_bz.setOnClickListener(this);

        bannerOne = view.findViewById(R.id.net_banner_one);
        bannerOne.setOnClickListener(this);
        bannerOne.setImageResource(R.drawable.net_top_banner);
        bannerTwo = view.findViewById(R.id.net_banner_two);
        bannerTwo.setOnClickListener(this);
        bannerTwo.setImageResource(R.drawable.net_top_banner);

        // Replacing the thread policy with one whose only penalty is logging means main-thread
        // disk and network use is written to the log instead of stopping the app.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                .detectNetwork().detectAll()
                .penaltyLog().build();
        StrictMode.setThreadPolicy(policy);

        // This preferences file holds the per-device "do not show again" flags (pc_sw_pop,
        // shouj_sw_pop, pad_sw_pop, qit_sw_pop) and the Memory flag.
        sp = getActivity().getSharedPreferences("HuBeiZhangDa", Context.MODE_PRIVATE);
        // 获取手机网络环境IP

        wifimanager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        wifiinfo = wifimanager.getConnectionInfo();
        int ipAddress = wifiinfo.getIpAddress();
        clientip = intToIp(ipAddress);

        // 检查SIM卡状态
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // The default branch sits before the READY case, but switch labels match by value, so only
        // SIM_STATE_READY reaches the last branch. Every other state, absent or not, leaves
        // clickable false and shows a toast.
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
                UIHelper.ToastLongMessage(getActivity(), "没有Sim卡");
                clickable = false;
                break;
            default:
                UIHelper.ToastLongMessage(getActivity(), "SIM卡被锁定或未知状态");
                clickable = false;
                break;
            case TelephonyManager.SIM_STATE_READY:
                clickable = true;
                try {
                    // If getSimIccId throws, the empty catch leaves iccid unchanged, which is null
                    // on first creation.
                    iccid = getSimIccId(context);
                } catch (Exception e) {
                }
                break;
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int notShow;
        Intent web_intent;
        switch (view.getId()) {
            case R.id.pc_btn: // PC上网
                // notShow is the stored "do not show again" flag for the tapped device. 0, the
                // default when never set, shows the explanation dialog first and lets its OK
                // button send the message; 1 sends the message straight away.
                notShow = sp.getInt("pc_sw_pop", 0);
                // Records the device type through ToolMyHttp before any dialog or request.
                ToolMyHttp.initDevices(context, "computer");
                if (notShow == 0) {
                    showDialog("PC上网", context.getString(R.string.string_net_pc), 1, new UtilsCall() {
                        @Override
                        public Object execution(Object object) {
                            // Message what values 1 to 4 select the PC, phone, PAD and experience
                            // cases of loginHandler.
                            loginHandler.sendEmptyMessage(1);
                            return null;
                        }
                    });
                } else {
                    loginHandler.sendEmptyMessage(1);
                }
                break;
            case R.id.phone_btn: // 手机上网
                // Only the phone path checks the Wi-Fi address first. A missing address, or one
                // not starting with 100.64, stops here with a toast before the dialog flag is
                // read.
                if (!checkIP()) {
                    return;
                }
                notShow = sp.getInt("shouj_sw_pop", 0);
                ToolMyHttp.initDevices(context, "phone");
                if (notShow == 0) {
                    showDialog("手机上网", context.getString(R.string.shoujishangwang), 2, new UtilsCall() {
                        @Override
                        public Object execution(Object object) {
                            loginHandler.sendEmptyMessage(2);
                            return null;
                        }
                    });
                } else {
                    loginHandler.sendEmptyMessage(2);
                }
                break;
            case R.id.pad_btn: // PAD上网
                notShow = sp.getInt("pad_sw_pop", 0);
                ToolMyHttp.initDevices(context, "pad");
                if (notShow == 0) {
                    showDialog("PAD上网", context.getString(R.string.padshangwang), 3, new UtilsCall() {
                        @Override
                        public Object execution(Object object) {
                            loginHandler.sendEmptyMessage(3);
                            return null;
                        }
                    });
                } else {
                    loginHandler.sendEmptyMessage(3);
                }
                break;
            case R.id.wifi_btn: // 体验上网
                notShow = sp.getInt("qit_sw_pop", 0);
                ToolMyHttp.initDevices(context, "experience");
                if (notShow == 0) {
                    showDialog("体验上网", context.getString(R.string.tiyanshangwang), 4, new UtilsCall() {
                        @Override
                        public Object execution(Object object) {
                            loginHandler.sendEmptyMessage(4);
                            return null;
                        }
                    });
                } else {
                    loginHandler.sendEmptyMessage(4);
                }
                break;
            case R.id.Commonproblem_tv: // 常见问题
                // Opens the common-problems screen; no SIM or throttle check applies.
                Intent intent = new Intent(context, ProcessDescBreakdownActivity.class);
                startActivity(intent);
                break;
            case R.id.kd_bz:
                web_intent = new Intent(getActivity(), WebUtilsActivity.class);
                String url = "http://203.0.113.10:8020/statics/baozhang/index.html";
                web_intent.putExtra("url", url);
                startActivity(web_intent);
                break;
            case R.id.Usesteps_tv: // 上网流程
                // Fetches and shows the SIM-linked password, so a SIM that was not ready in
                // onCreateView blocks it.
                if (!clickable) {
                    UIHelper.ToastMessage(getActivity(), "请检查Sim卡是否安装好！");
                    return;
                }
                // lastClickTimeLong is 0 only when no countdown is running; otherwise it holds the
                // seconds left, which the toast reports. isFastDoubleClickShort limits that toast
                // to one every three seconds.
                if (lastClickTimeLong == 0) {
                    // Starts a 10 s window with 1 s ticks, during which this button and the other
                    // SIM and portal actions are refused.
                    mc = new MyCountDownTimer(10 * 1000, 1000);
                    mc.start();
                    // The null check stops a second loading dialog from stacking. Every callback
                    // of Upload_SIM_Information_getPWD dismisses it and resets it to null.
                    if (show_pwd_dialog == null) {
                        show_pwd_dialog = MMAlert.loading(context, "密码获取中..");
                        show_pwd_dialog.show();
                    }
                    // This millisecond value becomes both the third part of the encrypted
                    // plaintext and the sessionid parameter.
                    time = System.currentTimeMillis();
                    Upload_SIM_Information_getPWD();
                } else {
                    if (!isFastDoubleClickShort()) {
                        UIHelper.ToastMessage(context,
                                "您的操作太频繁了，请" + lastClickTimeLong + "秒后再试");
                    }
                }
                break;
        }
    }

    private ImageView bannerOne, bannerTwo;

    // 扫码
    private void goToMipca() {
        // Same launch as loginHandler cases 1 and 3. CLEAR_TOP brings back an existing scanner
        // activity in the task instead of stacking another, and the result returns to
        // onActivityResult under SCANNING_REQUEST_CODE.
        Intent intent = new Intent();
        intent.setClass(getActivity(), MipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCANNING_REQUEST_CODE);
    }

    /**
     * Screen and popup sizes are recomputed on each show. pop and pop_wifi are kept so a second
     * call can dismiss them.
     */
    private int mPopupWindowWidth;
    private int mPopupWindowHeight;
    private int mScreenWidth;
    private int mScreenHeight;
    private PopupWindow pop;
    private PopupWindow pop_wifi;

    private void showPop() {
        // Works as a toggle. A showing pop_wifi is dismissed; otherwise a new one is built at half
        // the screen width and a tenth of its height, e.g. 540 x 192 on a 1080 x 1920 display.
        if (pop_wifi != null && pop_wifi.isShowing()) {
            pop_wifi.dismiss();
        } else {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wifi_pop, null);

            // 获取整个屏幕的宽高
            mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            mScreenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

            // 创建PopupWindow窗口
            mPopupWindowWidth = mScreenWidth * 1 / 2;
            mPopupWindowHeight = mScreenHeight * 1 / 10;
            pop_wifi = new PopupWindow(view, mPopupWindowWidth, mPopupWindowHeight);

            // 设置PopupWindow内部的点击事件
            // PopupWindow处于可触摸状态必须要有背景颜色
            pop_wifi.setOutsideTouchable(false);
            pop_wifi.setFocusable(false);
            pop_wifi.setTouchable(true);
            // An alpha of 50 out of 255 makes the grey background mostly see-through.
            ColorDrawable color = new ColorDrawable(Color.argb(50, 52, 53, 55));
            pop_wifi.setBackgroundDrawable(color);
            pop_wifi.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    private MyCountDownTimer mc;
    /**
     * Being static, this value survives across instances of the fragment and is shared by every
     * throttled action.
     */
    private static long lastClickTimeLong = 0;  //获取太频繁时，单击不释放
    /**
     * Static time in milliseconds of the last result from isFastDoubleClickShort that was not
     * treated as fast.
     */
    private static long lastClickTimeShort = 0;
    /**
     * Millisecond timestamp taken just before each SIM request and reused as its session id.
     */
    private long time;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Any non-OK result, such as the user backing out of the scanner, is ignored.
            case SCANNING_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("result");
                    // The scanned text must hold at least two parts split by a literal $$,
                    // regex-escaped here. For a code like A$$B, A is the URL to post to and B is
                    // the session id; any parts after the second are ignored.
                    String[] split = scanResult.split("\\$\\$");
                    if (split.length < 2) {
                        UIHelper.ToastLongMessage(getActivity(), "二维码内容不正确!");
                        return;
                    }
                    ScanCode_Url = split[0];
                    try { // 手机号$SIM码$会话号
                        // Encrypts phone$ICCID$session with the AES key text and Base64-encodes
                        // the result. Base64.DEFAULT wraps its output with newline characters,
                        // which URLEncoder escapes below along with +, / and =. If encryption
                        // throws, key1 keeps its earlier value.
                        key1 = Base64.encodeToString(AES.encrypt(sKeytest.getBytes(),
                                (username + "$" + iccid + "$" + split[1]).getBytes()), Base64.DEFAULT);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("type", "checkUser");
                    params.put("KeyId", "1");
                    params.put("sessionid", split[1]);
                    params.put("sim", iccid);
                    params.put("userName", username);
                    params.put("entryptData", URLEncoder.encode(key1));
                    // Debug builds show the target and every parameter, including the encrypted
                    // string.
                    if (URLs.DEBUG) {
                        Toast.makeText(getActivity(), ScanCode_Url + "\n扫码上传的请求参数：" + params.toString(), Toast.LENGTH_LONG).show();
                    }
                    HttpDataHelper.getScanCode(getActivity(), ScanCode_Url, params, new HttpCallBack() {
                        @Override
                        public void callback(byte[] bytes) {

                        }

                        @Override
                        public void callback(JSONObject jsonObject) {
                            try {
                                // Only the checkMessage field is used, turned into display text
                                // through getErrorCode; a reply without it falls into the catch.
                                UIHelper.ToastLongMessage(getActivity(),
                                        UmengUtil.getErrorCode(jsonObject.getString("checkMessage")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (URLs.DEBUG) {
                                    UIHelper.ToastLongMessage(getActivity(),
                                            UmengUtil.getErrorCode(e.toString()));
                                }
                            }
                        }

                        @Override
                        public void callback(String s) {

                        }
                    }, null);
                }
                break;
        }
    }

    private void showPopupWindow() {
        // A toggle like showPop, but sized to 8/9 of the width and 3/4 of the height, e.g. 960 x
        // 1440 on 1080 x 1920. Integer division truncates any fraction.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_net_all_pop, null);

            // 获取整个屏幕的宽高
            mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            mScreenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

            // 创建PopupWindow窗口
            mPopupWindowWidth = mScreenWidth * 8 / 9;
            mPopupWindowHeight = mScreenHeight * 3 / 4;
            pop = new PopupWindow(view, mPopupWindowWidth, mPopupWindowHeight);

            // 设置PopupWindow内部的点击事件
            // PopupWindow处于可触摸状态必须要有背景颜色
            pop.setOutsideTouchable(false);
            pop.setFocusable(false);
            pop.setTouchable(true);
            CheckBox cb = view.findViewById(R.id.checkBox1);
            Button bt = view.findViewById(R.id.pop_cancel);
            // The checkbox writes the Memory preference on every change and commits it
            // synchronously.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        sp.edit().putBoolean("Memory", true).commit();
                    } else {
                        sp.edit().putBoolean("Memory", false).commit();
                    }
                }
            });
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            // The listener is already attached, so setChecked here rewrites Memory with the same
            // stored value whenever it changes the box state.
            if (sp.getBoolean("Memory", false)) { // true 不再提示
                cb.setChecked(true);
            } else { // false 弹出提示
                cb.setChecked(false);
            }
            ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
            pop.setBackgroundDrawable(color);
            pop.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public void closePop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Reads the int low byte first, as WifiInfo.getIpAddress packs it, so 0x0100A8C0 gives
     * 192.168.0.1. The last shift keeps the sign, so the mask is needed to hold the top octet in
     * 0..255.
     */
    private String intToIp(int i) {
        return "" + (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    private String pwd;
    private String zhanghao;
    private String mima = "";
    /**
     * The bytes of this text are the AES key for every encrypt and decrypt call in this fragment,
     * so the server side must use the same key.
     */
    private String sKeytest = "AES_KEY_16_BYTES";
    private String cSrc2 = "mima";
    /**
     * Filled from the first $$ part of each scanned code.
     */
    private String ScanCode_Url = "";
    private PopupWindow pop_new_wifi;

    // 门户认证，获取钥匙后进入登录页
    private void loginPortalGetKey() {
        // The loading dialog is passed to getJson2Http, and both the JSON and text callbacks below
        // dismiss it.
        myDialog = MMAlert.loading(getActivity(), "认证中，请等待...");
        params = new HashMap<String, Object>();
        params.put("code", "1");
        // The \\ literal puts a single backslash between the model and SDK parts. URL encoding
        // then escapes that backslash and the colons.
        params.put("device", URLEncoder.encode("Phone:" + DeviceParams.getModel() + "\\SDK:" + DeviceParams.buildSDK()));
        params.put("clientip", clientip);
        params.put("clientType", "android");
        params.put("version", DeviceParams.osVersion());

        System.err.println("loginPortalGetKey---" + params);

        HttpDataHelper.getJson2Http(getActivity(), myDialog, "http://203.0.113.20:8080/wf.do?", params, new HttpCallBack() {
            @Override
            public void callback(JSONObject jsonObject) {
                Is_Ok = true;
                myDialog.dismiss();
                Intent intent = new Intent(getActivity(), NetLoginOrOutActivity.class);
                intent.putExtra("clientip", clientip);
                // URLs.ZHANGHAO, when set, overrides the account fetched by the SIM lookup or
                // typed into the dialog.
                intent.putExtra("zhanghao", URLs.ZHANGHAO == null ? zhanghao : URLs.ZHANGHAO);
                // In NET mode the login activity opens with type 1 and no key or password.
                // Otherwise it receives the server's key and the password held in mima.
                if (URLs.NET) {
                    intent.putExtra("type", 1); // 登陆
                    startActivity(intent);
                } else {
                    try {
                        intent.putExtra("Keys", jsonObject.getString("key")); // 钥匙
                        // A key containing nat01 still opens the login screen; the toast only
                        // warns.
                        if (jsonObject.getString("key").contains("nat01")) {
                            UIHelper.ToastMessage(context, "nat01---IP网段不在BAS分配下");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("password", mima);// 密码
                    startActivity(intent);
                }
            }

            @Override
            public void callback(String s) {
                myDialog.dismiss();
            }

            @Override
            public void callback(byte[] bytes) {

            }

        });
    }

    // 自定义方法 showDialog
    private void showDialog(String t, String text, final int type, final UtilsCall call) {
        // Sizes the dialog to 80% of the display width and 40% of its height, e.g. 864 x 768 on
        // 1080 x 1920. The dialog cannot be cancelled, so only the OK button closes it.
        WindowManager m = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(false);// 点击加载框以外的区域
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 得到加载view
        View layout = inflater.inflate(R.layout.fragment_net_pop, null);// 加载布局
        TextView title = layout.findViewById(R.id.title);
        TextView pop_text = layout.findViewById(R.id.pop_text);
        Button btn_qr = layout.findViewById(R.id.btn_qr); // 确定按钮
        final CheckBox checkBox = layout.findViewById(R.id.ckbox_not_show);
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking the box stores 1 under the key that onClick reads for this type (1
                // pc_sw_pop, 2 shouj_sw_pop, 3 pad_sw_pop, 4 qit_sw_pop), so later taps skip this
                // dialog. Any other type value writes nothing.
                if (checkBox.isChecked()) {
                    SharedPreferences.Editor edit = sp.edit();
                    switch (type) {
                        case 1:
                            edit.putInt("pc_sw_pop", 1);
                            break;
                        case 2:
                            edit.putInt("shouj_sw_pop", 1);
                            break;
                        case 3:
                            edit.putInt("pad_sw_pop", 1);
                            break;
                        case 4:
                            edit.putInt("qit_sw_pop", 1);
                            break;
                    }
                    edit.commit();
                }
                // The dialog closes before the callback runs, so the next step (scanner, loading
                // dialog or account dialog) appears on its own.
                loadingDialog.dismiss();
                call.execution(null);
            }
        });
        // 加载布局
        title.setText(t);
        pop_text.setText(text);
        loadingDialog.setContentView(layout,
                new LinearLayout.LayoutParams((int) (w * 0.8), (int) (h * 0.4)));// 设置布局
        loadingDialog.show();
    }

    // 自定义弹出密码框
    private void showPwdPop(String pwd) {
        // The parameter hides the pwd field, so only the passed password is shown, in a dialog
        // that cannot be cancelled and is closed by its OK button.
        WindowManager m = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(false);// 点击加载框以外的区域
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 得到加载view
        View layout = inflater.inflate(R.layout.fragment_pwd_pop, null);// 加载布局
        TextView title = layout.findViewById(R.id.title);
        Button btn_qr = layout.findViewById(R.id.btn_qr); // 确定按钮
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
            }
        });
        // 加载布局
        title.setText("上网密码");
        TextView pop_text = layout.findViewById(R.id.pop_text);
        pop_text.setText(pwd);
        loadingDialog.setContentView(layout,
                new LinearLayout.LayoutParams((int) (w * 0.8), (int) (h * 0.4)));// 设置布局
        loadingDialog.show();
    }

    // 自定义弹出账号密码框
    private void showPwdPop_zhanghaomm() {
        WindowManager m = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(false);// 点击加载框以外的区域
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 得到加载view
        View layout = inflater.inflate(R.layout.fragment_zhanghao_mm_pop, null);// 加载布局
        TextView title = layout.findViewById(R.id.title);
        Button btn_qr = layout.findViewById(R.id.btn_qr); // 确定按钮
        Button btn_qx = layout.findViewById(R.id.btn_qx); // 取消按钮
        final EditText zhangh = layout.findViewById(R.id.edit_phone);
        final EditText edit_pwd = layout.findViewById(R.id.edit_pwd);
        // 从本地缓存中取账号密码
        preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        if (preferences == null || preferences.equals("")) {

        } else {
            String account = preferences.getString("account", "");
            String pwd = preferences.getString("pwd", "");
            zhangh.setText(account);
            edit_pwd.setText(pwd);
        }
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty; otherwise the dialog stays open and shows a
                // toast.
                if (zhangh.getText().toString().isEmpty() || edit_pwd.getText().toString().isEmpty()) {
                    UIHelper.ToastMessage(context, "请输入账号密码");
                } else {
                    zhanghao = zhangh.getText().toString();
                    mima = edit_pwd.getText().toString();
                    // 本地缓存
                    preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("account", zhanghao);
                    editor.putString("pwd", mima);
                    editor.commit();
                    // 进行portal认证登陆
                    if (checkIP()) {
                        // This 20 s throttle is longer than the 10 s used by the SIM paths. The
                        // dialog closes only when the request actually starts, and stays open when
                        // throttled or when checkIP fails.
                        if (lastClickTimeLong == 0) {
                            // 开始防重复点击倒计时
                            mc = new MyCountDownTimer(20 * 1000, 1000);
                            mc.start();
                            loginPortalGetKey();
                            loadingDialog.dismiss();
                        } else {
                            if (!isFastDoubleClickShort()) {
                                UIHelper.ToastMessage(context,
                                        "您的操作太频繁了，请" + lastClickTimeLong + "秒后再试");
                            }
                        }
                    }
                }
            }
        });
        btn_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
            }
        });
        title.setText("体验上网");
        loadingDialog.setContentView(layout,
                new LinearLayout.LayoutParams((int) (w * 0.8), (int) (h * 0.4)));// 设置布局
        loadingDialog.show();
    }

    private Handler handler = new Handler();

    /**
     * When posted to handler, closes pop_wifi if it is showing.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            System.err.println("按钮点击");
            if (pop_wifi != null && pop_wifi.isShowing()) {
                pop_wifi.dismiss();
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs the fragment. Every case returns false,
     * which lets the Handler's own handleMessage run afterwards.
     */
    Handler loginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1: // PC上网
                    // Cases 1, 2 and 3 require the SIM to have been ready in onCreateView; case 4
                    // does not.
                    if (!clickable) {
                        UIHelper.ToastMessage(getActivity(), "请检查Sim卡是否安装好！");
                        return false;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, SCANNING_REQUEST_CODE);
                    break;
                case 2: // 手机上网
                    if (!clickable) {
                        UIHelper.ToastMessage(getActivity(), "请检查Sim卡是否安装好！");
                        return false;
                    }
                    time = System.currentTimeMillis();
                    // The null check keeps retry messages from opening further loading dialogs.
                    if (dialog == null) {
                        dialog = MMAlert.loading(context, "连接中...");
                        dialog.show();
                    }
                    // The wait below runs only while Wi-Fi is reported off. With Wi-Fi already on,
                    // the flow goes straight to dismissing the dialog and authenticating.
                    if (!wifimanager.isWifiEnabled()) { // WIFI未打开时先打开并扫描
                        wifimanager.setWifiEnabled(true);

                        wifimanager.startScan();

                        // 查询已连接wifi信息
                        wifiinfo = wifimanager.getConnectionInfo();
                        String ssid = wifiinfo.getSSID();
                        System.out.println("--------ssid---------" + ssid);
                        // The click message has arg1 0, so retries carry 1, 2 and so on and are
                        // posted every 3 s. When a retry carrying arg1 21 still sees no SSID, the
                        // wait ends after about 63 s. A retry re-enters this wait only if Wi-Fi is
                        // still reported off; otherwise it goes on to authenticate.
                        if ("<unknown ssid>".equals(ssid)) {
                            Message m = new Message();
                            m.what = Upload_SIM_PC;
                            m.arg1 = message.arg1 + 1;
                            if (message.arg1 > 20) {
                                dialog.dismiss();
                                dialog = null;
                                UIHelper.ToastMessage(getActivity(), "请选择正确的WIFI信号");
                            } else { // 3秒后再查
                                loginHandler.sendMessageDelayed(m, 3000);
                            }
                            break;
                        } else {
                            System.out.println(ssid);
                            System.out.printf("wifiinfo----" + wifiinfo);
                        }
                    }
                    try {
                        // Dismissal errors are caught so the authentication step below still runs.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The static member gets the address found by the last checkIP or
                    // onCreateView.
                    member.setClientIp(clientip);
                    // Same 10 s throttle as the password button. Both share lastClickTimeLong, so
                    // a running countdown from either blocks the other.
                    if (lastClickTimeLong == 0) {
                        UIHelper.ToastMessage(getActivity(), "7003：认证中，请等待...");
                        mc = new MyCountDownTimer(10 * 1000, 1000);
                        mc.start();

                        Upload_SIM_Information(Upload_SIM_PC);

                    } else {
                        if (!isFastDoubleClickShort()) {
                            UIHelper.ToastMessage(context,
                                    "您的操作太频繁了，请" + lastClickTimeLong + "秒后再试");
                        }
                    }
                    break;
                case 3: // PAD上网
                    if (!clickable) {
                        UIHelper.ToastMessage(getActivity(), "请检查Sim卡是否安装好！");
                        return false;
                    }
                    // Same scanner launch as case 1; the scan result follows the same path through
                    // onActivityResult.
                    Intent intent2 = new Intent();
                    intent2.setClass(getActivity(), MipcaActivityCapture.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent2, SCANNING_REQUEST_CODE);
                    break;
                case 4: // 体验上网
                    // In NET mode the login screen opens directly with the last known account;
                    // otherwise the account dialog collects one first.
                    if (URLs.NET) {
                        intent = new Intent(getActivity(), NetLoginOrOutActivity.class);
                        intent.putExtra("type", 1); // 登陆
                        intent.putExtra("clientip", clientip);
                        intent.putExtra("zhanghao", URLs.ZHANGHAO == null ? zhanghao : URLs.ZHANGHAO);
                        startActivity(intent);
                    } else {
                        showPwdPop_zhanghaomm();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    // 手机上网：上传SIM信息获取账号密码，再进行门户认证
    @SuppressLint("SimpleDateFormat")
    private void Upload_SIM_Information(int code) {
        // 生成加密字符串
        try { // 手机号$SIM码$时间戳
            // The plaintext is phone$ICCID$time, where time was set in loginHandler case 2 just
            // before this call. If encryption throws, key2 keeps its earlier value.
            key2 = Base64.encodeToString(AES.encrypt(sKeytest.getBytes(),
                    (username + "$" + iccid + "$" + time).getBytes()), Base64.DEFAULT);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", "checkAuto");
        params.put("KeyId", "1");
        params.put("sim", iccid);
        // sessionid repeats the time value inside the ciphertext.
        params.put("sessionid", time + "");
        params.put("userName", username);
        params.put("entryptData", URLEncoder.encode(key2));

        HttpDataHelper.getScanCode(getActivity(), "http://consent.example:8080/consent", params, new HttpCallBack() {

            @Override
            public void callback(JSONObject jsonObject) {
                try {
                    // The reply's entryptData is Base64 AES ciphertext of account$password, so a
                    // decrypted u1$p1 gives zhanghao u1 and mima p1. Text without a $ throws on
                    // strings[1] after zhanghao is already set, and the catch swallows the error.
                    String decry = new String(AES.decrypt(sKeytest.getBytes(),
                            Base64.decode(jsonObject.getString("entryptData"), Base64.DEFAULT)));
                    String[] strings = decry.split("\\$");
                    zhanghao = strings[0];
                    mima = strings[1];
                    member.setZhangHao(zhanghao);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Whatever the decryption outcome, non-NET mode then requests the portal key,
                // which passes mima on to the login screen.
                if (URLs.NET) {
                    return;
                } else {
                    loginPortalGetKey();
                }
            }

            @Override
            public void callback(byte[] bytes) {

            }

            @Override
            public void callback(String s) {

            }
        }, null);
    }

    // 根据 Context 获取 sim 卡 iccid
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public String getSimIccId(Context context) {
        String iccId = "";
        // On Android 5.1 and later the active subscriptions are read. With two or more, slot 0
        // wins if its ICCID starts with one of the two listed prefixes, then slot 1, else the
        // result is empty. With one subscription its ICCID is used; with none the result is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) { // 5.1
            SubscriptionManager systemService = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> activeSubscriptionInfoList = systemService.getActiveSubscriptionInfoList();
            int count = systemService.getActiveSubscriptionInfoCount();
            if (count > 0) {
                if (count > 1) {
                    // 双卡时选用以898603或898606开头的卡
                    if (activeSubscriptionInfoList.get(0).getIccId().startsWith("898603") || activeSubscriptionInfoList.get(0).getIccId().startsWith("898606")) {
                        iccId = activeSubscriptionInfoList.get(0).getIccId();
                    } else if (activeSubscriptionInfoList.get(1).getIccId().startsWith("898603") || activeSubscriptionInfoList.get(1).getIccId().startsWith("898606")) {
                        iccId = activeSubscriptionInfoList.get(1).getIccId();
                    } else {
                        iccId = "";
                    }
                } else {
                    Iterator<SubscriptionInfo> iterator = activeSubscriptionInfoList.iterator();
                    if (iterator.hasNext()) {
                        iccId = iterator.next().getIccId();
                    }
                }
            } else {
                android.util.Log.d("PhoneUtil", "无SIM卡");
            }
        } else {
            // Before 5.1 the serial number comes from TelephonyManager, with null mapped to empty.
            // This branch also writes the iccid field directly, and if the call throws, the
            // field's previous value is returned.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                iccid = tm.getSimSerialNumber() == null ? "" : tm.getSimSerialNumber();
            } catch (Exception e) {
            }
            iccId = iccid;
        }
        return iccId;
    }

    // 弹出密码
    @SuppressLint("SimpleDateFormat")
    private void Upload_SIM_Information_getPWD() {
        // Same encryption and parameter layout as Upload_SIM_Information, but with type
        // acquireUserInfo and the time set when the password button was tapped.
        try { // 手机号$SIM码$时间戳
            key2 = Base64.encodeToString(AES.encrypt(sKeytest.getBytes(),
                    (username + "$" + iccid + "$" + time).getBytes()), Base64.DEFAULT);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", "acquireUserInfo");
        params.put("KeyId", "1");
        params.put("sim", iccid);
        params.put("sessionid", time + "");
        params.put("userName", username);
        params.put("entryptData", URLEncoder.encode(key2));

        HttpDataHelper.getScanCode(getActivity(), "http://consent.example:8080/consent", params, new HttpCallBack() {
            @Override
            public void callback(JSONObject jsonObject) {
                // Every callback in both callback objects dismisses and nulls show_pwd_dialog, so
                // the loading dialog closes whatever the outcome and the next tap can create a
                // fresh one.
                if (show_pwd_dialog != null) {
                    show_pwd_dialog.dismiss();
                    show_pwd_dialog = null;
                }
                try {
                    String decry = new String(AES.decrypt(sKeytest.getBytes(),
                            Base64.decode(jsonObject.getString("entryptData"), Base64.DEFAULT)));
                    String[] strings = decry.split("\\$");
                    zhanghao = strings[0];
                    mima = strings[1];
                    member.setZhangHao(zhanghao);
                    // The password is shown only when decryption and the split both succeed; on
                    // failure only the loading dialog closes.
                    showPwdPop(mima);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callback(byte[] bytes) {
                if (show_pwd_dialog != null) {
                    show_pwd_dialog.dismiss();
                    show_pwd_dialog = null;
                }
            }

            @Override
            public void callback(String s) {
                if (show_pwd_dialog != null) {
                    show_pwd_dialog.dismiss();
                    show_pwd_dialog = null;
                }
            }
        }, new HttpCallBack() {
            @Override
            public void callback(JSONObject jsonObject) {
                if (show_pwd_dialog != null) {
                    show_pwd_dialog.dismiss();
                    show_pwd_dialog = null;
                }
            }

            @Override
            public void callback(byte[] bytes) {
                if (show_pwd_dialog != null) {
                    show_pwd_dialog.dismiss();
                    show_pwd_dialog = null;
                }
            }

            @Override
            public void callback(String s) {
                if (show_pwd_dialog != null) {
                    show_pwd_dialog.dismiss();
                    show_pwd_dialog = null;
                }
            }
        });
    }

    /**
     * Filled once in onCreateView, or by getSimIccId on older releases, and put into every
     * encrypted plaintext and sim parameter.
     */
    private String iccid;

    /**
     * Publishes the remaining whole seconds of the countdown into the static lastClickTimeLong,
     * truncating (9999 ms left gives 9), and resets it to 0 when the countdown ends so actions are
     * allowed again.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//第一个参数表示总时间，第二个参数表示间隔时间。
        }

        @Override
        public void onFinish() { // 倒计时结束，允许再次操作
            lastClickTimeLong = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {  //倒计时过程中执行
            lastClickTimeLong = millisUntilFinished / 1000;
        }

    }

    // 防止快速重复点击 三秒内算重复点击
    public static boolean isFastDoubleClickShort() {
        // Returns true within 3 s of the last false result, and only a false result records the
        // time; calls at 0, 1000 and 3500 ms give false, true, false. A zero or negative gap, as
        // when the clock moves back, counts as not fast.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTimeShort;
        if (0 < timeD && timeD < 3000) {
            return true;
        }
        lastClickTimeShort = time;
        return false;
    }

    /**
     * Sends an empty POST and reads the whole body as UTF-8, adding a newline after each line. A
     * connection failure returns the connection-error text with the exception, and a read failure
     * returns the initial conversion-error text. The call is synchronous and blocks the calling
     * thread.
     */
    public String posturl(String url) {
        InputStream is = null;
        String result = "Fail to convert net stream!";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            result = "Fail to establish http connection!" + e.toString();
            return result;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();
        } catch (Exception e) {
        }
        return result;
    }

    // 打开wifi的广播动态注册
    private List<ScanResult> mScanResults;
    /**
     * Keeps the latest scan list in mScanResults and starts a new scan each time Wi-Fi reaches the
     * enabled state. The other registered actions are received but ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                mScanResults = wifimanager.getScanResults();
                Log.d("jx______", "mScanResults.size()===" + mScanResults.size());
            } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // The default of 0 is WIFI_STATE_DISABLING, so a missing extra starts no scan.
                int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifistate) {
                    case WifiManager.WIFI_STATE_ENABLED:
                        wifimanager.startScan();
                        break;
                }
            }
        }
    };

    // 注册广播，监听wifi
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        // wifi
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        getActivity().registerReceiver(mReceiver, filter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so each view creation leaves at most one
        // registration.
        getActivity().unregisterReceiver(mReceiver);
    }

    protected boolean isUpdate = true;

    /**
     * Polls getScanResults every 300 ms on a background thread until a non-empty list appears,
     * then clears isUpdate. Nothing here sets isUpdate back to true, so a later call starts a scan
     * but its thread ends at once.
     */
    private void refreshWifiStatusOnTime() {
        wifimanager.startScan();
        new Thread() {
            @Override
            public void run() {
                while (isUpdate) {
                    mScanResults = wifimanager.getScanResults();
                    Log.d("jx____", "循环 mResults.size=" + mScanResults.size());
                    if (mScanResults != null && mScanResults.size() > 0) {
                        isUpdate = false;
                        Log.d("jx____", "循环size>0,mResults.size=" + mScanResults.size());
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    private boolean checkIP() {

        wifiinfo = wifimanager.getConnectionInfo();
        int ipAddress = wifiinfo.getIpAddress();
        clientip = intToIp(ipAddress);
        if ("0.0.0.0".equals(clientip)) {
            UIHelper.ToastMessage(context, "7001：网络异常，请重新连接正确的WIFI信号，如仍未连接，请联系电信维护人员");
            return false;
        } else {
            if (clientip.startsWith("100.64")) {
                return true;
            } else {
                UIHelper.ToastMessage(context, "7000：请选择正确的WIFI信号");
                return false;
            }
        }
    }

}
