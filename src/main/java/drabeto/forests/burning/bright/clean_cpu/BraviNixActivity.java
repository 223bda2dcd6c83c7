/*
 * Hosts the CPU cooling flow: it registers a scan page and a done page in the inherited fragment
 * map, opens the first one, and sets a titled toolbar with an up button.
 */
package drabeto.forests.burning.bright.clean_cpu;

import android.os.Bundle;

import config.app.feature.flags.FeatureFlags;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.AbsBussinessActivity;

public class BraviNixActivity extends AbsBussinessActivity {

    public BraviNixScanFragment scanFragment;
    public BraviNixDoneFragment doneFragment;

    @Override
    public void initContentLayout() {
        containerId = R.id.base_pager_replacer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cool);
        this.scanFragment = new BraviNixScanFragment();
        this.doneFragment = new BraviNixDoneFragment();
        this.fragments.put(1, scanFragment);
        this.fragments.put(2, doneFragment);
        // Both pages are registered before this call; the fast scan flag picks page 100 instead of
        // the scan page, key 1.
        showPage(null, FeatureFlags.isFastScan() ? 100 : 1, null);
        initToolbar();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.common_cpu_title);
    }

}
