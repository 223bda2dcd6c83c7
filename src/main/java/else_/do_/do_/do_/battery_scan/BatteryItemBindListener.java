/*
 * Shows the given button only while the fragment's adapter has at least one selected item. It
 * rechecks after every row bind and every check change. A null or empty selection hides the
 * button, and both callbacks return false.
 */
package else_.do_.do_.do_.battery_scan;

import android.view.View;
import android.widget.Button;

import else_.do_.do_.do_.app_usage.AppUsageBaseAdapter;

import drabeto.forests.burning.bright.clean_battery.BatteryOptimizeScanFragment;

public class BatteryItemBindListener implements AppUsageBaseAdapter.ItemCheckListener {

    public final BatteryOptimizeScanFragment fragment;
    public final Button button;

    @Override
    public boolean onItemBound(AppUsageBaseAdapter.ItemData item, Object detail, boolean checked) {

        if (fragment.appAdapter.selectedItems != null && fragment.appAdapter.selectedItems.size() > 0) {
            this.button.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's layout space, so the surrounding views do not move as
            // the selection empties and refills.
            this.button.setVisibility(View.INVISIBLE);
        }

        return false;
    }

    @Override
    public boolean onItemChecked(AppUsageBaseAdapter.ItemData item, boolean checked) {
        if (fragment.appAdapter.selectedItems != null && fragment.appAdapter.selectedItems.size() > 0) {
            this.button.setVisibility(View.VISIBLE);
        } else {
            this.button.setVisibility(View.INVISIBLE);
        }

        return false;
    }


    public BatteryItemBindListener(BatteryOptimizeScanFragment batteryOptimizeScanFragment, Button button) {
        this.fragment = batteryOptimizeScanFragment;
        this.button = button;
    }
}
