/*
 * Base activity for the app's screens: onCreate builds the toolbox, initToolbar fills the layout's
 * toolbar with a custom title and back button, and replaceFragment swaps the fragment in the
 * FRAG_CONTAINER view. Subclasses must set FRAG_CONTAINER, and must call initToolbar after their
 * content view is set, since it looks views up by id.
 */
package com.vallanor.vallanor.ui.baseclass;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.ui.activities.HomeActivity;
import com.vallanor.vallanor.utils.TNBToolbox;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected static final String TAG_MAIN_ABOUT_US = "about_us_main";

    protected View customToolbar;

    /**
     * Id of the view that replaceFragment fills; it stays 0 until a subclass sets it.
     */
    protected int FRAG_CONTAINER;

    protected Toolbar toolbar;
    protected TNBToolbox mToolbox;
    protected Dialog mDialog;

    /*Actionbar customizations*/
    private View btnBack;
    private TextView txtTitle;

    /**
     * Initialize the Toolbox that has all the custom Methods for the Application
     *
     * @param savedInstanceState Save saved data sets
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbox = new TNBToolbox(this);

    }

    /**
     * Initialize the toolbar
     *
     * @param visibility visibility of the backbutton in the left of the bar
     * @param title      Name of the bar
     */
    protected void initToolbar(boolean visibility, String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        customToolbar = getLayoutInflater().inflate(R.layout.action_bar, null);
        toolbar.addView(customToolbar);
        setSupportActionBar(toolbar);
        toolbar.refreshDrawableState();
        // Hides the built-in title so only the custom txtTitle text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        txtTitle = (TextView) customToolbar.findViewById(R.id.txtTitle);
        btnBack = customToolbar.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        btnBack.setVisibility(visibility ? View.VISIBLE : View.GONE);

        txtTitle.setText(title);
    }


    /**
     * Both branches below push a back stack entry, so Back undoes each replacement; addToBackStack
     * only decides whether older entries are popped first and what the new entry is named.
     */
    public void replaceFragment(Fragment fr, boolean addToBackStack, String tag, String tagToPop, Bundle bundle) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (bundle != null)
            fr.setArguments(bundle);

        if (tag != null) {
            ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .replace(FRAG_CONTAINER, fr, tag);
            // When a caller passes HomeActivity.LAST_TAG as tagToPop, that argument is read before
            // this update, so the new entry is named after the previous fragment's tag.
            HomeActivity.LAST_TAG = tag;
        } else {
            ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .replace(FRAG_CONTAINER, fr);
        }

        if (addToBackStack) {
            try {
                // Queued before the commit, so it runs first: if an entry named tag exists, it and
                // all entries above it are removed.
                fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .addToBackStack(tagToPop);
        } else {
            ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .addToBackStack(null);
        }

        // A commit marks the transaction committed before it checks the saved state, so state
        // loss is allowed at once rather than by a second commit.
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            ft.commitAllowingStateLoss();
        }
        // Runs the queued pop and commit now, so the new fragment is attached when this method
        // returns.
        fm.executePendingTransactions();
    }

    /**
     * Initialize a call from the Application
     */
    public void makeCall() {

        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel: 015550000000"));
        startActivity(callIntent);

    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back button is handled here; a subclass that overrides onClick must
        // call super to keep it working.
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
        }
    }
}
