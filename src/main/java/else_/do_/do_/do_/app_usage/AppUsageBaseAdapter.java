package else_.do_.do_.do_.app_usage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.cleaner.main.core.app_usage.model.ScanEntry;
import app.cleaner.main.core.app_usage.model.ScanSink;

/**
 * RecyclerView adapter of groups, each row followed by the rows of its entries. The groups come
 * from getGroupCount/getItemAt, the entries from the (group, entry) pairs given to setData. A tap on
 * a check view checks or unchecks the entry, or the group with all its entries; selectedItems holds
 * the checked pairs in the order of the data.
 */
public abstract class AppUsageBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Model of a group
    public interface ItemData extends ItemTypes.ItemModel {
    }

    // An entry of the list with the group it belongs to
    public static class ItemPair<G, C> {
        public G group;
        public C entry;

        public ItemPair(G group, C entry) {
            this.group = group;
            this.entry = entry;
        }
    }

    // Told of every bound entry row and of every check change; the answers are not used here
    public interface ItemCheckListener {
        boolean onItemBound(ItemData item, Object detail, boolean checked);

        boolean onItemChecked(ItemData item, boolean checked);
    }

    // View holder of a group row
    public abstract static class CheckItemViewHolder extends ItemTypes.ItemHolder {
        public CheckItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract View getCheckView();

        // 0 unchecked, 1 checked
        public abstract void setCheckedState(int state);

        // true when the group has no entries to check
        public abstract void setIconState(RecyclerView.Adapter adapter, boolean disabled);
    }

    // View holder of an entry row
    public abstract static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract View getCheckView();

        // 0 unchecked, 1 checked
        public abstract void setCheckedState(int state);
    }

    // View type of group rows; entry rows use the next number
    public int groupViewType;
    public List<ItemPair<ScanSink, ScanEntry>> pairs = new ArrayList<>();
    public Set<ItemPair<ScanSink, ScanEntry>> selectedItems = new LinkedHashSet<>();
    public ItemCheckListener checkListener;

    public AppUsageBaseAdapter(int groupViewType) {
        this.groupViewType = groupViewType;
    }

    public abstract ItemTypes.ItemModel getItemAt(int position);

    public abstract int getGroupCount();

    public abstract RecyclerView.ViewHolder createChildHolder(ViewGroup parent, int viewType);

    public abstract ItemTypes.ItemHolder createHolder(ViewGroup parent, int viewType);

    // The entries of the list; held by reference like the groups
    public void setData(List<? extends ItemPair> data) {
        this.pairs = (List) data;
        notifyDataSetChanged();
    }

    public void setCheckListener(ItemCheckListener listener) {
        this.checkListener = listener;
    }

    // Checks the group and all its entries
    public void selectItem(ItemData group) {
        setSelected(pairsOf(group), true);
        notifyDataSetChanged();
    }

    // The pairs of one group, in data order
    public List<ItemPair<ScanSink, ScanEntry>> pairsOf(Object group) {
        List<ItemPair<ScanSink, ScanEntry>> result = new ArrayList<>();
        for (ItemPair<ScanSink, ScanEntry> pair : pairs) {
            if (pair.group == group) {
                result.add(pair);
            }
        }
        return result;
    }

    // Checks or unchecks the given pairs; selectedItems keeps the order of the data
    public void setSelected(List<ItemPair<ScanSink, ScanEntry>> changed, boolean checked) {
        Set<ItemPair<ScanSink, ScanEntry>> now = new LinkedHashSet<>();
        for (ItemPair<ScanSink, ScanEntry> pair : pairs) {
            if (changed.contains(pair) ? checked : selectedItems.contains(pair)) {
                now.add(pair);
            }
        }
        selectedItems.clear();
        selectedItems.addAll(now);
    }

    // A group is checked when it has entries and all of them are checked
    public boolean isGroupChecked(Object group) {
        List<ItemPair<ScanSink, ScanEntry>> groupPairs = pairsOf(group);
        return !groupPairs.isEmpty() && selectedItems.containsAll(groupPairs);
    }

    // The row at position: a group model, or the pair of an entry
    public Object rowAt(int position) {
        for (int i = 0; i < getGroupCount(); i++) {
            ItemTypes.ItemModel group = getItemAt(i);
            if (position == 0) {
                return group;
            }
            List<ItemPair<ScanSink, ScanEntry>> groupPairs = pairsOf(group);
            if (position <= groupPairs.size()) {
                return groupPairs.get(position - 1);
            }
            position -= groupPairs.size() + 1;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += 1 + pairsOf(getItemAt(i)).size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return rowAt(position) instanceof ItemPair ? groupViewType + 1 : groupViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == groupViewType ? createHolder(parent, viewType) : createChildHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rowAt(position);
        if (row instanceof ItemPair) {
            ItemPair pair = (ItemPair) row;
            bindViewHolder((ItemViewHolder) holder, (ItemData) pair.group, pair.entry);
        } else {
            bindItem((ItemTypes.ItemHolder) holder, (ItemTypes.ItemModel) row, isGroupChecked(row));
        }
    }

    // Binds a group row
    public void bindItem(ItemTypes.ItemHolder holder, ItemTypes.ItemModel item, boolean checked) {
        bindItem((CheckItemViewHolder) holder, (ItemData) item, checked);
    }

    // Shows the group's check and lets a tap check or uncheck all its entries
    public void bindItem(CheckItemViewHolder holder, final ItemData item, final boolean checked) {
        holder.setCheckedState(checked ? 1 : 0);
        holder.setIconState(this, pairsOf(item).isEmpty());
        holder.getCheckView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(pairsOf(item), !checked);
                notifyDataSetChanged();
                if (checkListener != null) {
                    checkListener.onItemChecked(item, !checked);
                }
            }
        });
    }

    // Shows the entry's check and lets a tap check or uncheck it
    public void bindViewHolder(ItemViewHolder holder, final ItemData item, Object detail) {
        ItemPair<ScanSink, ScanEntry> found = null;
        for (ItemPair<ScanSink, ScanEntry> pair : pairs) {
            if (pair.group == item && pair.entry == detail) {
                found = pair;
            }
        }
        final ItemPair<ScanSink, ScanEntry> pair = found;
        final boolean checked = selectedItems.contains(pair);
        holder.setCheckedState(checked ? 1 : 0);
        holder.getCheckView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ItemPair<ScanSink, ScanEntry>> changed = new ArrayList<>();
                changed.add(pair);
                setSelected(changed, !checked);
                notifyDataSetChanged();
                if (checkListener != null) {
                    checkListener.onItemChecked(item, !checked);
                }
            }
        });
        if (checkListener != null) {
            checkListener.onItemBound(item, detail, checked);
        }
    }
}
