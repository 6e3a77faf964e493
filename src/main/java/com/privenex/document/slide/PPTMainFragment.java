package com.privenex.document.slide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.commands.UiSlideShowFromCurrentPageCommand;
import com.privenex.office.commands.UiSlideShowTransitionPreviewCommand;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

public class PPTMainFragment extends EvBaseEditorFragment {
    /** Request code of the slide show this screen starts. */
    private static final int SLIDE_SHOW = 4186;
    // what the last show returned (its pen settings), handed to the next one
    private Bundle slideShowSettings = new Bundle();

    /**
     * The slide show from the current slide, or the preview of the current slide's transition (of its
     * animation with ANIMATION_PREVIEW in the arguments).
     */
    @Override
    public void onUiCommandResult(String key, Bundle args) {
        boolean preview = UiSlideShowTransitionPreviewCommand.class.getName().equals(key);
        if (!preview && !UiSlideShowFromCurrentPageCommand.class.getName().equals(key)) {
            super.onUiCommandResult(key, args);
            return;
        }
        boolean animation = preview && args != null && args.getBoolean("ANIMATION_PREVIEW");
        EV.CONFIG_INFO config = EngineBase.getInstance().getConfig();
        Intent show = new Intent(requireContext(), SlideShowActivity.class)
                .putExtras(slideShowSettings)
                .putExtra("PPT_FILEPATH", launchParams.fileName)
                .putExtra("START_PAGE_NUM", 1)
                .putExtra("START_CURRENT_PAGE", config.nCurPage)
                .putExtra("LAST_PAGE_NUM", config.nTotalPages)
                .putExtra("TRANSITION_PREVIEW", preview && !animation)
                .putExtra("ANIMATION_PREVIEW", animation);
        startActivityForResult(show, SLIDE_SHOW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SLIDE_SHOW && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null)
            slideShowSettings = data.getExtras();
    }
}
