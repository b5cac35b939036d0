/*
 * A bottom sheet that fetches contact details from the CONTACT_INFORMATION endpoint and shows the
 * phone number, email and address. The content panel stays hidden and a spinner shows until a GET
 * request on the shared Volley queue returns. A reply whose status is "1" fills the text views and
 * reveals the panel; any other status, or a network error, shows a toast instead. The "get help"
 * view closes the sheet.
 */
package com.lorvito.NeWay.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.SingletonRequestQueue;
import com.lorvito.NeWay.extra.TuicentAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetHelp extends BottomSheetDialogFragment {
    private TextView tvGetHelp;
    private TextView tvHelpNumber;
    private TextView tvHelpEmail;
    private TextView tvHelpAddress;
    private ProgressBar pbHelp;
    private LinearLayout llSheetHelp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bottom_sheet_help, container, false);
        tvGetHelp = view.findViewById(R.id.tvGetHelp);
        tvHelpNumber = view.findViewById(R.id.tvHelpNumber);
        tvHelpEmail = view.findViewById(R.id.tvHelpEmail);
        tvHelpAddress = view.findViewById(R.id.tvHelpAddress);
        llSheetHelp = view.findViewById(R.id.llSheetHelp);
        pbHelp = view.findViewById(R.id.pbHelp);

        // The panel is hidden before the request is sent, so stale or layout text never shows
        // while loading or after a failure.
        llSheetHelp.setVisibility(View.GONE);
        //Hit web service & get address details
        apiCallToGetAddress();

        tvGetHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks that the dialog exists and is showing before dismissing, so a repeated
                // tap does nothing.
                if (getDialog() != null && getDialog().isShowing()) {
                    getDialog().dismiss();
                }
            }
        });
        return view;
    }

    /**
     * Sends the request asynchronously and returns at once. The listeners run later on the main
     * thread and switch the spinner, the panel or a toast depending on the outcome.
     */
    private void apiCallToGetAddress() {
        pbHelp.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, TuicentAPI.CONTACT_INFORMATION, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("ASdasdasdas", "" + response);
                // The spinner is hidden before parsing, so it also goes away when the JSON is
                // malformed and the catch below only prints the trace.
                pbHelp.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    String status = jsonObject.getString("status");

                    // Status is compared as text; org.json's getString renders a numeric 1 as "1",
                    // so either form passes.
                    if (status.equals("1")) {
                        llSheetHelp.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Every entry writes to the same three views, so with several entries the
                        // last one shown wins. An empty array reveals the panel with its layout
                        // text.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // A missing key makes getString throw. Because the panel was already
                            // made visible, it stays visible with whatever was set before the
                            // throw.
                            String email = jsonObject1.getString("email");
                            String mobile = jsonObject1.getString("mobile");
                            String address = jsonObject1.getString("address");
                            tvHelpNumber.setText(mobile);
                            tvHelpEmail.setText(email);
                            tvHelpAddress.setText(address);

                        }
                    } else {
                        Toast.makeText(getActivity(), "Sorry, Some error occurred", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbHelp.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Check internet connection", Toast.LENGTH_SHORT).show();
            }
        });
        // The request goes on the app-wide queue from SingletonRequestQueue rather than a queue
        // owned by this fragment.
        RequestQueue queue = SingletonRequestQueue.getInstance(getActivity()).getRequestQueue();
        queue.add(stringRequest);

    }
}
