/*
 * A confirmation bottom sheet that inflates a fixed layout and closes itself when the user taps
 * its OK text. It reads no arguments and returns no result.
 */
package com.lorvito.NeWay.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvito.NeWay.R;

public class BottomSheetBatchDemoRequested extends BottomSheetDialogFragment {
    private TextView tvRequestBatchDemoOK;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.bottom_sheet_demo_batch_requested,container,false);
        tvRequestBatchDemoOK=view.findViewById(R.id.tvRequestBatchDemoOK);
        setStyle(STYLE_NORMAL,R.style.DialogStyle);

        tvRequestBatchDemoOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the sheet only; the host receives no callback, so anything that must
                // follow the confirmation has to happen before this sheet is shown.
                dismiss();
            }
        });

        return view;
    }
}
