package unnamed;

import java.util.HashMap;

/** The agent's advanced MSAL settings; "scope" overrides the default scope suffix. */
public class AdvanceSettings implements ScopeProvider {
    public final HashMap<String, String> settings;

    public AdvanceSettings(HashMap<String, String> settings) {
        this.settings = settings != null ? settings : new HashMap<>();
    }

    @Override
    public String getScope() {
        String scope = settings.get("scope");
        return scope != null ? scope : "/.default";
    }
}
