// Stand-in for the remote config fetcher of the outside base library: there is no config server to
// fetch from, so fetch() does nothing.
package lib.base.kit.config;

public class RemoteConfigFetcher {

    public static void fetch() {
    }
}
