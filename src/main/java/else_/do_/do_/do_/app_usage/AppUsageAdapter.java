/*
 * Adapts a list of ScanSink groups and their ScanEntry children into two kinds of RecyclerView
 * rows. Group rows come from item_app_check and are bound by bindAppItem. Child rows come from
 * item_app_usage and are bound by bindViewHolder. Both bindItem overloads cast their arguments and
 * forward to bindAppItem, which runs the base binding first and then overwrites the title, size
 * text and icon visibility. The group count and getItemAt read the items list given to the
 * constructor, which is stored without copying, so later changes to that list change what the
 * adapter reports.
 */
package else_.do_.do_.do_.app_usage;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.cleaner.main.core.apps.AppSizeFormatter;

import app.cleaner.main.core.app_usage.model.ScanEntry;
import app.cleaner.main.core.app_usage.model.ScanSink;

import java.util.List;

import drabeto.forests.burning.bright.R;

public class AppUsageAdapter extends AppUsageBaseAdapter {

    /**
     * Groups in display order: getItemAt and getGroupCount index this list directly, and it is
     * public and may be reassigned.
     */
    public List<ScanSink> items;


    @Override
    public void bindItem(ItemTypes.ItemHolder holder, ItemTypes.ItemModel item, boolean checked) {
        // The casts assume the base adapter passes a holder from createHolder and a ScanSink
        // model; any other type throws ClassCastException.
        bindAppItem((AppUsageCheckViewHolder) holder, (ScanSink) item, checked);
    }

    @Override
    public void bindItem(AppUsageBaseAdapter.CheckItemViewHolder holder, AppUsageBaseAdapter.ItemData item, boolean checked) {
        // This overload takes the base adapter's own holder and data types but follows the same
        // path through bindAppItem.
        bindAppItem((AppUsageCheckViewHolder) holder, (ScanSink) item, checked);
    }

    @Override
    public void bindViewHolder(AppUsageBaseAdapter.ItemViewHolder holder, AppUsageBaseAdapter.ItemData item, Object detail) {
        final AppUsageViewHolder usageViewHolder = (AppUsageViewHolder) holder;
        final ScanSink sink = (ScanSink) item;
        final ScanEntry scanEntry = (ScanEntry) detail;

        // The base binding runs first, and the icon, name and size below are then filled from the
        // entry passed as detail, which must be a ScanEntry.
        super.bindViewHolder(usageViewHolder, sink, scanEntry);

        usageViewHolder.iconView.setImageDrawable(scanEntry.icon);
        usageViewHolder.nameView.setText(scanEntry.getLabel());

        long size = scanEntry.size;
        // Size text is shown only for positive sizes; a zero size clears the recycled row's text.
        if (size > 0) {
            usageViewHolder.checkedSizeView.setText(AppSizeFormatter.format(size));
        } else {
            usageViewHolder.checkedSizeView.setText("");
        }
    }

    @Override
    public ItemTypes.ItemModel getItemAt(int position) {
        // Throws IndexOutOfBoundsException for a position at or beyond items.size().
        return this.items.get(position);
    }


    /**
     * groupViewType is handed to the base class; BatteryScanEndListener passes 100.
     */
    public AppUsageAdapter(int groupViewType, List<ScanSink> items) {
        super(groupViewType);
        this.items = items;
    }

    /**
     * Holder for group rows; it wraps the group_icon, group_title and group_check views of
     * item_app_check.
     */
    public static class AppUsageCheckViewHolder extends AppUsageBaseAdapter.CheckItemViewHolder {

        public AppCompatImageView iconView;
        public TextView nameView;
        public CheckedTextView checkedSizeView;

        public AppUsageCheckViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.group_icon);
            this.nameView = itemView.findViewById(R.id.group_title);
            this.checkedSizeView = itemView.findViewById(R.id.group_check);
        }

        @Override
        public View getCheckView() {
            return this.checkedSizeView;
        }

        @Override
        public void setCheckedState(int state) {
            // Only 0 unchecks the view; any other state value, such as 1 or 2, shows it as
            // checked.
            this.checkedSizeView.setChecked(state != 0);
        }

        @Override
        public void setIconState(RecyclerView.Adapter adapter, boolean disabled) {
            // Only the drawable changes here; visibility is untouched, so an icon that bindAppItem
            // set to GONE stays hidden.
            this.iconView.setImageResource(disabled ? R.drawable.checkbox_circle_disabled : R.drawable.checkbox_circle_normal);
        }
    }

    /**
     * Holder for child rows; it wraps the item_icon, item_name and item_check_size views of
     * item_app_usage.
     */
    public static class AppUsageViewHolder extends AppUsageBaseAdapter.ItemViewHolder {

        public AppCompatImageView iconView;
        public TextView nameView;
        public CheckedTextView checkedSizeView;

        public AppUsageViewHolder(View itemView) {
            super(itemView);

            this.iconView = itemView.findViewById(R.id.item_icon);
            this.nameView = itemView.findViewById(R.id.item_name);
            this.checkedSizeView = itemView.findViewById(R.id.item_check_size);
        }

        @Override
        public View getCheckView() {
            return this.checkedSizeView;
        }

        @Override
        public void setCheckedState(int state) {
            this.checkedSizeView.setChecked(state != 0);
        }
    }

    @Override
    public int getGroupCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder createChildHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // applies its layout params.
        return new AppUsageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_usage, parent, false));
    }

    @Override
    public ItemTypes.ItemHolder createHolder(ViewGroup parent, int viewType) {
        return new AppUsageCheckViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_check, parent, false));
    }

    public void bindAppItem(AppUsageCheckViewHolder holder, ScanSink item, boolean checked) {
        super.bindItem(holder, item, checked);

        holder.nameView.setText(item.title);
        // Every group row shows the same fixed string resource in the check view, in place of any
        // size text.
        holder.checkedSizeView.setText(R.string.battery_list_n_items);

        // The group icon is hidden on every bind, after the base binding has run.
        holder.iconView.setVisibility(View.GONE);

    }

}
