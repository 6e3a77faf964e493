package com.privenex.document.slide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branovex.enterprise.function.password.PasswordDialog;
import com.privenex.branovex.R;
import com.privenex.branovex.common.VideoFrameLayout;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.commands.UiSlideShowFromCurrentPageCommand;
import com.privenex.office.commands.UiSlideShowTransitionPreviewCommand;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.AnimationManager;
import unnamed.SlideMasterFunction;
import unnamed.SlideMasterThumbnailManager;
import unnamed.SlideThumbnailFunction;
import unnamed.SlideThumbnailManager;
import unnamed.ViewCommand;

public class PPTMainFragment extends EvBaseEditorFragment implements SlideThumbnailFunction, SlideMasterFunction {
    /** The scale the engine draws the slide thumbnails at. */
    public static final float THUMBNAIL_QUALITY = 1.0f;
    /** Request code of the slide show this screen starts. */
    private static final int SLIDE_SHOW = 4186;
    // what the last show returned (its pen settings), handed to the next one
    private Bundle slideShowSettings = new Bundle();
    public final SlideThumbnailManager thumbnails = new SlideThumbnailManager();
    public final SlideMasterThumbnailManager masters = new SlideMasterThumbnailManager();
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

    @Override
    public void onDestroy() {
        videoFrame.releasePlayer();
        super.onDestroy();
    }

    /** The page gets the slide list beside it (landscape, docViewLayoutLeft) or under it (portrait). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View page = root.findViewById(R.id.docViewLayout);
        RelativeLayout frame = (RelativeLayout) page.getParent();
        LinearLayout strip = new LinearLayout(inflater.getContext());
        strip.setId(R.id.slide_thumbnail_panel_root);
        RelativeLayout.LayoutParams below = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        below.addRule(RelativeLayout.ABOVE, R.id.ribbonPanel);
        // with the ribbon panel gone, at the bottom
        below.alignWithParent = true;
        frame.addView(strip, below);
        RelativeLayout list = new RelativeLayout(inflater.getContext());
        list.setId(R.id.docViewLayoutLeft);
        RelativeLayout.LayoutParams beside = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        beside.addRule(RelativeLayout.BELOW, R.id.main_appbar);
        beside.addRule(RelativeLayout.ABOVE, R.id.slide_thumbnail_panel_root);
        frame.addView(list, beside);
        RelativeLayout.LayoutParams pageParams = (RelativeLayout.LayoutParams) page.getLayoutParams();
        pageParams.addRule(RelativeLayout.ABOVE, R.id.slide_thumbnail_panel_root);
        pageParams.addRule(RelativeLayout.END_OF, R.id.docViewLayoutLeft);
        return root;
    }

    @Override
    public void onCreateExtension() {
        super.onCreateExtension();
        thumbnails.setupWithFunction(this, getLayoutInflater());
        masters.setFunction(this);
        thumbnails.setPanelVisibility(false);
    }

    /** The slide list shows the presentation's slides once it is open. */
    @Override
    public void OnLoadComplete(int bFirst) {
        super.OnLoadComplete(bFirst);
        thumbnails.initialize();
        thumbnails.onOrientationChanged();
    }

    @Override
    public void onDrawBitmap(int guiEvent, int param1, int param2, int param3, int[] data) {
        super.onDrawBitmap(guiEvent, param1, param2, param3, data);
        if (thumbnails.adapter.getItemCount() > 0)
            thumbnails.onPageChanged();
    }

    /**
     * The slide show from the current slide (from the one START_CURRENT_PAGE in the arguments names),
     * or the preview of the current slide's transition (of its animation with ANIMATION_PREVIEW in the
     * arguments).
     */
    @Override
    public void onUiCommandResult(String key, Bundle args) {
        // the slide video button (UiSlideVideoPlayCommand): the selected video plays, or stops
        if (ViewCommand.SLIDE_VIDEO_BUTTON.equals(key)) {
            if (args.getBoolean("on")) {
                videoFrame.playVideo();
            } else {
                videoFrame.stopVideo();
            }
            return;
        }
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
                .putExtra("START_CURRENT_PAGE", args.getInt("START_CURRENT_PAGE", config.nCurPage))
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

    // what the slide list asks of the screen

    @Override
    public boolean isPassWord() {
        return PasswordDialog.Companion.isPending();
    }

    /** The screen shows no slide note beside the slide list. */
    @Override
    public void checkSlideNoteOnThumbnailSelect() {
    }

    @Override
    public void checkSlideNoteOnPaste() {
    }

    @Override
    public AnimationManager getSlideAnimationManager() {
        return AnimationManager.getInstance();
    }

    @Override
    public void createThumbnailPopup(Boolean add) {
        thumbnails.showSlideMasterMenu(add, masters);
    }

    // what the layout picker asks of the screen

    @Override
    public int getThumbnailWidth() {
        return getResources().getDimensionPixelSize(R.dimen.thumbnail_paper_land_width);
    }

    @Override
    public int getThumbnailHeight() {
        return getResources().getDimensionPixelSize(R.dimen.thumbnail_paper_land_height);
    }

    /** A new slide after the current one with the layout chosen, or the current slide takes it. */
    @Override
    public void onMasterLayoutSelected(int masterIndex, int pageNum, boolean add) {
        if (add) {
            thumbnails.moveSlideToPage(masterIndex, pageNum - 2);
            thumbnails.insertSlide(thumbnails.currentIndex + 1);
        } else {
            thumbnails.applySlideOperation(masterIndex, pageNum - 2);
        }
        thumbnails.dismissPopup();
    }
}
