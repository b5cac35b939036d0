/*
 * Inflates the static fragment_no_institutes layout. It adds no fields, listeners or logic of its
 * own.
 */
package com.lorvito.NeWay.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorvito.NeWay.R;

public class FragmentNoInstitutesFound extends Fragment {

    /**
     * The empty public constructor lets the framework recreate the fragment after a configuration
     * change.
     */
    public FragmentNoInstitutesFound() {
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_no_institutes, container, false);
    }
}
