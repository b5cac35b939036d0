/*
 * Search screen that passes typed text to SearchCategoryService through broadcasts. The first text
 * change starts the service, and every later non-empty text is broadcast under the
 * "Service_Category_Reciever" action with a "SearchText" extra. Clearing the field stops the
 * service, and onDestroy stops it too. The searchCategoryService Intent doubles as the "service
 * started" flag, so it is set to null whenever the service is stopped, and the next keystroke
 * starts it again. rvSearchActivity is public and static, so code outside this activity can reach
 * the results list.
 */
package com.lorvito.NeWay.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvito.NeWay.Adapters.AdapterSearchForActivity;
import com.lorvito.NeWay.Models.ModelSearchForActivity;
import com.lorvito.NeWay.R;
import com.lorvito.NeWay.extra.Common;

import java.util.List;
import java.util.Objects;

public class ActivitySearch extends AppCompatActivity {

    private ImageView iv_back_Search, iv_clearText, ivSearchIcon;
    private EditText etSearch;
    /**
     * Static, so it can be reached as ActivitySearch.rvSearchActivity; it refers to the list view
     * of whichever instance last ran onCreate.
     */
    public static RecyclerView rvSearchActivity;
    private String mSearchInput;
    private List<ModelSearchForActivity> listSearch;
    public AdapterSearchForActivity adapterSearchForActivity;
    private ProgressBar pbSearchForActivity;
    /**
     * Null means the service has not been started since the screen opened or was last cleared.
     */
    private Intent searchCategoryService;
    private Common common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        iv_back_Search = findViewById(R.id.iv_back_Search);
        iv_clearText = findViewById(R.id.iv_clearText);
        etSearch = findViewById(R.id.etSearch);
        rvSearchActivity = findViewById(R.id.rvSearchActivity);
        ivSearchIcon = findViewById(R.id.ivSearchIcon);
        pbSearchForActivity = findViewById(R.id.pbSearchForActivity);
        common = new Common(this);
        iv_back_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyBoard();
                onBackPressed();
            }
        });

        iv_clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires afterTextChanged with empty text while the Intent is still
                // set, so the watcher hides the views and does not start the service. The stop
                // just below then resets the flag.
                etSearch.setText("");
                rvSearchActivity.setVisibility(View.GONE);
                if (searchCategoryService != null) {
                    stopService(searchCategoryService);
                    searchCategoryService = null;
                    Log.e("logcheck1", "yuppppppp");
                }
                openKeyBoard();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The service is started on the first text change after opening or clearing. Later
                // changes reuse the same Intent.
                if (searchCategoryService == null) {
                    searchCategoryService = new Intent(ActivitySearch.this, SearchCategoryService.class);
                    startService(searchCategoryService);
                    Log.e("logcheck2", "ollkkkkkkkkk");
                }
                // Empty text, for example after deleting the last character, hides the clear icon
                // and the results but leaves the service running.
                if (s.length() == 0) {
                    iv_clearText.setVisibility(View.GONE);
                    rvSearchActivity.setVisibility(View.GONE);
                    Log.e("logcheck3", "noolllll");
                } else {
                    iv_clearText.setVisibility(View.VISIBLE);
                    rvSearchActivity.setVisibility(View.VISIBLE);
                    if (searchCategoryService != null) {
                        // Sends each change in full. Typing "ab" broadcasts "a" and then "ab", so
                        // the receiver sees every prefix.
                        startSearchCategory(s.toString());
                        Log.e("logcheck5", "husshhhhhhhhh");
                    } else {
                        iv_clearText.setVisibility(View.GONE);
                        rvSearchActivity.setVisibility(View.GONE);
                        Log.e("sddddddsd","totes");
                    }
                }
                Log.e("messadedede","chalrhag");
            }
        });
    }

    // hands the search text to the running SearchCategoryService via broadcast
    private void startSearchCategory(String searchText) {
        // Only receivers registered for exactly this action string, spelling included, get the
        // search text.
        Intent intent=new Intent("Service_Category_Reciever");
        Log.e("abhitojyt",""+intent);
        intent.putExtra("SearchText",searchText);
        sendBroadcast(intent);
        Log.e("jaegakabye",""+intent);
    }


    private void openKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // requireNonNull throws a NullPointerException when the input method service is
        // unavailable, instead of failing silently.
        Objects.requireNonNull(imm).showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    private void closeKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard whether or not the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service when the screen is destroyed, so it does not outlive the search page.
        if (searchCategoryService != null) {
            stopService(searchCategoryService);
        }
    }
}
