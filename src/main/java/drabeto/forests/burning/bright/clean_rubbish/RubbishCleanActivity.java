/*
 * Hosts integer-keyed pages, registers the scan fragment as page 3 and opens either page 100 or
 * page 3 depending on a feature flag. The system back key and the toolbar navigation button apply
 * the same rule. On page 3 during a scan, the shared back handler decides and the screen stays. On
 * page 3 when idle, or on page 101, the activity closes. Every other page ignores back.
 */
package drabeto.forests.burning.bright.clean_rubbish;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import sdk.common.core.base.module.hub.ServiceHub;

import config.common.core.flags.FeatureFlags;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.AbsBussinessActivity;

public class RubbishCleanActivity extends AbsBussinessActivity {
    public RubbishScanFragment scanFragment;

    @Override
    public void onBackPressed() {
        // Set before any branch, so it is true even when back is blocked or ignored.
        this.backPressed = true;
        // Pages other than 3 and 101, such as the start page 100, fall through and do nothing.
        if (this.currentPage == 3) {
            // While the scan is running, back is blocked unless the handler consumes it
            if (this.fragments.get(this.currentPage).isScanning) {
                // Returns in both cases, so a scan is never left by back; the toast shows only
                // when the handler returns false.
                if (!ServiceHub.instance.backHandler.handleBack()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.junk_scanning_wait), Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            }
            super.onBackPressed();
        } else if (this.currentPage == 101) {
            super.onBackPressed();
        }
    }

    @Override
    public void initContentLayout() {
        this.toolbarId = R.id.toolbar;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base_pager);
        this.scanFragment = new RubbishScanFragment();
        // Stored under key 3 so the back logic's fragments.get(3) lookup finds it.
        this.fragments.put(3, scanFragment);
        // When the flag is enabled, the activity starts on page 100 rather than the scan page 3.
        if (FeatureFlags.isEnabled()) {
            showPage(null, 100, null);
        } else {
            showPage(null, 3, null);
        }
        initToolbar();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_junks);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RubbishCleanActivity.this.backPressed = true;
                // Same checks as onBackPressed, but it exits with finish() instead of
                // super.onBackPressed().
                if (RubbishCleanActivity.this.currentPage == 3) {
                    if (RubbishCleanActivity.this.fragments.get(RubbishCleanActivity.this.currentPage).isScanning) {
                        if (!ServiceHub.instance.backHandler.handleBack()) {
                            Toast.makeText(RubbishCleanActivity.this.getApplicationContext(), RubbishCleanActivity.this.getString(R.string.junk_scanning_wait), Toast.LENGTH_LONG).show();
                            return;
                        }
                        return;
                    }
                    RubbishCleanActivity.this.finish();
                } else if (RubbishCleanActivity.this.currentPage == 101) {
                    RubbishCleanActivity.this.finish();
                }
            }
        });
    }
}
