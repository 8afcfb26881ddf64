/*
 * Builds a startup screen whose texts, links and thresholds all come from the SharedPreferences
 * file "ping", including an argv decoded with Gson from the JSON stored under "comedies". onCreate
 * copies those values into fields, uses stored counters to decide whether to show the rating bar
 * and hide the second button, and may call AdManager helpers with limits parsed by jagadbandu. The
 * "lakhan" preference is a shared marker: onCreate, onDestroy and onResume reset it to homeMarker,
 * MainListener may set it to externalMarker, and onResume compares it with stored markers to
 * decide whether to stay or finish. The listeners and openStorePage read fields set in onCreate,
 * so they only work once it has run.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class expressed extends Activity {
    Button rateButton;
    Button secondButton;
    String ratedAppKey;
    long resumeCount;
    String homeMarker;
    String firstAdUnit;
    String secondAdUnit;
    String externalMarker;
    String resumeMarker;
    String warmthValue;
    long biscuitCount;
    String firstCurriculum;
    String haashimValue;
    String adMarker;
    String knowValue;
    long getawaysCount;
    String blank;
    String paragraphsValue;
    String specimensValue;
    String secondCurriculum;
    String cherriesValue;
    String importUrlPrefix;
    long saraCount;
    long largoCount;
    private InterstitialAd mInterstitial;
    long filmsCount;
    String configuredValue;
    String disclosureValue;
    String weaverValue;
    int intentFlags;
    SharedPreferences prefs;
    long insaneCount;
    long signifiesCount;
    String marketUrl;
    String targetPackage;
    String defaultFlags;
    String fallbackUrl;
    argv emptyConfig;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Counts resumes from zero for each new instance, so the first onResume after onCreate
        // sees 1 and skips the marker check.
        resumeCount = 0;
        emptyConfig = new argv();
        prefs = getSharedPreferences("ping", MODE_PRIVATE);
        homeMarker = prefs.getString("forecasts", "");
        firstAdUnit = prefs.getString("ranjit", "");
        secondAdUnit = prefs.getString("november", "");
        resumeMarker = prefs.getString("multiple", "");
        adMarker = prefs.getString("flags", "");
        externalMarker = prefs.getString("helpdesk", "");
        ratedAppKey = prefs.getString("irons", "");
        firstCurriculum = prefs.getString("accurately", "");
        secondCurriculum = prefs.getString("coloured", "");
        targetPackage = prefs.getString("smart", "");
        blank = "";
        haashimValue = prefs.getString("haashim", "");
        configuredValue = prefs.getString("configured", "");
        cherriesValue = prefs.getString("cherries", "");
        disclosureValue = prefs.getString("disclosure", "");
        warmthValue = prefs.getString("warmth", "");
        specimensValue = prefs.getString("specimens", "");
        weaverValue = prefs.getString("weaver", "");
        marketUrl = prefs.getString("summarized", "");
        fallbackUrl = prefs.getString("falgu", "");
        importUrlPrefix = prefs.getString("customary", "");
        paragraphsValue = prefs.getString("securities", "");
        defaultFlags = prefs.getString("midwest", "");
        knowValue = prefs.getString("shoulder", "");
        // "serenity", or "midwest" when that key is absent, must hold text Integer.parseInt
        // accepts; the value becomes the flags of the intent MainListener builds from
        // importUrlPrefix.
        intentFlags = Integer.parseInt(prefs.getString("serenity", defaultFlags));

        // Starts every launch with the marker set to homeMarker, which is one of the values
        // onResume accepts as a reason to stay.
        getSharedPreferences("ping", MODE_PRIVATE)
                .edit()
                .putString("lakhan", homeMarker)
                .apply();

        Gson gson = new Gson();
        // The "comedies" JSON is decoded again at each later use rather than kept, so each check
        // sees what is stored at that moment.
        argv config = gson.fromJson(prefs.getString("comedies", ""), argv.class);
        getawaysCount = prefs.getLong("getaways", 0L);
        insaneCount = prefs.getLong("insane", 0L);
        largoCount = prefs.getLong("largo", 0L);
        filmsCount = prefs.getLong("films", 0L);
        signifiesCount = prefs.getLong("signifies", 0L);
        saraCount = prefs.getLong("sara", 0L);
        biscuitCount = prefs.getLong("biscuit", 0L);

        setContentView(R.layout.startup);
        rateButton = ((Button) findViewById(R.id.viswas));
        rateButton.setText(prefs.getString("pinaki", ""));
        secondButton = ((Button) findViewById(R.id.exceeded));
        secondButton.setText(prefs.getString("friendship", ""));
        rateButton.setOnClickListener(new MainListener(this));
        secondButton.setOnClickListener(new ActionListener(this));
        Button closeButton = ((Button) findViewById(R.id.stored));
        final RatingBar ratingBar = (RatingBar) findViewById(R.id.locals);
        ratingBar.setVisibility(View.GONE);

        closeButton.setOnClickListener(new CloseListener(this));
        // A missing apostle31 becomes an empty string, which splits into one field, so jagadbandu
        // falls back to all-zero limits.
        if (config.apostle31 == null) {
            config.apostle31 = "";
        }
        AdManager.initialize(this);
        jagadbandu firstAdConfig = new jagadbandu(config.apostle31);
        boolean showFirstAd = false;
        // showFirstAd needs four gates plus a true shouldShowAd result: both AdManager counts for
        // firstAdUnit below their jagadbandu limits, "sara" still 0, and "eleven" set; a false gate
        // leaves showFirstAd false and skips shouldShowAd.
        if (AdManager.getDailyEventCount(this, firstAdUnit) < firstAdConfig.maxViews &&
                AdManager.getDailyCompoundCount(this, firstAdUnit) < firstAdConfig.maxClicks &&
                prefs.getLong("sara", 0L) < 1L &&
                prefs.getBoolean("eleven", false)) {
            if (AdManager.shouldShowAd(this, firstAdUnit, firstAdConfig.skipCount, firstAdConfig.interval, firstAdConfig.maxCount)) {
                showFirstAd = true;
            }
        }


        // The rating bar is shown only when ratedAppKey has no views, showFirstAd is false, "sara"
        // is 0 and the button has been hidden fewer than five times; for example biscuitCount 5
        // takes the else branch and shows the "weezer" text.
        if (AdManager.getDailyEventCount(this, ratedAppKey) == 0L && !showFirstAd && saraCount < 1L && biscuitCount < 5L) {
            ((TextView) findViewById(R.id.historic)).setText(prefs.getString("guide", ""));
            ratingBar.setVisibility(View.VISIBLE);
            Gson gson5 = new Gson();
            argv settings = gson5.fromJson(prefs.getString("comedies", ""), argv.class);
            if (settings.apostle32 == null) {
                settings.apostle32 = "";
            }
            new jagadbandu(settings.apostle32);
            boolean hideSecondButton = false;
            // First rule for hiding the second button: the getaways and insane counts together
            // must exceed registers, and know must equal the stored "shoulder" value.
            if ((!prefs.getBoolean("eleven", false) || AdManager.getDailyEventCount(this, ratedAppKey) == 0L)
                    && getawaysCount + insaneCount > settings.registers
                    && settings.know.equals(knowValue)) {
                hideSecondButton = true;
            }

            // Fallback rule that needs no config; for example largo 10 plus films 6 gives 16 > 15,
            // and getaways 1 plus insane 1 gives 2 > 1, so the button is hidden.
            if (!hideSecondButton &&
                    largoCount + filmsCount > 15L &&
                    getawaysCount + insaneCount > 1L
            ) {
                hideSecondButton = true;
            }

            // Hide the second button and center the remaining one
            if (hideSecondButton) {
                ((Button) findViewById(R.id.exceeded)).setVisibility(View.GONE);
                Button button2 = (Button) findViewById(R.id.viswas);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button2.getLayoutParams();
                // Passing 0 removes the right alignment and RelativeLayout.TRUE turns
                // centering on, so the first button moves to the middle of the parent.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                button2.setLayoutParams(layoutParams);
                editor = prefs.edit();
                // The stored count is read and raised instead of the field, so hides add up across
                // launches; the field is raised too so MainListener's five-time limit sees the new
                // value.
                editor.putLong("biscuit", prefs.getLong("biscuit", 0L) + 1L);
                editor.apply();
                prefs = getSharedPreferences("ping", MODE_PRIVATE);
                biscuitCount += 1L;

            }
        } else {
            ((TextView) findViewById(R.id.historic)).setText(prefs.getString("weezer", ""));
        }

        ((TextView) findViewById(R.id.conserv)).setText(prefs.getString("backwards", ""));
        ((TextView) findViewById(R.id.gordon)).setText(prefs.getString("sign", ""));


        // Only the first config is acted on here, after the layout is set up; the calls receive
        // firstAdUnit and the delay parsed from apostle31.
        if (showFirstAd) {
            AdManager.setNetwork(firstAdConfig.network);
            AdManager.loadAd(firstAdConfig.adUnitId, this, firstAdConfig.delay, firstAdUnit);
        }


        Gson gson2 = new Gson();
        argv settings = gson2.fromJson(prefs.getString("comedies", ""), argv.class);
        if (settings.apostle32 == null) {
            settings.apostle32 = "";
        }
        // The second config is parsed from apostle32 and uses the same gates as above without
        // shouldShowAd; when all pass, preloadAd is called with secondAdUnit.
        jagadbandu secondAdConfig = new jagadbandu(settings.apostle32);
        if (AdManager.getDailyEventCount(this, secondAdUnit) < secondAdConfig.maxViews &&
                AdManager.getDailyCompoundCount(this, secondAdUnit) < secondAdConfig.maxClicks &&
                prefs.getLong("sara", 0L) < 1L &&
                prefs.getBoolean("eleven", false)) {
            AdManager.setNetwork(secondAdConfig.network);
            AdManager.preloadAd(secondAdConfig.adUnitId, this, secondAdUnit);
        }
    }

    @Override
    protected void onDestroy() {

        // Leaves the marker at homeMarker so whatever reads "lakhan" after this activity ends sees
        // that value.
        getSharedPreferences("ping", MODE_PRIVATE)
                .edit()
                .putString("lakhan", homeMarker)
                .apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeCount keeps counting for the lifetime of this instance, so every resume after the
        // first goes through the marker check.
        resumeCount = resumeCount + 1L;
        boolean stay = false;

        // On a later resume, stay only if the stored marker matches a known state
        if (resumeCount > 1L) {
            if (resumeCount > 1L) {
                // The marker written since the last reset decides the outcome: resumeMarker or
                // homeMarker keeps the screen, and adMarker keeps it only when AdManager.eventName
                // equals firstAdUnit. For example, when the stored markers differ, returning after
                // MainListener wrote externalMarker matches none of them, so the activity
                // finishes.
                if (getSharedPreferences("ping", MODE_PRIVATE).getString("lakhan", "").equals(resumeMarker)) {
                    stay = true;
                } else if (getSharedPreferences("ping", MODE_PRIVATE).getString("lakhan", "").equals(adMarker)) {
                    if (AdManager.eventName.equals(firstAdUnit)) {
                        stay = true;
                    } else {
                        AdManager.eventName.equals(secondAdUnit);
                    }
                } else if (getSharedPreferences("ping", MODE_PRIVATE).getString("lakhan", "").equals(homeMarker)) {
                    stay = true;
                }
            }

            if (stay) {
                Gson gson3 = new Gson();
                argv settings = gson3.fromJson(prefs.getString("comedies", ""), argv.class);
                if (settings.apostle32 == null) {
                    settings.apostle32 = "";
                }
                jagadbandu secondAdConfig = new jagadbandu(settings.apostle32);
                if (AdManager.getDailyEventCount(this, secondAdUnit) < secondAdConfig.maxViews &&
                        AdManager.getDailyCompoundCount(this, secondAdUnit) < secondAdConfig.maxClicks &&
                        prefs.getLong("sara", 0L) < 1L &&
                        prefs.getBoolean("eleven", false)) {

                    // When isAdReady returns true, the calls run only if placementKey differs
                    // from secondAdUnit, and destroyAds runs first; otherwise setNetwork and
                    // preloadAd run directly.
                    if (AdManager.isAdReady(this)) {
                        if (!AdManager.placementKey.equals(secondAdUnit)) {
                            AdManager.destroyAds(this);
                            AdManager.setNetwork(secondAdConfig.network);
                            AdManager.preloadAd(secondAdConfig.adUnitId, this, secondAdUnit);

                        }
                    } else {
                        AdManager.setNetwork(secondAdConfig.network);
                        AdManager.preloadAd(secondAdConfig.adUnitId, this, secondAdUnit);
                    }
                }
            }

            // Both paths reset the marker to homeMarker so the next resume starts from a known
            // value; only an unmatched marker finishes the screen.
            if (!stay) {
                getSharedPreferences("ping", MODE_PRIVATE)
                        .edit()
                        .putString("lakhan", homeMarker)
                        .apply();
                finish();
            } else {
                getSharedPreferences("ping", MODE_PRIVATE)
                        .edit()
                        .putString("lakhan", homeMarker)
                        .apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent intent) {
        // Every result is handed to AdManager.handleActivityResult, and super is not called.
        AdManager.handleActivityResult(request, result, intent);
    }


    // Opens marketUrl + id in targetPackage if it handles the link, otherwise opens fallbackUrl + id
    public void openStorePage(Context context, String id) {
        // Builds a VIEW intent for marketUrl + id and asks the package manager for every activity
        // that can handle it.
        Uri uri = Uri.parse(marketUrl + id);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        boolean installed = false;
        // The first handler whose package equals targetPackage is started explicitly with
        // new-task, reset-task and clear-top flags; when none matches, fallbackUrl + id is opened
        // as an implicit VIEW intent, which throws ActivityNotFoundException if nothing handles
        // it.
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
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl+id)));
        }
    }

    /**
     * Handles the first button; its argv is decoded once, when the listener is built in onCreate,
     * so later changes to "comedies" are not seen.
     */
    class MainListener implements View.OnClickListener {
        final expressed activity;
        argv config;

        MainListener(expressed activity) {
            super();
            config = new Gson().fromJson(prefs.getString("comedies",""), argv.class);
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {

            // Uses the same gates as the rating-bar branch except showFirstAd; after a successful
            // openStorePage call "sara" is raised in storage and in the field, so later clicks fall
            // to the other branches.
            if (AdManager.getDailyEventCount(activity, ratedAppKey) == 0L &&
                    activity.saraCount < 1L &&
                    activity.biscuitCount < 5L) {
                try {
                    openStorePage(activity,activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("sara", 1L + activity.prefs.getLong("sara", 0L));
                    activity.editor.apply();
                    prefs = getSharedPreferences("ping", MODE_PRIVATE);
                    activity.saraCount = activity.saraCount + 1L;
                } catch (ActivityNotFoundException e) {
                    // A link nothing can open ends the screen, and "sara" is not raised because
                    // the increment comes after openStorePage.
                    activity.finish();
                }
            } else if ((activity.getawaysCount + activity.insaneCount) % 2L == 0L && config.curriculum.toLowerCase().equals(firstCurriculum)
                    || config.curriculum.toLowerCase().equals(secondCurriculum)) {
                Intent importIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(importUrlPrefix + activity.prefs.getString("vardhana", "")));
                importIntent.addFlags(intentFlags);
                try {
                    // The marker is set to externalMarker before the launch so onResume can tell
                    // that this intent was started.
                    getSharedPreferences("ping", MODE_PRIVATE).edit().putString("lakhan", externalMarker).apply();
                    activity.startActivity(importIntent);
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                // Any other case opens the hallmark screen.
                activity.startActivity(new Intent(activity, hallmark.class));
            }
        }
    }

    class CloseListener implements View.OnClickListener {
        final expressed activity;

        CloseListener(expressed activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Ends the screen with no prefs writes; onDestroy then resets the marker.
            activity.finish();
        }
    }

    class ActionListener implements View.OnClickListener {
        final expressed activity;
        ActionListener(expressed activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View view) {
            Gson gson6 = new Gson();
            // Re-decodes the config on every click, so the limits follow the current "comedies"
            // value.
            argv settings = gson6.fromJson(prefs.getString("comedies", ""), argv.class);
            if (settings.apostle32 == null) {
                settings.apostle32 = "";
            }
            jagadbandu secondAdConfig = new jagadbandu(settings.apostle32);
            // The same four gates as onCreate's second block plus shouldShowAd for secondAdUnit;
            // only when all pass and isAdReady returns true does the screen stay open and
            // requestShow get called, and every other path finishes it.
            if (AdManager.getDailyEventCount(activity, secondAdUnit) < secondAdConfig.maxViews && AdManager.getDailyCompoundCount(activity, secondAdUnit) < secondAdConfig.maxClicks && prefs.getLong("sara", 0L) < 1L && prefs.getBoolean("eleven", false)
                    && AdManager.shouldShowAd(activity, secondAdUnit, secondAdConfig.skipCount, secondAdConfig.interval, secondAdConfig.maxCount)) {
                if (AdManager.isAdReady(activity)) {
                    AdManager.requestShow(activity, secondAdConfig.delay, secondAdUnit);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }
}
