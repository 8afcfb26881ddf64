/*
 * Shows a full-screen screen with white 20sp text centred on it, taken from the "mayotte" extra.
 * On each creation it copies the stored "multiple" preference into "lakhan". If the "stepping"
 * extra is positive, it waits that many milliseconds, returns RESULT_OK with an extra named by the
 * stored "pumps" value, and closes itself; otherwise it stays open and sets no result.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class shoppy extends Activity {

       /**
        * Delay in milliseconds; 0 when there are no extras or no "stepping" key, which leaves the
        * timer unset.
        */
       long stepping;
       String mayotte;
       SharedPreferences prefs;
       /**
        * Read before the timer starts, so the result uses the value stored at creation.
        */
       String pumps;
       Bundle extras;
       /**
        * Stays null unless a positive delay started it, hence the null check in onDestroy.
        */
       CountDownTimer timer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        if(extras == null) {
            stepping = 0;
            mayotte= "";
        } else {
            stepping = extras.getLong("stepping");
            mayotte= extras.getString("mayotte");
        }

        prefs = getSharedPreferences("ping", 0);
        pumps = prefs.getString("pumps", "");
        String multiple = prefs.getString("multiple", "");
        // Runs on every creation, storing an empty string when "multiple" is unset; apply writes
        // in the background.
        prefs.edit().putString("lakhan", multiple).apply();


        // Must precede setContentView below, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout rl = new RelativeLayout(this);
        final TextView tv = new TextView(this);
        RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(rll);
        tv.setText(mayotte);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams tvl = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(tv, tvl);
        setContentView(rl);
        // After the given delay, return a result carrying the stored key and close.
        if (stepping > 0)
        {
            // The tick interval equals the whole delay, so onTick does nothing useful; with
            // stepping 3000 onFinish runs about 3 s after start.
            timer = new CountDownTimer(stepping, stepping ) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    Intent intent = new Intent();
                    intent.putExtra(pumps,"");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }.start();
        }
    }


    @Override
    protected void onDestroy() {
        // A screen left before the delay returns no result.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }





}
