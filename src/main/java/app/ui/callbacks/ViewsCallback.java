package app.ui.callbacks;

import android.os.Bundle;
import android.view.View;

import java.util.List;

public interface ViewsCallback
{
    /**
     * Shows the given page with the arguments and views the caller passes.
     */
    public void onViewsLoaded(Bundle args, int page, List<View> adViews);
}
