package drabeto.forests.burning.bright.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import app.ui.callbacks.ViewsCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import drabeto.forests.burning.bright.R;

/**
 * Activity made of numbered pages (BaseFragments) shown one at a time in containerId. Subclasses
 * register their own pages in fragments; 100 (CommonDoneBeforeFragment) and 101
 * (CommonDoneFragment) are the shared result pages, registered here.
 */
public abstract class AbsBussinessActivity extends AppCompatActivity implements ViewsCallback {
    public int containerId = R.id.base_pager_replacer;
    public int toolbarId = R.id.toolbar;
    public Toolbar toolbar;
    public Map<Integer, BaseFragment> fragments = new HashMap<>();
    public int currentPage;
    public boolean backPressed;

    // Hook: subclasses set containerId / toolbarId here; runs first in onCreate.
    public void initContentLayout() {
    }

    // Hook: whether the window background is made transparent.
    public boolean isTransparentBackground() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initContentLayout();
        super.onCreate(savedInstanceState);
        if (isTransparentBackground()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        fragments.put(100, new CommonDoneBeforeFragment());
        fragments.put(101, new CommonDoneFragment());
    }

    /**
     * Shows the page's fragment in containerId with args as its arguments. State loss is allowed
     * because pages are switched from animations and delayed tasks.
     */
    public void showPage(Bundle args, int page, List<View> views) {
        BaseFragment fragment = fragments.get(page);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        currentPage = page;
    }

    // Makes the layout's toolbarId the action bar; call after setContentView.
    public void initToolbar() {
        toolbar = findViewById(toolbarId);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onViewsLoaded(Bundle args, int page, List<View> adViews) {
        showPage(args, page, adViews);
    }

    // The toolbar's up arrow acts as back.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
