/*
 * Makes a blocking HTTP request on the caller's thread and passes the reply to an HttpCallBack.
 * getScanCode sends the parameters as a POST form body. getJson2Http appends them to the URL and
 * keeps a dialog up while the request runs. Both fetch the body through request and pass it on
 * through answer.
 */
package com.xr.mobile.util.http;

import android.app.Activity;
import android.app.Dialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

public class HttpDataHelper {

    // POST 表单，失败时交给 failCallBack
    public static void getScanCode(Activity activity, String url, Map<String, Object> params, HttpCallBack callBack, HttpCallBack failCallBack) {
        String body;
        try {
            body = request(url, query(params));
        } catch (IOException e) {
            // Network errors and non-200 replies both end here. With no failCallBack they are
            // dropped.
            if (failCallBack != null) {
                failCallBack.callback(e.toString());
            }
            return;
        }
        answer(body, callBack);
    }

    // GET url + 参数，url 以 ? 结尾
    public static void getJson2Http(Activity activity, Dialog dialog, String url, Map<String, Object> params, HttpCallBack callBack) {
        dialog.show();
        String body;
        try {
            body = request(url + query(params), null);
        } catch (IOException e) {
            // On failure only the dialog is dismissed; the callback is not called.
            dialog.dismiss();
            return;
        }
        answer(body, callBack);
    }

    private static String query(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values are appended as given, without URL encoding, in the map's iteration order.
            // For example, {code=3, userName=a} may give "code=3&userName=a" or the reverse.
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    static String request(String url, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // A form switches the connection to POST through setDoOutput; without one it stays GET.
        if (form != null) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        // Any status but 200 becomes an IOException, so callers handle it the same way as a
        // network error.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        // The \A delimiter makes the whole stream a single token; an empty body has no token and
        // gives "".
        Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return body;
    }

    private static void answer(String body, HttpCallBack callBack) {
        JSONObject json;
        try {
            // An empty or non-JSON body fails to parse and goes unchanged to the string callback.
            json = new JSONObject(body);
        } catch (JSONException e) {
            callBack.callback(body);
            return;
        }
        callBack.callback(json);
    }
}
