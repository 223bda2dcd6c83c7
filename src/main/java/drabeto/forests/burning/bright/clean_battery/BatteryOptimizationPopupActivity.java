/*
 * Shows a popup that runs an app usage scan while a progress count climbs from 1 to 100 over four
 * seconds, then swaps the scan layout for a done layout showing how many apps were found. The swap
 * needs two things: the scan callback setting scanFinished and the progress animation ending.
 * Whichever of the two happens second does the swap: onEnd checks scanFinished, and onSuccess
 * checks whether the animator is still going. The found package names are stored in AppCache under
 * "ACache" for the done page to replay. The improve button opens BatteryOptimizeActivity with the
 * count, either right away or after the overlay settings screen returns.
 */
package drabeto.forests.burning.bright.clean_battery;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xlibrary.device.common.HSAppUsageInfo;

import cleaner.core.base.feature.apps.AppCache;
import app.apps.InstalledApps;

import permission.core.util.overlay.OverlayPermissions;

import stats.event.core.log.store.PrefsStore;

import support.usage.scan.engine.api.UsageScanner;
import support.animation.core.AnimationEvent;
import support.animation.core.ProgressAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.AbsBussinessActivity;
import drabeto.forests.burning.bright.base.OutPermissionIntroActivity;

public class BatteryOptimizationPopupActivity extends AbsBussinessActivity {
    public ConstraintLayout scanLayout;
    public ConstraintLayout doneLayout;
    public ImageView iconImage;
    public TextView titleText;
    public TextView percentText;
    public ProgressBar progressBar;
    public TextView laterView;
    public Button improveButton;
    /**
     * Count shown in the title and passed on to BatteryOptimizeActivity. It is either the number
     * of usage results or a random fallback from 8 to 14.
     */
    public int itemCount;
    public Animation spinAnimation;
    /**
     * Set only at the end of the scan callback, after the count and cache are written. The
     * progress listener, onEnd and the improve button all depend on it.
     */
    public boolean scanFinished = false;
    public ProgressAnimator progressTask;

    @Override
    public void initContentLayout() {
    }

    @Override
    public boolean isTransparentBackground() {
        return false;
    }

