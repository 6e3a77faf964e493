/*
 * A viewer view that passes the fragment and view unchanged to ViewerViewBase and adds nothing.
 */
package unnamed;

import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;

public class ViewerFragmentView extends ViewerViewBase
{
    public ViewerFragmentView( final EvBaseViewerFragment evBaseViewerFragment, final View view )
    {
        super( evBaseViewerFragment, view );
    }
}
