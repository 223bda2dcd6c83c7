/*
 * Runs the memory clean page: a progress circle fills over 3.8 seconds while the icon shakes, then
 * the apps are handed to the shared scanner and the icon drops, and fadeOutAndFinish flies it off
 * and opens the result page. With usage access, running apps are loaded three seconds in, and the
 * load's success or failure decides the next step; without it, the progress listener starts the
 * clean step at 3000 ms with an empty list. isCleaning stays true until a result page is
 * requested, and hasCleaned lets only one path start the clean step. The static helpers let
 * callback objects reach fragment members.
 */
package drabeto.forests.burning.bright.clean_momery;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.xlibrary.device.clean.memory.HSAppMemory;
import com.xlibrary.device.common.HSAppUsageInfo;

import app.memory.anim.MemoryAnimationListener;
import app.ui.callbacks.ViewsCallback;

import stats.event.core.log.store.PrefsStore;

import device.support.util.permission.UsageAccess;
import lib.base.kit.thread.ThreadUtils;

import engine.system.task.clean.memory.ScanContract;
import support.usage.scan.engine.api.UsageScanner;

import java.util.ArrayList;
import java.util.List;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.BaseFragment;
import drabeto.forests.burning.bright.base.PermissionPromptActivity;
import drabeto.forests.burning.bright.view.CircleProgressView;

public class MemoryFasterScanFragment extends BaseFragment {

	public View rootView;

	public CircleProgressView progressView;
	/**
	 * Filled only by a successful load; animateAppsOut turns each name into an HSAppMemory.
	 */
	public List<String> packageNames;

	public ImageView iconView;
	public ValueAnimator progressAnimator;

	public TranslateAnimation shakeAnimation;

	public boolean hasPromptShown;
	public boolean hasCleaned;
	public MemoryFasterScanFragment() {
		packageNames = new ArrayList<String>();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_memory_scan, container, false);
		iconView = rootView.findViewById(R.id.memory_scan_icon);

		this.progressView = this.rootView.findViewById(R.id.mem_circle_progress_view);
		// Moves x from -18 to 18 with y held at -18; reversing every 50 ms makes a side-to-side
		// shake.
		shakeAnimation = new TranslateAnimation(-18, 18, -18, -18);
		shakeAnimation.setRepeatCount(Animation.INFINITE);
		shakeAnimation.setRepeatMode(Animation.REVERSE);
		shakeAnimation.setDuration(50);

		isCleaning = true;
		// Running apps are only loaded when usage access is granted, and only after 3 seconds.
		// Without it, the list stays empty. The load then takes the clean step (or the result page
		// when it fails), so the listener below skips its own.
		if(UsageAccess.isGranted()) {
			ThreadUtils.postDelayed(3000, () -> loadRunningApps());
			hasCleaned = true;
		}
		progressAnimator = ValueAnimator.ofInt(0, 101);
		progressAnimator.setDuration(3800);
		progressAnimator.addUpdateListener(animation -> {
			int value = (Integer) animation.getAnimatedValue();
			progressView.setProgress(value);
			// As on the CPU scan page, hasPromptShown is set even when the prompt is not opened,
			// so this check runs once.
			if(animation.getCurrentPlayTime() > 2000 && !hasPromptShown) {
				if(PrefsStore.isPromptEnabled() && !UsageAccess.isGranted()) {
					startActivity(new Intent(requireActivity(), PermissionPromptActivity.class));
				}
				hasPromptShown = true;
			}
			// hasCleaned keeps the clean step to a single run, and leaves it to the app load when one is due.
			if(animation.getCurrentPlayTime() > 3000 && !hasCleaned) {
				animateAppsOut();
				hasCleaned = true;
			}
		});
		progressAnimator.start();

