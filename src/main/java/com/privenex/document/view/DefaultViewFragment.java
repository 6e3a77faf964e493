/*
 * Adds nothing: the screen is EvBaseViewerFragment's exactly as it stands.
 */
package com.privenex.document.view;

import com.privenex.office.baseframe.EvBaseViewerFragment;

public class DefaultViewFragment extends EvBaseViewerFragment {
}
