/*
 * Shows a prompt asking for the draw-over-other-apps permission. The panel slides in from below.
 * OK opens the system overlay settings for this package, schedules OverlayChecker and
 * OpenPromptIntroRunnable after 500 ms, then finishes. Cancel logs and finishes, and back plays a
 * shake whose listener hides the content. OverlayChecker calls back into retryOverlayCheck, which
 * gives a 500 ms polling loop until the permission is granted or MainActivity is active. While the
 * activity is resumed, pollTask re-posts itself on handler every second.
 */
package drabeto.forests.burning.bright.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import boost.tip.more.activity.StatusNavigateActivity;

import app.ui.callbacks.OpenPromptIntroRunnable;
import app.ui.callbacks.PermissionPromptAnimListener;
import app.ui.callbacks.HideAfterAnimListener;

import stats.event.core.log.store.PrefsStore;

import lib.base.kit.thread.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import drabeto.forests.burning.bright.R;

public class PermissionPromptActivity extends StatusNavigateActivity {
    public Handler handler;

    public View promptView;

    /**
     * Guards the back-key animation so that repeated presses start it at most once.
     */
    public AtomicBoolean animationStarted = new AtomicBoolean();
    /**
     * Loaded in onCreate and cancelled in onDestroy.
     */
    public Animation animation;

    /**
     * Set true in onResume and false in onPause and onDestroy. pollTask stops re-posting once it
     * reads false.
     */
    public boolean    resumed;
    public Runnable pollTask = new Runnable() {
        public void run() {
            if (!resumed) {
                return;
            }

            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onBackPressed() {
        if (animationStarted.compareAndSet(false, true)) {
            // If animation not start, start dismiss.
            final View content = findViewById(R.id.host);

            // Shifts 20 px along X. CycleInterpolator(3) swings it back and forth three times
            // within 400 ms, giving a shake rather than a slide.
            Animation dismissAnim = new TranslateAnimation(0, 20, 0, 0);
            dismissAnim.setInterpolator(new CycleInterpolator(3));
            dismissAnim.setDuration(400);
            dismissAnim.setAnimationListener(new HideAfterAnimListener(this, content));

            // Clears any running animation, such as the slide-in, so that the shake replaces it.
            content.clearAnimation();
            content.startAnimation(dismissAnim);
            animationStarted.set(true);
        }
    }

    @Override
    public boolean isNavigationEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_permission_overlay);
        PrefsStore.logEvent("NEW DRAW OVER (Main)>> ", "show");

        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_infinite);
        promptView = findViewById(R.id.host);
        handler = new Handler();

        Button applyBtn = findViewById(R.id.btn_OK);
        // The checker and intro runnable get a reference to this activity and run 500 ms later,
        // after finish has been called.
        applyBtn.setOnClickListener(view -> {
            PrefsStore.logEvent("NEW DRAW OVER (Main)>> ", "request");
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));

            startActivity(intent);
            // Settings.canDrawOverlays, which OverlayChecker calls, exists only from API 23, so no
            // check is scheduled below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ThreadUtils.schedule(500,
                        new OverlayChecker(PermissionPromptActivity.this));
            }
            ThreadUtils.schedule(500, new OpenPromptIntroRunnable(PermissionPromptActivity.this));
            finish();
        });

        View cancelBtn = findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.logEvent("NEW DRAW OVER (Main)>> ", "cancel");
                finish();
            }
        });

        // Posted so it runs after layout, when getBottom returns the real position. For example, a
        // view whose bottom is at 1800 px starts 1800 px lower and moves up into place over 500
        // ms.
        promptView.post(() -> {
            Animation slideIn = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,      // X
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, promptView.getBottom(),  // Y
                    Animation.ABSOLUTE, 0);

            slideIn.setDuration(500);
            slideIn.setAnimationListener(new PermissionPromptAnimListener(PermissionPromptActivity.this));

            promptView.startAnimation(slideIn);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
        handler = null;
        animation.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

        // Removes the pending pollTask so that no callback runs while paused; onResume starts a
        // fresh chain.
        handler.removeCallbacks(pollTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        handler.postDelayed(pollTask, 1000);
    }

    /**
     * Static entry point that OverlayChecker uses to schedule the next poll on the same activity.
     */
    public static void retryOverlayCheck(PermissionPromptActivity activity) {
        activity.scheduleOverlayCheck();
    }

    /**
     * Each OverlayChecker either ends the flow or, through this method, schedules the next one.
     */
    public final void scheduleOverlayCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ThreadUtils.schedule(500,
                    new OverlayChecker(this));
        }
    }
}
