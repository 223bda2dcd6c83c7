package app.ui.callbacks;

import android.os.Bundle;
import android.view.View;

import java.util.List;

public interface ViewsCallback
{
    /**
     * Receives the loaded views together with the arguments and result code the caller passes.
     */
    public void onViewsLoaded(Bundle args, int resultCode, List<View> adViews);
}
