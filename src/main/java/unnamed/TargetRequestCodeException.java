/*
 * Exception raised when a target request code is asked of a fragment; the constructor checks the
 * fragment for null and then puts it into the message.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class TargetRequestCodeException extends FragmentUsageException {
    public TargetRequestCodeException(Fragment fragment) {
        super(checkFragment(fragment), "Attempting to get target request code from fragment " + fragment);
    }

    // Checks the argument before the superclass constructor runs.
    private static Fragment checkFragment(Fragment fragment) {
        KotlinIntrinsics.checkParameterNotNull(fragment, "fragment");
        return fragment;
    }
}
