/*
 * Puts NetFragment into android.R.id.content as the whole screen, but only on a fresh start. After
 * re-creation the FragmentManager restores the fragment itself, and adding it again would stack a
 * second copy.
 */
package com.xr.mobile.activity;

import android.app.Activity;
import android.os.Bundle;

import com.xr.mobile.fragment.NetFragment;

// 启动页：显示校园WIFI
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new NetFragment()).commit();
        }
    }
}
