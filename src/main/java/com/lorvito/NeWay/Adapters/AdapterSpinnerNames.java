package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the name of each model in a spinner row. getItem returns the position, so position 0 (the
 * placeholder row each list starts with) reads as "0".
 */
public abstract class AdapterSpinnerNames<T> extends BaseAdapter {
    private Context context;
    private List<T> list;

    AdapterSpinnerNames(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    abstract String getName(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(getName(list.get(position)));
        return convertView;
    }
}
