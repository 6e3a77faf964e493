package com.privenex.document.text.fragment;

import com.privenex.branovex.R;

import unnamed.BaseOfficeActivity;

/** The screen of text files (txt, asc). */
public class TextActivity extends BaseOfficeActivity {
    public TextActivity() {
        super(R.layout.main_text_activity);
    }
}
