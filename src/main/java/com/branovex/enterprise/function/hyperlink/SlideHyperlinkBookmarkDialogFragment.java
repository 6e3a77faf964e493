/*
 * Drives a dialog that links text or an object to a target inside a slide presentation. The target
 * list holds fixed entries from a string array followed by one "Slide N" entry for each slide.
 * onCreate reads the arguments: the URL, whether a link already exists, the total slide count and
 * the linked page. From these it picks insert or modify mode and the initial display text.
 * initView then builds the list and selects the entry that matches the stored hyperlink type. Each
 * tap rewrites the type code and page, and getBookmarkResultIntent hands the text, type and page
 * to the hyperlink helper.
 */
package com.branovex.enterprise.function.hyperlink;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;


public final class SlideHyperlinkBookmarkDialogFragment extends HyperlinkDialogFragment {
    /**
     * This is the page used with type 9. Its numbering matches the list labels, which start at
     * "Slide 1".
     */
    private int mSlidePage;
    /**
     * This is the number of "Slide N" entries to append. It comes from the slide-total-page
     * argument and defaults to 0.
     */
    private int mSlideTotalPage;
    /**
     * This is the subtitle above the slide list. It is re-texted on locale change and recolored on
     * UI mode change.
     */
    private TextView mSutTitleSlide;

    // List positions after the three fixed entries map to individual slides.
    private final int getSlideBookmarkPosition() {
        // Type codes map to list positions: 5 to first, 6 to last, 8 to previous, 7 to next, and 9
        // to page+3. Any other code, including null and 0, falls back to the first-slide position.
        // For example, type 9 with page 2 gives position 5, and setSlideBookmarkHyperLinkType
        // turns 5 back into page 2.
        HyperlinkDialogFragment.SlidePosition slidePosition;
        Integer mHyperlinkType = getMHyperlinkType();
        if (mHyperlinkType == null || mHyperlinkType != 5) {
            if (mHyperlinkType != null && mHyperlinkType == 6) {
                slidePosition = HyperlinkDialogFragment.SlidePosition.SLIDE_HYPERLINK_POSITION_LAST_SLIDE;
            } else if (mHyperlinkType != null && mHyperlinkType == 8) {
                slidePosition = HyperlinkDialogFragment.SlidePosition.SLIDE_HYPERLINK_POSITION_PREV_SLIDE;
            } else if (mHyperlinkType != null && mHyperlinkType == 7) {
                slidePosition = HyperlinkDialogFragment.SlidePosition.SLIDE_HYPERLINK_POSITION_NEXT_SLIDE;
            } else {
                if (mHyperlinkType != null && mHyperlinkType == 9) {
                    return mSlidePage + 3;
                }
                slidePosition = HyperlinkDialogFragment.SlidePosition.SLIDE_HYPERLINK_POSITION_FIRST_SLIDE;
            }
        } else {
            slidePosition = HyperlinkDialogFragment.SlidePosition.SLIDE_HYPERLINK_POSITION_FIRST_SLIDE;
        }
        return slidePosition.ordinal();
    }

