package com.privenex.document.word;

import com.privenex.branovex.R;

import unnamed.BaseOfficeActivity;

/** The screen of Word documents (doc, docx, dot, dotx, odt). */
public class WordActivity extends BaseOfficeActivity {
    public WordActivity() {
        super(R.layout.main_word_activity);
    }
}
