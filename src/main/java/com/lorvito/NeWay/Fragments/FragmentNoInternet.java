/*
 * Shows an offline screen with a retry action. Tapping the check text shows a progress bar and,
 * two seconds later, asks Common whether a connection exists. On success it pops the back stack
 * and re-attaches the fragment in frameFragmentHomeScreen so that screen rebuilds its view.
 * Otherwise it hides the bar and shows a snackbar. The back icon finishes the host activity
 * outright rather than popping this fragment.
 */
package com.lorvito.NeWay.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.Common;

import java.util.Objects;

public class FragmentNoInternet extends Fragment {

    private TextView tvCheckInternet, tvToolbar;

    private ImageView ivBackFullDescription;

    private ProgressBar pbNoInternet;

    private Common common;


    /**
     * The framework needs this empty public constructor to recreate the fragment.
     */
    public FragmentNoInternet() {
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_internet, container, false);

        // A new Common is built from the host activity on each view creation. Its connectivity
        // check and snackbar are the only outside calls this screen makes.
        common = new Common(getActivity());

        pbNoInternet = view.findViewById(R.id.pbNoInternet);
        ivBackFullDescription = view.findViewById(R.id.ivBackFullDescription);
        tvToolbar = view.findViewById(R.id.tvToolbar);
        tvCheckInternet = view.findViewById(R.id.tvCheckInternet);

        tvToolbar.setText("No internet");

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Objects.requireNonNull(getActivity()).finish();
            }
        });

        tvCheckInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pbNoInternet.setVisibility(View.VISIBLE);
                // new Handler() binds to the looper of the calling thread, which is the main
                // thread inside a click listener, so the delayed Runnable can touch views. The
                // 2000 ms delay keeps the progress bar visible before the check runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (common.isConnectingToInternet()) {
                            pbNoInternet.setVisibility(View.GONE);

                            // popBackStack is asynchronous: the pop is queued and runs after this
                            // Runnable returns, not immediately.
                            FragmentManager manager = getFragmentManager();
                            if (manager != null) {
                                manager.popBackStack();
                            }

                            // The cast assumes the fragment in frameFragmentHomeScreen is a
                            // FragmentHomeScreen. Detaching and then re-attaching it recreates its
                            // view.
                            FragmentHomeScreen fragment = null;
                            if (getFragmentManager() != null) {
                                fragment = (FragmentHomeScreen) getFragmentManager().findFragmentById(R.id.frameFragmentHomeScreen);
                            }
                            if (getFragmentManager() != null && fragment != null) {
                                getFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
                            }
                        } else {
                            // Both outcomes hide the progress bar. On failure the user stays on
                            // this screen and can tap again.
                            pbNoInternet.setVisibility(View.GONE);
                            common.showSnackBar(tvCheckInternet, "No connection...");
                        }
                    }
                }, 2000);
            }
        });

        return view;
    }
}
