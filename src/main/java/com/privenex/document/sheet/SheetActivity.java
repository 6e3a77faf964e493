package com.privenex.document.sheet;

import com.privenex.branovex.R;

import unnamed.BaseOfficeActivity;

/** The screen of sheets (xls, xlsx, xlt, xltx, csv). */
public class SheetActivity extends BaseOfficeActivity {
    public SheetActivity() {
        super(R.layout.main_sheet_activity);
    }
}
