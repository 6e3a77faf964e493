/*
 * Hosts the document fragment declared in the main_ole_activity layout and hands it to the base
 * office activity, looking it up by R.id.fragment on first request.
 */
package com.privenex.office.ole;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.branovex.R;

import unnamed.BaseOfficeActivity;

public class OleActivity extends BaseOfficeActivity {

    public DocumentFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_ole_activity);
    }

    @Override
    public DocumentFragment getDocumentFragment() {
        // The result is cached once found; while no fragment is attached the lookup gives null and
        // is retried on the next call.
        if (fragment == null)
            fragment = (DocumentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        return fragment;
    }
}
