/*
 * Runs the CPU scan page: it registers a ScanLoader over a root ScanSink with the shared scanner,
 * drives a four-second progress circle that may open the usage-access prompt once, and lets the
 * user clean the selected apps. updateCleanButton ties the button to the adapter's selection, and
 * startClean sends the selected memory entries to the scanner and requests page 2 with up to
 * eleven package names. The registration made in onCreateView is undone in onDestroy, and the
 * animator pauses with the page.
 */
package drabeto.forests.burning.bright.clean_cpu;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.xlibrary.device.clean.memory.HSAppMemory;

import else_.do_.do_.do_.app_usage.AppUsageAdapter;
import else_.do_.do_.do_.app_usage.AppUsageBaseAdapter;
import app.cleaner.main.core.app_usage.model.ScanEntry;
import app.cleaner.main.core.app_usage.model.ScanSink;

import app.bravinix.scan.EmptyScanCallback;
import app.bravinix.scan.ScanAnimatorListener;
import app.bravinix.scan.ScanLoader;

import stats.event.core.log.store.PrefsStore;

import device.support.util.permission.UsageAccess;

import engine.system.task.clean.memory.ScanContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.BaseFragment;
import drabeto.forests.burning.bright.base.PermissionPromptActivity;
import drabeto.forests.burning.bright.view.CircleProgressView;

public class BraviNixScanFragment extends BaseFragment {

	public CircleProgressView progressView;

	public View rootView;

	public ValueAnimator progressAnimator;

	public List<ScanSink> processItems = new ArrayList<ScanSink>();

	public List<ScanEntry> appItems = new ArrayList<ScanEntry>();
	public List<AppUsageBaseAdapter.ItemPair<ScanSink, ScanEntry>> iconItems = new ArrayList<AppUsageBaseAdapter.ItemPair<ScanSink, ScanEntry>>();
	public List<HSAppMemory> memoryItems = new ArrayList<HSAppMemory>();
	public ScanContract.Callback scanCallback;

	public Button cleanButton;

	public AppUsageAdapter appAdapter;

	public boolean isScanning;
	/**
	 * Set the first time play time passes 2000 ms, whether or not the prompt was opened, so the
	 * check runs once.
	 */
	public boolean hasPromptShown;
	public Random random;

	// Shows the clean button only while some items are selected
	public static void updateCleanButton(BraviNixScanFragment fragment){
		Set<AppUsageBaseAdapter.ItemPair<ScanSink, ScanEntry>> selected = fragment.appAdapter.selectedItems;
		// A null or empty selection hides the button but keeps its space, as INVISIBLE does.
		if (selected != null && selected.size() > 0) {
			fragment.cleanButton.setVisibility(View.VISIBLE);
		} else {
			fragment.cleanButton.setVisibility(View.INVISIBLE);
		}
	}

	public void startClean() {
		cleanButton.setVisibility(View.GONE);
		for(AppUsageBaseAdapter.ItemPair<ScanSink, ScanEntry> pair : appAdapter.selectedItems) {
			memoryItems.add(pair.entry.getMemory());
		}
		// Every selected item's memory entry goes to the shared scanner in one call, with an
		// EmptyScanCallback on this fragment.
		ScanContract.scanner.instance.scanItems(memoryItems, new EmptyScanCallback(this));

		Bundle args = new Bundle();
		// Package names, not drawables, so the arguments can be saved with the page's state.
		ArrayList<String> iconList = new ArrayList<String>();
		for(AppUsageBaseAdapter.ItemPair<ScanSink, ScanEntry> pair : iconItems) {
			// The size is checked before adding, so the list stops at 11 names: adding the
			// eleventh makes the size 11, which breaks the next pass.
			if(iconList.size() > 10) break;
			iconList.add(pair.entry.packageName);
		}
		args.putSerializable("iconList", iconList);
		// Page 2 is the key BraviNixActivity maps to the done fragment, which reads "iconList"
		// from these arguments.
		viewsCallback.onViewsLoaded(args, 2, null);

		PrefsStore.putLong("EXTRA_KEY_LAST_CPU_TIME", System.currentTimeMillis());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_cpu_scan, container, false);
		isScanning = true;
		isCleaning = true;

		ScanSink rootSink = new ScanSink(appItems, this.getString(R.string.scan_engine_root), 0L, null);
		this.scanCallback = new ScanLoader(this, rootSink);

		// onDestroy unregisters this same callback, which keeps each register paired with an
		// unregister.
		ScanContract.scanner.instance.register(scanCallback, null);

		this.progressView = this.rootView.findViewById(R.id.progress_bar);
		// Values run from 0 to 101 over 4000 ms, each frame written to the circle; the end is
		// handled by ScanAnimatorListener.
		this.progressAnimator = ValueAnimator.ofInt(0, 101);
		this.progressAnimator.setDuration(4000L);
		this.progressAnimator.addUpdateListener(animation -> {
			int value = (Integer) animation.getAnimatedValue();
			progressView.setProgress(value);
			if(animation.getCurrentPlayTime() > 2000 && !hasPromptShown) {
				if(PrefsStore.isPromptEnabled() && !UsageAccess.isGranted()) {
					startActivity(new Intent(requireActivity(), PermissionPromptActivity.class));
				}
				hasPromptShown = true;
			}
		});
		this.progressAnimator.addListener(new ScanAnimatorListener(this));
		progressAnimator.start();

		return this.rootView;
	}

	public void onDestroy() {
		super.onDestroy();
		ScanContract.scanner.instance.unregister(scanCallback);
	}

	public void onCleanClick(View view) {
		startClean();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing keeps the play time, so the 2000 ms prompt check cannot fire while the page is
		// hidden; onResume continues from there.
		progressAnimator.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		progressAnimator.resume();
	}

}
