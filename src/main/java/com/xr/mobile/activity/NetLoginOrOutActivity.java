/*
 * Runs one portal session for the account passed in the intent. On start it either shows the
 * account as online or sends a code 2 login at once, and the out button later sends a code 3
 * logout. Both requests go through portal. The reply comes back in a callback method, which closes
 * the dialog; on result "0" it also updates the status text, the out button and the static
 * URLs.NET and URLs.ZHANGHAO.
 */
package com.xr.mobile.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xr.mobile.university.R;
import com.xr.mobile.util.MMAlert;
import com.xr.mobile.util.http.HttpCallBack;
import com.xr.mobile.util.http.HttpDataHelper;
import com.xr.mobile.util.http.URLs;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

// 门户认证：type 1 只显示在线状态，否则用 Keys、password、clientip 登录；可下线
public class NetLoginOrOutActivity extends Activity implements View.OnClickListener, HttpCallBack {

    private TextView stateTv;
    private Button outBtn;
    private Dialog dialog;
    private String zhanghao;
    private String clientip;
    /**
     * Set by the out button so that a successful reply is read as a logout rather than a login.
     * Nothing resets it.
     */
    private boolean logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_login);
        stateTv = findViewById(R.id.state_tv);
        outBtn = findViewById(R.id.out_btn);
        outBtn.setOnClickListener(this);
        Intent intent = getIntent();
        zhanghao = intent.getStringExtra("zhanghao");
        clientip = intent.getStringExtra("clientip");
        if (intent.getIntExtra("type", 0) == 1) {
            showOnline();
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("code", "2");
            // userName and password are URL-encoded because HttpDataHelper appends values to the
            // URL unescaped. The one-argument encode uses the platform default charset.
            params.put("userName", URLEncoder.encode(zhanghao));
            params.put("password", URLEncoder.encode(intent.getStringExtra("password")));
            params.put("key", intent.getStringExtra("Keys"));
            params.put("clientip", clientip);
            portal("登录中...", params);
        }
    }

    @Override
    public void onClick(View v) { // 下线
        logout = true;
        Map<String, Object> params = new HashMap<>();
        params.put("code", "3");
        params.put("userName", URLEncoder.encode(zhanghao));
        params.put("clientip", clientip);
        portal("下线中...", params);
    }

    private void portal(String msg, Map<String, Object> params) {
        dialog = MMAlert.loading(this, msg);
        // The request finishes on this thread before portal returns. On a network error only the
        // dialog is dismissed, so the status text stays as it was.
        HttpDataHelper.getJson2Http(this, dialog, URLs.HTTP + URLs.Portal, params, this);
    }

    private void showOnline() {
        stateTv.setText(zhanghao + " 已在线");
        outBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void callback(JSONObject jsonObject) {
        dialog.dismiss();
        // Any result other than "0", a missing one included, shows msg. For example,
        // {"result":"1","msg":"账号或密码错误"} puts that message in the status text.
        if (!"0".equals(jsonObject.optString("result"))) {
            stateTv.setText(jsonObject.optString("msg"));
        } else if (logout) {
            URLs.NET = false;
            URLs.ZHANGHAO = null;
            stateTv.setText(zhanghao + " 已下线");
            outBtn.setVisibility(View.GONE);
        } else {
            URLs.NET = true;
            URLs.ZHANGHAO = zhanghao;
            showOnline();
        }
    }

    @Override
    public void callback(String s) {
        // Reached when the reply body is not JSON; the raw body is shown as it came.
        dialog.dismiss();
        stateTv.setText(s);
    }

    @Override
    public void callback(byte[] bytes) {
    }
}
