/*
 * Shows each ModelClassSpinner by its name, relying on AdapterSpinnerNames for rows, counts and
 * positions.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;

import com.lorvito.NeWay.Models.ModelClassSpinner;

import java.util.List;

public class AdapterSpinnerClassData extends AdapterSpinnerNames<ModelClassSpinner> {

    public AdapterSpinnerClassData(Context context, List<ModelClassSpinner> list) {
        super(context, list);
    }

    @Override
    String getName(ModelClassSpinner item) {
        return item.getName();
    }
}
