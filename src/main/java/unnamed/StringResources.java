package unnamed;

import com.zalrenex.maas360.android.secureeditor.R;

/** String resources of the sign-in screens. */
public class StringResources {
    public static final int another_account = R.string.another_account;
    public static final int select_account = R.string.select_account;
    public static final int submit = R.string.submit;
    public static final int back = R.string.back;
    public static final int add_new_account = R.string.add_new_account;
    public static final int empty_field = R.string.empty_field;
    public static final int invalid_email = R.string.invalid_email;
    public static final int install_authenticator_app = R.string.install_authenticator_app;
    public static final int install_authenticator_app_prompt_msg = R.string.install_authenticator_app_prompt_msg;
    public static final int continue_text = R.string.continue_text;
}
