package drabeto.forests.burning.bright.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.callbacks.DoneFragment;
import app.ui.callbacks.DoneFragmentAnimListener;
import app.ui.callbacks.PaddingLayoutListener;
import app.ui.callbacks.TextViewRevealListener;
import app.ui.callbacks.TextViewShowListener;

import lib.base.kit.ads.AdSlotConfig;
import lib.base.kit.ads.NativeAdLoader;

import java.util.ArrayList;

import drabeto.forests.burning.bright.R;

/**
 * Page 101, the result page: the args' common_done_title / _describe fade in inside the header,
 * and an ad with the DoneFragment template goes in contentLayout. When the page's fade-in ends,
 * DoneFragmentAnimListener swaps the ad for the header and done views (not for premium users).
 * Missing texts show plain done texts.
 */
public class CommonDoneFragment extends BaseFragment {
    public View rootView;
    public LinearLayout contentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_done, container, false);
        contentLayout = rootView.findViewById(R.id.done_content_layout);
        TextView titleView = rootView.findViewById(R.id.tv_done_title);
        TextView describeView = rootView.findViewById(R.id.tv_done_describe);
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        titleView.setText(args.getString("common_done_title", getString(R.string.common_done_title)));
        describeView.setText(args.getString("common_done_describe", getString(R.string.common_done_describe)));
        viewCreated = true;

        // Pads the content once the ad is in it.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PaddingLayoutListener(this, contentLayout, contentLayout));
        NativeAdLoader adLoader = new NativeAdLoader(contentLayout, new DoneFragment(this));
        ArrayList<AdSlotConfig> cfgs = new ArrayList<>();
        cfgs.add(new AdSlotConfig("facebook", "a_done", "YOUR_FACEBOOK_PLACEMENT_ID"));
        adLoader.setConfigs(cfgs);
        adLoader.load();

        Animation pageIn = AnimationUtils.loadAnimation(getContext(), R.anim.common_done_fade_in);
        pageIn.setAnimationListener(new DoneFragmentAnimListener(this));
        rootView.startAnimation(pageIn);
        // The texts rise in one after the other once the page has faded in.
        Animation titleIn = AnimationUtils.loadAnimation(getContext(), R.anim.common_done_text_in);
        titleIn.setAnimationListener(new TextViewRevealListener(this, titleView));
        titleView.startAnimation(titleIn);
        Animation describeIn = AnimationUtils.loadAnimation(getContext(), R.anim.common_done_text_in);
        describeIn.setStartOffset(describeIn.getStartOffset() + 200);
        describeIn.setAnimationListener(new TextViewShowListener(this, describeView));
        describeView.startAnimation(describeIn);
        return rootView;
    }

    @Override
    public void setWindowBackground() {
        getActivity().getWindow().setBackgroundDrawableResource(R.color.white);
    }
}
