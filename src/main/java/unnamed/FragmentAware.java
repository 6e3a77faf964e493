package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A view that works for a document screen: the screen hands it its fragment.
 */
public interface FragmentAware {
    void setFragment(Fragment fragment);
}
