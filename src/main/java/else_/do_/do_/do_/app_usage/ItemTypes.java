package else_.do_.do_.do_.app_usage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row types of AppUsageBaseAdapter's lists.
 */
public class ItemTypes {

    // View holder of a group row
    public abstract static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    // Model of a group row
    public interface ItemModel {
    }
}
