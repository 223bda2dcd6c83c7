/*
 * Launch screen that leads to the main flow. If the "splc_onc" flag is unset, it moves on at once.
 * Otherwise it shows the splash layout and clears two cache databases on a worker thread. It also
 * fetches remote config, reveals the status text after 1 s, runs StoragePermissionTask 1.2 s later
 * and loads native ads into two hosts. navigateNext picks the first junk scan or MainActivity.
 * Permission request 111 shows the ad if one loaded, and request 301 records a launch state.
 */
package drabeto.forests.burning.bright.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import boost.tip.more.ui.AbstractActivity;

import stats.event.core.log.store.PrefsStore;

import app.module.main.core.cache.CacheDatabase;
import app.apps.LaunchConfig;
import app.ui.callbacks.StoragePermissionTask;
import app.ui.callbacks.SplashStartFragment;

import app.util.FeatureFlags;

import lib.base.kit.ads.AdSlotConfig;
import lib.base.kit.ads.NativeAdLoader;
import lib.base.kit.config.RemoteConfig;
import lib.base.kit.config.RemoteConfigFetcher;

import lib.base.kit.thread.ThreadUtils;

import java.util.ArrayList;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.clean_rubbish.RubbishCleanActivity;

public class SplashActivity extends AbstractActivity {
    /**
     * Read from the "splc_onc" flag before super.onCreate. It also decides whether navigateNext
     * opens the first junk scan.
     */
    public boolean showSplash;

    public View         primaryAdView;
    public View         secondaryAdView;
    public ProgressBar  progressBar;
    public TextView     statusText;
    /**
     * Read when permission request 111 returns: true reveals the primary ad host, false moves on.
     */
    public boolean      adLoaded;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 301) {
            // Stores launch_state 1002 whatever resultCode is. apply writes asynchronously.
            LaunchConfig.LaunchConfigHolder.instance.prefs.edit().putInt("launch_state", 1002).apply();
        }
    }

    /**
     * Back is ignored so that the user cannot leave before the splash navigates.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window w = getWindow(); // in Activity's onCreate() for instance
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.clearFlags (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(getResources().getColor(android.R.color.transparent));

        PrefsStore.logEvent("A_NATIVE RATE >>", "splash");
        PrefsStore.logEvent("DAEMON >>", "new");

        showSplash = PrefsStore.readFlag("splc_onc");
        super.onCreate(savedInstanceState);

        if (!showSplash) {
            // No layout is set on this path. Because showSplash is false, navigateNext starts
            // MainActivity and finishes.
            navigateNext();
            return;
        }

        setContentView(R.layout.splash_activity);
        getWindow().setBackgroundDrawable(getDrawable(R.drawable.splash_background));

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread and skips clearing when the singleton has not been
                // created.
                CacheDatabase cache = CacheDatabase.instance;
                if (cache != null) {
                    cache.clearDatabase("AppJunkCache.db");
                    cache.clearDatabase("ADCache.db");
                }
            }
        });

        //////////////////////////////////////////////////////////////////////////
        // Show ad
        RemoteConfigFetcher.fetch();
        ThreadUtils.postDelayed(1000, new Runnable() {
            @Override
            public void run() {
                // The null check stops this step from running twice once progressBar has been
                // found.
                if (progressBar == null) {
                    progressBar = findViewById(R.id.progress_bar);
                    statusText = findViewById(R.id.text_status);
                    statusText.setVisibility(View.VISIBLE);
                    // Fires about 2.2 s after onCreate in total: 1000 ms and then 1200 ms.
                    ThreadUtils.postDelayed(1200, new StoragePermissionTask(SplashActivity.this));
                }
            }
        });

        primaryAdView = findViewById(R.id.primary_ad_host);
        secondaryAdView = findViewById(R.id.secondary_ad_host);

        NativeAdLoader adLoader = new NativeAdLoader(getWindow().getDecorView(), new SplashStartFragment(this));
        ArrayList<AdSlotConfig> cfgs = new ArrayList<>();
        // With default values, the first check (default true) adds one slot and the second
        // (default false) adds none, so cfgs holds one entry. Enabling the second check adds two
        // more.
        if (RemoteConfig.getBoolean("a_native", true)) {
            cfgs.add(new AdSlotConfig("facebook", "a_native", "YOUR_FACEBOOK_PLACEMENT_ID"));
        }

        if (RemoteConfig.isEnabled("a_native", false)) {
            cfgs.add(new AdSlotConfig("admob", "a_native",
                    "YOUR_ADMOB_AD_UNIT_ID"));

            cfgs.add(new AdSlotConfig("admob",
                    "YOUR_NATIVE_AD_UNIT_ID"));
        }
        adLoader.setConfigs(cfgs);

        // Loads a single time with no automatic refresh.
        adLoader.setAutoRefresh(false);
        adLoader.load();
    }

    public final void navigateNext() {
        // For example, showSplash true with the permission granted starts RubbishCleanActivity
        // with first_junk_scan true. If either is false, MainActivity starts instead.
        startActivity(showSplash
                && FeatureFlags.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ? new Intent(this, RubbishCleanActivity.class).putExtra("first_junk_scan", true)
                : new Intent(this, MainActivity.class));
        SplashActivity.this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The decision uses the adLoaded field, not grantResults.
        if (requestCode == 111) {
            if (adLoaded) {
                // Show Ad.
                primaryAdView.setVisibility(View.VISIBLE);
                secondaryAdView.setVisibility(View.GONE);
            } else {
                navigateNext();
            }
        }
    }
}
