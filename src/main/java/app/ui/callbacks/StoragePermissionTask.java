/*
 * Run for a SplashActivity. Without storage write permission, it asks for that permission with
 * request code 111. With the permission, the adLoaded flag set by SplashStartFragment decides
 * whether the ad views switch or the activity moves on.
 */
package app.ui.callbacks;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import app.util.FeatureFlags;

import drabeto.forests.burning.bright.base.SplashActivity;

public class StoragePermissionTask implements Runnable {
    public final SplashActivity activity;

    public StoragePermissionTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!FeatureFlags.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The answer arrives through the activity's onRequestPermissionsResult under request
            // code 111.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
        } else {
            // With permission held, adLoaded chooses between showing the primary ad view
            // and moving on.
            if (activity.adLoaded) {
                activity.primaryAdView.setVisibility(View.VISIBLE);
                activity.secondaryAdView.setVisibility(View.GONE);
            } else {
                activity.navigateNext();
            }
        }
    }
}
