/*
 * A bottom sheet that shows a message passed in through its arguments and closes when OK is
 * tapped. The caller puts the text under KEY_BECOME_PARTNER_MSG before showing the sheet;
 * onCreateView copies it into the message view, logs it, and wires the OK view to dismiss.
 */
package com.lorvito.NeWay.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvito.NeWay.R;

public class BottomSheetBecomePartner extends BottomSheetDialogFragment {
    private static final String TAG = "BottomSheetBecomePartne";
    private TextView tvMessageBecomePartner;
    private TextView tvOKBottomSheetBecomePartner;
    private String message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View sheet=inflater.inflate(R.layout.bottom_sheet_become_partner,container,false);

        setStyle(STYLE_NORMAL,R.style.DialogStyle);

        tvMessageBecomePartner=sheet.findViewById(R.id.tvMessageBecomePartner);
        tvOKBottomSheetBecomePartner=sheet.findViewById(R.id.tvOKBottomSheetBecomePartner);


        // The text changes only when the arguments exist and contain the key. Otherwise the view
        // keeps its layout text, message stays null, and the log below prints "null".
        Bundle getData=getArguments();
        if (getData!=null){
            if (getData.containsKey("KEY_BECOME_PARTNER_MSG")){
                message=getData.getString("KEY_BECOME_PARTNER_MSG");
                tvMessageBecomePartner.setText(message);

            }
        }
        // Logged at error level so the received message shows in logcat whatever the filter.
        Log.e(TAG, "onCreateView: "+message );

        tvOKBottomSheetBecomePartner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return sheet;
    }
}
