package app.ui.helpers;

public class PremiumHelper {

    /**
     * No billing in this app, so the user is never premium.
     */
    public static boolean isPremium() {
        return false;
    }
}
