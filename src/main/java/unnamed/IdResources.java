package unnamed;

import com.zalrenex.maas360.android.secureeditor.R;

/** View ids of the sign-in account pickers. */
public class IdResources {
    public static final int user_list = R.id.user_list;
    public static final int email = R.id.email;
    public static final int textInputLayout_email = R.id.textInputLayout_email;
    public static final int user_id = R.id.user_id;
}
