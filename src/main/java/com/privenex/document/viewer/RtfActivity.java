package com.privenex.document.viewer;

import com.privenex.branovex.R;

import unnamed.BaseOfficeActivity;

/** The screen of RTF documents, shown only. */
public class RtfActivity extends BaseOfficeActivity {
    public RtfActivity() {
        super(R.layout.main_rtf_activity);
    }
}
