/*
 * Shows each ModelBranchData by its name, relying on AdapterSpinnerNames for rows, counts and
 * positions.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;

import com.lorvito.NeWay.Models.ModelBranchData;

import java.util.List;

public class AdapterSpinnerBranch extends AdapterSpinnerNames<ModelBranchData> {

    public AdapterSpinnerBranch(Context context, List<ModelBranchData> list) {
        super(context, list);
    }

    @Override
    String getName(ModelBranchData item) {
        return item.getName();
    }
}
