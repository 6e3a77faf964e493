package unnamed;

/** Reported when the prompt to install the Authenticator app closes. */
public class LoginPromptEvent {
}
