/*
 * HttpDataHelper delivers a reply here as a JSONObject when the body parses, otherwise as the raw
 * string.
 */
package com.xr.mobile.util.http;

import org.json.JSONObject;

public interface HttpCallBack {

    void callback(JSONObject jsonObject);

    void callback(String s);

    void callback(byte[] bytes);
}