    private final void initSlideBookMark() {
        String[] stringArray = getResources().getStringArray(R.array.slide_bookmark_link_position);
        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray…e_bookmark_link_position)");
        HyperlinkDialogFragment.HyperlinkMode mHyperlinkMode = getMHyperlinkMode();
        // The text field is prefilled only in the two text modes, and only when display text
        // exists.
        if ((mHyperlinkMode == HyperlinkDialogFragment.HyperlinkMode.INSERT_TEXT || mHyperlinkMode == HyperlinkDialogFragment.HyperlinkMode.MODIFY_TEXT) && getMTextString() != null) {
            TextView mEditTextText = getMEditTextText();
            if (mEditTextText != null) {
                mEditTextText.setText(getMTextString());
            }
        }
        // A fresh list is created on each call, so repeated setup never duplicates entries.
        setMBookmarkNameList(new ArrayList<>());
        ArrayList<String> mBookmarkNameList = getMBookmarkNameList();
        if (mBookmarkNameList != null) {
            mBookmarkNameList.addAll(ArraysKt.asList(Arrays.copyOf(stringArray, stringArray.length)));
        }
        int totalPage = this.mSlideTotalPage;
        // The loop appends one label per slide. A total of 3 adds "Slide 1", "Slide 2" and "Slide
        // 3", and a total of 0 or less adds none.
        if (1 <= totalPage) {
            int page = 1;
            while (true) {
                ArrayList<String> mBookmarkNameList2 = getMBookmarkNameList();
                if (mBookmarkNameList2 != null) {
                    mBookmarkNameList2.add("Slide " + page);
                }
                if (page == totalPage) {
                    break;
                } else {
                    page++;
                }
            }
        }
        initBookmarkScrollView();
    }

    /**
     * This builds the display text used when the text field is empty. Type 0 gives the "none"
     * string, types 5 to 8 give the matching position string, type 9 gives "Slide N", and any
     * other type gives an empty string.
     */
    private final String setPPTBookMarkText() {
        Integer mHyperlinkType = getMHyperlinkType();
        if (mHyperlinkType != null && mHyperlinkType == 0) {
            String text = getString(R.string.ribbon_none);
            Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.ribbon_none)");
            return text;
        } else if (mHyperlinkType != null && mHyperlinkType == 5) {
            String text = getString(R.string.slide_link_position_first);
            Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.slide_link_position_first)");
            return text;
        } else if (mHyperlinkType != null && mHyperlinkType == 6) {
            String text = getString(R.string.slide_link_position_last);
            Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.slide_link_position_last)");
            return text;
        } else if (mHyperlinkType != null && mHyperlinkType == 8) {
            String text = getString(R.string.slide_link_position_prev);
            Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.slide_link_position_prev)");
            return text;
        } else if (mHyperlinkType != null && mHyperlinkType == 7) {
            String text = getString(R.string.slide_link_position_next);
            Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.slide_link_position_next)");
            return text;
        } else if (mHyperlinkType == null || mHyperlinkType != 9) {
            return "";
        } else {
            return "Slide " + mSlidePage;
        }
    }

    /**
     * Positions equal to the four SlidePosition ordinals set types 5, 6, 8 and 7. Every other
     * position is a slide entry and sets type 9, with the page 3 below the position.
     */
    private final void setSlideBookmarkHyperLinkType(int position) {
        if (position == HyperlinkDialogFragment.SlidePosition.SLIDE_HYPERLINK_POSITION_FIRST_SLIDE.ordinal()) {
            setMHyperlinkType(5);
        } else if (position == HyperlinkDialogFragment.SlidePosition.SLIDE_HYPERLINK_POSITION_LAST_SLIDE.ordinal()) {
            setMHyperlinkType(6);
        } else if (position == HyperlinkDialogFragment.SlidePosition.SLIDE_HYPERLINK_POSITION_PREV_SLIDE.ordinal()) {
            setMHyperlinkType(8);
        } else if (position == HyperlinkDialogFragment.SlidePosition.SLIDE_HYPERLINK_POSITION_NEXT_SLIDE.ordinal()) {
            setMHyperlinkType(7);
        } else {
            setMHyperlinkType(9);
            mSlidePage = position - 3;
        }
    }

    @Override
    public void getBookmarkResultIntent() {
        EditText mEditTextText = getMEditTextText();
        String text = String.valueOf(mEditTextText != null ? mEditTextText.getText() : null);
        // An empty field falls back to the label of the chosen target.
        if (text.length() == 0) {
            text = setPPTBookMarkText();
        } else if (TextUtils.isEmpty(getMTextString()) && !getMIsEnableEditTextText()) {
            text = getMTextString();
        }
        Integer mHyperlinkType = getMHyperlinkType();
        // A null type is sent as 5, the first-slide code.
        getMHyperlinkHelper().insertBookmark(text, mHyperlinkType != null ? mHyperlinkType : 5, mSlidePage);
    }

    @Override
    public int getDialogFragmentLayout() {
        return R.layout.hyperlink_slide_bookmark;
    }

    @Override
    public void initBookmarkScrollView() {
        // The selection is derived from the type before the shared setup runs, and the type is
        // then re-derived from whatever selection that setup leaves. So a type with no list entry,
        // such as 0, ends up as 5 when the first-slide entry stays selected.
        setMSelectedPosition(getSlideBookmarkPosition());
        super.initBookmarkScrollView();
        setSlideBookmarkHyperLinkType(getMSelectedPosition());
    }

    @Override
    public void initView() {
        // The entries and selection are built before the shared view setup, and
        // checkInsertHyperlinkBookMark runs after both.
        initSlideBookMark();
        super.initView();
        checkInsertHyperlinkBookMark();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String url;
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("hyperlink-url");
        } else {
            url = null;
        }
        Bundle arguments2 = getArguments();
        boolean isHyperlinkUsed = false;
        if (arguments2 != null) {
            isHyperlinkUsed = arguments2.getBoolean("hyperlink-used");
        }
        setMIsHyperlinkExist(isHyperlinkUsed);
        int caretState = EngineBase.getInstance().getCaretInfo().bCaret;
        // Image objects take mode and text from the URL. Other objects choose modify or insert
        // mode depending on whether a link exists.
        if (getMHyperlinkHelper().isImageObject(getMObjectType())) {
            setHyperlinkModeAndUrl(url);
        } else {
            setMHyperlinkMode(getMIsHyperlinkExist() ? HyperlinkDialogFragment.HyperlinkMode.MODIFY_TEXT : HyperlinkDialogFragment.HyperlinkMode.INSERT_TEXT);
            int mObjectType = getMObjectType();
            boolean isTextObject = true;
            // Object types 0, 3 and 211 count as text objects. For any other type the display text
            // is left unchanged.
            if (!(mObjectType == 0 || mObjectType == 3 || mObjectType == 211)) {
                isTextObject = false;
            }
            if (isTextObject) {
                if (getMIsHyperlinkExist()) {
                    // A caret state of 2 with no stored text disables editing of the text for an
                    // existing link. For a new link it shows a bracketed placeholder, and
                    // otherwise the engine's mark string is used.
                    if (caretState == 2 && TextUtils.isEmpty(getMTextString())) {
                        setMIsEnableEditTextText(false);
                    }
                } else {
                    setMTextString(caretState == 2 && TextUtils.isEmpty(getMTextString()) ? "<<" + getResources().getString(R.string.dm_hyperlink_select_from_document) + ">>" : EngineBase.getInstance().getMarkString());
                }
            }
        }
        Bundle arguments3 = getArguments();
        // Without arguments both values are 0, so no slide entries are listed and the page is 0.
        this.mSlideTotalPage = arguments3 != null ? arguments3.getInt("slide-total-page", 0) : 0;
        Bundle arguments4 = getArguments();
        this.mSlidePage = arguments4 != null ? arguments4.getInt("hyperlink-page", 0) : 0;
        setMHyperlinkStatus(HyperlinkDialogFragment.HyperlinkStatus.SLIDE_BOOKMARK);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // super runs first so that getMView returns the inflated layout. Each lookup below is
        // null-guarded for the case where it does not.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View mView = getMView();
        TextView textView = null;
        setMSubTitleText(mView != null ? (TextView) mView.findViewById(R.id.hyperlink_sub_title_text) : null);
        View mView2 = getMView();
        setMTextInputLayout(mView2 != null ? (TextInputLayout) mView2.findViewById(R.id.hyperlink_text_input_layout) : null);
        View mView3 = getMView();
        setMEditTextText(mView3 != null ? (TextInputEditText) mView3.findViewById(R.id.hyperlink_text_input_edit_text) : null);
        View mView4 = getMView();
        if (mView4 != null) {
            textView = (TextView) mView4.findViewById(R.id.hyperlink_slide_text);
        }
        this.mSutTitleSlide = textView;
        View mView5 = getMView();
        setMRecyclerView(mView5 != null ? (RecyclerView) mView5.findViewById(R.id.hyperlink_recycler_view) : null);
        View mView6 = getMView();
        setMDeleteButton(mView6 != null ? (Button) mView6.findViewById(R.id.hyperlink_delete_button) : null);
        return getMView();
    }

    @Override
    public void onItemClick(View view, int position, String name) {
        // After the shared click handling, the tapped position is turned into the type code and
        // page that the result will use.
        super.onItemClick(view, position, name);
        setSlideBookmarkHyperLinkType(position);
    }

    @Override
    public void onLocaleChanged(int locale) {
        super.onLocaleChanged(locale);
        TextView textView = this.mSutTitleSlide;
        if (textView != null) {
            // After the shared locale handling, the slide subtitle is reloaded from the resources.
            textView.setText(R.string.dm_slide);
        }
    }

    @Override
    public void onUiModeChanged() {
        super.onUiModeChanged();
        Context context = getContext();
        // With no attached context the recoloring is skipped.
        if (context != null) {
            int color = context.getColor(R.color.bookmark_title_text);
            TextView textView = this.mSutTitleSlide;
            if (textView != null) {
                textView.setTextColor(color);
            }
        }
    }
}
