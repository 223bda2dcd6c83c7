/*
 * Receives battery broadcasts and saves the level extra under a preference key, writing 0 when the
 * intent carries no level.
 */
package drabeto.forests.burning.bright.clean_battery.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import stats.event.core.log.store.PrefsStore;

public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stores the latest battery level
        PrefsStore.putInt("EXTRA_KEY_BATTERY_LEVEL", intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
    }
}
