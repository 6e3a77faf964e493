/*
 * Runs the dialog where a user enters a hyperlink's address and, in text modes, its display text,
 * then passes the result to the hyperlink helper. onCreate picks a HyperlinkMode from the document
 * type, the bundle arguments, the selected object type and the engine's caret state, and stores
 * the starting url and text in the base class. onCreateView binds the layout's widgets into the
 * base's fields, and initView and onViewCreated fill the url field and attach the listeners. Two
 * watchers keep the done button and the url error state in step with typing. insertHyperlinkUrl
 * normalizes the scheme and chooses the display text before calling insertHyperlink.
 */
package com.branovex.enterprise.function.hyperlink;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;

import java.util.Locale;

import androidx.appcompat.content.res.AppCompatResources;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HyperlinkUrlDialogFragment extends HyperlinkDialogFragment {
    /**
     * Watches the display-text field, so the done button follows that field's emptiness as the
     * user types.
     */
    private final TextWatcher editTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            Intrinsics.checkNotNullParameter(s, "s");
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Intrinsics.checkNotNullParameter(s, "s");
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Intrinsics.checkNotNullParameter(s, "s");
            final View editTextText = HyperlinkUrlDialogFragment.this.getMEditTextText();
            if (editTextText != null) {
                // The check is posted to the view's queue instead of being run inside the
                // callback, so it reads the field's text after the current edit has finished.
                editTextText.post(() -> {
                    updateDoneButtonState(HyperlinkUrlDialogFragment.this);
                });
            }

        }

        // The done button is enabled only when allowed and the text field is not empty.
        private void updateDoneButtonState(HyperlinkUrlDialogFragment fragment) {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            boolean enable = false;
            if (fragment.checkDoneButtonEnable()) {
                TextView editTextText = fragment.getMEditTextText();
                if (editTextText != null) {
                    CharSequence text = editTextText.getText();
                    if (text != null) {
                        if (text.length() != 0) {
                            enable = true;
                        }
                    }
                }
            }

            fragment.setDoneButtonEnable(enable);
        }
    };
    /**
     * Watches the url field and re-runs the base's checkError on the url layout and field for
     * every change, so the error state follows each keystroke.
     */
    private final TextWatcher hyperUrlWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            Intrinsics.checkNotNullParameter(s, "s");
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Intrinsics.checkNotNullParameter(s, "s");
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Intrinsics.checkNotNullParameter(s, "s");
            HyperlinkDialogFragment fragment = HyperlinkUrlDialogFragment.this;
            fragment.checkError(fragment.getMUrlInputLayout(), HyperlinkUrlDialogFragment.this.getMEditTextUrl(), true);
        }
    };

    // Disables the done button when the text or the url field is empty.
    private final void checkInsertHyperlinkUrl() {
        TextView editTextText = this.getMEditTextText();
        CharSequence text;
        // Both fields are checked only when the text view and its text are present and the text is
        // non-empty. A missing url view or a null url text leaves the button as it is.
        if (editTextText == null || (text = editTextText.getText()) == null || text.length() != 0) {
            TextView editTextUrl = this.getMEditTextUrl();
            if (editTextUrl == null) {
                return;
            }

            CharSequence urlText = editTextUrl.getText();
            if (urlText == null || urlText.length() != 0) {
                return;
            }
        }

        this.setDoneButtonEnable(false);
    }

    /**
     * Each call adds the watcher again, so this should run once per view; a second call would fire
     * the enable check twice per edit.
     */
    private final void setEditText() {
        TextView editTextText = this.getMEditTextText();
        if (editTextText != null) {
            editTextText.addTextChangedListener(this.editTextWatcher);
        }

    }

    private final void setUrlLayout() {
        // The same mapping is used in insertHyperlinkUrl: INSERT_TEXT gives 1, MODIFY_TEXT gives
        // 2, any other mode gives 0 and no mode gives -1. Only 1 and 2 count as text modes here.
        HyperlinkMode hyperlinkMode = this.getMHyperlinkMode();
        int modeIndex;
        if (hyperlinkMode == null) {
            modeIndex = -1;
        } else {
            switch (hyperlinkMode) {
                case INSERT_TEXT:
                    modeIndex = 1;
                    break;
                case MODIFY_TEXT:
                    modeIndex = 2;
                    break;
                default:
                    modeIndex = 0;
            }
        }

        TextView editTextUrl;
        // Non-text modes, such as the image modes, copy any stored url into the field unchanged.
        if (modeIndex != 1 && modeIndex != 2) {
            if (this.getMUrlString() != null) {
                TextView urlView = this.getMEditTextUrl();
                if (urlView != null) {
                    urlView.setText((CharSequence)this.getMUrlString());
                }
            }

            editTextUrl = this.getMEditTextUrl();
            if (editTextUrl == null) {
                return;
            }
        } else {
            if (this.getMUrlString() != null) {
                String urlString = this.getMUrlString();
                // In text modes a stored url that begins with "tel:" is not shown. The match is
                // case-sensitive, so "TEL:123" is still copied. The field then stays empty and the
                // user has to type a new address.
                if (urlString != null && !StringsKt.startsWith(urlString, "tel:", false)) {
                    editTextUrl = this.getMEditTextUrl();
                    if (editTextUrl != null) {
                        editTextUrl.setText((CharSequence)this.getMUrlString());
                    }
                }
            }

            editTextUrl = this.getMEditTextUrl();
            if (editTextUrl == null) {
                return;
            }
        }

        // Both branches reach this line unless the url view is missing, so the error watcher is
        // attached once per call.
        editTextUrl.addTextChangedListener(this.hyperUrlWatcher);
    }

    public int getDialogFragmentLayout() {
        return R.layout.hyperlink_url;
    }

    public void initView() {
        // The url field is filled before the base checks and watchers run.
        this.setUrlLayout();
        super.initView();
        if (this.getMEditTextUrl() != null) {
            TextView urlView = this.getMEditTextUrl();
            if (urlView != null) {
                // The listener is read again inside the lambda because it runs later, when the
                // field reference may have changed.
                urlView.setOnEditorActionListener((v, actionId, event) -> {
                    Intrinsics.checkNotNullParameter(this, "this$0");
                    // Moves the cursor to the end of the url on the "done" action.
                    if (actionId == 6) {
                        EditText editTextUrl = this.getMEditTextUrl();
                        if (editTextUrl != null) {
                            TextView currentUrlView = this.getMEditTextUrl();
                            int selection;
                            if (currentUrlView != null) {
                                // Setting the selection to the text length puts the cursor after
                                // the last character; for "abc" the selection becomes 3.
                                selection = currentUrlView.length();
                            } else {
                                selection = 0;
                            }

                            editTextUrl.setSelection(selection);
                        }
                    }

                    // Returning false leaves the action unconsumed, so the platform's default
                    // handling for the done key still runs.
                    return false;
                });
            }
        }

        // This must run after the url field is filled, which setUrlLayout does first.
        this.checkInsertHyperlinkUrl();
    }

    public void insertHyperlinkUrl() {
        TextView editTextUrl = this.getMEditTextUrl();
        // String.valueOf on a null CharSequence gives the four-letter text "null", so a missing
        // url view still produces a non-null input.
        String input = String.valueOf(editTextUrl != null ? editTextUrl.getText() : null);
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String lowerInput = input.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerInput, "this as java.lang.String).toLowerCase(locale)");
        // Normalizes the case of a known scheme, or prepends http:// when none is given.
        boolean defaultSchemeAdded = false;
        String url;
        if (StringsKt.startsWith(lowerInput, "http:", false)) {
            StringBuilder builder = (new StringBuilder()).append("http");
            String rest = input.substring(4);
            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            url = builder.append(rest).toString();
        } else {
            if (StringsKt.startsWith(lowerInput, "https:", false)) {
                StringBuilder builder = (new StringBuilder()).append("https");
                String rest = input.substring(5);
                Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                url = builder.append(rest).toString();
            } else {
                if (StringsKt.startsWith(lowerInput, "mailto://", false)) {
                    StringBuilder builder = (new StringBuilder()).append("mailto:");
                    String rest = input.substring(7);
                    Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                    url = builder.append(rest).toString();
                } else {
                    if (StringsKt.startsWith(lowerInput, "mailto:", false)) {
                        StringBuilder builder = (new StringBuilder()).append("mailto");
                        String rest = input.substring(6);
                        Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                        url = builder.append(rest).toString();
                    } else {
                        if (StringsKt.startsWith(lowerInput, "file:", false)) {
                            StringBuilder builder = (new StringBuilder()).append("file");
                            String rest = input.substring(4);
                            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                            url = builder.append(rest).toString();
                        } else {
                            if (StringsKt.startsWith(lowerInput, "ftp:", false)) {
                                StringBuilder builder = (new StringBuilder()).append("ftp");
                                String rest = input.substring(3);
                                Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                                url = builder.append(rest).toString();
                            } else {
                                url = "http://" + input;
                                defaultSchemeAdded = true;
                            }
                        }
                    }
                }
            }
        }

        HyperlinkMode hyperlinkMode = this.getMHyperlinkMode();
        int modeIndex;
        if (hyperlinkMode == null) {
            modeIndex = -1;
        } else {
            switch (hyperlinkMode) {
                case INSERT_TEXT:
                    modeIndex = 1;
                    break;
                case MODIFY_TEXT:
                    modeIndex = 2;
                    break;
                default:
                    modeIndex = 0;
            }
        }

        // Display text stays empty outside the two text modes, so image hyperlinks are inserted
        // with an empty display string.
        String displayText = "";
        if (modeIndex == 1 || modeIndex == 2) {
            TextView editTextText = this.getMEditTextText();
            CharSequence textValue;
            if (editTextText != null) {
                textValue = editTextText.getText();
            } else {
                textValue = null;
            }

            String enteredText = String.valueOf(textValue);
            String linkText;
            if (this.getMIsEnableEditTextText()) {
                if (TextUtils.isEmpty((CharSequence)enteredText)) {
                    int caret = EngineBase.getInstance().getCaretInfo().bCaret;
                    if (caret == 1) {
                        if (defaultSchemeAdded) {
                            linkText = input;
                        } else {
                            linkText = url;
                        }
                    } else if (caret == 2) {
                        linkText = this.getMTextString();
                        if (linkText == null) {
                            linkText = "";
                        }
                    } else {
                        linkText = enteredText;
                    }
                } else {
                    linkText = enteredText;
                }
            } else {
                // When text editing is disabled the entered field is ignored and the stored text
                // string is used, with null treated as empty.
                linkText = this.getMTextString();
                if (linkText == null) {
                    linkText = "";
                }
            }

            // The placeholder is built the same way onCreate builds it. If the label is still that
            // placeholder, no real text was chosen, so the display text stays empty.
            String placeholder = (new StringBuilder()).append("<<")
                    .append(this.getResources().getString(R.string.dm_hyperlink_select_from_document))
                    .append(">>").toString();
            if (!Intrinsics.areEqual(linkText, placeholder)) {
                displayText = linkText;
            }
        }

        // The final argument is true only when the selected object is not an image object.
        this.getMHyperlinkHelper().insertHyperlink(this.getMDocType(), url, displayText,
                !this.getMHyperlinkHelper().isImageObject(this.getMObjectType()));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        String urlString;
        if (arguments != null) {
            urlString = arguments.getString("hyperlink-url");
        } else {
            urlString = null;
        }

        String textString = null;
        int docType = this.getMDocType();
        // Document type 2 reads its state from the base fields. A null hyperlink type or a
        // non-zero one both count as an existing hyperlink, and only 0 means none.
        if (docType == 2) {
            Integer hyperlinkType = this.getMHyperlinkType();
            this.setMIsHyperlinkExist(hyperlinkType == null || hyperlinkType != 0);
            if (this.getMHyperlinkHelper().isImageObject(this.getMObjectType())) {
                // Image objects return here without setting a text string. A url is stored only
                // when the hyperlink already exists (MODIFY_IMAGE).
                if (!this.getMIsHyperlinkExist()) {
                    this.setMHyperlinkMode(HyperlinkMode.INSERT_IMAGE);
                    return;
                }

                this.setMHyperlinkMode(HyperlinkMode.MODIFY_IMAGE);
                this.setMUrlString(urlString);
                return;
            }

            if (this.getMIsHyperlinkExist()) {
                this.setMHyperlinkMode(HyperlinkMode.MODIFY_TEXT);
                this.setMUrlString(urlString);
                return;
            }

            // Inserting on document type 2 takes its starting text from the "cell_text" argument,
            // which may be null if the argument or the bundle is absent.
            this.setMHyperlinkMode(HyperlinkMode.INSERT_TEXT);
            arguments = this.getArguments();
            if (arguments != null) {
                textString = arguments.getString("cell_text");
            }
        } else {
            arguments = this.getArguments();
            boolean hyperlinkExist;
            if (arguments != null) {
                // Other document types learn whether a hyperlink exists from the "hyperlink-used"
                // argument, and a missing bundle counts as no hyperlink.
                hyperlinkExist = arguments.getBoolean("hyperlink-used");
            } else {
                hyperlinkExist = false;
            }

            this.setMIsHyperlinkExist(hyperlinkExist);
            // The caret state is read once here and used by the checks below.
            int caret = EngineBase.getInstance().getCaretInfo().bCaret;
            if (this.getMHyperlinkHelper().isImageObject(this.getMObjectType())) {
                // Image objects hand mode and url selection to setHyperlinkModeAndUrl and stop
                // here, so the text string is left unchanged.
                this.setHyperlinkModeAndUrl(urlString);
                return;
            }

            if (this.getMIsHyperlinkExist()) {
                this.setMHyperlinkMode(HyperlinkMode.MODIFY_TEXT);
                this.setMUrlString(urlString);
            } else {
                this.setMHyperlinkMode(HyperlinkMode.INSERT_TEXT);
            }

            int objectType = this.getMObjectType();
            // Only object types 0, 3 and 211 go on to get a text string. For any other type the
            // method returns with the mode set and no text string.
            if (objectType != 0 && objectType != 3 && objectType != 211) {
                return;
            }

            if (this.getMIsHyperlinkExist()) {
                // The text string read here is the value the base class already holds, since this
                // method has not set it on this path. With caret 2 and no stored text, the text
                // field is disabled for an existing link.
                if (caret == 2 && TextUtils.isEmpty((CharSequence)this.getMTextString())) {
                    this.setMIsEnableEditTextText(false);
                }
                return;
            }

            // A new link takes its label from the engine's mark string, unless caret is 2 and no
            // text is stored. In that case the "<<...>>" placeholder is stored, and
            // insertHyperlinkUrl later treats it as no text.
            if (caret != 2 || !TextUtils.isEmpty((CharSequence)this.getMTextString())) {
                textString = EngineBase.getInstance().getMarkString();
            } else {
                textString = (new StringBuilder()).append("<<")
                        .append(this.getResources().getString(R.string.dm_hyperlink_select_from_document))
                        .append(">>").toString();
            }
        }

        this.setMTextString(textString);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // super.onCreateView must run first because every lookup below reads the root from
        // getMView. If that root is null, each widget field is set to null, and the null checks
        // elsewhere in this class skip those widgets.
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
        TextInputLayout inputLayout;
        if (view != null) {
            inputLayout = (TextInputLayout)view.findViewById(R.id.hyperlink_text_input_layout);
        } else {
            inputLayout = null;
        }

        this.setMTextInputLayout(inputLayout);
        view = this.getMView();
        TextInputEditText textEditText;
        if (view != null) {
            textEditText = (TextInputEditText)view.findViewById(R.id.hyperlink_text_input_edit_text);
        } else {
            textEditText = null;
        }

        this.setMEditTextText(textEditText);
        view = this.getMView();
        if (view != null) {
            textView = (TextView)view.findViewById(R.id.hyperlink_sub_title_url);
        } else {
            textView = null;
        }

        this.setMSubTitleUrl(textView);
        view = this.getMView();
        if (view != null) {
            inputLayout = (TextInputLayout)view.findViewById(R.id.hyperlink_url_text_input_layout);
        } else {
            inputLayout = null;
        }

        this.setMUrlInputLayout(inputLayout);
        view = this.getMView();
        TextInputEditText urlEditText;
        if (view != null) {
            urlEditText = (TextInputEditText)view.findViewById(R.id.hyperlink_url_text_input_edit_text);
        } else {
            urlEditText = null;
        }

        this.setMEditTextUrl(urlEditText);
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

    public void onLocaleChanged(int locale) {
        // After the base's locale handling, the url subtitle is set to its string resource again
        // so it shows in the new language.
        super.onLocaleChanged(locale);
        TextView subTitleUrl = this.getMSubTitleUrl();
        if (subTitleUrl != null) {
            subTitleUrl.setText(R.string.cm_url);
        }

    }

    public void onUiModeChanged() {
        super.onUiModeChanged();
        // Each color is read again from the current context so the url widgets follow the new UI
        // mode. When the fragment has no context, the text colors are skipped.
        Context context = this.getContext();
        if (context != null) {
            int titleColor = context.getColor(R.color.bookmark_title_text);
            TextView subTitleUrl = this.getMSubTitleUrl();
            if (subTitleUrl != null) {
                subTitleUrl.setTextColor(titleColor);
            }
        }

        context = this.getContext();
        ColorStateList colorStateList;
        if (context != null) {
            colorStateList = context.getColorStateList(R.color.common_error_color);
        } else {
            colorStateList = null;
        }

        if (colorStateList != null) {
            TextInputLayout urlInputLayout = this.getMUrlInputLayout();
            if (urlInputLayout != null) {
                urlInputLayout.setErrorTextColor(colorStateList);
            }
        }

        TextInputLayout urlInputLayout = this.getMUrlInputLayout();
        if (urlInputLayout != null) {
            Context placeholderContext = this.getContext();
            ColorStateList placeholderColor;
            if (placeholderContext != null) {
                placeholderColor = placeholderContext.getColorStateList(R.color.cm_edit_text_hint);
            } else {
                placeholderColor = null;
            }

            // Unlike the text colors above, the placeholder, icon and end icon tints are still
            // applied when the context is null. In that case they are set to null instead of being
            // skipped.
            urlInputLayout.setPlaceholderTextColor(placeholderColor);
        }

        urlInputLayout = this.getMUrlInputLayout();
        if (urlInputLayout != null) {
            context = this.getContext();
            ColorStateList errorIconTint;
            if (context != null) {
                errorIconTint = context.getColorStateList(R.color.common_error_color);
            } else {
                errorIconTint = null;
            }

            urlInputLayout.setErrorIconTintList(errorIconTint);
        }

        urlInputLayout = this.getMUrlInputLayout();
        if (urlInputLayout != null) {
            Context endIconContext = this.getContext();
            ColorStateList endIconTint;
            if (endIconContext != null) {
                endIconTint = endIconContext.getColorStateList(R.color.cm_edit_text_hint);
            } else {
                endIconTint = null;
            }

            urlInputLayout.setEndIconTintList(endIconTint);
        }

        context = this.getContext();
        TextView editTextUrl;
        if (context != null) {
            colorStateList = context.getColorStateList(R.color.common_text_field_text);
        } else {
            colorStateList = null;
        }

        if (colorStateList != null) {
            editTextUrl = this.getMEditTextUrl();
            if (editTextUrl != null) {
                editTextUrl.setTextColor(colorStateList);
            }
        }

        editTextUrl = this.getMEditTextUrl();
        if (editTextUrl != null) {
            context = this.getContext();
            Drawable background;
            if (context != null) {
                // AppCompatResources is used to load the edit-text background so the drawable
                // resolves through the AppCompat resource loader.
                background = AppCompatResources.getDrawable(context, R.drawable.abc_edit_text_material);
            } else {
                background = null;
            }

            editTextUrl.setBackground(background);
        }

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The order matters. super runs initView once, which fills the url field (setUrlLayout)
        // before it checks it for emptiness, and the text watcher is attached last, so filling the
        // field does not fire it.
        super.onViewCreated(view, savedInstanceState);
        // Once this watcher is attached, every later change to the text field reruns the
        // done-button check.
        this.setEditText();
    }
}
