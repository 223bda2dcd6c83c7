/*
 * Requests write-external-storage permission and returns the outcome to the caller as result code
 * 201 (granted) or 202 (denied), or as 301 when launched with origin 301. onCreate reads the
 * origin extra, registers a receiver for close-system-dialogs broadcasts and wires the button,
 * which requests any permission not yet held. Request 101 is handled in
 * onRequestPermissionsResult. If the user denied and chose "don't ask again", it opens the app
 * details settings as request 102, and onActivityResult rechecks the live state there. Each
 * outcome and each Home or back press is logged through reportEvent.
 */
package drabeto.forests.burning.bright.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import app.ui.callbacks.OpenIntroRunnable;

import stats.event.core.log.store.PrefsStore;

import drabeto.forests.burning.bright.CleanApplication;
import drabeto.forests.burning.bright.R;

public class PermissionActivity extends AppCompatActivity {
    /**
     * Every entry must be granted for a 201 result; the button check and both result handlers loop
     * over this array.
     */
    public static String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    /**
     * Taken from the "origin" extra, defaulting to 0. A value of 301 makes the result handler
     * return 301 whatever the outcome, disables the back key and changes the logged event type.
     */
    public int origin;
    public HomeWatcherReceiver homeWatcher;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // Check permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // An empty grantResults, as for a cancelled request, counts as denied.
                boolean grant = grantResults.length > 0;
                for (int permissionsGrantResult : grantResults) {
                    if (permissionsGrantResult != PackageManager.PERMISSION_GRANTED) {
                        grant = false;
                        break;
                    }
                }

                // For example, grantResults {GRANTED} gives 201 and {DENIED} gives 202. The code
                // is passed to setResult only on the granted path.
                int resultCode = grant ? 201 : 202;
                reportEvent(grant ? "allow" : "deny");

                if (origin == 301) {
                    setResult(301);
                    finish();
                } else if (!grant) {
                    // Normal flow for permission denied.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // "Don't ask again"
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // The result comes back to onActivityResult with request code 102, which
                        // reads the permission state itself.
                        startActivityForResult(intent, 102);

                        // OpenIntroRunnable is posted on the main thread half a second after the
                        // settings screen opens. The return skips the rest of the handling.
                        new Handler().postDelayed(new OpenIntroRunnable(this), 500);
                        return;
                    }
                } else {
                    // Normal flow for permission granted.
                    setResult(resultCode);
                    finish();
                }
            }
        }
    }

    /**
     * The answer is delivered to onRequestPermissionsResult with request code 101.
     */
    public final void requestStoragePermission() {
        ActivityCompat.requestPermissions(
                this, storagePermissions, 101);
    }
    /**
     * Origin 301 logs under its own type so first-time requests can be told apart.
     */
    public void reportEvent(String event) {
        String typeId = origin  == 301 ? "GRANT_STORAGE_PERMISSION_FIRST_TIME - >>>" : "GRANT_STORAGE_PERMISSION - >>>";
        PrefsStore.logEvent(typeId, event);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            // The settings screen returns no grant data, so the live permission state is checked
            // instead: 201 if every permission is granted, otherwise 202.
            int grant = 201;
            for (String perm : storagePermissions) {
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    grant = 202;
                    break;
                }
            }
            reportEvent(grant == 201 ? "allow" : "deny");
            setResult(grant);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With origin 301 the back key is ignored, so the activity can only close through a
        // permission result.
        if (origin != 301) {
            super.onBackPressed();
            reportEvent("backkey");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_permission);
        View applyButton = findViewById(R.id.btn_ok);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M, permissions are granted at install time, so the button does
                // nothing there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean granted = true;
                    for (String permission : storagePermissions) {
                        if (!(ContextCompat.checkSelfPermission(
                                CleanApplication.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED)) {
                            granted = false;
                            break;
                        }
                    }

                    if (!granted) {
                        requestStoragePermission();
                    }
                }
            }
        });

        origin = getIntent().getIntExtra("origin", 0);
        registerHomeWatcher();
        // Zero animation ids suppress the enter transition.
        overridePendingTransition(0, 0);
    }

    private void registerHomeWatcher() {
        homeWatcher = new HomeWatcherReceiver();

        final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(homeWatcher, filter);
    }

    @Override
    public void  onDestroy() {
        super.onDestroy();
        // Unregister the home observer.
        unregisterHomeWatcher();
    }

    private void unregisterHomeWatcher() {
        unregisterReceiver(homeWatcher);
    }

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra, and "homekey" marks a Home press. It
     * is logged only while the activity is not already finishing.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals("homekey", reason)) {
                    if (!isFinishing()) {
                        reportEvent("homekey");
                    }
                }
            }
        }
    }
}
