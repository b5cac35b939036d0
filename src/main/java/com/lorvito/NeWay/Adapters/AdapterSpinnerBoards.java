/*
 * Shows each ModelBoardSpinner by its name, relying on AdapterSpinnerNames for rows, counts and
 * positions.
 */
package com.lorvito.NeWay.Adapters;

import android.content.Context;

import com.lorvito.NeWay.Models.ModelBoardSpinner;

import java.util.List;

public class AdapterSpinnerBoards extends AdapterSpinnerNames<ModelBoardSpinner> {

    public AdapterSpinnerBoards(Context context, List<ModelBoardSpinner> list) {
        super(context, list);
    }

    @Override
    String getName(ModelBoardSpinner item) {
        return item.getName();
    }
}
