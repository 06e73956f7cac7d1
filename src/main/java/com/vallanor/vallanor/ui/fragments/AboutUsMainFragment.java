/*
 * Menu screen of the about-us section with three buttons: contact opens the dialer through the
 * host activity, and the other two open AboutUsFragment or BranchesFragment through
 * replaceFragment. Each of those pushes a back stack entry, so Back returns here.
 */
package com.vallanor.vallanor.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.ui.activities.HomeActivity;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;
import com.vallanor.vallanor.ui.baseclass.BaseFragment;

public class AboutUsMainFragment extends BaseFragment implements View.OnClickListener {

    //Views
    private LinearLayout btnContact;
    private LinearLayout btnAboutUs;
    private LinearLayout btnBranches;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the inherited field v so initViews can look up the buttons.
        v = inflater.inflate(R.layout.fragment_main_about_us, container, false);

        initViews();
        initListeners();

        return v;
    }

    private void initViews() {
        this.btnContact = (LinearLayout) v.findViewById(R.id.btnContact);
        this.btnAboutUs = (LinearLayout) v.findViewById(R.id.btnAboutUs);
        this.btnBranches = (LinearLayout) v.findViewById(R.id.btnBranches);
    }

    private void initListeners() {
        btnContact.setOnClickListener(this);
        btnAboutUs.setOnClickListener(this);
        btnBranches.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContact:
                ((BaseActivity) getActivity()).makeCall();
                break;
            // LAST_TAG is read before replaceFragment updates it to "about", so the back stack
            // entry is named after the screen shown before; an existing "about" entry and those
            // above it are popped first.
            case R.id.btnAboutUs:
                ((BaseActivity) getActivity()).replaceFragment(new AboutUsFragment(), true, "about", HomeActivity.LAST_TAG, null);
                break;
            case R.id.btnBranches:
                ((BaseActivity) getActivity()).replaceFragment(new BranchesFragment(), true, "branches", HomeActivity.LAST_TAG, null);
                break;
        }
    }
}
