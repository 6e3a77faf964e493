/*
 * Adds nothing: the screen is EvBaseViewerFragment's exactly as it stands.
 */
package com.privenex.document.viewer;

import com.privenex.office.baseframe.EvBaseViewerFragment;

public class ImageViewerFragment extends EvBaseViewerFragment {
}
