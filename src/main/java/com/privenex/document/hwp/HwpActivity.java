package com.privenex.document.hwp;

import com.privenex.branovex.R;

import unnamed.BaseOfficeActivity;

/** The screen of HWP documents. */
public class HwpActivity extends BaseOfficeActivity {
    public HwpActivity() {
        super(R.layout.main_hwp_activity);
    }
}
