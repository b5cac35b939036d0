/*
 * Builds a settings-style menu screen. onCreateView inflates the layout, reads the stored login
 * type from the private "USER_DATA" preferences, and attaches a click listener to each menu row.
 * Most rows start one activity, either directly or through a small private helper. Three rows
 * share openWebView, passing a page URL and a title as intent extras. The help row opens a bottom
 * sheet as a child fragment, and the share row sends a plain-text ACTION_SEND intent. The logout
 * row asks for confirmation, then wipes the same preferences file and restarts at MainActivity.
 * The preferences and editor are kept as fields so the logout callback can use them after
 * onCreateView has returned.
 */
package com.lorvito.NeWay.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorvito.NeWay.Activities.ActivityBecomePartner;
import com.lorvito.NeWay.Activities.ActivityBilling;
import com.lorvito.NeWay.Activities.ActivityCertificates;
import com.lorvito.NeWay.Activities.ActivityChangePassword;
import com.lorvito.NeWay.Activities.ActivityJobsApplied;
import com.lorvito.NeWay.Activities.ActivityJoinedBatches;
import com.lorvito.NeWay.Activities.ActivityMyProfile;
import com.lorvito.NeWay.Activities.ActivityOtherCertificates;
import com.lorvito.NeWay.Activities.ActivityReportIssue;
import com.lorvito.NeWay.Activities.ActivityWebView;
import com.lorvito.NeWay.Activities.MainActivity;
import com.lorvito.NeWay.Activities.RequestedBatchActivity;
import com.lorvito.NeWay.Activities.favorite_Institute_List;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.TuicentAPI;

import java.util.Objects;

public class FragmentMore extends Fragment {

    /**
     * Menu rows looked up from fragment_more in onCreateView. Each row that gets a listener below
     * opens one screen or action. llJobsAppliedNew and llBecomePartnerNew are only hidden or shown
     * depending on the login type.
     */
    private LinearLayout llHelp, llMyProfile, llLogOut, llBilling, llJoinedBatches, llChangePassword, llShare,ll_favorite_Institue_List,
            llOtherCertificate, llCertificates, llReportAnIssue, llAboutUs, llPrivacyPolicy, llRefundPolicy, llRequestedBatch,llRequestedBatchNew, llJobsApplied,llJobsAppliedNew,llCertificatesNew,llBecomePartner,llBecomePartnerNew, llDynamic;

    /**
     * Handle to the private "USER_DATA" store, set once per view creation. Its editor is kept
     * alongside it so the logout confirmation can clear every stored key.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private ImageView ivBackFullDescription;

    private TextView tvLoginType,tvToolbar, tvSubmit, tvAddMore;

    /**
     * Login type stored under KEY_LOGIN_TYPE. It stays null when that key was never saved, because
     * it is only assigned inside the contains check.
     */
    private String mLoginType;

    /**
     * Last page URL and title picked by a web row. Each web listener overwrites both fields before
     * calling openWebView, so stale values are never passed.
     */
    String urlToOpen;
    String urlType;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        // getActivity() is used without a null check here. This relies on the fragment being
        // attached while its view is created, which holds during onCreateView.
        sharedPreferences = getActivity().getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        ll_favorite_Institue_List = view.findViewById(R.id.ll_favorite_Institue_List);

        llBecomePartner = view.findViewById(R.id.llBecomePartner);
        llJobsAppliedNew = view.findViewById(R.id.llJobsAppliedNew);
        llBecomePartnerNew = view.findViewById(R.id.llBecomePartnerNew);
        ivBackFullDescription = view.findViewById(R.id.ivBackFullDescription);
        llMyProfile = view.findViewById(R.id.llMyProfile);
        llLogOut = view.findViewById(R.id.llLogOut);
        llShare = view.findViewById(R.id.llShare);
        llJoinedBatches = view.findViewById(R.id.llJoinedBatches);
        llCertificatesNew = view.findViewById(R.id.llCertificatesNew);
        llBilling = view.findViewById(R.id.llBilling);
        llChangePassword = view.findViewById(R.id.llChangePassword);
        llAboutUs = view.findViewById(R.id.llAboutUs);
        llPrivacyPolicy = view.findViewById(R.id.llPrivacyPolicy);
        llRefundPolicy = view.findViewById(R.id.llRefundPolicy);
        llHelp = view.findViewById(R.id.llHelp);
        llReportAnIssue = view.findViewById(R.id.llReportAnIssue);
        llRequestedBatchNew = view.findViewById(R.id.llRequestedBatchNew);
        llRequestedBatch = view.findViewById(R.id.llRequestedBatch);
        llCertificates = view.findViewById(R.id.llCertificates);
        llOtherCertificate = view.findViewById(R.id.llOtherCertificate);
        llJobsApplied = view.findViewById(R.id.llJobsApplied);
        tvToolbar = view.findViewById(R.id.tvToolbar);
        tvLoginType = view.findViewById(R.id.tvLoginType);

        llHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHelpDialog();
            }
        });

        // The contains check leaves the label and the row visibility at their layout defaults when
        // no type is stored. Because the comparison ignores case, "student" and "STUDENT" also
        // hide the two rows.
        if (sharedPreferences.contains("KEY_LOGIN_TYPE")) {
            mLoginType = sharedPreferences.getString("KEY_LOGIN_TYPE", "");

            tvLoginType.setText(mLoginType);
            if (mLoginType.equalsIgnoreCase("Student")) {
                llJobsAppliedNew.setVisibility(View.GONE);
                llBecomePartnerNew.setVisibility(View.GONE);
            }
        }
        llBilling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBillingActivity();
            }
        });

        llMyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMyProfile();
            }
        });

        llReportAnIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ActivityReportIssue.class));
            }
        });

        llPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The privacy, about and refund rows differ only in the URL constant and the title
                // text they hand to ActivityWebView.
                urlToOpen=TuicentAPI.PRIVACY_POLICY;
                urlType="Privacy Policy";
                openWebView(urlToOpen, urlType);
            }
        });

        llAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                urlToOpen=TuicentAPI.ABOUT_US;
                urlType="About us";
                openWebView(urlToOpen, urlType);
            }
        });

        llRefundPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                urlToOpen=TuicentAPI.REFUND_AND_CANCELLATION;
                urlType="Refund & Cancellation";
                openWebView(urlToOpen, urlType);
            }
        });

        llRequestedBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRequestBatchDemo();
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppShareIntent();
            }
        });

        llJobsApplied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openJobsAppliedActivity();
            }
        });

        llLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logOutUser();
            }
        });

        llJoinedBatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openJoinedBatchActivity();
            }
        });

        llCertificates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ActivityCertificates.class));
            }
        });

        llOtherCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ActivityOtherCertificates.class));
            }
        });

        llChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ActivityChangePassword.class));
            }
        });


        ll_favorite_Institue_List.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(getContext(), favorite_Institute_List.class);
                    startActivity(intent);

            }
        });

        ivBackFullDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back handling is delegated to the host activity. requireNonNull throws
                // NullPointerException if the tap arrives after the fragment is detached.
                Objects.requireNonNull(getActivity()).onBackPressed();
            }
        });

        llBecomePartner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ActivityBecomePartner.class));
            }
        });

        // The toolbar title is set in code, replacing whatever text the layout gives the shared
        // toolbar view.
        tvToolbar.setText("NeWay");

        return view;
    }

    /**
     * The sheet is shown through the child fragment manager, so it belongs to this fragment rather
     * than to the activity. The tag identifies it within that manager.
     */
    private void openHelpDialog() {
        BottomSheetHelp bottomSheetHelp = new BottomSheetHelp();
        bottomSheetHelp.show(getChildFragmentManager(), "BottomSheetHelp");
    }

    private void openRequestBatchDemo() {
        startActivity(new Intent(getActivity(), RequestedBatchActivity.class));
    }

    /**
     * The URL and its title are passed as string extras under KEY_WEB_URL and KEY_URL_TYPE. The
     * receiving activity has to look them up under exactly these keys.
     */
    private void openWebView(String urlToOpen, String typeOfURL) {

        Intent webViewIntent = new Intent(getActivity(), ActivityWebView.class);
        webViewIntent.putExtra("KEY_WEB_URL", urlToOpen);
        webViewIntent.putExtra("KEY_URL_TYPE", typeOfURL);
        startActivity(webViewIntent);
    }

    private void openJobsAppliedActivity() {
        startActivity(new Intent(getActivity(), ActivityJobsApplied.class));
    }

    private void openBillingActivity() {
        startActivity(new Intent(getActivity(), ActivityBilling.class));
    }

    private void openJoinedBatchActivity() {
        startActivity(new Intent(getActivity(), ActivityJoinedBatches.class));
    }

    /**
     * Nothing is cleared until the user taps Yes. Cancel only dismisses the dialog and leaves all
     * stored data in place.
     */
    private void logOutUser() {
        new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.alert)
                .setTitle("Logout")
                .setMessage("Are you sure want to log out?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // clear() removes every key in USER_DATA, not only the login fields.
                        // apply() writes to disk in the background, but the in-memory preferences
                        // already reflect the cleared state when MainActivity starts.
                        editor.clear();
                        editor.apply();

                        // MainActivity is started first. finishAffinity then closes this activity
                        // and every activity below it in the task that shares its affinity, so
                        // Back cannot return to logged-in screens.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).finishAffinity();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * The intent is not wrapped in a chooser, so the system resolves a text/plain handler itself
     * or asks the user to pick one. The message is fixed text with a store link appended.
     */
    private void openAppShareIntent() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, "Hi, use TUICENT App to get best institute at comparative price, with libraries and study materials with professional teachers. Download from play store "+ "https://play.google.com/store/apps/details?id=com.airbnb.lottie");
        i.setType("text/plain");
        startActivity(i);
    }

    private void openMyProfile() {
        startActivity(new Intent(getActivity(), ActivityMyProfile.class));
    }

}
