// Stand-in for the ads SDK's slot config: the network, slot name and unit id an ad would come from.
// No ad network here; NativeAdLoader only shows these strings through its template.
package lib.base.kit.ads;

public class AdSlotConfig {
    public final String network;
    public final String slotName;
    public final String unitId;

    public AdSlotConfig(String network, String slotName, String unitId) {
        this.network = network;
        this.slotName = slotName;
        this.unitId = unitId;
    }

    public AdSlotConfig(String network, String unitId) {
        this(network, null, unitId);
    }
}
