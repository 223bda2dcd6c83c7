/*
 * Start page of the splash screen, bound to a SplashActivity. When onTitleSet runs, it marks the
 * activity's adLoaded flag. If tv_enter is present, it wires that button to leave the splash. With
 * storage write permission the button opens RubbishCleanActivity flagged first_junk_scan,
 * otherwise it opens MainActivity, and then it finishes the splash.
 */
package app.ui.callbacks;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import app.ui.base.BaseFragment;

import app.util.FeatureFlags;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.MainActivity;
import drabeto.forests.burning.bright.base.SplashActivity;
import drabeto.forests.burning.bright.clean_rubbish.RubbishCleanActivity;

public class SplashStartFragment extends BaseFragment {
    public final SplashActivity activity;

    public SplashStartFragment(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onTitleSet(String title) {
        super.onTitleSet(title);
        // StoragePermissionTask reads this flag to choose between showing the primary ad view and
        // navigating on.
        activity.adLoaded = true;

        // The lookup uses the activity, so tv_enter must be in the activity's view hierarchy; if
        // it is absent, no click listener is set.
        if(activity.findViewById(R.id.tv_enter) != null) {
            activity.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FeatureFlags.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        activity.startActivity(new Intent(activity, RubbishCleanActivity.class).putExtra("first_junk_scan", true));
                    } else {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                    }
                    // Finishing removes the splash from the back stack, so Back does not return to
                    // it.
                    activity.finish();
                }
            });
        }
    }

    @Override
    public void onSubtitleSet(String subTitle) {
        super.onSubtitleSet(subTitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_start_page;
    }
}
