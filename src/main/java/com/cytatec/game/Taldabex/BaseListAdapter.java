/*
 * Base adapter that holds the item list, the context and a LayoutInflater built from that context.
 * It sends every row request to getItemView, which subclasses implement. A null or empty list
 * shows up as a count of zero.
 */
package com.cytatec.game.Taldabex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Description: 平常使用的基本列表适配器
 *
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected List<?> items;

    protected LayoutInflater inflater;

    protected Context context;

    public BaseListAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Gives zero rows for a null list as well as an empty one, so the list view asks for no
        // rows in either case.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (items != null && items.size() > 0) ? items.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids are not stable if the list order changes.
        return (items != null && items.size() > 0) ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // parent is dropped, so subclasses inflate rows without it.
        return getItemView(position, convertView);
    }

    /**
     * Gets convertView for reuse; it may be null when no recycled row is available.
     */
    public abstract View getItemView(int position, View convertView);
}
