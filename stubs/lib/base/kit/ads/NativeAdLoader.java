// Stand-in for the ads SDK's native ad loader: no ad network. With at least one slot, load() shows
// the template's layout in the ad host of the given view (its primary_ad_host when it has one, else
// the view itself) and hands the template the first slot's own strings as title and subtitle.
package lib.base.kit.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;

import drabeto.forests.burning.bright.R;

public class NativeAdLoader {
    public final View view;
    public final BaseFragment template;
    public List<AdSlotConfig> configs = new ArrayList<>();
    public boolean autoRefresh;

    public NativeAdLoader(View view, BaseFragment template) {
        this.view = view;
        this.template = template;
    }

    public void setConfigs(List<AdSlotConfig> configs) {
        this.configs = configs;
    }

    // Kept only; there is nothing to refresh without a network.
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void load() {
        // No slot, no ad.
        if (configs.isEmpty()) {
            return;
        }
        AdSlotConfig slot = configs.get(0);
        ViewGroup host = view.findViewById(R.id.primary_ad_host);
        if (host == null) {
            host = (ViewGroup) view;
        }
        View adView = LayoutInflater.from(view.getContext()).inflate(template.getLayoutId(), host, false);
        // getMarginDp() is already in pixels; it keeps the ad off both sides.
        int margin = template.getMarginDp();
        ((ViewGroup.MarginLayoutParams) adView.getLayoutParams()).setMargins(margin, 0, margin, 0);
        host.addView(adView);
        template.onTitleSet(slot.network);
        template.onSubtitleSet(slot.unitId);
    }
}
