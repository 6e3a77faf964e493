package unnamed;

/** The scope suffix added to a resource for an MSAL token request. */
public interface ScopeProvider {
    String getScope();
}