    /**
     * Restarts the whole flow for a reused popup. The old spin and scan are stopped first, so a
     * late result from the previous scan cannot flip the layouts. Views are bound again before the
     * progress and icon animation restart.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        spinAnimation.cancel();
        UsageScanner.scanner.engine.stopScan();
        doneLayout.setVisibility(View.INVISIBLE);
        scanLayout.setVisibility(View.VISIBLE);
        scanFinished = false;
        bindViews();
        startProgress();
        startIconAnimation();
    }

    public final void startProgress() {
        // Runs from 1 to 100 over 4000 ms. The update listener may hold the shown value at 99
        // while the scan is still pending.
        progressTask = ProgressAnimator.create(1, 100);
        progressTask.setDuration(4000);
        progressTask.addUpdateListener(new ProgressAnimator.UpdateListener() {
            @Override
            public void onUpdate(final ProgressAnimator animation) {
                int value = (int) progressTask.getAnimatedValue();
                // Hold at 99% until the usage scan has delivered its result
                if (!scanFinished && value == 100) {
                    progressBar.setProgress(99);
                    percentText.setText("99%");
                    return;
                }
                progressBar.setProgress(value);
                percentText.setText(value + "%");

            }
        });
        progressTask.addListener(new AnimationEvent.Listener() {
            @Override
            public void onEnd(AnimationEvent animation) {
                // If the scan is still pending when the count ends, this skips the swap and leaves
                // the bar at 99%. onSuccess then performs the swap when the result arrives.
                if (scanFinished) {
                    spinAnimation.cancel();
                    doneLayout.setVisibility(View.VISIBLE);
                    scanLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCancel(AnimationEvent animation) {
            }

            @Override
            public void onStart(AnimationEvent animation) {
            }

            @Override
            public void onRepeat(AnimationEvent animation) {
            }
        });
        UsageScanner.scanner.engine.startScan(new UsageScanner.ScanCallback() {
            @Override
            public void onSuccess(List<HSAppUsageInfo> infos) {
                // Takes an animator whose state is 1 or whose running flag is set as still in
                // progress, and leaves the swap to onEnd. Otherwise onEnd has already passed with
                // scanFinished false, so the swap happens here.
                boolean running = progressTask.state == 1 || progressTask.running;
                if (!running) {
                    spinAnimation.cancel();
                    doneLayout.setVisibility(View.VISIBLE);
                    scanLayout.setVisibility(View.INVISIBLE);
                }
                List<String> packageSet = new ArrayList<>();
                for (HSAppUsageInfo info : infos) {
                    packageSet.add(info.getPackageName());
                }
                itemCount = packageSet.size();
                // No usage data: fall back to installed packages and a random count
                if (itemCount == 0) {
                    // Visible installed packages are cached so the done page still has icons to
                    // show. The displayed count is then random rather than the list size.
                    packageSet.addAll(InstalledApps.getVisiblePackageNames());
                    // nextInt(7) yields 0 to 6, so the count is 8 to 14; for example, 3 gives 11.
                    itemCount = new Random().nextInt(7) + 8;
                }
                showItemCount(String.valueOf(itemCount));
                // The done fragment reads this same key to pick the icons it animates.
                AppCache.of(BatteryOptimizationPopupActivity.this).putObject("ACache", packageSet);
                scanFinished = true;
            }

            @Override
            public void onError(int errorType, String message) {
                // A failed scan counts as one without usage data, so the popup still ends.
                onSuccess(new ArrayList<HSAppUsageInfo>());
            }
        });
        progressTask.start();
        laterView.setOnClickListener(v -> {
            PrefsStore.logEvent("BATTERY OPTIMIZATION POPUP - >>>", "later");
            finish();
        });
        improveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the scan result arrives are ignored, so itemCount is always set when
                // it is passed on.
                if (improveButton.getVisibility() == View.VISIBLE && scanFinished) {
                    PrefsStore.logEvent("BATTERY OPTIMIZATION POPUP - >>>", "improve");
                    if (OverlayPermissions.canDrawOverlays()) {
                        openBatteryOptimize(itemCount);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        PrefsStore.logEvent("DRAW OVER (Battery)>> ", "request");
                        // Request code 1456 is checked in onActivityResult to log whether overlay
                        // permission was granted.
                        startActivityForResult(intent, 1456);
                        // After 500 ms, the intro screen is started on top of the overlay settings
                        // screen that was just opened.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(BatteryOptimizationPopupActivity.this, OutPermissionIntroActivity.class));
                            }
                        }, 500);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the spin and any running scan, so scan callbacks do not touch this popup's views
        // after it is destroyed.
        spinAnimation.cancel();
        UsageScanner.scanner.engine.stopScan();
    }

    public final void startIconAnimation() {
        spinAnimation = AnimationUtils.loadAnimation(this, R.anim.common_spin_rotate);
        // The 800 ms set here replaces whatever duration the loaded animation resource declares.
        spinAnimation.setDuration(800);
        iconImage.startAnimation(spinAnimation);
    }

    /**
     * Must run before startProgress and startIconAnimation, which use these fields without null
     * checks.
     */
    public final void bindViews() {
        titleText = findViewById(R.id.popup_title_text);
        iconImage = findViewById(R.id.battery_icon_img);
        percentText = findViewById(R.id.text_percent);
        progressBar = findViewById(R.id.progress);
        doneLayout = findViewById(R.id.normal_finish_layout);
        scanLayout = findViewById(R.id.normal_scan_layout);
        laterView = findViewById(R.id.battery_popup_later_text);
        improveButton = findViewById(R.id.ok_btn);
    }

    /**
     * Extras mark the popup path, so BatteryOptimizeActivity opens the done page directly with
     * count instead of scanning again. This popup finishes right after.
     */
    public final void openBatteryOptimize(int count) {
        Intent batteryOptIntent = new Intent(this, BatteryOptimizeActivity.class);
        batteryOptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        batteryOptIntent.putExtra("battery_optimization_popup", true);
        batteryOptIntent.putExtra("battery_optimization_count", count);
        startActivity(batteryOptIntent);
        finish();
    }

    /**
     * Colors only the first count.length() characters red. The highlight covers the number only
     * when the format string begins with it; with count "12", characters 0 and 1 are colored.
     */
    public final void showItemCount(String count) {
        String discover = getString(R.string.popup_battery_title2);
        String label = String.format(discover, count);
        SpannableString spannableString = new SpannableString(label);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        spannableString.setSpan(colorSpan, 0, count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleText.setText(spannableString);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_optimization_popup_activity);
        bindViews();
        startProgress();
        startIconAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Runs for any request code and result, so the user always moves on to the optimize
        // screen. The overlay result is only logged.
        openBatteryOptimize(itemCount);
        if (1456 == requestCode) {
            PrefsStore.logEvent("DRAW OVER (Battery)>> ", OverlayPermissions.canDrawOverlays() ? "ok" : "fail");
        }
    }
}
