// Stand-in for the device library's app model (com.xlibrary.device.common.HSAppInfo): an app by its
// package name and readable name.
package com.xlibrary.device.common;

public class HSAppInfo {
    public String packageName;
    public String appName;

    public HSAppInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
