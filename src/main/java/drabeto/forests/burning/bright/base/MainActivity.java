/*
 * Home screen: starts an endless ring animation and wires one button to each job's activity. The
 * junk cleaner opens directly when WRITE_EXTERNAL_STORAGE is held; otherwise PermissionActivity is
 * started with request code 100, and onActivityResult opens the cleaner only when it answers 201.
 * isActive follows resume and pause, and onDestroy cancels the rotation.
 */
package drabeto.forests.burning.bright.base;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;

import boost.tip.more.ui.AbstractActivity;

import app.util.FeatureFlags;

import else_.do_.do_.do_.scanner_anim.HomeViewRotationListener;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.clean_battery.BatteryOptimizeActivity;
import drabeto.forests.burning.bright.clean_cpu.BraviNixActivity;
import drabeto.forests.burning.bright.clean_momery.MemoryFasterActivity;
import drabeto.forests.burning.bright.clean_rubbish.RubbishCleanActivity;
import drabeto.forests.burning.bright.view.HomeView;

/**
 * Home: a turning ring and one entry per job.
 */
public class MainActivity extends AbstractActivity {
    // True while the home screen is resumed.
    public static boolean isActive;

    public HomeView homeView;
    public ValueAnimator rotationAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // One turn every 2 s, endlessly.
        homeView = findViewById(R.id.home_view);
        // The value runs from 0 to 1 over one turn, and HomeViewRotationListener gets each update
        // together with homeView.
        rotationAnimator = ValueAnimator.ofFloat(0f, 1f);
        rotationAnimator.setDuration(2000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear, so the turn speed stays even at each repeat instead of easing in and out.
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addUpdateListener(new HomeViewRotationListener(homeView));
        rotationAnimator.start();

        // The junk cleaner needs storage; without it PermissionActivity asks first.
        findViewById(R.id.btn_junk).setOnClickListener(v -> {
            if (FeatureFlags.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openJunkClean();
            } else {
                // Request code 100 is the one onActivityResult matches.
                startActivityForResult(new Intent(this, PermissionActivity.class), 100);
            }
        });
        findViewById(R.id.btn_cpu).setOnClickListener(
                v -> startActivity(new Intent(this, BraviNixActivity.class)));
        findViewById(R.id.btn_memory).setOnClickListener(
                v -> startActivity(new Intent(this, MemoryFasterActivity.class)));
        findViewById(R.id.btn_battery).setOnClickListener(
                v -> startActivity(new Intent(this, BatteryOptimizeActivity.class)));
    }

    public void openJunkClean() {
        startActivity(new Intent(this, RubbishCleanActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201: PermissionActivity got the storage permission.
        if (requestCode == 100 && resultCode == 201) {
            openJunkClean();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is static, so it reflects the last home instance that was resumed or paused.
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the infinite animator so it no longer drives homeView once the screen is gone.
        rotationAnimator.cancel();
    }
}
