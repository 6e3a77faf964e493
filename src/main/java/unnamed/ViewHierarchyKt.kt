package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

// Lazily yields this view followed by all of its descendants.
public fun View.allViews(): Sequence<View> = sequence {
    // Pre-order: the view itself comes first, then its descendants, but only for a ViewGroup.
    yield(this@allViews)

    if (this@allViews is ViewGroup) {
        yieldAll(this@allViews.descendants)
    }
}
