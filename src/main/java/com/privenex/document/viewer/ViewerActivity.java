package com.privenex.document.viewer;

import com.privenex.branovex.R;

import unnamed.BaseOfficeActivity;

/** The screen of every other file type, shown only. */
public class ViewerActivity extends BaseOfficeActivity {
    public ViewerActivity() {
        super(R.layout.main_viewer_activity);
    }
}
