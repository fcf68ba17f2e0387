package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. Each screen sets its theme (CommonHelpers) before super.onCreate and
 * its window (EdgeToEdge) after it; the common part is the AppCompat activity itself.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
