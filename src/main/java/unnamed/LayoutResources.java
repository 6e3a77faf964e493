package unnamed;

import com.zalrenex.maas360.android.secureeditor.R;

/** Layout resources of the sign-in account pickers. */
public class LayoutResources {
    public static final int user_prompt_dialog = R.layout.user_prompt_dialog;
    public static final int add_users = R.layout.add_users;
    public static final int users_row_view = R.layout.users_row_view;
}
