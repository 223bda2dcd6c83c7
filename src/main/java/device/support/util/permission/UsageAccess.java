package device.support.util.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import drabeto.forests.burning.bright.CleanApplication;

public class UsageAccess {

    /**
     * Whether the user gave the app usage access (the usage-stats app op is allowed).
     */
    public static boolean isGranted() {
        Context context = CleanApplication.getAppContext();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
