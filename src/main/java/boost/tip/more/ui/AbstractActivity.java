package boost.tip.more.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's plain screens.
 */
public abstract class AbstractActivity extends AppCompatActivity {
}
