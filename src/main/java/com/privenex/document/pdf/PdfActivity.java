package com.privenex.document.pdf;

import com.privenex.branovex.R;

import unnamed.BaseOfficeActivity;

/** The screen of PDF documents. */
public class PdfActivity extends BaseOfficeActivity {
    public PdfActivity() {
        super(R.layout.main_pdf_activity);
    }
}
