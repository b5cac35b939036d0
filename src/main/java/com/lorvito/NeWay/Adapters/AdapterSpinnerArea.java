/*
 * Shows each ModelCitySpinner by its city name, relying on AdapterSpinnerNames for rows, counts
 * and positions.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;

import com.lorvito.NeWay.Models.ModelCitySpinner;

import java.util.List;

public class AdapterSpinnerArea extends AdapterSpinnerNames<ModelCitySpinner> {

    public AdapterSpinnerArea(Context context, List<ModelCitySpinner> list) {
        super(context, list);
    }

    @Override
    String getName(ModelCitySpinner item) {
        return item.getCity_name();
    }
}
