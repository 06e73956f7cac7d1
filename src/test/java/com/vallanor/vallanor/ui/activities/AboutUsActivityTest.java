/*
 * Drives the about-us screen as a user would, starting it from the home screen's button. It checks
 * the intents the buttons send, the toast shown when no mail app exists, back navigation between
 * the menu and a section, and the state picker that fills the branch list. Started activities are
 * read back one at a time from Robolectric's record, and handler apps are installed where a button
 * needs one to act.
 */
package com.vallanor.vallanor.ui.activities;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallanor.vallanor.DeviceStorage;
import com.vallanor.vallanor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutUsActivityTest {

    /**
     * The toast text the screen is expected to show when no installed app takes a mail intent.
     */
    private static final String NO_MAIL_APP = "No cuentas con alguna aplicación para enviar correo";

    @Rule
    public final DeviceStorage deviceStorage = new DeviceStorage();

    private AboutUsActivity aboutUs;

    @Before
    public void setUp() {
        // Going through the home button checks that home really starts this screen; its recorded
        // intent then launches it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnAboutUs).performClick();
        aboutUs = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
    }

    private Intent click(int id) {
        aboutUs.findViewById(id).performClick();
        // Returns null when the click started nothing.
        return shadowOf(aboutUs).getNextStartedActivity();
    }

    /**
     * Installs an app that takes the intents of the given action and scheme.
     */
    private void installAppFor(String action, String scheme) {
        // Any component will do; only the filter decides which intents resolve to it.
        ComponentName app = new ComponentName("com.example.app", "com.example.app.Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // Added only if absent, so installing the app for a second scheme just gives it a second
        // filter.
        shadowOf(aboutUs.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(aboutUs.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void contactDialsTheCompanyAndBackLeavesTheScreen() {
        assertEquals("Ubícanos", ((TextView) aboutUs.findViewById(R.id.txtTitle)).getText().toString());
        Intent dial = click(R.id.btnContact);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The space after "tel:" is part of the expected URI.
        assertEquals("tel: 015550000000", dial.getDataString());

        aboutUs.findViewById(R.id.btnBack).performClick();
        assertTrue(aboutUs.isFinishing());
    }

    @Test
    public void aboutUsOpensItsLinksMailAndDialer() {
        // This click opens a section rather than an app, so what it started is ignored.
        click(R.id.btnAboutUs);
        assertEquals("http://www.developer.example", click(R.id.ivGarageCoders).getDataString());
        assertEquals("http://www.company.example", click(R.id.txtWeb).getDataString());
        assertEquals("https://www.facebook.com/ExamplePage?fref=ts", click(R.id.ivFacebook).getDataString());
        Intent twitter = click(R.id.ivTwitter);
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("https://twitter.com/ExampleAccount", twitter.getDataString());
        Intent dial = click(R.id.txtPhone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel: " + ((TextView) aboutUs.findViewById(R.id.txtPhone)).getText(), dial.getDataString());

        // Without a mail app nothing starts and only the toast appears.
        assertNull(click(R.id.txtEmail));
        assertEquals(NO_MAIL_APP, ShadowToast.getTextOfLatestToast());
        installAppFor(Intent.ACTION_VIEW, "mailto");
        // Once an app takes mailto, the mail goes out wrapped in a chooser, so the address is read
        // from the intent inside it.
        Intent chooser = click(R.id.txtEmail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        aboutUs.onBackPressed();
        // popBackStack runs asynchronously, so the looper has to run before the menu is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(aboutUs.isFinishing());
        assertTrue(aboutUs.findViewById(R.id.btnBranches).isShown());
        // Now only the menu is on the back stack, so this back finishes the screen.
        aboutUs.onBackPressed();
        assertTrue(aboutUs.isFinishing());
    }

    @Test
    public void aSectionOpensAfterTheScreenSavedItsState() {
        ActivityController<AboutUsActivity> controller = Robolectric.buildActivity(AboutUsActivity.class).setup();
        // Pausing and saving state first means the tap arrives after onSaveInstanceState; the
        // section must still be added under the tag "about".
        controller.pause().saveInstanceState(new Bundle());
        controller.get().findViewById(R.id.btnAboutUs).performClick();
        assertNotNull(controller.get().getFragmentManager().findFragmentByTag("about"));
    }

    /**
     * Opens the state picker and picks the state, giving the branch list.
     */
    private ListView pickState(String state) {
        aboutUs.findViewById(R.id.customSpinner).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView states = picker.findViewById(R.id.listaEstados);
        ListAdapter adapter = states.getAdapter();
        // 32 states are offered, whichever state is being picked.
        assertEquals(32, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, states);
            // The row is found by its shown text, and clicking it with its position as id picks
            // that state.
            if (((TextView) row.findViewById(R.id.listItem)).getText().toString().equals(state)) {
                states.performItemClick(row, i, i);
            }
        }
        // Picking closes the dialog and shows the choice in the spinner's text.
        assertFalse(picker.isShowing());
        assertEquals(state, ((TextView) aboutUs.findViewById(R.id.txtOption)).getText().toString());
        return aboutUs.findViewById(R.id.list);
    }

    @Test
    public void branchesListTheBranchesOfThePickedState() {
        click(R.id.btnBranches);
        // Before a pick the logo shows and the list is hidden.
        assertEquals(View.VISIBLE, aboutUs.findViewById(R.id.ivLogo).getVisibility());
        assertEquals(View.GONE, aboutUs.findViewById(R.id.list).getVisibility());

        assertEquals(1, pickState("Querétaro").getAdapter().getCount());
        // A state without branches still swaps the logo for the list, which is then empty.
        ListView empty = pickState("Zacatecas");
        assertEquals(0, empty.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, aboutUs.findViewById(R.id.ivLogo).getVisibility());

        ListView yucatan = pickState("Yucatán");
        assertEquals(2, yucatan.getAdapter().getCount());
        // Row views come straight from the adapter, so their buttons can be clicked without the
        // list laying them out.
        View branch = yucatan.getAdapter().getView(0, null, yucatan);
        assertEquals("Calle Ejemplo # 19, Col. Ejemplo, C.P.00019",
                ((TextView) branch.findViewById(R.id.txtAddress)).getText().toString());

        branch.findViewById(R.id.txtPhone).performClick();
        Intent dial = shadowOf(aboutUs).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0", dial.getDataString());

        branch.findViewById(R.id.txtEmail).performClick();
        assertEquals(NO_MAIL_APP, ShadowToast.getTextOfLatestToast());
        installAppFor(Intent.ACTION_VIEW, "mailto");
        branch.findViewById(R.id.txtEmail).performClick();
        Intent mail = shadowOf(aboutUs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Both addresses arrive as one string, joined with ", ", in the first entry of the
        // recipient array.
        assertEquals("branch21@store.example, branch22@store.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        branch.findViewById(R.id.showInMap).performClick();
        // With no map app installed, the map button starts nothing.
        assertNull(shadowOf(aboutUs).getNextStartedActivity());
        installAppFor(Intent.ACTION_VIEW, "geo");
        branch.findViewById(R.id.showInMap).performClick();
        // With a map app installed, the intent carries a geo URI whose query holds the branch's
        // coordinates and a label.
        assertEquals("geo:0,0?q=21.019716,-89.617644(TecnoBlinds)",
                shadowOf(aboutUs).getNextStartedActivity().getDataString());
    }
}
