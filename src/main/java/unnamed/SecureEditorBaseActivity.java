package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the secure editor's screens. */
public class SecureEditorBaseActivity extends AppCompatActivity {
}
