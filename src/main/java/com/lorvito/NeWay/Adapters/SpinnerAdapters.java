/*
 * Backs a spinner with two parallel lists: row i shows the class at index i joined to the fee at
 * the same index, and the class list alone sets the row count.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The class spinner of a batch: row i shows class i and its fee, from two lists of the same order.
 */
public class SpinnerAdapters extends BaseAdapter {
    private Context context;
    private List<String> classes;
    /**
     * Must be at least as long as classes, because getView indexes it with positions counted from
     * classes.
     */
    private List<String> fees;

    public SpinnerAdapters(Context context, List<String> classes, List<String> fees) {
        this.context = context;
        this.classes = classes;
        this.fees = fees;
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the class text alone, so the selected item carries no fee.
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform dropdown layout is a single CheckedTextView, which is why the TextView
            // cast below holds.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(classes.get(position) + " - Rs. " + fees.get(position));
        return convertView;
    }
}
