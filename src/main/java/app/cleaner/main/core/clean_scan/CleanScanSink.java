package app.cleaner.main.core.clean_scan;

import drabeto.forests.burning.bright.clean_rubbish.RubbishScanFragment;
import drabeto.forests.burning.bright.view.ScannerView;

/**
 * The junk scanner's callback: when the scan stops, its owner shows the junk found.
 */
public class CleanScanSink implements ScannerView.ScanEndCallback {

    public final RubbishScanFragment owner;

    public CleanScanSink(RubbishScanFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScanEnd() {
        owner.showResult();
    }
}
