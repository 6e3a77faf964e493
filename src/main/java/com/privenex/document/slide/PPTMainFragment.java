package com.privenex.document.slide;

import android.os.Bundle;
import android.view.ViewGroup;

import com.privenex.branovex.R;
import com.privenex.branovex.common.VideoFrameLayout;
import com.privenex.office.baseframe.EvBaseEditorFragment;

import unnamed.ViewCommand;

public class PPTMainFragment extends EvBaseEditorFragment {
    // the selected video of the slide, played over the page
    private VideoFrameLayout videoFrame;

    @Override
    public void onCreateBaseExt() {
        super.onCreateBaseExt();
        videoFrame = new VideoFrameLayout(requireActivity());
        videoFrame.setFragment(this);
        ((ViewGroup) findViewById(R.id.docViewLayout)).addView(videoFrame,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The slide video button (UiSlideVideoPlayCommand): the selected video plays, or stops. */
    @Override
    public void onUiCommandResult(String key, Bundle args) {
        if (ViewCommand.SLIDE_VIDEO_BUTTON.equals(key)) {
            if (args.getBoolean("on")) {
                videoFrame.playVideo();
            } else {
                videoFrame.stopVideo();
            }
            return;
        }
        super.onUiCommandResult(key, args);
    }

    @Override
    public void onDestroy() {
        videoFrame.releasePlayer();
        super.onDestroy();
    }
}
