/*
 * Shows a screen of eight image entries whose labels and link ids come from the "ping"
 * preferences; tapping an image hands an id read then to openStorePage, which opens it through
 * targetPackage or fallbackUrl. onCreate also writes the "pile" value to the shared "lakhan"
 * marker, and may call AdManager helpers keyed on primaryUrl using limits parsed by jagadbandu
 * from apostle41. The options menu shares fallbackUrl followed by this app's package name.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class hallmark extends Activity {


    String targetPackage;
    String paragraphsValue;
    String importUrlPrefix;
    String marketUrl;
    String thereafterValue;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String primaryUrl;
    String shareType;
    String fallbackUrl;
    String startState;
    String blank;



    /**
     * Closes the screen; it takes a View, so it can be bound as a click handler.
     */
    public void exits(View v){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pierre);
        ((Button)findViewById(R.id.linguistic)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prefs = getSharedPreferences("ping", MODE_PRIVATE);
        blank = "";
        // The "pile" value becomes the marker written below.
        startState = prefs.getString("pile", blank);

        primaryUrl = prefs.getString("primarily",blank);
        marketUrl=prefs.getString("summarized",blank);
        fallbackUrl=prefs.getString("falgu",blank);
        importUrlPrefix=prefs.getString("customary",blank);
        paragraphsValue =prefs.getString("securities",blank);
        targetPackage=prefs.getString("smart",blank);
        shareType=prefs.getString("phenil",blank);
        thereafterValue =prefs.getString("sarwar",blank);
        // Overwrites the marker that expressed.onResume checks on return, so expressed stays open
        // only if the "pile" value matches one of the markers it accepts.
        getSharedPreferences("ping", MODE_PRIVATE)
                .edit()
                .putString("lakhan", startState)
                .apply();

        ((TextView)(findViewById(R.id.epsilon))).setText
                (prefs.getString("benefited",blank));
        ((TextView)(findViewById(R.id.olympic))).setText
                (prefs.getString("outlaw",blank));
        ImageView imageView = findViewById(R.id.products);
         ((TextView)(findViewById(R.id.malibu))).setText
                (prefs.getString("porsche",blank));
        // The id is read from prefs when the image is tapped, not in onCreate, so a stored value
        // that changes while the screen is open is still used; every entry's second label shares
        // the "porsche" text.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(hallmark.this, prefs.getString("levy",blank));
            }
        });

        ((TextView)(findViewById(R.id.shall))).setText
                (prefs.getString("nose",blank));
        ImageView steveImage = findViewById(R.id.layer);
        ((TextView)(findViewById(R.id.manmatha))).setText
                (prefs.getString("porsche",blank));
        steveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(hallmark.this, prefs.getString("brooke",blank));
            }
        });

        ((TextView)(findViewById(R.id.reproduced))).setText
                (prefs.getString("lorenzo",blank));
        ImageView appyImage =  findViewById(R.id.refusal);
         ((TextView)(findViewById(R.id.site))).setText
                (prefs.getString("porsche",blank));
        appyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(hallmark.this, prefs.getString("addr",blank));
            }
        });

        ((TextView)(findViewById(R.id.pravir))).setText
                (prefs.getString("pulmonary",blank));
        ImageView allworkImage =  findViewById(R.id.dakshina);
         ((TextView)(findViewById(R.id.padminish))).setText
                (prefs.getString("porsche",blank));
        allworkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(hallmark.this, prefs.getString("circuit",blank));
            }
        });

        ((TextView)(findViewById(R.id.catering))).setText
                (prefs.getString("offset",blank));
        ImageView crackerImage =  findViewById(R.id.competency);
         ((TextView)(findViewById(R.id.toronto))).setText
                (prefs.getString("porsche",blank));
        crackerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(hallmark.this, prefs.getString("servants",blank));
            }
        });

        ((TextView)(findViewById(R.id.basil))).setText
                (prefs.getString("mahanidhi",blank));
        ImageView fansImage =  findViewById(R.id.hurts);
         ((TextView)(findViewById(R.id.jasper))).setText
                (prefs.getString("porsche",blank));
        fansImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(hallmark.this,  prefs.getString("prevalence",blank));
            }
        });

        ((TextView)(findViewById(R.id.albania))).setText
                (prefs.getString("institutes",blank));
        ImageView elfImage =  findViewById(R.id.peters);
         ((TextView)(findViewById(R.id.resize))).setText
                (prefs.getString("porsche",blank));
        elfImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(hallmark.this, prefs.getString("every",blank));
            }
        });

        ((TextView)(findViewById(R.id.deepan))).setText
                (prefs.getString("milestone",blank));
        ImageView batmanImage =  findViewById(R.id.banner);
         ((TextView)(findViewById(R.id.landlord))).setText
                (prefs.getString("porsche",blank));
        batmanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(hallmark.this,  prefs.getString("healthcare",blank));
            }
        });

        (findViewById(R.id.mainLL)).setBackgroundColor(Color.rgb(0, 0, 0));
        Gson gson=new Gson();
        argv config = gson.fromJson(prefs.getString("comedies",blank), argv.class);
        // Settings not stored yet decode to null; they, like a missing apostle41, become blank,
        // which gives jagadbandu too few fields and so all-zero limits.
        if (config == null) {
            config = new argv();
        }
        if (config.apostle41 == null) {
            config.apostle41 = blank;
        }
        boolean showAd = false;
        AdManager.initialize(this);
        jagadbandu adConfig = new jagadbandu(config.apostle41);
        // Uses the same gates as expressed, keyed on primaryUrl; shouldShowAd runs only when all
        // four pass, and loadAd receives primaryUrl with the delay parsed from apostle41.
        if (AdManager.getDailyEventCount(this,primaryUrl) < adConfig.maxViews && AdManager.getDailyCompoundCount(this, primaryUrl) < adConfig.maxClicks && prefs.getLong("sara", 0L) < 1L &&
                prefs.getBoolean("eleven", false)
        ) {
            if (AdManager.shouldShowAd(this,primaryUrl, adConfig.skipCount, adConfig.interval, adConfig.maxCount)) {
                showAd = true;
            }
            if (showAd) {
                AdManager.setNetwork(adConfig.network);
                AdManager.loadAd(adConfig.adUnitId, this, adConfig.delay,primaryUrl);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.oldest, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The share intent carries fallbackUrl followed by this app's package name as its text,
        // with a MIME type taken from the stored "phenil" value.
        if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, fallbackUrl + getPackageName());
            sendIntent.setType(shareType);
            startActivity(sendIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }


    // Opens marketUrl + id in targetPackage if it handles the link, otherwise opens fallbackUrl + id
    public void openStorePage(Context context, String id) {

        Uri uri = Uri.parse(marketUrl + id);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        PackageManager packageManager = context.getPackageManager();
        // Goes through every activity able to view marketUrl + id and starts the first one in
        // targetPackage explicitly; when none is found, fallbackUrl + id is opened as an implicit
        // VIEW intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        boolean installed = false;
        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo.activityInfo.applicationInfo.packageName
                    .equals(targetPackage)) {
                installed = true;
                ActivityInfo activity = resolveInfo.activityInfo;
                ComponentName name = new ComponentName(
                        activity.applicationInfo.packageName, activity.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                break;
            }
        }
        if (!installed) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl + id)));
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent intent) {
        // Hands every result to AdManager.handleActivityResult without calling super.
        AdManager.handleActivityResult( request, result, intent );
    }

}
