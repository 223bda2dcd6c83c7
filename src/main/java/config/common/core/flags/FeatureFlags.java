package config.common.core.flags;

/**
 * Whether the junk clean finished so recently that its screen opens straight on the done page (100).
 */
public class FeatureFlags {

    public static boolean isEnabled() {
        return config.app.feature.flags.FeatureFlags.finishedRecently("EXTRA_KEY_LAST_JUNK_TIME");
    }
}
