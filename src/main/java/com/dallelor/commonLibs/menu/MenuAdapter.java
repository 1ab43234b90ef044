/*
 * Feeds a list of MenuItem rows to a list view, each drawn by an ItemMenuView. A click reports the
 * row position and the item's action string to the registered OnItemClickListener.
 */
package com.dallelor.commonLibs.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallelor.commonLibs.R;
import com.dallelor.commonLibs.view.ItemMenuView;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private ArrayList<MenuItem> items = new ArrayList<>();
    public OnItemClickListener listener;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View itemView = view;
        if (itemView == null) {
            // The cast below assumes the root of item_menu is an ItemMenuView; any other root
            // would throw a ClassCastException.
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu, null);
        }
        final ItemMenuView itemMenuView = (ItemMenuView) itemView;

        final MenuItem item = items.get(position);
        itemMenuView.bindItem(item);
        // The listener is replaced on every bind, so a recycled row reports its current position
        // and item rather than those of its earlier use.
        itemMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, item.action);
                }
            }
        });
        return itemView;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen until setItems is called again.
     */
    public void setItems(List<MenuItem> menuItems) {
        items.clear();
        items.addAll(menuItems);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String action);
    }
}
