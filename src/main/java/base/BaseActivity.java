package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base screen with a support toolbar whose up arrow goes through onBackRequested.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Makes the toolbar the support action bar and shows the up arrow. A tap on the arrow calls
     * onBackRequested.
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackRequested());
    }

    /**
     * Called by the toolbar's up arrow. By default it goes back as the back key does.
     */
    public boolean onBackRequested() {
        onBackPressed();
        return true;
    }
}
