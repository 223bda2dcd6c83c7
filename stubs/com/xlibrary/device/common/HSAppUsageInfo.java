// Stand-in for the device library's usage model (com.xlibrary.device.common.HSAppUsageInfo): an app
// that UsageScanner found used in the last day.
package com.xlibrary.device.common;

public class HSAppUsageInfo extends HSAppInfo {

    public HSAppUsageInfo(String packageName, String appName) {
        super(packageName, appName);
    }
}
