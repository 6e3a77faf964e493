/*
 * A ribbon drop-down for one kind of PDF shape annotation, where the user picks a border color, a
 * fill color and a line thickness. The three values are kept twice. The "selected" values follow
 * the user's edits. The "current" values are the last ones sent, so a command carries only what
 * changed. doLayoutDropDown builds the spin, the thickness presets, the palettes and the
 * more-colors pages, and updateDropDownState then fills them. The values come either from the
 * annotation under edit (inline menu) or from SettingsStore keys formed as the setting key plus a
 * suffix. The apply button runs commit, which saves the preferences and sends a command, or sends
 * the inline apply and done commands instead.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatButton;

import com.privenex.office.evengine.EV;
import com.privenex.branovex.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.util.CMLog;

import java.util.ArrayList;

import unnamed.AnnotationManager;
import unnamed.SettingsStore;
import unnamed.ViewCommand;

public abstract class DdPDFShapeAnnotation extends RibbonPenDropDown implements RibbonSpin.ValueChangedListener, View.OnClickListener, DropDownPopBackStackListener {

    // Preset 처리
    private final int[] mThicknessPreset    = {1, 4, 7, 10, 12};
    /**
     * Views of the thickness preset toggles, each tagged with its thickness as an Integer; filled
     * only for line and textbox types, and the sync loops cast every tag to int.
     */
    private final ArrayList<View> mThicknessPresetArray = new ArrayList<>();

    private RibbonColorPalette mCpBorderColorPreset;
    /**
     * Created only when the type is neither line nor textbox, and every use sits behind the same
     * check.
     */
    private RibbonColorPalette mCpFillColorPreset;
    private RibbonSpin mSpPenThickness;
    /**
     * True when the drop-down was opened by performDropDown, or by a long click while an
     * annotation item exists; it picks the data source in updateDropDownState and the command path
     * in commit.
     */
    private boolean mFromInlineMenu;

    private final int PEN_INITIAL_BORDER_COLOR  = Color.RED;
    private final int PEN_INITIAL_FILL_COLOR    = Color.TRANSPARENT;
    private final int PEN_INITIAL_THICKNESS     = 3;

    /**
     * Values the user has picked in the drop-down; nothing is stored or sent until apply.
     */
    int mSelectedBorderColor = PEN_INITIAL_BORDER_COLOR;
    int mSelectedFillColor = PEN_INITIAL_FILL_COLOR;
    int mSelectedThickness = PEN_INITIAL_THICKNESS;

    /**
     * Values last sent by getCommandParam; comparing them with the selected values keeps unchanged
     * attributes out of the command.
     */
    int mCurrentBorderColor = PEN_INITIAL_BORDER_COLOR;
    int mCurrentFillColor = PEN_INITIAL_FILL_COLOR;
    int mCurrentThickness = PEN_INITIAL_THICKNESS;

    public DdPDFShapeAnnotation() {

    }

    public DdPDFShapeAnnotation(RibbonControlStyle nRibbonControlStyle) {
        super(nRibbonControlStyle);
    }


    @Override
    public View createRibbonControl(Context context, ViewGroup boxView, CommandListener listener) {
        View view = super.createRibbonControl(context, boxView, listener);
        // A long click opens the drop-down, possibly in inline mode; returning true consumes the
        // event.
        view.setOnLongClickListener(v -> {
            onRibbonControlLongClick(v);
            return true;
        });
        updateRibbonButton();
        return view;

    }
    /**
     * Subclasses return the type string; it prefixes the preference keys, is sent as "pdf-shape",
     * and decides the type checks ("line", "arrow" and "pencil" are line types; "textbox"; "oval"
     * and "rectangle").
     */
    public abstract String getAnnotationSettingKey();

    /**
     * Always adds the shape key, then adds each attribute only if it differs from its current
     * value, and marks it current. Example: current border red and selected blue puts
     * "border-color" blue; a second call with no new edits adds only "pdf-shape".
     */
    public void getCommandParam(Bundle param)
    {
        param.putString( "pdf-shape", getAnnotationSettingKey());

        if( mCurrentBorderColor != mSelectedBorderColor ) {
            param.putInt("border-color", mSelectedBorderColor);
            mCurrentBorderColor = mSelectedBorderColor;
        }
        if( mCurrentFillColor != mSelectedFillColor ) {
            param.putInt( "fill-color", mSelectedFillColor);
            mCurrentFillColor = mSelectedFillColor;
        }
        if( mCurrentThickness != mSelectedThickness ) {
            param.putInt("width", mSelectedThickness);
            mCurrentThickness = mSelectedThickness;
        }
    }

    /**
     * Snapshot of the stored settings for a key; for line and textbox types the fill always reads
     * as transparent.
     */
    public Bundle getPdfSettingPreference( String strAnnotationSettingKey )
    {
        Bundle bundle = new Bundle();
        bundle.putString( "type", strAnnotationSettingKey );

        bundle.putInt( "width", getWidthPreference( strAnnotationSettingKey ) );
        bundle.putInt( "border-color", getBorderColorPreference( strAnnotationSettingKey ) );
        bundle.putInt( "fill-color", getFillColorPreference( strAnnotationSettingKey ) );

        return bundle;
    }

    @Override
    public View.OnClickListener initApplyButtonClickListener() {
        return this;
    }

    @Override
    public int initDropDownWidth() {
        return 360;
    }

    /**
     * On first use it writes the default colors, so later reads find the keys. It sets both
     * selected and current, so the first command carries no color. Only the border color is
     * returned to the ribbon.
     */
    @Override
    public int initPenColor() {
        int nBorderColor = PEN_INITIAL_BORDER_COLOR;
        int nFillColor = PEN_INITIAL_FILL_COLOR;

        String strAnnotationSettingKey = getAnnotationSettingKey();

        if (SettingsStore.getInstance().contains(mContext, strAnnotationSettingKey + "-border-color")) {
            nBorderColor = getBorderColorPreference(strAnnotationSettingKey);
        } else {
            nBorderColor = PEN_INITIAL_BORDER_COLOR;
            setBorderColorPreference( strAnnotationSettingKey, nBorderColor );
        }

        if (SettingsStore.getInstance().contains(mContext, strAnnotationSettingKey + "-fill-color")) {
            nFillColor = getFillColorPreference(strAnnotationSettingKey);
        } else {
            nFillColor = PEN_INITIAL_FILL_COLOR;
            setFillColorPreference( strAnnotationSettingKey, nFillColor );
        }

        mSelectedBorderColor = nBorderColor;
        mCurrentBorderColor = nBorderColor;

        mSelectedFillColor = nFillColor;
        mCurrentFillColor = nFillColor;

        return nBorderColor;
    }

    @Override
    public int initPenColorIconResource() {
        return R.drawable.ribbon_big_ico_pencil_color_mobile;
    }

    /**
     * Same first-use pattern as initPenColor for the width key; default 3.
     */
    @Override
    public int initPenWidth() {

        int nThickness = PEN_INITIAL_THICKNESS;

        String strAnnotationSettingKey = getAnnotationSettingKey();

        if (SettingsStore.getInstance().contains(mContext, strAnnotationSettingKey + "-width")) {
            nThickness = getWidthPreference(strAnnotationSettingKey);
        } else {
            nThickness = PEN_INITIAL_THICKNESS;
            setPenWidthPreference( getAnnotationSettingKey(), nThickness );
        }

        mSelectedThickness = nThickness;
        mCurrentThickness = nThickness;

        return nThickness;
    }

    @Override
    public RibbonControlStyle initRibbonControlStyle() {
        if(mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        }
        return RibbonControlStyle.PANEL;
    }


    /**
     * The first click only selects the control; a click on an already selected control opens the
     * drop-down in preference mode.
     */
    public void onControlClick( View v )
    {

        if( v.isSelected() == true )
        {
            //DropDown List를 생성한다.
            mFromInlineMenu = false;
            createDropDown( v );
        }
        else
        {
            v.setSelected( true );
        }
    }

    @Override
    public void onDoneControlVisibilitySetting( View control )
    {
        control.setVisibility( View.VISIBLE );
    }

    @Override
    public void onPanelControlClick( View v )
    {
        onControlClick( v );
    }

    /**
     * Runs when a more-colors page closes, so a color just added to the recent list shows up in
     * the palette and is marked selected.
     */
    @Override
    public void onPopBackStackRibbonDropDown() {
        // More color dropdown으로 갔다가 올 때 최근 사용한 색상을 업데이트 해준다.
        mCpBorderColorPreset.notifyRecentColorPalette(getRecentColorList("recent-border-color-list"));
        mCpBorderColorPreset.setSelectedColor(mSelectedBorderColor);

        // The fill palette does not exist for line and textbox types.
        if(isLineType() == false && isTextBoxType() == false) {
            mCpFillColorPreset.notifyRecentColorPalette(getRecentColorList("recent-fill-color-list"));
            mCpFillColorPreset.setSelectedColor(mSelectedFillColor);
        }
    }

    @Override
    public void onQATControlClick( View v )
    {
        onControlClick( v );
    }

    @Override
    public void onRibbonControlClick( View v )
    {
        onControlClick( v );
    }

    @Override
    public void onValueChanged(View v, String data) {
        // The spin reports its value as text. Integer.parseInt throws on text that is not a
        // number.
        int thickness = Integer.parseInt(data);
        // 입력된 값과 같은 thickness preset만 선택 상태로 표시한다.
        for (View thicknessPreset : mThicknessPresetArray) {
            int prestThickness = (int) thicknessPreset.getTag();
            // Example: 7 highlights the 7 preset; 3 matches no preset, so every preset is cleared.
            thicknessPreset.setSelected( thickness == prestThickness ? true : false );
        }

        mSelectedThickness = thickness;
    }


    @Override
    public void onClick(View v) {
        // The apply button is told apart from the thickness presets by its text matching the
        // ribbon_apply string; any other view is handled as a preset.
        if((v instanceof AppCompatButton) && mContext.getResources().getString(R.string.ribbon_apply).equals(((AppCompatButton) v).getText().toString())) {
            commit();
            dismissDropDown(initDropDownTag());
        } else { // Preset 버튼을 클릭했다.
            // A view without a tag falls back to the initial thickness 3.
            int thickness = v.getTag() == null ? PEN_INITIAL_THICKNESS : (int) v.getTag();
            for (View thicknessPreset : mThicknessPresetArray) {
                int prestThickness = (int) thicknessPreset.getTag();
                thicknessPreset.setSelected( thickness == prestThickness ? true : false );
            }

            // Keeps the spin showing the preset value.
            mSpPenThickness.setSelectedValue( thickness );
            mSelectedThickness = thickness;
        }
    }

    @Override
    public void performDropDown(View view) {
        mFromInlineMenu = true;
        createDropDown(view);
    }
    /**
     * Refills the controls each time the drop-down opens. It uses mSpPenThickness and the palettes
     * created in doLayoutDropDown. Inline mode reads the edited annotation, and the cast drops any
     * fractional part of nThickness; otherwise it reads preferences.
     */
    @Override
    public void updateDropDownState() {
        int thickness = PEN_INITIAL_THICKNESS;
        if( mFromInlineMenu ) {
            EV.PDF_ANNOT_ITEM param = AnnotationManager.getInstance().getAnnotationItem();
            mSelectedBorderColor = param.color;
            mSelectedFillColor = param.fillColor;
            thickness = (int) param.nThickness;

        } else {
            Bundle param = getPdfSettingPreference( getAnnotationSettingKey() );
            mSelectedBorderColor = param.getInt( "border-color", PEN_INITIAL_BORDER_COLOR);
            mSelectedFillColor = param.getInt( "fill-color", PEN_INITIAL_FILL_COLOR);
            thickness = param.getInt( "width", PEN_INITIAL_THICKNESS );
        }
        mSelectedThickness = thickness;

        // Same preset sync as onValueChanged.
        for (View thicknessPreset : mThicknessPresetArray) {
            int prestThickness = (int) thicknessPreset.getTag();
            thicknessPreset.setSelected( thickness == prestThickness ? true : false );
        }
        mSpPenThickness.setSelectedValue(thickness);

        mCpBorderColorPreset.notifyRecentColorPalette(getRecentColorList("recent-border-color-list"));
        mCpBorderColorPreset.setSelectedColor(mSelectedBorderColor);

        if(isLineType() == false && isTextBoxType() == false) {
            mCpFillColorPreset.notifyRecentColorPalette(getRecentColorList("recent-fill-color-list"));
            mCpFillColorPreset.setSelectedColor(mSelectedFillColor);
        }
        // In inline mode this only toggles the pen setting view; the ribbon icon keeps the stored
        // values.
        updateRibbonButton();
    }

    @Override
    public void doLayoutDropDown(RibbonPanelBox dropDownBox) {
        // Oval and rectangle get a "borders" subtitle, since a fill section follows.
        if(isOvalRectType()) {
            dropDownBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_borders));
        }

        // Thickness Spin
        mSpPenThickness = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        // Integer spin from 1 to 12 in steps of 1, which covers every preset value.
        mSpPenThickness.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 1, 12, 1);
        mSpPenThickness.setSpinWidth(initDropDownWidth());
        mSpPenThickness.setValueChangedListener(this);
        mSpPenThickness.setIsRibbonBar(mIsRibbonBar);
        mSpPenThickness.createRibbonControl(mContext, (ViewGroup) dropDownBox.getBoxView(), null);
        dropDownBox.addRibbonControl(mSpPenThickness);

        // Quick thickness presets (1, 4, 7, 10, 12) appear only for line and textbox types.
        if(isLineType() || isTextBoxType()) {
            RibbonCompoundControls compoundControls = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
            compoundControls.createRibbonControl(mContext, (ViewGroup) dropDownBox.getBoxView(), null);

            for (int data : mThicknessPreset) {
                makeThicknessPreset(compoundControls, data);
            }
            dropDownBox.addRibbonControl(compoundControls);
        }

        // Border palette colors: the border-color array for line and textbox, the fill-color array
        // otherwise.
        int[] colorSet = setColorPreset();

        // Border Color "Preset"
        mCpBorderColorPreset = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
        mCpBorderColorPreset.setColorSet(colorSet);
        mCpBorderColorPreset.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A palette pick applies to AnnotationManager at once; preferences change only on
                // apply.
                mSelectedBorderColor = (int) parent.getAdapter().getItem(position);
                AnnotationManager.getInstance().setBorderColor(mSelectedBorderColor);
                mCpBorderColorPreset.setSelectedColor(mSelectedBorderColor);

            }
        });
        mCpBorderColorPreset.createRibbonControl(mContext, (ViewGroup) dropDownBox.getBoxView(), null);
        dropDownBox.addRibbonControl(mCpBorderColorPreset);

        dropDownBox.addSeparator(false);

        // Border Colors
        DdMoreColors moreBorderColors = DdMoreColors.createInstance(RibbonControlStyle.PANEL);

        moreBorderColors.setContainerDialogFragment(initDropDownTag());
        moreBorderColors.setCommand(mCommand);
        moreBorderColors.isPdfBorderColor(true);
        moreBorderColors.setPanelStateChangeListener(mPanelStateChangeListener);
        // Applying a custom color adds it to the recent border list, sends it to AnnotationManager
        // and returns to this page; the pop-back listener set below refreshes the palette.
        moreBorderColors.setApplyButtonClickListener(view -> {
            mSelectedBorderColor = moreBorderColors.getSelectedColor();
            addRecentColorList( mSelectedBorderColor,  "recent-border-color-list");

            AnnotationManager.getInstance().setBorderColor(mSelectedBorderColor);
            moreBorderColors.popBackStackDropDown(initDropDownTag());
            mCpBorderColorPreset.setSelectedColor( mSelectedBorderColor );
        });
        moreBorderColors.setDropDownPopBackStackListener(this);
        moreBorderColors.createRibbonControl(mContext, (ViewGroup) dropDownBox.getBoxView(), mListener);
        dropDownBox.addRibbonControl(moreBorderColors);

        if(isLineType() == false && isTextBoxType() == false) { // line, textbox의 경우 채우기 색은 없음.
            dropDownBox.addSeparator(false);

            dropDownBox.addSubtitle(mContext.getResources().getString(R.string.dm_fill));

            // Fetched again instead of reusing colorSet; for oval and rectangle the first entry
            // becomes transparent, so those shapes can be left unfilled.
            int [] fillColorSet = setColorPreset();
            if(isOvalRectType()) {
                fillColorSet[0] = Color.TRANSPARENT;
            }
            // Fill Color "Preset"
            mCpFillColorPreset = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
            mCpFillColorPreset.setColorSet(fillColorSet);
            mCpFillColorPreset.setOnItemClickListener((parent, view, position, id) -> {
                mSelectedFillColor = (int) parent.getAdapter().getItem(position);
                AnnotationManager.getInstance().setFillColor(mSelectedFillColor);
                mCpFillColorPreset.setSelectedColor(mSelectedFillColor);
            });

            mCpFillColorPreset.createRibbonControl(mContext, (ViewGroup) dropDownBox.getBoxView(), null);
            dropDownBox.addRibbonControl(mCpFillColorPreset);

            dropDownBox.addSeparator(false);

            // Fill Colors
            DdMoreColors moreFillColors = DdMoreColors.createInstance(RibbonControlStyle.PANEL);

            moreFillColors.setContainerDialogFragment(initDropDownTag());
            moreFillColors.setCommand(mCommand);
            moreFillColors.isPdfFillColor(true);
            moreFillColors.setPanelStateChangeListener(mPanelStateChangeListener);
            // Unlike the border page, this does not mark the palette here;
            // onPopBackStackRibbonDropDown sets the fill selection.
            moreFillColors.setApplyButtonClickListener(view -> {
                mSelectedFillColor = moreFillColors.getSelectedColor();
                addRecentColorList( mSelectedFillColor, "recent-fill-color-list" );

                AnnotationManager.getInstance().setFillColor(mSelectedFillColor);
                moreFillColors.popBackStackDropDown(initDropDownTag());
            });

            moreFillColors.setDropDownPopBackStackListener(this);
            moreFillColors.createRibbonControl(mContext, (ViewGroup) dropDownBox.getBoxView(), mListener);
            dropDownBox.addRibbonControl(moreFillColors);
        }
    }

    private void onRibbonControlLongClick(View v) {
        // Inline mode only when AnnotationManager has a current annotation item.
        mFromInlineMenu = AnnotationManager.getInstance().getAnnotationItem() != null;
        createDropDown(v);
    }

    private void makeThicknessPreset(RibbonCompoundControls compoundControls, int data) {
        RibbonToggleButton penWidthPreset = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        penWidthPreset.setOnClickListener(this);
        penWidthPreset.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);

        // The icon size grows with the thickness: preset 1 draws 6 by 6, preset 12 draws 17 by 17.
        penWidthPreset.createPenWidthPresetDrawable(data + 5, data + 5);
        // The tag carries the thickness read back by onClick and the sync loops.
        penWidthPreset.getView().setTag(data);

        mThicknessPresetArray.add(penWidthPreset.getView());
        compoundControls.addRibbonControl(penWidthPreset);
    }

    /**
     * In preference mode it saves all three values, refreshes the ribbon button and sends mCommand
     * with only the changed attributes. Inline mode leaves preferences untouched.
     */
    private void commit() {
        if(!mFromInlineMenu) {
            setBorderColorPreference(getAnnotationSettingKey(), mSelectedBorderColor);
            setFillColorPreference(getAnnotationSettingKey(), mSelectedFillColor);
            setPenWidthPreference(getAnnotationSettingKey(), mSelectedThickness);
            updateRibbonButton();
        }

        // Command로 값을 보내준다.
        Bundle param = new Bundle();
        getCommandParam(param);
        if(mFromInlineMenu) {
            // 인라인메뉴에서 호출된 경우 별도 커맨드 발행
            param.putInt("width", mSelectedThickness);
            mListener.onCommand(ViewCommand.PDF_ANNOT_INLINE_APPLY, param);
            mFromInlineMenu = false;

            // After the inline apply, the selected values are reloaded from preferences, so the
            // ribbon button shows the stored defaults again. The reads need no defaults because
            // getPdfSettingPreference always fills all three keys.
            Bundle annoSettingBundle = getPdfSettingPreference( getAnnotationSettingKey() );
            mSelectedBorderColor = annoSettingBundle.getInt("border-color");
            mSelectedFillColor = annoSettingBundle.getInt("fill-color");
            mSelectedThickness = annoSettingBundle.getInt("width");

            updateRibbonButton();
            // Sent with a null bundle after the apply command.
            mListener.onCommand(ViewCommand.PDF_ANNOT_INLINE_DONE, null);
        } else {
            mListener.onCommand(mCommand, param);
        }
    }

    private boolean isTextBoxType() {
        return "textbox".equals(getAnnotationSettingKey());
    }

    /**
     * Switching on a String throws NullPointerException if the key is null.
     */
    private boolean isOvalRectType() {
        String annotationSettingKey = getAnnotationSettingKey();

        switch(annotationSettingKey) {
            case "oval":
            case "rectangle":
                return true;
            default:
                return false;
        }
    }

    private boolean isLineType() {
        String annotationSettingKey = getAnnotationSettingKey();

        switch(annotationSettingKey) {
            case "line":
            case "arrow":
            case "pencil":
                return true;
            default:
                return false;
        }
    }

    // Preference Setting & Getting
    private int getBorderColorPreference( String strAnnotationSettingKey )
    {
        int color;
        try {
            color = SettingsStore.getInstance().getInt( mContext, strAnnotationSettingKey + "-border-color", PEN_INITIAL_BORDER_COLOR);
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());

            color = (int) SettingsStore.getInstance().getLong( mContext, strAnnotationSettingKey + "-border-color", (long) PEN_INITIAL_BORDER_COLOR);
            SettingsStore.getInstance().remove( mContext, strAnnotationSettingKey + "-border-color" );
        }
        return color;
    }

    /**
     * Line and textbox types never read the store and always report transparent.
     */
    private int getFillColorPreference( String strAnnotationSettingKey ) {
        int color = Color.TRANSPARENT;

        if(isLineType() || isTextBoxType()) {
            return color;
        }

        try {
            color = SettingsStore.getInstance().getInt(mContext, strAnnotationSettingKey + "-fill-color", (int) Color.TRANSPARENT);
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());

            color = (int) SettingsStore.getInstance().getLong( mContext, strAnnotationSettingKey + "-fill-color", (long) color);
            SettingsStore.getInstance().remove( mContext, strAnnotationSettingKey + "-fill-color" );
        }
        return color;
    }

    private int getWidthPreference( String strAnnotationSettingKey )
    {
        return SettingsStore.getInstance().getInt( mContext, strAnnotationSettingKey + "-width", PEN_INITIAL_THICKNESS);
    }

    private void setBorderColorPreference(String strAnnotationSettingKey, int nColor )
    {
        SettingsStore.getInstance().putInt( mContext, strAnnotationSettingKey + "-border-color", nColor);
    }

    /**
     * No fill key is ever written for line and textbox types.
     */
    private void setFillColorPreference(String strAnnotationSettingKey, int nColor )
    {
        if(isLineType() || isTextBoxType()) {
            return;
        } else {
            SettingsStore.getInstance().putInt( mContext, strAnnotationSettingKey + "-fill-color", nColor);
        }
    }

    private void updateRibbonButton() {
        // Inline edits must not overwrite the ribbon icon, which reflects the stored settings.
        if(mFromInlineMenu == false) {
            setPenColorFromImageView(mSelectedBorderColor);
            setPenWidthFromTextView(mSelectedThickness);
        }

        // Only "pencil" shows the pen setting view.
        if(getAnnotationSettingKey().equals("pencil")){
            showPenSettingView();
        } else {
            hidePenSettingView();
        }
    }

    /**
     * Returns a fresh lookup of the resource array and sets nothing.
     */
    private int[] setColorPreset() {
        return (isLineType() || isTextBoxType()) ? mContext.getResources().getIntArray(R.array.pdf_annotation_border_color) : mContext.getResources().getIntArray(R.array.pdf_annotation_fill_color);
    }
}
