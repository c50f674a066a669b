/*
 * Backs a list of FileItem rows showing path, name, size, icon and an installed yes/no label, with
 * per-position selection highlighting and filtering by path. allItems and visibleItems start as
 * the same list, so addItem and removeItem change both until a filter result replaces
 * visibleItems. Selection is kept by visible position, not by item, so it stays on a position when
 * the visible list changes. getCount, getItem and getView read visibleItems rather than the
 * storage inside ArrayAdapter.
 */
package app.filebrowser;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FileItemAdapter extends ArrayAdapter implements Filterable {

    public Context context;
    /**
     * Holds only selected positions, because deselection deletes the key, so size() equals the
     * number of selected rows.
     */
    public SparseBooleanArray selectedItems;
    public LayoutInflater inflater;
    /**
     * The list searched by every filter run; it changes only through addItem or removeItem while
     * visibleItems is the same object.
     */
    public List<FileItem> allItems;
    /**
     * The list shown and indexed by position; after a non-empty filter it is a separate list
     * holding the matches.
     */
    public List<FileItem> visibleItems;

    /**
     * Caches a row's child views on the row's tag so a recycled row skips findViewById. Each
     * static accessor reads or writes one field, and each setter returns the view it stored.
     */
    public static class ItemViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView sizeView;
        public TextView dateView;
        public ImageView iconView;

        public static TextView getTitleView(ItemViewHolder itemViewHolder) {
            return itemViewHolder.titleView;
        }

        public static TextView setTitleView(ItemViewHolder itemViewHolder, TextView textView) {
            itemViewHolder.titleView = textView;
            return textView;
        }

        public static TextView getSubtitleView(ItemViewHolder itemViewHolder) {
            return itemViewHolder.subtitleView;
        }

        public static TextView setSubtitleView(ItemViewHolder itemViewHolder, TextView textView) {
            itemViewHolder.subtitleView = textView;
            return textView;
        }

        public static TextView getDateView(ItemViewHolder itemViewHolder) {
            return itemViewHolder.dateView;
        }

        public static TextView setDateView(ItemViewHolder itemViewHolder, TextView textView) {
            itemViewHolder.dateView = textView;
            return textView;
        }

        public static TextView getSizeView(ItemViewHolder itemViewHolder) {
            return itemViewHolder.sizeView;
        }

        public static TextView setSizeView(ItemViewHolder itemViewHolder, TextView textView) {
            itemViewHolder.sizeView = textView;
            return textView;
        }

        public static ImageView getIconView(ItemViewHolder itemViewHolder) {
            return itemViewHolder.iconView;
        }

        public static ImageView setIconView(ItemViewHolder itemViewHolder, ImageView imageView) {
            itemViewHolder.iconView = imageView;
            return imageView;
        }
    }

    public FileItemAdapter(Context context, List<FileItem> list) {
        // Resource 0 is passed because getView inflates its own row layout.
        super(context, 0);
        this.selectedItems = new SparseBooleanArray();
        this.allItems = list;
        this.visibleItems = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void addItem(FileItem fileItem) {
        // Adds to visibleItems only. While no filter has replaced it, this is also allItems, so
        // the new item is seen by later filters.
        visibleItems.add(fileItem);
        notifyDataSetChanged();
    }

    @Override
    public void add(Object obj) {
        addItem((FileItem) obj);
    }

    @Override
    public FileItem getItem(int i) {
        return visibleItems.get(i);
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public SparseBooleanArray getSelectedItems() {
        return this.selectedItems;
    }


    public void removeItem(FileItem fileItem) {
        this.visibleItems.remove(fileItem);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Replaces the array instead of clearing it, so a reference returned earlier by
        // getSelectedItems keeps the old selection.
        this.selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void setItemSelected(int i, boolean selected) {
        if (selected) {
            this.selectedItems.put(i, selected);
        } else {
            this.selectedItems.delete(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.visibleItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // An empty query restores the allItems object itself, not a copy, so visibleItems
                // and allItems become shared again.
                if (charSequence.length() == 0) {
                    filterResults.values = allItems;
                    filterResults.count = allItems.size();
                } else {
                    // Matching is a case-insensitive substring test on the path only. Example:
                    // query "Apk" becomes "apk", and path "/sdcard/App.apk" lowercases to
                    // "/sdcard/app.apk", which contains it, so the item is kept.
                    String lowerCase = charSequence.toString().toLowerCase();
                    List<FileItem> list = allItems;
                    int size = list.size();
                    List arrayList = new ArrayList(size);
                    for (int i = 0; i < size; i++) {
                        FileItem fileItem = list.get(i);
                        if (fileItem.getPath().toLowerCase().contains(lowerCase)) {
                            arrayList.add(fileItem);
                        }
                    }
                    filterResults.values = arrayList;
                    filterResults.count = arrayList.size();
                }
                return filterResults;
            }

            @Override 
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // After a non-empty query visibleItems is a new list, and later addItem or
                // removeItem calls no longer reach allItems.
                visibleItems = (ArrayList) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override 
    public long getItemId(int i) {
        // Ids are visible positions, so they do not stay with an item across filtering.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        // Only new rows are inflated and get a holder; a recycled row takes its holder from the
        // tag set here.
        if (view == null) {
            view = this.inflater.inflate(R.layout.filebrowser_items, viewGroup, false);
            itemViewHolder = new ItemViewHolder();
            ItemViewHolder.setTitleView(itemViewHolder, view.findViewById(R.id.folder_name));
            ItemViewHolder.setSubtitleView(itemViewHolder, view.findViewById(R.id.selected_files));
            ItemViewHolder.setDateView(itemViewHolder, view.findViewById(R.id.folder_date));
            ItemViewHolder.setSizeView(itemViewHolder, view.findViewById(R.id.folder_size));
            ItemViewHolder.setIconView(itemViewHolder, view.findViewById(R.id.folder_icon));
            view.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        // Position i indexes visibleItems, matching getCount, so it follows the current filter.
        FileItem fileItem = this.visibleItems.get(i);
        ItemViewHolder.getTitleView(itemViewHolder).setText(fileItem.getPath());
        ItemViewHolder.getSubtitleView(itemViewHolder).setText(fileItem.getName());
        ItemViewHolder.getSizeView(itemViewHolder).setText(fileItem.getSize());
        ItemViewHolder.getIconView(itemViewHolder).setImageDrawable(fileItem.getIcon());
        // The date view shows FileItem.installed as a green yes or a red no label, not a date.
        if (fileItem.isInstalled()) {
            ItemViewHolder.getDateView(itemViewHolder).setTextColor(Color.parseColor("#006600"));
            ItemViewHolder.getDateView(itemViewHolder).setText(context.getResources().getString(R.string.yes_txt));
        } else {
            ItemViewHolder.getDateView(itemViewHolder).setTextColor(Color.parseColor("#FF0000"));
            ItemViewHolder.getDateView(itemViewHolder).setText(context.getResources().getString(R.string.no_txt));
        }
        // The row highlight comes from position selection, independent of FileItem.installed.
        view.setBackgroundColor(selectedItems.get(i) ? Color.parseColor("#48d1cc") : Color.TRANSPARENT);
        return view;
    }

    public void toggleSelection(int i) {
        // get returns false for a position that is absent, so toggling an unselected row selects
        // it and toggling a selected row deletes its key.
        setItemSelected(i, !selectedItems.get(i));
    }

    @Override 
    public void remove(Object obj) {
        removeItem((FileItem) obj);
    }


}
