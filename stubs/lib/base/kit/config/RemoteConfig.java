// Stand-in for the remote config service of the outside base library: there is no config server, so
// every value is the caller's default.
package lib.base.kit.config;

public class RemoteConfig {

    public static boolean getBoolean(String key, boolean defValue) {
        return defValue;
    }

    public static boolean isEnabled(String key, boolean defValue) {
        return defValue;
    }
}
