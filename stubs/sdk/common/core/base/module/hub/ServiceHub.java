// Stand-in for the service hub of the outside common SDK: no module takes the back key here.
package sdk.common.core.base.module.hub;

public class ServiceHub {
    public static ServiceHub instance = new ServiceHub();

    public BackHandler backHandler = new BackHandler();

    public static class BackHandler {
        // Whether a module consumed the back key; none does.
        public boolean handleBack() {
            return false;
        }
    }
}
