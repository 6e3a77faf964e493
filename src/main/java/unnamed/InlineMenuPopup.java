/*
 * An abstract popup window that shows a horizontal row of command buttons next to the current
 * selection of a document view and routes taps on them to the fragment, the engine or phone
 * helpers. Subclasses fill menuItems in prepareLayout, usually through addInlineButton, which
 * drops a command when a feature flag, the encryption rules, the 30-item cap or a duplicate rules
 * it out. showMenu inflates one label per command, chains them with constraints, measures the row
 * and places it with computeAnchorPoint. That placement reads menuBounds and parentBounds, which
 * updateAnchor fills; because reset empties menuBounds at the start of showDeferred, the selection
 * rectangle has to be set again before showMenu runs. scheduleShow posts showDeferred on the
 * handler so repeated requests collapse into one pending show, and dismiss, reset and release
 * clear the items, views and references between shows and at teardown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class InlineMenuPopup extends PopupWindow implements FloatingPopup
{
    /**
     * Upper bound on menuItems: addInlineButton refuses to add past it and showMenu sizes its
     * view-id array to it, so the two must stay in step.
     */
    private static final int INLINE_MENU_MAX_ITEM_SIZE = 30;

    public final String logTag = "MainInlineMenu";
    public enum MenuMode { GENERAL, CARET, MARKING, ROTATE }
    /**
     * Chooses which extra margin computeAnchorPoint keeps free below or above the selection; reset
     * puts it back to GENERAL on every show and dismiss, so a subclass has to set it after reset,
     * for example in prepareLayout.
     */
    public MenuMode menuMode = MenuMode.GENERAL;

    public EvBaseViewerFragment fragment;
    public Context context;
    /**
     * Supplies caret, marking and object-selection info to computeAnchorPoint; showDeferred
     * refuses to show while it is null.
     */
    public EngineViewBase baseObject = null;

    public View parentView;
    public FrameLayout contentLayout;
    public ConstraintLayout buttonLayout;
    public HorizontalScrollView scrollView;
    /**
     * Commands in display order; reset clears it on every show and dismiss and release sets it to
     * null.
     */
    public List<InlineCommand> menuItems;

    /**
     * Labels indexed by command ordinal; showMenu falls back to an empty label when an ordinal has
     * no entry.
     */
    public String[] menuLabels;

    public Handler handler;

    /**
     * Only stored and reported here; scheduleShow clears it on every call.
     */
    public boolean suppressed = false;
    /**
     * One reusable runnable, so removeCallbacks can drop a pending show before another post.
     */
    public Runnable showRunnable = null;
    /**
     * Set by cancel and checked late in showMenu, so a cancel that arrives while the row is being
     * built still keeps the popup from appearing; reset clears it.
     */
    public boolean cancelled;

    /**
     * Selection rectangle in screen coordinates, written by updateAnchor and clamped in place by
     * computeAnchorPoint.
     */
    public final Rect menuBounds = new Rect();
    /**
     * Visible area of parentView on screen, written by updateAnchor; it stays empty until a
     * successful updateAnchor, and showMenu returns early while it is empty or null.
     */
    public Rect parentBounds = new Rect();

    /**
     * Checked by both scheduleShow and showDeferred, so disabling also stops a show that is
     * already posted.
     */
    public boolean enabled = true;

    /**
     * isShowable is the last gate before showMenu and updatePosition, prepareLayout is expected to
     * fill menuItems, and getPhoneNumber feeds canDial and the message, dial and contact actions.
     */
    public abstract boolean isShowable();
    public abstract void prepareLayout();
    public abstract String getPhoneNumber();

    /**
     * Runs from the handler after scheduleShow. It returns without showing when the fragment is
     * finishing, the popup is disabled, the parent or engine view is missing, prepareLayout added
     * nothing, or isShowable says no.
     */
    public final void showDeferred() {
        if (fragment == null || fragment.isFinishCalled()) {
            return;
        }

        if (!enabled) {
            return;
        }

        // Clears the previous items and button views first, so prepareLayout always starts from an
        // empty list and an empty row.
        reset();

        if (parentView == null || baseObject == null) {
            CMLog.e(logTag, "[showFromWaitRunnable] mBaseObject or parentView is null.");
            return;
        }

        prepareLayout();
        if (!hasButtons()) {
            return;
        }

        if (isShowable()) {
            showMenu();
        }
    }

    @Override
    public void cancel() {
        // Drops a pending show and raises the cancelled flag, which stays set until the next
        // reset.
        if (handler != null && showRunnable != null) {
            handler.removeCallbacks(showRunnable);
        }
        cancelled = true;
    }

    @Override
    public void setBaseObject(EngineViewBase engine) {
        baseObject = engine;
    }

    @Override
    public void scheduleShow() {
        // Hides the current popup first; dismiss also removes a pending post and resets the
        // content, so the next show is rebuilt from scratch.
        suppressed = false;
        dismiss();
        if (enabled == false) {
            return;
        }

        // The handler is null after release, so scheduling then does nothing.
        if (handler != null) {
            if (fragment != null
                    && fragment.getUiObserver() != null) {
                // No inline menu is posted while the observer reports the table touch menu state.
                if (fragment.getUiObserver().hasState(UiObserverEvents.UiState.touchTableMenu)) {
                    return;
                }
            }

            // The runnable is created once; removing an earlier post means several calls before
            // the handler runs lead to a single showDeferred.
            if (showRunnable == null) {
                showRunnable = this::showDeferred;
            } else {
                handler.removeCallbacks(showRunnable);
            }

            handler.post(showRunnable);
        }
    }

    public final void onItemClick(View v) {
        // The tag holds the command that showMenu stored on the button.
        execute((InlineCommand)v.getTag());
    }

    /**
     * Each switch case returns silently when a flag rules the command out; COPY, CUT and PASTE
     * also show a toast and are left out when a smart-art object is selected. Commands that pass
     * then face the encryption rules, the size cap and the duplicate check, in that order.
     */
    public void addInlineButton(InlineCommand cmd) {
        if (fragment == null || fragment.isFinishCalled()) {
            return;
        }

        switch (cmd) {
            case COPY:
                // COPY in view mode depends on a further feature flag, checked before the
                // read-only and copy-paste flags.
                if (isViewMode() && !FeatureConfig.isNotFasoo()) {
                    return;
                }
                if (FeatureConfig.isReadOnly()) {
                    return;
                }
                if (!FeatureConfig.usesCopyCutPaste()) {
                    return;
                }
                if (baseObject != null && baseObject.isSmartArtSelected() == true) {
                    ToastHelper.showToast(context, R.string.toast_can_not_copy_paste_smart_art);
                    return;
                }
                break;

            case CUT:
            case PASTE:
                if (FeatureConfig.isReadOnly() || !FeatureConfig.usesCopyCutPaste()) {
                    return;
                }
                if (isEncryptedDoc() == true) {
                    return;
                }
                if (baseObject != null && baseObject.isSmartArtSelected() == true) {
                    ToastHelper.showToast(context, R.string.toast_can_not_copy_paste_smart_art);
                    return;
                }
                break;

            case SELECT_ALL:
            case SELECT_ALL_TEXT:
                if (FeatureConfig.isReadOnly() || !FeatureConfig.usesCopyCutPaste()) {
                    return;
                }
                break;

            case EDIT_MEMO:
            case INSERT_MEMO:
            case VIEW_MEMO:
            case VIEW_MEMO_SHEET:
            case EDIT_NOTE:
            case INSERT_NOTE:
            case INSERT_THREAD_COMMENT:
            case SHOW_THREAD_COMMENT:
                if (FeatureConfig.usesMemo() == false) {
                    return;
                }
                break;
            case ADD_STICKY_NOTE:
            case DELETE_ANNOTATION:
                if (FeatureConfig.usesPdfAnnotation() == false) {
                    return;
                }
                break;
            case RUN_HYPERLINK:
            case EDIT_HYPERLINK:
            case RUN_SHEET_HYPERLINK:
                if (!FeatureConfig.allowsHyperlink()) {
                    return;
                }
                break;

            case DELETE:
                if (isEncryptedDoc()) {
                    return;
                }
                break;

            case TEXT_SHARE:
            case IMAGE_SHARE:
                if (!FeatureConfig.usesShareMenuInline()) {
                    return;
                }
                break;

            case ONLINE_SEARCH:
                if (!FeatureConfig.usesWebSearch()) {
                    return;
                }
                break;
            case DIAL:
                // DIAL needs both a number that canDial accepts and the always-on flag.
                if (!canDial()) {
                    return;
                }
                if (!FeatureConfig.isAlwaysOn()) {
                    return;
                }
                break;
            case TRANSLATE:
                if (!FeatureConfig.usesGoogleTranslate()) {
                    return;
                }
                break;
            default:
                break;
        }

        // Even commands that passed the feature checks are dropped in encrypted documents when
        // isCommandAllowed blocks them.
        if (!isCommandAllowed(cmd)) {
            CMLog.e(logTag, "[addInlineButton] " + cmd.name() + " is not checkEncryptDocCmd.");
            return;
        }

        // Equality is enough because this method is the only place shown that grows the list and
        // it stops at the cap.
        if (menuItems.size() == INLINE_MENU_MAX_ITEM_SIZE) {
            CMLog.e(logTag, "[addInlineButton] INLINE_MENU_MAX_ITEM_SIZE : "+INLINE_MENU_MAX_ITEM_SIZE);
            return;
        }
        // Keeps one button per command, which also keeps the view ids in showMenu unique.
        if (menuItems.contains(cmd) == true) {
            CMLog.e(logTag, "[addInlineButton] " + cmd.name() + " is duplicated.");
            return;
        }

        menuItems.add(cmd);
    }

    /**
     * Only the key codes listed below go on to add SAVE_AS_IMAGE; any other value, and any call
     * while the save-as-image-disabled flag is on, adds nothing. The button still passes through
     * the usual addInlineButton filters.
     */
    public void handleKeyCode(int keycode) {
        if (FeatureConfig.isSaveObjectAsImageDisabled()) {
            return;
        }
        switch (keycode) {
            case 4: case 5: case 6:case 7:case 8:case 9:case 10:
            case 13:case 14:case 15:case 16:case 17:case 18:case 19:
            case 21:case 22:case 23:case 24:case 25:case 26:case 27:
            case 96:case 97:case 98:
            case 112:case 113:case 114:case 115:case 116:case 117:
            case 118:case 119:case 120:case 121:
            case 128: case 129: case 130:
            case 144:
            case 193:case 194:case 195:case 196:case 197:case 198:case 199:
            case 768: case 769: case 770:
                break;
            default:
                return;
        }

        addInlineButton(InlineCommand.SAVE_AS_IMAGE);
    }

    /**
     * Turns a selection rectangle given in parentView coordinates into screen coordinates by
     * adding the view's global offset. Example: offset (0,100), selection (10,50)-(200,80) becomes
     * (10,150)-(200,180), which overlaps a visible parent of (0,100)-(1080,1900), so the result is
     * true.
     */
    public boolean updateAnchor(int left, int top, int right, int bottom) {
        // A local rectangle is used so the field is only overwritten once getGlobalVisibleRect
        // reports the view visible; on false both fields keep their old values.
        final Rect parentBounds = new Rect();
        final android.graphics.Point position = new android.graphics.Point();
        if (!parentView.getGlobalVisibleRect(parentBounds, position)) {
            return false;
        }

        menuBounds.left = left + position.x;
        menuBounds.top = top + position.y;
        menuBounds.right = right + position.x;
        menuBounds.bottom = bottom + position.y;

        this.parentBounds.set(parentBounds);

        // Strict comparisons mean a selection that only touches an edge of the parent counts as
        // outside it.
        return (menuBounds.right > parentBounds.left
                && menuBounds.left < parentBounds.right
                && menuBounds.top < parentBounds.bottom
                && menuBounds.bottom > parentBounds.top);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Non-encrypted documents allow every command. Encrypted ones block the ordinals listed, so
     * inserting or reordering InlineCommand constants changes which commands are blocked.
     */
    public final boolean isCommandAllowed(InlineCommand cmd)
    {
        if (!isEncryptedDoc()) {
            return true;
        }

        // commands that are blocked in an encrypted document, by ordinal
        switch (cmd.ordinal()) {
            case 10:
            case 13:
            case 14:
            case 22:
                return false;
            case 43:
            case 44:
            case 46:
            case 47:
                return false;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
            case 25:
            case 26:
            case 27:
            case 37:
            case 39:
                return false;
            default:
                return true;
        }
    }

    public void execute(InlineCommand cmd) {
        // Dispatch is by ordinal, so it also depends on the declaration order of InlineCommand.
        // Every path hides the popup.
        switch (cmd.ordinal()) {
            // These two ordinals reopen the menu after the fragment handles them; scheduleShow
            // runs prepareLayout again for the new state. The return skips the final dismiss,
            // which would remove the show just posted.
            case 6:
            case 7:
                dismiss();
                if (fragment != null) {
                    fragment.onInlineMenuEvent(cmd);
                    scheduleShow();
                }
                return;

            case 9:
            case 14:
            case 22:
                // When hyperlinks are turned off or no fragment is attached, these ordinals only
                // hide the popup.
                if (!FeatureConfig.allowsHyperlink() || fragment == null) {
                    dismiss();
                    return;
                }
                fragment.onInlineMenuEvent(cmd);
                break;

            case 15:
                // The phone actions go to InlineActionManager with the subclass's number instead
                // of to the fragment.
                InlineActionManager.getInstance().sendMessage(context, getPhoneNumber());
                break;
            case 36:
                InlineActionManager.getInstance().shareText(context);
                break;
            case 41:
                InlineActionManager.getInstance().dial(context, getPhoneNumber());
                break;
            case 42:
                InlineActionManager.getInstance().saveContact(context, getPhoneNumber());
                break;

            case 32:
                // Calls the engine directly with fixed arguments, without going through the
                // fragment.
                EngineBase.getInstance().editDocument(2, 0, null, 0);
                break;

            default:
                // Every other command is handed to the fragment; without a fragment it is only
                // logged and the popup hidden.
                if (fragment == null) {
                    CMLog.e("MainInlineMenu", "[execute] fragment is null.");
                    dismiss();
                    return;
                }

                fragment.onInlineMenuEvent(cmd);

                break;
        }

        // Hides the popup after the command; dismiss also clears the items.
        dismiss();
    }

    public boolean isMultiSelect() {
        return fragment != null && fragment.getActionMode() == ActionMode.MULTI_SELECT;
    }

    public boolean isEncryptedDoc() {
        // A missing fragment or document info counts as not encrypted, so isCommandAllowed then
        // allows everything.
        return fragment != null && fragment.getDocInfo() != null && fragment.getDocInfo().isEncrypted();
    }

    /**
     * False without a context or the telephony feature; otherwise the number from getPhoneNumber
     * must pass PhoneNumberUtils.isGlobalPhoneNumber, which checks the characters of the text and
     * rejects null or empty input.
     */
    public final boolean canDial() {
        if (context == null) {
            return false;
        }

        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            String phoneNumber = getPhoneNumber();
            return PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber);
        }

        return false;
    }

    public boolean isReflowMode() {
        return fragment != null && fragment.isReflowText();
    }

    public boolean isFindMode() {
        return fragment != null && fragment.getActionMode() == ActionMode.FIND;
    }

    public boolean isViewMode() {
        return fragment != null && fragment.isViewMode();
    }

    /**
     * Run is offered whenever the fragment enables it, edit only outside view mode; both still
     * pass through the addInlineButton filters.
     */
    public void addHyperlinkButtons() {
        if (fragment == null) {
            return;
        }
        if (fragment.getInlineMenuEnable(InlineCommand.RUN_HYPERLINK)) {
            addInlineButton(InlineCommand.RUN_HYPERLINK);
        }
        if (!isViewMode() && fragment.getInlineMenuEnable(InlineCommand.EDIT_HYPERLINK)) {
            addInlineButton(InlineCommand.EDIT_HYPERLINK);
        }
    }

    public void loadLabels() {
        // Same lookup as the constructor; context must not be null, so it cannot run after
        // release.
        menuLabels = context.getResources().getStringArray(R.array.inlineMenu);
    }

    @Override
    public void setSuppressed(boolean on) {
        suppressed = on;
    }

    @Override
    public boolean isSuppressed() {
        return suppressed;
    }

    @Override
    public void updatePosition() {
        // Moves a popup that is already on screen without rebuilding its buttons.
        if (!isShowing() || !isShowable()) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        // Negative sizes come from the WRAP_CONTENT or MATCH_PARENT constants, so the row is
        // measured instead to get pixel sizes.
        if (width < 0 || height < 0) {
            buttonLayout.measure(0, 0);
            width = buttonLayout.getMeasuredWidth();
            height = buttonLayout.getMeasuredHeight();
        }

        final android.graphics.Point anchor = computeAnchorPoint(width, height);
        // Passing -1 for width and height tells PopupWindow.update to keep the current size.
        update(anchor.x, anchor.y, -1, -1);
    }

    public void showMenu() {
        // Logs and does nothing when the state was released or never set up.
        if (context == null || menuItems == null || parentBounds == null) {
            CMLog.e(logTag, "[doAction] context or something else is null.");
            return;
        }

        // parentBounds stays empty until updateAnchor has succeeded once.
        if (parentBounds.isEmpty() || menuItems.size() == 0) {
            CMLog.e(logTag, "[doAction] other is empty.");
            return;
        }

        final View.OnClickListener onClickListener = v -> onItemClick(v);

        // Sized to the cap because addInlineButton never lets menuItems grow past it.
        final int[] viewIds = new int[INLINE_MENU_MAX_ITEM_SIZE];

        for (int i = 0; i < menuItems.size(); i++) {
            TextView textView = (TextView) View.inflate(context, R.layout.inline_menu_item, null);
            textView.setTag(menuItems.get(i));
            // Ordinal plus one keeps every id above 0, which ConstraintSet treats as the parent
            // id; ids stay unique because duplicates are refused.
            textView.setId(menuItems.get(i).ordinal() + 1);
            viewIds[i] = textView.getId();

            String label = "";
            // A label array shorter than the enum throws here; the catch logs it and the button
            // shows empty text.
            try {
                label = menuLabels[menuItems.get(i).ordinal()];
            } catch (Exception e) {
                CMLog.trace(e.getStackTrace());
            }

            textView.setText(label);
            textView.setOnClickListener(onClickListener);
            buttonLayout.addView(textView);
        }
        final ConstraintSet constraintSet = new ConstraintSet();  //constrain set 세팅

        // Cloning after the buttons were added captures each of them, so the connections below
        // apply to real children.
        constraintSet.clone(buttonLayout);
        // 728dp caps the popup width on tablets below; 48dp is the fixed height of each button.
        int maxWidth = (int) Utils.dipToPx(context, 728);
        int maxHeight = (int) Utils.dipToPx(context, 48);
        // Builds a horizontal chain: the first button starts at the parent start, each button's
        // start and end meet its neighbours, and the last ends at the parent end; with a single
        // button both ends go to the parent.
        for (int idx = 0; idx < menuItems.size(); ++idx) {
            if (idx == 0) {
                constraintSet.connect(viewIds[idx], ConstraintLayout.LayoutParams.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START);
            } else {
                constraintSet.connect(viewIds[idx], ConstraintLayout.LayoutParams.START, viewIds[idx-1], ConstraintLayout.LayoutParams.END);
            }

            if (idx == menuItems.size() - 1) {
                constraintSet.connect(viewIds[idx], ConstraintLayout.LayoutParams.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.END);
            } else {
                constraintSet.connect(viewIds[idx], ConstraintLayout.LayoutParams.END, viewIds[idx+1], ConstraintLayout.LayoutParams.START);
            }
            // Aligning every baseline to the parent keeps the labels on one text line.
            constraintSet.connect(viewIds[idx], ConstraintLayout.LayoutParams.BASELINE, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.BASELINE);
            constraintSet.constrainHeight(viewIds[idx], maxHeight);
        }

        constraintSet.applyTo(buttonLayout);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the row reports its natural size; the
        // content padding is added after.
        buttonLayout.measure(0, 0);

        int width = buttonLayout.getMeasuredWidth();
        int height = buttonLayout.getMeasuredHeight();

        int padLeft = contentLayout.getPaddingLeft() + contentLayout.getPaddingRight();
        int padTop = contentLayout.getPaddingTop() + contentLayout.getPaddingBottom();

        width += padLeft;
        height += padTop;

        // On tablets a row at least 728dp wide fixes the popup at that width so the rest scrolls
        // inside scrollView, and placement uses the capped width; a narrower row wraps its
        // content. Elsewhere the width is not set here.
        if (Utils.isTablet(context) == true) {
            if (width >= maxWidth) {
                setWidth(maxWidth);
                width = maxWidth;
            } else {
                setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

        // Checked after the views are built and before the window appears, so a cancel during
        // layout leaves nothing on screen.
        if (cancelled) {
            CMLog.e(logTag, "[doAction] cancel");
            return;
        }

        if (parentView != null && menuItems.size() > 0) {
            if (scrollView != null) {
                // Returns the scroll position to the first button, since the scroll view keeps its
                // offset between shows.
                scrollView.fullScroll(View.FOCUS_BACKWARD);
                scrollView.setBackground(AppCompatResources.getDrawable(context, R.drawable.inline_round_shape));
            }

            final android.graphics.Point anchor = computeAnchorPoint(width, height);
            // The anchor is in screen coordinates, which NO_GRAVITY uses as the window's top-left
            // corner.
            showAtLocation(parentView, android.view.Gravity.NO_GRAVITY, anchor.x, anchor.y);
        }

        if (fragment != null
                && fragment.getUiObserver() != null) {
            // Records that the inline menu is open; dismiss removes the state again.
            fragment.getUiObserver().addState(UiObserverEvents.UiState.inline);
        }
    }

    /**
     * Which region around the selection computeAnchorPoint picks; NONE means no region fits.
     */
    public enum AnchorSide {
        NONE, TOP, VERTICAL_CENTER, BOTTOM, LEFT, HORIZONTAL_CENTER, RIGHT
    }

    // Picks a free area around the selection, inside the parent bounds, where the menu fits.
    public final android.graphics.Point computeAnchorPoint(int width, int height) {
        // Default position centres the popup in the parent; in the fallback case at the end only y
        // is replaced, so x stays centred.
        final android.graphics.Point anchor = new android.graphics.Point();
        anchor.x = (parentBounds.left + parentBounds.right - width) / 2;
        anchor.y = (parentBounds.top + parentBounds.bottom - height) / 2;

        // Gap in pixels kept between the popup, the selection and the parent edges.
        final int insetPx = Utils.dipToPixel(context, 6);

        // Clamps the selection field itself to the visible parent, so a partly scrolled-off
        // selection measures free space from the visible edge.
        if (menuBounds.left < parentBounds.left) menuBounds.left = parentBounds.left;
        if (menuBounds.top < parentBounds.top) menuBounds.top = parentBounds.top;
        if (menuBounds.right > parentBounds.right) menuBounds.right = parentBounds.right;
        if (menuBounds.bottom > parentBounds.bottom) menuBounds.bottom = parentBounds.bottom;

        final Rect rectTopOfSelection = new Rect();
        final Rect rectCenterOfSelection = new Rect();
        final Rect rectBottomOfSelection = new Rect();

        final Rect rectLeftOfSelection = new Rect();
        final Rect rectLeftRightOfSelection = new Rect();
        final Rect rectRightOfSelection = new Rect();

        int annotationBottomMargin = 0;
        int rotationHandleMargin = 0;
        int reflowCaretToolbarMargin = 0;
        // Builds six candidate regions: above, inside and below the selection across the full
        // parent width, and left, inside and right of it over the full parent height. CARET and
        // MARKING keep an engine-supplied margin free below the selection, while the default mode
        // doubles the gaps and keeps the rotation-handle length free.
        switch(menuMode) {
            case CARET:
                reflowCaretToolbarMargin = baseObject.getCaretInfo().getBottomMargin();
                rectTopOfSelection.set(parentBounds.left + insetPx, parentBounds.top + insetPx, parentBounds.right - insetPx, menuBounds.top - insetPx * 2);
                rectCenterOfSelection.set(parentBounds.left + insetPx, menuBounds.top + insetPx, parentBounds.right - insetPx, menuBounds.bottom - insetPx);
                rectBottomOfSelection.set(parentBounds.left + insetPx, menuBounds.bottom + reflowCaretToolbarMargin + insetPx, parentBounds.right - insetPx, parentBounds.bottom - insetPx);

                rectLeftOfSelection.set(parentBounds.left + insetPx, parentBounds.top + insetPx, menuBounds.left - insetPx, parentBounds.bottom - insetPx);
                rectLeftRightOfSelection.set(menuBounds.left + insetPx, parentBounds.top + insetPx, menuBounds.right - insetPx, parentBounds.bottom - insetPx);
                rectRightOfSelection.set(menuBounds.right + insetPx, parentBounds.top + insetPx, parentBounds.right - insetPx, parentBounds.bottom - insetPx);
                break;
            case MARKING:
                annotationBottomMargin = baseObject.getMarkingInfo().getBottomMargin();
                rectTopOfSelection.set(parentBounds.left + insetPx, parentBounds.top + insetPx, parentBounds.right - insetPx, menuBounds.top - insetPx * 2);
                rectCenterOfSelection.set(parentBounds.left + insetPx, menuBounds.top + insetPx, parentBounds.right - insetPx, menuBounds.bottom - insetPx);
                rectBottomOfSelection.set(parentBounds.left + insetPx, menuBounds.bottom + annotationBottomMargin + insetPx, parentBounds.right - insetPx, parentBounds.bottom - insetPx);

                rectLeftOfSelection.set(parentBounds.left + insetPx, parentBounds.top + insetPx, menuBounds.left - insetPx, parentBounds.bottom - insetPx);
                rectLeftRightOfSelection.set(menuBounds.left + insetPx, parentBounds.top + insetPx, menuBounds.right - insetPx, parentBounds.bottom - insetPx);
                rectRightOfSelection.set(menuBounds.right + insetPx, parentBounds.top + insetPx, parentBounds.right - insetPx, parentBounds.bottom - insetPx);
                break;
            default:
                // The rotation handle length is the straight-line distance between handlePoints
                // entries 5 and 9; for example dx 30 and dy 40 give 50 px, which shrinks the top
                // region and pushes the inside regions down.
                if (!isViewMode() && baseObject.getObjectSelection().hasRotateHandle) {
                    Point[] handles = baseObject.getObjectSelection().handlePoints;
                    int dx = handles[5].x - handles[9].x;
                    int dy = handles[5].y - handles[9].y;
                    rotationHandleMargin = (int)Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
                }
                rectTopOfSelection.set(parentBounds.left + insetPx, parentBounds.top + insetPx, parentBounds.right - insetPx, menuBounds.top - insetPx * 2 - rotationHandleMargin);
                rectCenterOfSelection.set(parentBounds.left + insetPx, menuBounds.top + insetPx * 2 + rotationHandleMargin, parentBounds.right - insetPx, menuBounds.bottom - insetPx * 2);
                rectBottomOfSelection.set(parentBounds.left + insetPx, menuBounds.bottom + insetPx * 2, parentBounds.right - insetPx, parentBounds.bottom - insetPx);

                rectLeftOfSelection.set(parentBounds.left + insetPx, parentBounds.top + insetPx, menuBounds.left - insetPx * 2, parentBounds.bottom - insetPx - rotationHandleMargin);
                rectLeftRightOfSelection.set(menuBounds.left + insetPx * 2, parentBounds.top + insetPx + rotationHandleMargin, menuBounds.right - insetPx * 2, parentBounds.bottom - insetPx);
                rectRightOfSelection.set(menuBounds.right + insetPx * 2, parentBounds.top + insetPx, parentBounds.right - insetPx, parentBounds.bottom - insetPx);
                break;
        }

        // A selection near the parent edge can invert a region; for example a top region from 106
        // down to 90 becomes 106 to 106, so height() reads 0 instead of a negative number. The
        // inside regions collapse to their midpoint instead.
        if (rectTopOfSelection.bottom < rectTopOfSelection.top) {
            rectTopOfSelection.bottom = rectTopOfSelection.top;
        }
        if (rectCenterOfSelection.bottom < rectCenterOfSelection.top) {
            rectCenterOfSelection.top = rectCenterOfSelection.bottom = (rectCenterOfSelection.top + rectCenterOfSelection.bottom) / 2;
        }
        if (rectLeftOfSelection.right < rectLeftOfSelection.left) {
            rectLeftOfSelection.right = rectLeftOfSelection.left;
        }
        if (rectLeftRightOfSelection.right < rectLeftRightOfSelection.left) {
            rectLeftRightOfSelection.left = rectLeftRightOfSelection.right = (rectLeftRightOfSelection.left + rectLeftRightOfSelection.right) / 2;
        }
        if (rectRightOfSelection.left > rectRightOfSelection.right) {
            rectRightOfSelection.left = rectRightOfSelection.right;
        }

        AnchorSide verticalSide = AnchorSide.NONE;
        AnchorSide horizontalSide = AnchorSide.NONE;

        // Vertical placement wins when possible, tried as above, below, then inside. Side
        // placement is tried only when all three columns are tall enough, preferring left, right,
        // then inside.
        if (rectTopOfSelection.height() >= height) {
            verticalSide = AnchorSide.TOP;
        } else if (rectBottomOfSelection.height() >= height) {
            verticalSide = AnchorSide.BOTTOM;
        } else if (rectCenterOfSelection.height() >= height) {
            verticalSide = AnchorSide.VERTICAL_CENTER;
        } else if (rectLeftOfSelection.height() >= height && rectLeftRightOfSelection.height() >= height && rectRightOfSelection.height() >= height) {
            if (rectLeftOfSelection.width() >= width) {
                horizontalSide = AnchorSide.LEFT;
            } else if (rectRightOfSelection.width() >= width) {
                horizontalSide = AnchorSide.RIGHT;
            } else if (rectLeftRightOfSelection.width() >= width) {
                horizontalSide = AnchorSide.HORIZONTAL_CENTER;
            }
        }

        if (verticalSide != AnchorSide.NONE) {
            switch (verticalSide) {
                case TOP:
                    // Above: the popup's bottom meets the region's bottom, two gaps above the
                    // selection in the default mode.
                    anchor.y = rectTopOfSelection.bottom - height;
                    break;
                case BOTTOM:
                    anchor.y = rectBottomOfSelection.top;
                    break;
                case VERTICAL_CENTER:
                    anchor.y = (rectCenterOfSelection.top + rectCenterOfSelection.bottom - height) / 2;
                    break;
            }

            // Centred over the selection, then kept inside the parent; for example a selection
            // from 0 to 100 with width 300 gives -100, which is raised to insetPx.
            anchor.x = (menuBounds.left + menuBounds.right) / 2 - width / 2;
            if (anchor.x < insetPx) anchor.x = insetPx;
            if ((anchor.x + width) > (parentBounds.right - insetPx)) anchor.x = parentBounds.right - insetPx - width;

            // For engine document type 18 the popup goes below the selection even when another
            // vertical region was chosen.
            if (baseObject.getDocType() == 18) {
                anchor.y = rectBottomOfSelection.top;
            }
        } else if (horizontalSide != AnchorSide.NONE) {
            switch (horizontalSide) {
                case RIGHT:
                    anchor.x = rectRightOfSelection.left;
                    break;
                case LEFT:
                    anchor.x = rectLeftOfSelection.right - width;
                    break;
                case HORIZONTAL_CENTER:
                    anchor.x = (rectLeftRightOfSelection.left + rectLeftRightOfSelection.right - width) / 2;
                    break;
            }

            // Centred on the selection vertically, then kept inside the parent the same way as x
            // above.
            anchor.y = (menuBounds.top + menuBounds.bottom) / 2 - height / 2;
            if (anchor.y < insetPx) anchor.y = insetPx;
            if ((anchor.y + height) > (parentBounds.bottom - insetPx)) anchor.y = parentBounds.bottom - insetPx - height;
        } else {
            // When no region fits, the popup goes at the top of the region below the selection,
            // which can lie at or past the parent's bottom.
            anchor.y = rectBottomOfSelection.top;
        }

        return anchor;
    }

    @Override
    public void dismiss() {
        // Even when no window is showing, the pending show is removed and the content reset.
        if (handler != null && showRunnable != null) {
            handler.removeCallbacks(showRunnable);
        }

        reset();

        // parentView is null after release; then neither the window nor the observer state is
        // touched.
        if (parentView == null) {
            CMLog.e(logTag, "[dismiss] parentView is null.");
            return;
        }

        super.dismiss();

        if (fragment != null && fragment.getUiObserver() != null) {
            fragment.getUiObserver().removeState(UiObserverEvents.UiState.inline);
        }
    }

    public void reset() {
        // Clears the per-show state; parentBounds, labels and handler survive, so a new show
        // reuses the last parent area until updateAnchor runs again.
        menuMode = MenuMode.GENERAL;

        if (menuItems != null) {
            menuItems.clear();
        }
        cancelled = false;
        if (menuBounds != null) {
            menuBounds.setEmpty();
        }
        if (buttonLayout != null && buttonLayout.getChildCount() > 0) {
            buttonLayout.removeAllViews();
        }
    }

    public boolean hasButtons() {
        return menuItems != null && menuItems.size() > 0;
    }

    /**
     * After this, scheduleShow does nothing because the handler is null, and showDeferred and
     * dismiss return early because the views are null. It does not hide a window that is showing.
     */
    public void release() {
        if (handler != null && showRunnable != null) {
            handler.removeCallbacks(showRunnable);
        }
        showRunnable = null;
        handler = null;

        fragment = null;
        context = null;
        baseObject = null;

        if (buttonLayout != null) {
            buttonLayout.removeAllViews();
        }
        buttonLayout = null;
        if (scrollView != null) {
            scrollView.removeAllViews();
        }
        scrollView = null;
        parentView = null;
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        contentLayout = null;
        parentBounds = null;
        menuItems = null;
        menuLabels = null;
    }

    /**
     * fragment must not be null, since getActivity is called on it at once; the activity becomes
     * both the window's context and the inflation context.
     */
    public InlineMenuPopup(final EvBaseViewerFragment fragment, final View parentView)
    {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.parentView = parentView;

        contentLayout = (FrameLayout) android.view.View.inflate(context, R.layout.main_inline_menu, null);
        scrollView = contentLayout.findViewById(R.id.main_inline_scroll);

        buttonLayout = contentLayout.findViewById(R.id.main_inline_linear);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setSmoothScrollingEnabled(true);
        menuLabels = context.getResources().getStringArray(R.array.inlineMenu);
        setOutsideTouchable(true);
        // Not focusable, so input focus and the keyboard stay with the document view while the
        // menu is up.
        setFocusable(false);
        setBackgroundDrawable(null);
        setContentView(contentLayout);
        menuItems = new ArrayList<>();
        // A Handler built without a Looper binds to the calling thread's looper, so construction
        // must happen on a thread with a looper, and scheduled shows run on that thread.
        handler = new Handler();
    }
}
