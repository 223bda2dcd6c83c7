package app.bravinix.scan;

import com.xlibrary.device.clean.memory.HSAppMemory;

import engine.system.task.clean.memory.ScanContract;

import java.util.List;

import drabeto.forests.burning.bright.clean_cpu.BraviNixScanFragment;

/**
 * Callback of the CPU clean's kill step; the done page goes on without its answer, so it does
 * nothing.
 */
public class EmptyScanCallback implements ScanContract.Callback {

    public final BraviNixScanFragment fragment;

    public EmptyScanCallback(BraviNixScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScanFinished(List<HSAppMemory> apps) {
    }
}
