/*
 * Hosts the battery optimization flow as fragment pages inside main_content_frame. The scan
 * fragment is registered as page 1 and the done fragment as page 2 in the inherited fragments map.
 * The popup extra selects page 2 with the popup's count; otherwise the page type depends on
 * FeatureFlags. A BatteryReceiver listens for battery changes for exactly as long as the activity
 * exists, from onCreate to onDestroy.
 */
package drabeto.forests.burning.bright.clean_battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import config.app.feature.flags.FeatureFlags;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.AbsBussinessActivity;
import drabeto.forests.burning.bright.clean_battery.recevier.BatteryReceiver;

public class BatteryOptimizeActivity extends AbsBussinessActivity {
    public BatteryOptimizeScanFragment scanFragment;
    public BatteryOptimizeDoneFragment doneFragment;
    public BatteryReceiver batteryReceiver;

    @Override
    public void initContentLayout() {
        // Sets the container that showPage places fragments into.
        containerId = R.id.main_content_frame;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_optimize_activity);

        scanFragment = new BatteryOptimizeScanFragment();
        doneFragment = new BatteryOptimizeDoneFragment();
        fragments.put(1, scanFragment);
        fragments.put(2, doneFragment);
        // Type 100 is used when the flag is on. Pages 1 and 2 are the only ones registered in this
        // method.
        int pageType = FeatureFlags.isEnabled() ? 100 : 1;
        Bundle pageData = null;
        Intent intent = getIntent();
        // Coming from the popup: skip the scan and go straight to the done page
        if (intent != null && intent.getBooleanExtra("battery_optimization_popup", false)) {
            pageType = 2;
            pageData = new Bundle();
            pageData.putBoolean("battery_optimization_popup_provide", true);
            // Falls back to 0 when the popup sent no count. The done fragment then shows 0 instead
            // of its random count, because the popup flag is still set.
            pageData.putInt("battery_optimization_count", intent.getIntExtra("battery_optimization_count", 0));
        }
        showPage(pageData, pageType, null);
        initToolbar();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_general_battery_title);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current
        // battery state as soon as it is registered.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, filter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would leak past the
        // activity.
        unregisterReceiver(batteryReceiver);
    }
}
