/*
 * Stand-in for appcompat-v7's AppCompatActivity, which no registry here serves as a jar: the
 * platform Activity, whose own action bar takes the Toolbar.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Gives the platform ActionBar, not appcompat's ActionBar class.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
