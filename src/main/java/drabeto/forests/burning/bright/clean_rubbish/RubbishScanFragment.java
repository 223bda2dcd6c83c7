package drabeto.forests.burning.bright.clean_rubbish;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.cleaner.main.core.clean_scan.CleanScanSink;
import app.cleaner.main.core.clean_scan.TrashSizer;

import lib.base.kit.thread.ThreadUtils;

import stats.event.core.log.store.PrefsStore;

import java.text.DecimalFormat;

import drabeto.forests.burning.bright.R;
import drabeto.forests.burning.bright.base.BaseFragment;
import drabeto.forests.burning.bright.view.ScannerView;

/**
 * Junk scan page (state 3): the scanner sweeps while TrashSizer looks for junk; then the size and a
 * clean button show. The clean deletes the junk and plays the scanner's clean animation, whose
 * ScannerCleanListener stores the size and calls finish().
 */
public class RubbishScanFragment extends BaseFragment {

    // The sweep shows at least this long, however fast the walk is
    public static final long MIN_SCAN_MILLIS = 3000;

    public View rootView;
    public ScannerView scannerView;
    public TextView sizeView;
    public Button cleanButton;
    public TrashSizer trashSizer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rubbish_scan, container, false);
        scannerView = rootView.findViewById(R.id.rubbish_scanner);
        sizeView = rootView.findViewById(R.id.rubbish_size);
        cleanButton = rootView.findViewById(R.id.rubbish_clean_button);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
            }
        });
        trashSizer = new TrashSizer(getContext().getApplicationContext());
        scannerView.callback = new CleanScanSink(this);

        // Back is blocked until the scanner stops (CleanScanSink -> showResult).
        isScanning = true;
        scannerView.startScan();
        final long start = SystemClock.uptimeMillis();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                trashSizer.scan();
                ThreadUtils.postDelayed(Math.max(0, start + MIN_SCAN_MILLIS - SystemClock.uptimeMillis()), new Runnable() {
                    @Override
                    public void run() {
                        scannerView.stopScan();
                    }
                });
            }
        });
        return rootView;
    }

    // Shows the junk found and the clean button; the scan is over
    public void showResult() {
        sizeView.setText(getString(R.string.junk_scan_found, formatSize(trashSizer.getTrashSize())));
        cleanButton.setVisibility(View.VISIBLE);
        isScanning = false;
    }

    // Deletes the junk off the main thread, then plays the scanner's clean animation
    public void clean() {
        cleanButton.setVisibility(View.GONE);
        // Back stays blocked until the done page opens, as finish() needs the page attached.
        isScanning = true;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                trashSizer.clean();
                ThreadUtils.postDelayed(0, new Runnable() {
                    @Override
                    public void run() {
                        scannerView.startClean();
                    }
                });
            }
        });
    }

    // Stores the time of this clean and opens the done page with the cleaned size
    public void finish() {
        PrefsStore.putLong("EXTRA_KEY_LAST_JUNK_TIME", System.currentTimeMillis());
        String size = formatSize(trashSizer.getTrashSize());
        Bundle args = new Bundle();
        args.putString("common_done_before_title", getString(R.string.junk_cleaned_title));
        args.putString("common_done_before_describe", getString(R.string.junk_cleaned_size, size));
        args.putString("common_done_title", getString(R.string.junk_cleaned_size, size));
        args.putString("common_done_describe", getString(R.string.junk_cleaned_describe));
        viewsCallback.onViewsLoaded(args, 100, null);
    }

    // MB with one decimal, e.g. 12.34 gives "12.3"
    public static String formatSize(float megabytes) {
        return new DecimalFormat("0.0").format(megabytes);
    }
}
