/*
 * Runs the hyperlink dialog page that links cell text or an image to a cell on one sheet of the
 * workbook. onCreate picks one of four modes from the hyperlink type and whether the target is an
 * image, and for an existing link reads its sheet index and cell from the arguments. onCreateView
 * binds the widgets, and onViewCreated fills the sheet list and fields for the chosen mode. Two
 * text watchers recheck the done button on every edit, and getBookmarkResultIntent passes the
 * chosen sheet, cell and display text to the hyperlink helper, while theme and locale callbacks
 * reapply colors and subtitle strings.
 */
package com.branovex.enterprise.function.hyperlink;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.privenex.branovex.R;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.collections.ArraysKt;
import kotlin.text.Regex;
import unnamed.FilterCommandSender;
import unnamed.HyperlinkHelper;

public final class SheetHyperlinkBookmarkDialogFragment extends HyperlinkDialogFragment {
    private TextView mSubTitleCellAddress;
    private TextView mSubTitleSheet;
    /**
     * Layout around the cell address field; the hyper text watcher reports errors on it and
     * onUiModeChanged restyles it.
     */
    private TextInputLayout mCellTextInputLayout;
    /**
     * Sheet index of an existing link, read from the arguments by setSheetHyperlinkValue; the two
     * modify modes preselect it, and it stays 0 when no sheet link was read.
     */
    private int mSheet;
    /**
     * Attached to the cell address field in initSheetBookmark, so each keystroke there rechecks
     * whether the done button may be enabled.
     */
    private final TextWatcher cellAddressTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s,
                                      int startID, int start, int cellAddressNs) {
        }

        public void onTextChanged(CharSequence s,
                                  int startID, int start, int cellAddressNs) {
            SheetHyperlinkBookmarkDialogFragment.this.setEnableBySheetBookmark();
        }
    };
    /**
     * Returned by getHyperTextWatcher; on a change it rechecks the done button, and after the
     * change it runs the error check against the cell address layout using the display text field.
     */
    private final TextWatcher hyperTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            SheetHyperlinkBookmarkDialogFragment fragment = SheetHyperlinkBookmarkDialogFragment.this;
            fragment.checkError(SheetHyperlinkBookmarkDialogFragment.this.mCellTextInputLayout, fragment.getMEditTextText(), false);
        }

        public void beforeTextChanged(CharSequence s,
                                      int startID, int start, int cellAddressNs) {
        }

        public void onTextChanged(CharSequence s,
                                  int startID, int start, int cellAddressNs) {
            SheetHyperlinkBookmarkDialogFragment.this.setEnableBySheetBookmark();
        }
    };

    // Returns the cell part after the '!' of a sheet cell reference, or "" if there is none.
    private String getCellName(String cellAddress) {
        // Kotlin Regex.split with limit 0 sets no limit on the number of parts, and only the
        // second part is kept: "Sheet3!C4" gives "C4", "C4" with no '!' gives one part and so "",
        // and "A!B!C" gives "B".
        Regex separator = new Regex("!");
        CharSequence input = cellAddress;
        Object[] parts = separator.split(input, 0).toArray(new String[0]);
        String[] temp = (String[])parts;
        return temp.length > 1 ? temp[1] : "";
    }

    /**
     * Rebuilds the bookmark list and prefills the fields for the mode set in onCreate, so it must
     * run after onCreateView has bound the widgets.
     */
    private void initSheetBookmark() {
        int selectedSheetIndex = FilterCommandSender.getInstance().getCurrentSheetIndex();
        String[] sheetNameList = FilterCommandSender.getInstance().getSheetNameList();
        // A new list replaces any earlier one, so calling this again does not append the sheet
        // names twice.
        this.setMBookmarkNameList(new ArrayList());
        ArrayList bookmarkNameList = this.getMBookmarkNameList();
        if (bookmarkNameList != null) {
            bookmarkNameList.addAll(ArraysKt.asList(Arrays.copyOf(sheetNameList, sheetNameList.length)));
        }

        // The watcher is added before the mode switch sets the address text, so the prefilled
        // address from a modify mode also triggers a done button check.
        TextView cellAddressEditText = this.getMCellAddressEditText();
        if (cellAddressEditText != null) {
            cellAddressEditText.addTextChangedListener(this.cellAddressTextWatcher);
        }

        TextView textView;
        HyperlinkMode hyperlinkMode = this.getMHyperlinkMode();
        if (hyperlinkMode != null) {
            // Insert modes preselect the sheet that is current in the workbook, and modify modes
            // preselect the link's saved sheet in mSheet. In each case an index outside 0 to count
            // minus 1 leaves the selection unchanged; for example, with three sheets an index of 3
            // or -1 selects nothing new.
            switch (hyperlinkMode) {
                case INSERT_TEXT:
                    textView = this.getMEditTextText();
                    if (textView != null) {
                        textView.setText((CharSequence)this.getMTextString());
                    }

                    if (selectedSheetIndex >= 0 && selectedSheetIndex < sheetNameList.length) {
                        this.setMSelectedPosition(selectedSheetIndex);
                        this.setTextListButton(selectedSheetIndex);
                    }
                    break;
                case MODIFY_IMAGE:
                    if (this.mSheet >= 0 && this.mSheet < sheetNameList.length) {
                        this.setMSelectedPosition(this.mSheet);
                        this.setTextListButton(this.mSheet);
                    }

                    textView = this.getMCellAddressEditText();
                    if (textView != null) {
                        textView.setText((CharSequence)this.getMBookmarkInfo());
                    }
                    break;
                case MODIFY_TEXT:
                    textView = this.getMEditTextText();
                    if (textView != null) {
                        textView.setText((CharSequence)this.getMTextString());
                    }

                    textView = this.getMCellAddressEditText();
                    if (textView != null) {
                        textView.setText((CharSequence)this.getMBookmarkInfo());
                    }

                    if (this.mSheet >= 0 && this.mSheet < sheetNameList.length) {
                        this.setMSelectedPosition(this.mSheet);
                    }
                    break;
                case INSERT_IMAGE:
                    if (selectedSheetIndex >= 0 && selectedSheetIndex < sheetNameList.length) {
                        this.setMSelectedPosition(selectedSheetIndex);
                        this.setTextListButton(selectedSheetIndex);
                    }
                    break;
                default:
                    break;
            }
        }

        // Runs last, after the list and selected position are set, so the sheet list view is built
        // from the final values.
        this.initBookmarkScrollView();
    }

    /**
     * The done button is enabled only when there is at least one sheet name and the cell address
     * text is non-empty. For example, three sheets and "B2" enable it, while three sheets and an
     * empty address, or no sheets at all, disable it.
     */
    private void setEnableBySheetBookmark() {
        boolean isNotEmptyCellAddress = false;
        ArrayList<String> bookmarkNameList = this.getMBookmarkNameList();
        boolean isNotEmptyBookmarkName = (bookmarkNameList != null ? bookmarkNameList.size() : 0) > 0;
        if (isNotEmptyBookmarkName && this.getMCellAddressEditText() != null) {
            EditText cellAddressEditText = this.getMCellAddressEditText();
            String cellAddress = String.valueOf(cellAddressEditText != null ? cellAddressEditText.getText() : null);
            if (cellAddress.length() > 0) {
                isNotEmptyCellAddress = true;
            }
        }

        this.setDoneButtonEnable(isNotEmptyBookmarkName && isNotEmptyCellAddress);
    }

    /**
     * Reads the saved link only when the hyperlink type equals 32; for any other type mSheet and
     * the bookmark info are left as they were.
     */
    private void setSheetHyperlinkValue() {
        Integer hyperlinkType = this.getMHyperlinkType();
        if (hyperlinkType != null && hyperlinkType == 32) {
            String cellAddress = "";
            Bundle arguments = this.getArguments();
            // A missing bundle or key gives sheet 0, and a missing or null cell string becomes "",
            // which getCellName turns into an empty bookmark info.
            this.mSheet = arguments != null ? arguments.getInt("hyperlink-sheet", 0) : 0;
            arguments = this.getArguments();
            if (arguments != null) {
                cellAddress = arguments.getString("hyperlink-sheet-cell", "");
            }
            if (cellAddress == null) {
                cellAddress = "";
            }

            // Only the cell part is kept; for example, an argument of "Sheet2!A10" stores "A10",
            // and the sheet itself comes from mSheet.
            this.setMBookmarkInfo(this.getCellName(cellAddress));
        }

    }

    /**
     * Only records the position, so it has the same effect as calling setMSelectedPosition
     * directly.
     */
    private void setTextListButton(int position) {
        this.setMSelectedPosition(position);
    }

    public int getDialogFragmentLayout() {
        return R.layout.hyperlink_sheet_bookmark;
    }

    /**
     * A null hyperlink type counts as an existing link and only 0 counts as none. Images then
     * choose INSERT_IMAGE or MODIFY_IMAGE and text chooses INSERT_TEXT or MODIFY_TEXT; both modify
     * modes load the saved sheet and cell. Only new text links read the "cell_text" argument as
     * the display text.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer hyperlinkType = this.getMHyperlinkType();
        this.setMIsHyperlinkExist(hyperlinkType == null || hyperlinkType != 0);
        if (this.getMHyperlinkHelper().isImageObject(this.getMObjectType())) {
            if (!this.getMIsHyperlinkExist()) {
                this.setMHyperlinkMode(HyperlinkMode.INSERT_IMAGE);
            } else {
                this.setMHyperlinkMode(HyperlinkMode.MODIFY_IMAGE);
                this.setSheetHyperlinkValue();
            }
        } else if (!this.getMIsHyperlinkExist()) {
            this.setMHyperlinkMode(HyperlinkMode.INSERT_TEXT);
            Bundle arguments = this.getArguments();
            this.setMTextString(arguments != null ? arguments.getString("cell_text") : null);
        } else {
            this.setMHyperlinkMode(HyperlinkMode.MODIFY_TEXT);
            this.setSheetHyperlinkValue();
        }

        this.setMHyperlinkStatus(HyperlinkStatus.SHEET_BOOKMARK);
    }

    public TextWatcher getHyperTextWatcher() {
        return this.hyperTextWatcher;
    }

    /**
     * The superclass call creates the root view returned by getMView, and each widget is then
     * looked up on it. When there is no root, every field is set to null, which is why later
     * methods null-check each widget.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = this.getMView();
        TextView textView;
        if (view != null) {
            textView = (TextView)view.findViewById(R.id.hyperlink_sub_title_text);
        } else {
            textView = null;
        }

        this.setMSubTitleText(textView);
        view = this.getMView();
        TextInputLayout textInputLayout;
        if (view != null) {
            textInputLayout = (TextInputLayout)view.findViewById(R.id.hyperlink_text_input_layout);
        } else {
            textInputLayout = null;
        }

        this.setMTextInputLayout(textInputLayout);
        view = this.getMView();
        TextInputEditText editTextText;
        if (view != null) {
            editTextText = (TextInputEditText)view.findViewById(R.id.hyperlink_text_input_edit_text);
        } else {
            editTextText = null;
        }

        this.setMEditTextText(editTextText);
        view = this.getMView();
        if (view != null) {
            textView = (TextView)view.findViewById(R.id.hyperlink_cell_text);
        } else {
            textView = null;
        }

        this.mSubTitleCellAddress = textView;
        view = this.getMView();
        TextInputLayout cellTextInputLayout;
        if (view != null) {
            cellTextInputLayout = (TextInputLayout)view.findViewById(R.id.hyperlink_sheet_cell_text_input_layout);
        } else {
            cellTextInputLayout = null;
        }

        this.mCellTextInputLayout = cellTextInputLayout;
        view = this.getMView();
        EditText cellAddressEditText;
        if (view != null) {
            cellAddressEditText = (EditText)view.findViewById(R.id.sheet_cell_address_edittext);
        } else {
            cellAddressEditText = null;
        }

        this.setMCellAddressEditText(cellAddressEditText);
        view = this.getMView();
        if (view != null) {
            textView = (TextView)view.findViewById(R.id.hyperlink_sheet);
        } else {
            textView = null;
        }

        this.mSubTitleSheet = textView;
        view = this.getMView();
        RecyclerView recyclerView;
        if (view != null) {
            recyclerView = (RecyclerView)view.findViewById(R.id.hyperlink_recycler_view);
        } else {
            recyclerView = null;
        }

        this.setMRecyclerView(recyclerView);
        view = this.getMView();
        Button deleteButton;
        if (view != null) {
            deleteButton = (Button)view.findViewById(R.id.hyperlink_delete_button);
        } else {
            deleteButton = null;
        }

        this.setMDeleteButton(deleteButton);
        return this.getMView();
    }

    /**
     * The sheet list and mode-specific texts are filled before the superclass step runs, and the
     * insert bookmark check runs after both.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.initSheetBookmark();
        super.onViewCreated(view, savedInstanceState);
        this.checkInsertHyperlinkBookMark();
    }

    /**
     * The intent is filled with the selected sheet position and the cell address, but the link
     * itself is applied through the helper with the display text, the address and the selected
     * position.
     */
    public void getBookmarkResultIntent() {
        Intent intent = new Intent();
        EditText editTextText = this.getMEditTextText();
        String text = String.valueOf(editTextText != null ? editTextText.getText() : null);
        intent.putExtra(BookmarkInfoType.INT_BOOKMARK_INFO.toString(), this.getMSelectedPosition());
        String cellAddressKey = BookmarkInfoType.STRING_BOOKMARK_INFO.toString();
        EditText cellAddressEditText = this.getMCellAddressEditText();
        intent.putExtra(cellAddressKey, String.valueOf(cellAddressEditText != null ? cellAddressEditText.getText() : null));
        // An empty display text falls back to the selected sheet's name. For example, with sheets
        // ["Sheet1", "Sheet2"] and position 1, the text becomes "Sheet2", and a null list or name
        // becomes "".
        if (text.length() == 0) {
            ArrayList<String> bookmarkNameList = this.getMBookmarkNameList();
            String bookmarkName;
            if (bookmarkNameList != null) {
                bookmarkName = bookmarkNameList.get(this.getMSelectedPosition());
            } else {
                bookmarkName = null;
            }

            if (bookmarkName == null) {
                bookmarkName = "";
            }

            text = bookmarkName;
        }

        HyperlinkHelper hyperlinkHelper = this.getMHyperlinkHelper();
        cellAddressEditText = this.getMCellAddressEditText();
        hyperlinkHelper.applySheetBookmark(text, String.valueOf(cellAddressEditText != null ? cellAddressEditText.getText() : null), this.getMSelectedPosition());
    }

    /**
     * Only the two subtitles this class owns are reset here, so they show the strings of the new
     * locale.
     */
    public void onLocaleChanged(int locale) {
        super.onLocaleChanged(locale);
        TextView subTitle = this.mSubTitleCellAddress;
        if (subTitle != null) {
            subTitle.setText(R.string.sheet_cell_address);
        }

        subTitle = this.mSubTitleSheet;
        if (subTitle != null) {
            subTitle.setText(R.string.sheet_hyperlink_sheet);
        }

    }

    /**
     * Each color and drawable is resolved again from the current context so it matches the new
     * theme. getContext is rechecked at every step because it returns null while the fragment is
     * not attached.
     */
    public void onUiModeChanged() {
        super.onUiModeChanged();
        Context context = this.getContext();
        if (context != null) {
            int titleColor = context.getColor(R.color.bookmark_title_text);
            TextView subTitleCellAddress = mSubTitleCellAddress;
            if (subTitleCellAddress != null) {
                subTitleCellAddress.setTextColor(titleColor);
            }
        }

        context = this.getContext();
        if (context != null) {
            ColorStateList errorColor = context.getColorStateList(R.color.common_error_color);
            if (errorColor != null) {
                TextInputLayout errorLayout = mCellTextInputLayout;
                if (errorLayout != null) {
                    errorLayout.setErrorTextColor(errorColor);
                }
            }
        }

        // With no context, a null tint list is passed, which clears the error icon tint instead of
        // keeping the old one.
        TextInputLayout errorIconLayout = mCellTextInputLayout;
        if (errorIconLayout != null) {
            context = this.getContext();
            errorIconLayout.setErrorIconTintList(context != null ? context.getColorStateList(R.color.common_error_color) : null);
        }

        TextInputLayout placeholderLayout = mCellTextInputLayout;
        if (placeholderLayout != null) {
            context = this.getContext();
            placeholderLayout.setPlaceholderTextColor(context != null ? context.getColorStateList(R.color.cm_edit_text_hint) : null);
        }

        TextInputLayout endIconLayout = mCellTextInputLayout;
        if (endIconLayout != null) {
            context = this.getContext();
            endIconLayout.setEndIconTintList(context != null ? context.getColorStateList(R.color.cm_edit_text_hint) : null);
        }

        context = this.getContext();
        if (context != null) {
            ColorStateList textFieldColor = context.getColorStateList(R.color.common_text_field_text);
            if (textFieldColor != null) {
                TextView cellAddressText = this.getMCellAddressEditText();
                if (cellAddressText != null) {
                    cellAddressText.setTextColor(textFieldColor);
                }
            }
        }

        // The standard edit text background is set again for the new theme; with no context the
        // background is set to null.
        View cellAddressView = this.getMCellAddressEditText();
        if (cellAddressView != null) {
            context = this.getContext();
            Drawable background = null;
            if (context != null) {
                background = AppCompatResources.getDrawable(context, R.drawable.abc_edit_text_material);
            }

            cellAddressView.setBackground(background);
        }

        context = this.getContext();
        if (context != null) {
            int titleColor = context.getColor(R.color.bookmark_title_text);
            TextView subTitleSheet = mSubTitleSheet;
            if (subTitleSheet != null) {
                subTitleSheet.setTextColor(titleColor);
            }
        }

    }
}
