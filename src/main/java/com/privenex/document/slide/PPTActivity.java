package com.privenex.document.slide;

import com.privenex.branovex.R;

import unnamed.BaseOfficeActivity;

/** The screen of slides (ppt, pptx, pot, potx). */
public class PPTActivity extends BaseOfficeActivity {
    public PPTActivity() {
        super(R.layout.main_slide_activity);
    }
}
