package com.privenex.office.baseframe;

import android.os.Bundle;

import com.privenex.porting.FeatureConfig;

/** The screen of a document that can be edited: it starts in edit mode when the host asks for it. */
public abstract class EvBaseEditorFragment extends EvBaseViewerFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewMode(!FeatureConfig.opensEditMode());
    }

    @Override
    public boolean isEditSupportFormat() {
        return true;
    }
}
