package com.privenex.document.viewer;

import com.privenex.branovex.R;

import unnamed.BaseOfficeActivity;

/** The screen of images, shown only. */
public class ImageActivity extends BaseOfficeActivity {
    public ImageActivity() {
        super(R.layout.main_image_activity);
    }
}
