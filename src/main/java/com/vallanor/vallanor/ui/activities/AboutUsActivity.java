/*
 * Opens the about-us screen with its title and puts the main menu fragment into the container. On
 * back it pops fragments one at a time until only that menu is left, then closes.
 */
package com.vallanor.vallanor.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;
import com.vallanor.vallanor.ui.fragments.AboutUsMainFragment;

/**
 * "Ubícanos": the about-us menu and the screens it opens, in one fragment container.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initToolbar(true, "Ubícanos");
        FRAG_CONTAINER = R.id.container;
        replaceFragment(new AboutUsMainFragment(), false, TAG_MAIN_ABOUT_US, null, null);
    }

    /**
     * The first menu is the only entry left on the back stack, so back from it leaves the screen
     * instead of showing the empty container.
     */
    @Override
    public void onBackPressed() {
        // With the menu and one section open the count is 2, so back shows the menu again; with
        // only the menu it is 1 and the activity finishes.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
