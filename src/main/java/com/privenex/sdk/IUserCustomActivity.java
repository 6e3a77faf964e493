package com.privenex.sdk;

import android.content.Intent;

/** The host's own screens for back, save, save-as, PDF export and PDF data; null means the editor's own. */
public interface IUserCustomActivity {
    enum CUSTOM_TYPE { BACK, SAVE, SAVEAS, PDFEXPORT, PDF_MANAGE_DATA }

    Intent getCustomActivity(CUSTOM_TYPE type);
}
