/*
 * Hosts the memory clean flow with a single scan page under key 1, opening page 100 instead when
 * the fast clean flag is on, and sets a titled toolbar with an up button.
 */
package drabeto.forests.burning.bright.clean_momery;

import android.os.Bundle;

import config.app.feature.flags.FeatureFlags;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.AbsBussinessActivity;

public class MemoryFasterActivity extends AbsBussinessActivity {

    public MemoryFasterScanFragment scanFragment;

    @Override
    public void initContentLayout() {
        containerId = R.id.base_pager_replacer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_pager);
        this.scanFragment = new MemoryFasterScanFragment();
        this.fragments.put(1, scanFragment);
        showPage(null, FeatureFlags.isFastClean() ? 100 : 1, null);
        initToolbar();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.landing_more_1_title);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the scan page reports cleaning; that flag goes false once its
        // result page is requested.
        if(scanFragment.isCleaning) {

        } else {
            super.onBackPressed();
        }
    }
}
