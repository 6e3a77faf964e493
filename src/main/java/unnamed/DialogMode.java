package unnamed;

/** What the account picker shows or reports: the users, the add-user form, a sign-in, a cancel. */
public enum DialogMode {
    SHOW_USERS, ADD_USER, SIGN_IN, CANCEL
}
