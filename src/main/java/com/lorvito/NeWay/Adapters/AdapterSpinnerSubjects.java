/*
 * Shows each ModelSubjectData by its name, relying on AdapterSpinnerNames for rows, counts and
 * positions.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;

import com.lorvito.NeWay.Models.ModelSubjectData;

import java.util.List;

public class AdapterSpinnerSubjects extends AdapterSpinnerNames<ModelSubjectData> {

    public AdapterSpinnerSubjects(Context context, List<ModelSubjectData> list) {
        super(context, list);
    }

    @Override
    String getName(ModelSubjectData item) {
        return item.getName();
    }
}
