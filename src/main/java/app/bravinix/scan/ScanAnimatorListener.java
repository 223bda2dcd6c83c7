package app.bravinix.scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import else_.do_.do_.do_.app_usage.AppUsageAdapter;
import else_.do_.do_.do_.app_usage.AppUsageBaseAdapter;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.clean_cpu.BraviNixScanFragment;

/**
 * End of the CPU scan's progress: plays it again while the scan is still running, else shows the
 * scanned apps, all selected, with the clean button.
 */
public class ScanAnimatorListener extends AnimatorListenerAdapter {

    public final BraviNixScanFragment fragment;

    public ScanAnimatorListener(BraviNixScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.isScanning) {
            fragment.progressAnimator.start();
            return;
        }
        fragment.appAdapter = new AppUsageAdapter(100, fragment.processItems);
        fragment.appAdapter.setData(fragment.iconItems);
        // ScanLoader always adds the root sink, so there is a first group.
        fragment.appAdapter.selectItem(fragment.processItems.get(0));

        RecyclerView listView = fragment.rootView.findViewById(R.id.cpu_scan_list);
        listView.setAdapter(fragment.appAdapter);

        fragment.cleanButton = fragment.rootView.findViewById(R.id.cpu_clean_button);
        fragment.cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onCleanClick(v);
            }
        });
        // Every bind and check change keeps the button in step with the selection.
        fragment.appAdapter.setCheckListener(new AppUsageBaseAdapter.ItemCheckListener() {
            @Override
            public boolean onItemBound(AppUsageBaseAdapter.ItemData item, Object detail, boolean checked) {
                BraviNixScanFragment.updateCleanButton(fragment);
                return false;
            }

            @Override
            public boolean onItemChecked(AppUsageBaseAdapter.ItemData item, boolean checked) {
                BraviNixScanFragment.updateCleanButton(fragment);
                return false;
            }
        });
        BraviNixScanFragment.updateCleanButton(fragment);

        // The progress gives way to the list.
        fragment.progressView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
}
