package unnamed;

import java.io.Serializable;

/** An account that signed in through MSAL. */
public class AccountUser implements Serializable {
    public final String username;

    public AccountUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
