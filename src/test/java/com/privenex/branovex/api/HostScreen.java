package com.privenex.branovex.api;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privenex.branovex.R;
import com.privenex.sdk.SdkInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * An example host app's screen (the host's part, not a test): it embeds OfficeView under its own page, registers
 * its configuration (a progress callback, its file provider folder), opens the file it was started with ("file"),
 * or makes a new one there ("new"), hands the editor its results and the back key; its own page gives way once the
 * editor starts opening a document (it stays when nothing opens: a cancelled picker, a format not made new) and
 * shows again when the editor has finished.
 */
public class HostScreen extends AppCompatActivity implements OfficeView.OnOfficeFinishedListener {
    OfficeView office;
    TextView home;
    // what the editor's progress callback told: "open started", "open ended"
    final List<String> progress = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.OfficeTheme_Word);
        super.onCreate(savedInstanceState);
        home = new TextView(this);
        home.setText("Host home");
        office = new OfficeView(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(home);
        page.addView(office, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);

        SdkInterface config = new SdkInterface();
        config.mIUserConfig.strUserFileProviderPath = getCacheDir() + "/host_shared";
        config.mIProgressCallback = (type, start) -> {
            progress.add(type + (start ? " started" : " ended"));
            // the editor opens a document: the host's page makes room for it
            if (start)
                home.setVisibility(View.GONE);
        };
        office.registerSdkInterface(this, config);
        office.setOnFinishOfficeListener(this);

        String file = getIntent().getStringExtra("file");
        if (getIntent().getBooleanExtra("new", false))
            office.NewDocument(this, file, 0);
        else
            office.OpenDocument(this, file, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        office.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (office.onBackPressed())
            super.onBackPressed();
    }

    /** The editor has finished: its document goes, the host's page shows again. */
    @Override
    public void onOfficeFinished() {
        office.CloseDocument();
        office.setVisibility(View.GONE);
        home.setVisibility(View.VISIBLE);
    }
}