		return this.rootView;
	}

	public final void loadRunningApps() {
		// onSuccess collects every package name and then cleans; onError goes straight to the
		// delayed result page, with nothing passed to the scanner.
		UsageScanner.scanner.engine.startScan(new UsageScanner.ScanCallback() {
			public void onSuccess(List<HSAppUsageInfo> result) {
				for (HSAppUsageInfo info : result) {
					packageNames.add(info.getPackageName());
				}
				onAppsLoaded(MemoryFasterScanFragment.this);
			}

			public void onError(int errorCode, String errorMsg) {
				onLoadFailed(MemoryFasterScanFragment.this);
			}
		});
	}

	@Override
	public void setWindowBackground()
    {
		getActivity().getWindow().setBackgroundDrawableResource(R.drawable.memory_scan_bg);
    }

	public final void animateAppsOut() {
		List<HSAppMemory> apps = new ArrayList<HSAppMemory>();
		for (String packageName : packageNames) {
			apps.add(new HSAppMemory(packageName));
		}
		// With a null callback nothing here waits on the scanner's answer, so the drop starts at
		// once.
		ScanContract.scanner.instance.scanItems(apps, null);
		// Drops the icon 130 px over 300 ms and holds it there; MemoryAnimationListener gets this
		// fragment for the next step.
		TranslateAnimation translate = new TranslateAnimation(0, 0, 0, 130);
		translate.setDuration(300);
		translate.setFillAfter(true);
		translate.setInterpolator(new DecelerateInterpolator());
		translate.setAnimationListener(new MemoryAnimationListener(this));
		iconView.startAnimation(translate);
	}

	public final void cleanMemory() {
		animateAppsOut();
	}

	public final void showResultAfterDelay() {
		// The Handler is bound to the calling thread's looper; after 2000 ms the result page, 100,
		// opens with no arguments and back works again.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				isCleaning = false;
				getViewsCallback(MemoryFasterScanFragment.this).onViewsLoaded(null, 100, null);
			}
		}, 2000);
	}

	public void onDestroy() {
		super.onDestroy();
		shakeAnimation.cancel();
	}

	public final void fadeOutAndFinish() {
		AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
		// Starts at y 130, where the drop left the icon, and rises to -1060 while fading to
		// transparent in the same 300 ms.
		TranslateAnimation translate = new TranslateAnimation(0, 0, 130, -1060);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setDuration(300);
		animationSet.setInterpolator(new AccelerateInterpolator());
		animationSet.addAnimation(fade);
		animationSet.addAnimation(translate);
		iconView.startAnimation(animationSet);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// The set has no fill-after, so the icon is hidden to keep it from reappearing at
				// its laid-out spot before page 100 opens with the cleaned titles.
				PrefsStore.putLong("EXTRA_KEY_LAST_MEMORY_TIME", System.currentTimeMillis());
				iconView.setVisibility(View.INVISIBLE);
				Bundle args = new Bundle();
				args.putString("common_done_before_title", getString(R.string.common_cleaned));
				args.putString("common_done_title", getString(R.string.common_cleaned));
				viewsCallback.onViewsLoaded(args, 100, null);
				isCleaning = false;
			}
		});
	}

	/**
	 * Called from the load's success callback; starts the same clean step as the progress path.
	 */
	public static void onAppsLoaded(MemoryFasterScanFragment fragment) {
		fragment.cleanMemory();
	}

	/**
	 * Called from the load's error callback.
	 */
	public static void onLoadFailed(MemoryFasterScanFragment fragment) {
		fragment.showResultAfterDelay();
	}

	/**
	 * Lets the delayed Runnable read the inherited viewsCallback.
	 */
	public static ViewsCallback getViewsCallback(MemoryFasterScanFragment fragment) {
		return fragment.viewsCallback;
	}

	/**
	 * Static entry to fadeOutAndFinish for callers that hold only the fragment.
	 */
	public static void fadeOut(MemoryFasterScanFragment fragment) {
		fragment.fadeOutAndFinish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The shake is cancelled here and restarted in onResume, so it only runs while the page is
		// visible. Once the drop or fade has the icon, onResume leaves it to them.
		progressAnimator.pause();
		shakeAnimation.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		progressAnimator.resume();
		// Restarting the shake over the drop or fade would drop their end callbacks.
		Animation current = iconView.getAnimation();
		if (current == null || current == shakeAnimation) {
			iconView.startAnimation(shakeAnimation);
		}
	}
}
