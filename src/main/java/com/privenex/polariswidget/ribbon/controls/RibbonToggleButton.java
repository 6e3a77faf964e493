/*
 * Builds a ribbon toggle control by inflating a layout chosen by its RibbonControlStyle and
 * filling it with an icon, a label or an accessibility description. The icon comes from an icon
 * resource id or a caller-set drawable, and the label from a text resource id or plain text. A
 * click sends the control's command with an "on" flag set to the opposite of the view's current
 * selected state. createRibbonControl must run first: onUiModeChanged uses the built view with no
 * null check, while onLocaleChanged, setText and setTypeface return early until the view exists.
 * For pen-width presets, createPenWidthPresetDrawable builds a two-state image, and
 * onUiModeChanged recolours its entries by their position in that image.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

/**
 * 하는일: 리본 툴바에 들어가는 리본 토글 버튼
 * - 사용방법
 *  .{@link #startDoneButton(boolean)} - 시작 또는 종료 선택 설정하는 함수(PANEL 모드)
 */
public class RibbonToggleButton extends RibbonControl {
	/**
	 * Read only inside createRibbonControl. If it is null there, initOnClickListener is tried, and
	 * if that also gives null the built-in command dispatcher is installed.
	 */
	private View.OnClickListener mOnClickListener = null;
	/**
	 * True shows the start-done view and hides the end-done view; false does the opposite (see
	 * onDoneControlVisibilitySetting).
	 */
	private boolean mStartDoneButton = false;

	// 사용자가 설정한 이미지: 아이콘 리소스가 없을 경우 사용됩니다.(PANEL, PANEL_ENCODE 모드).
	private Drawable	mImageViewDrawable = null;

	// 다크 모드에서 텍스트 색 설정 제외(PANEL 모드).
	private boolean		mExcludeTextColorOnDarkMode = false;

	// 펜의 굵기 프리셋 이미지 정보 설정 변수
	private final int PEN_WIDTH_PRESET_DRAWABLE_ID = R.drawable.ribbon_pen_width_preset_button_layer_list;
	/**
	 * Layer id inside the pen preset layer list whose drawable is recoloured and resized. The
	 * preset helpers cast that layer to GradientDrawable, so it must be a shape.
	 */
	private final int PEN_WIDTH_PRESET_DRAWABLE_CIRCLE_ITEM_ID = R.id.ribbonPenWidthPresetCircle;

	public RibbonToggleButton() {
	}

	public RibbonToggleButton(RibbonControlStyle ribbonControlStyle) {
		mRibbonControlStyle = ribbonControlStyle;
	}

	// 리본 버튼 클릭 리스너 반환
	public View.OnClickListener initOnClickListener() {
		// Returns null here, which makes createRibbonControl install its default
		// command-dispatching listener. An override that returns a listener replaces that default,
		// and the result is cached in mOnClickListener.
		return null;
	}

	// 텍스트가 없을 경우 아이콘이 텍스트 영역까지 차지하도록 배치를 바꾼다
	private void changeRibbonControlIconPanel(View icon, View text) {
		// Called only when neither a text resource nor text is set, so the label is marked hidden
		// and its space is given to the icon.
		mShowLabel = false;

		// The text view gets match-constraint width and zero horizontal weight, so it no longer
		// claims width in the row while its constraints stay in place.
		ConstraintLayout.LayoutParams textLayoutParams = (ConstraintLayout.LayoutParams)text.getLayoutParams();
		textLayoutParams.width = 0;
		textLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
		textLayoutParams.horizontalWeight = 0.0f;
		text.setLayoutParams(textLayoutParams);

		// 텍스트 영역의 연결을 아이콘에 연결
		View textAnchor = mRibbonControlView.findViewById(textLayoutParams.endToStart);
		ConstraintLayout.LayoutParams textAnchorLayoutParams = (ConstraintLayout.LayoutParams)textAnchor.getLayoutParams();
		textAnchorLayoutParams.startToEnd = icon.getId();
		textAnchor.setLayoutParams(textAnchorLayoutParams);

		// 아이콘은 왼쪽 정렬됨
		ConstraintLayout.LayoutParams iconLayoutParams = (ConstraintLayout.LayoutParams)icon.getLayoutParams();
		iconLayoutParams.width = 0;
		iconLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
		// Ending the icon at the same anchor the text used lets the icon stretch over the former
		// icon-plus-text area.
		iconLayoutParams.endToStart = textLayoutParams.endToStart;
		iconLayoutParams.horizontalChainStyle = 1;
		icon.setLayoutParams(iconLayoutParams);
		((AppCompatImageView)icon).setScaleType(ImageView.ScaleType.FIT_START);
	}


	public static RibbonToggleButton createInstance(RibbonControlStyle ribbonControlStyle) {
		return new RibbonToggleButton(ribbonControlStyle);
	}

	/**
	 * 펜 굵기 프리셋 일반Version의 원을 설정한다.
	 * @param strokeWidth 원의 가로 크기(dp), -1이면 크기를 바꾸지 않음
	 * @param margin 원의 세로 크기(dp), -1이면 크기를 바꾸지 않음
	 */
	private void getPresetNormalDrawable(Drawable drawable, int strokeWidth, int margin) {

		// Does nothing unless the drawable is a LayerDrawable, so a null drawable is ignored. The
		// circle gets the fixed preset oval colour. Its size is width = strokeWidth dp and height
		// = margin dp, each truncated to whole pixels; for example, 8 dp on a density of 2.0 gives
		// 16 by 16 px.
		Resources resources = mContext.getResources();
		if(drawable instanceof LayerDrawable) {
			// 색상 정보 및 사이즈 정보 설정
			GradientDrawable circleDrawable = (GradientDrawable)((LayerDrawable)drawable).findDrawableByLayerId(PEN_WIDTH_PRESET_DRAWABLE_CIRCLE_ITEM_ID);
			circleDrawable.setColor(resources.getColor(R.color.ribbon_preset_oval_color, null));
			// Passing -1 for both keeps the existing size. onUiModeChanged does this when it only
			// needs to recolour.
			if(strokeWidth != -1 && margin != -1) {
				circleDrawable.setSize((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, mContext.getResources().getDisplayMetrics()),
						(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, mContext.getResources().getDisplayMetrics()));
			}
		}
	}

	/**
	 * 펜 굵기 프리셋 선택Version의 원을 설정한다.
	 * @param strokeWidth 원의 가로 크기(dp), -1이면 크기를 바꾸지 않음
	 * @param margin 원의 세로 크기(dp), -1이면 크기를 바꾸지 않음
	 */
	private void getPresetSelectedDrawable(Drawable drawable, int strokeWidth, int margin) {

		Resources resources = mContext.getResources();
		TypedValue typedValue = new TypedValue();

		// The accent attribute must resolve to a colour resource, because the colour is later
		// looked up through typedValue.resourceId rather than read from typedValue.data.
		mContext.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
		if(drawable instanceof LayerDrawable) {
			// 색상 정보 및 사이즈 정보 설정
			GradientDrawable circleDrawable = (GradientDrawable)((LayerDrawable)drawable).findDrawableByLayerId(PEN_WIDTH_PRESET_DRAWABLE_CIRCLE_ITEM_ID);
			circleDrawable.setColor(resources.getColor(typedValue.resourceId, null));
			if(strokeWidth != -1 && margin != -1) {
				circleDrawable.setSize((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, mContext.getResources().getDisplayMetrics()),
						(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, mContext.getResources().getDisplayMetrics()));
			}
		}
	}

	/**
	 * 펜 굵기 프리셋 이미지를 일반/선택 상태로 만들어 리본 컨트롤에 설정한다.
	 * @param strokeWidth 원의 가로 크기(dp)
	 * @param margin 원의 세로 크기(dp)
	 */
	public final void createPenWidthPresetDrawable(int strokeWidth, int margin) {

		// Acts only when the root control view is itself an image view, as it is for the
		// single-image styles. It must therefore be called after createRibbonControl, and the
		// result is overwritten if the control is rebuilt.
		if (mRibbonControlView instanceof AppCompatImageView) {

			// 일반VersionDrawable 정보 및 색상 설정
			Drawable normalDrawable = ResourcesCompat.getDrawable(mContext.getResources(), PEN_WIDTH_PRESET_DRAWABLE_ID, mContext.getTheme());
			// mutate gives this drawable its own state, so recolouring and resizing the circle
			// does not change other users of the same resource.
			if (normalDrawable != null) normalDrawable = normalDrawable.mutate();
			// If the resource cannot be loaded, both states below are added with null drawables.
			Drawable selectedDrawable = null;
			getPresetNormalDrawable(normalDrawable, strokeWidth, margin);

			// 선택VersionDrawable 정보 및 색상 설정
			if(normalDrawable != null) {
				// The selected copy is cloned from the already sized normal drawable and mutated
				// again. The accent colour applied next then stays out of the normal drawable.
				selectedDrawable = normalDrawable.getConstantState().newDrawable().mutate();
				getPresetSelectedDrawable(selectedDrawable, strokeWidth, margin);
			}

			// 리본 컨트롤에 적용
			StateListDrawable imageStateListDrawable = new StateListDrawable();
			// The selected entry must be added first: a StateListDrawable uses the first matching
			// entry, and the empty state set matches everything. onUiModeChanged relies on this
			// order, taking child 0 as selected and child 1 as normal.
			imageStateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
			imageStateListDrawable.addState(new int[]{}, normalDrawable);
			((AppCompatImageView) mRibbonControlView).setBackgroundDrawable(null);
			((AppCompatImageView) mRibbonControlView).setImageDrawable(imageStateListDrawable);
		}
	}


	/**
	 * 리본 버튼 생성
	 * 이 생성 로직을 변경할 때는 {@link #onUiModeChanged()}를 변경 한다.
	 * @param context 현재 화면의 Context
	 * @param parentView 리본컨트롤의 부모 뷰
	 * @param commandListener 커맨드 리스너
	 */
	@Override
	public final View createRibbonControl(Context context, ViewGroup parentView, CommandListener commandListener) {
		super.createRibbonControl(context, parentView, commandListener);


		// Each case inflates its layout without attaching it, and the caller adds the returned
		// view to parentView. BAR, QAT and the SMALL, MIDDLE and LARGE icon styles treat the root
		// as the image view. The composite styles find their child views by id. An unhandled style
		// returns null before any click listener is set.
		switch (mRibbonControlStyle) {
		case BAR:
			mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_toggle_button, parentView, false);

			if (mIconResourceId != -1)
				setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
			// Only BAR, QAT and PANEL_SMALL_ICON get the text resource as a content description.
			// PANEL_MIDDLE_ICON and PANEL_LARGE_ICON set none.
			if (mTextResourceId != -1)
				mRibbonControlView.setContentDescription(context.getString(mTextResourceId));
			break;
		case QAT:
			mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_toggle_button, parentView, false);

			if (mIconResourceId != -1)
				setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
			if (mTextResourceId != -1)
				mRibbonControlView.setContentDescription(context.getString(mTextResourceId));
			break;
		case PANEL_SMALL_ICON:
			mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_toggle_button_small_icon, parentView, false);

			if (mIconResourceId != -1)
				setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
			if (mTextResourceId != -1)
				mRibbonControlView.setContentDescription(context.getString(mTextResourceId));
			break;
		case PANEL_MIDDLE_ICON:
			mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_toggle_button_middle_icon, parentView, false);

			if (mIconResourceId != -1)
				setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
			break;
		case PANEL:
			mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_toggle_button, parentView, false);

			// Icon priority is the icon resource, then the drawable from setIconDrawable; with
			// neither, the icon is hidden.
			AppCompatImageView icon = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonIcon);
			if (mIconResourceId != -1)
				setIconSelector(icon, mIconResourceId, false);
			// 사용자가 설정한 이미지가 있을 경우 아이콘 리소스 사용 대신 사용함.
			else if (mImageViewDrawable != null)
				setIconSelector(icon, mImageViewDrawable, false);
			else
				icon.setVisibility(View.GONE);

			AppCompatTextView text = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText);
			// Label priority is the text resource, then mText. For example, with mTextResourceId =
			// -1 and mText empty or null, the layout switches to icon-only, and the icon fills the
			// label area, aligned to the start.
			if (mTextResourceId != -1)
				text.setText(mTextResourceId);
			// 텍스트 리소스도 텍스트도 없는 경우 아이콘만 표시
			else if (TextUtils.isEmpty(this.mText))
				changeRibbonControlIconPanel(icon, text);
			else
				text.setText(this.mText);

			if(mTypeface != null) {
				text.setTypeface(mTypeface);
				text.setIncludeFontPadding(false); // 가운데 정렬값 결정
			}
			
			// 멀티 선택 리본 컨트롤 시작,종료 버튼
			View startDoneButton = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonStartDone);
			View endDoneButton = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonEndDone);
			// Exactly one of the two done views stays visible, chosen by mStartDoneButton.
			onDoneControlVisibilitySetting(startDoneButton, endDoneButton);
			break;
		case PANEL_LARGE_ICON:
			mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_toggle_button_large_icon, parentView, false);

			if (mIconResourceId != -1)
				setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
			break;
		case PANEL_BORDER_PRESET:
			mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_border_preset_item, parentView, false);

			// Unlike PANEL, an empty mText here leaves the label empty instead of switching to an
			// icon-only layout.
			AppCompatImageView preset_icon = (AppCompatImageView)mRibbonControlView.findViewById(R.id.ribbon_panel_border_preset_item_icon_image);
			if (mIconResourceId != -1)
				setIconSelector(preset_icon, mIconResourceId, true);

			AppCompatTextView preset_text = (AppCompatTextView)mRibbonControlView.findViewById(R.id.ribbon_panel_border_preset_item_text);
			if(mTextResourceId != -1)	preset_text.setText(mTextResourceId);
			else						preset_text.setText(mText);
			break;
		case PANEL_LARGE_ICON_TEXT:
			mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_toggle_button_large_text_icon, parentView, false);

			AppCompatImageView iconImage = mRibbonControlView.findViewById(R.id.ribbon_panel_toggle_button_large_text_icon_image);
			if (mIconResourceId != -1)
				setIconSelector(iconImage, mIconResourceId, true);

			AppCompatTextView textView = mRibbonControlView.findViewById(R.id.ribbon_panel_toggle_button_large_text_icon_text);
			if(mTextResourceId != -1){
				textView.setText(mTextResourceId);
			} else {
				textView.setText(mText);
			}

			if (mTypeface != null)
				textView.setTypeface(mTypeface);
			break;
		// Uses the same icon and label rules as PANEL, but applies no typeface and does not set
		// done-view visibility.
		case PANEL_ENCODE:
			mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_toggle_button_encode, parentView, false);

			AppCompatImageView encode_icon = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonIcon);
			if (mIconResourceId != -1)
				setIconSelector(encode_icon, mIconResourceId, false);
			// 사용자가 설정한 이미지가 있을 경우 아이콘 리소스 사용 대신 사용함.
			else if (mImageViewDrawable != null)
				setIconSelector(encode_icon, mImageViewDrawable, false);
			else
				encode_icon.setVisibility(View.GONE);

			AppCompatTextView encode_text = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText);
			if(mTextResourceId != -1) {
				encode_text.setText(mTextResourceId);
			} else if (TextUtils.isEmpty(this.mText)) {
				changeRibbonControlIconPanel(encode_icon, encode_text);
			} else {
				encode_text.setText(this.mText);
			}
			break;
		default:
			return null;
		}

		// The listener is chosen in this order: one given to setOnClickListener, then the result
		// of initOnClickListener, then the built-in handler. A non-null result from
		// initOnClickListener is stored, so rebuilding reuses it.
		if (mOnClickListener == null)
			mOnClickListener = initOnClickListener();
		if (mOnClickListener == null) {
			// The built-in handler first dismisses any open ribbon dropdown, then notifies the
			// control-click listener, then sends the command. It reads the selected state without
			// changing it. For example, a selected view sends "on" = false.
			mRibbonControlView.setOnClickListener(v -> {
				if (mDropDownDismissListener != null)
					mDropDownDismissListener.onDismissRibbonDropDown();

				if (mRibbonControlClickListener != null)
					mRibbonControlClickListener.onRibbonControlClick();

				Bundle bundle =  new Bundle();
				bundle.putBoolean("on", !v.isSelected());

				mListener.onCommand(mCommand, bundle);
			});
		} else
			mRibbonControlView.setOnClickListener(mOnClickListener);
		return mRibbonControlView;
	}

	
	/**
	 * 멀티 선택용 리본 컨트롤 버튼 시작/종료
	 */
	public void onDoneControlVisibilitySetting(View startDoneButton, View endDoneButton){
		// Both views must be non-null; PANEL finds them by id in its inflated layout.
		if(mStartDoneButton){
			startDoneButton.setVisibility(View.VISIBLE);
			endDoneButton.setVisibility(View.GONE);
		}else{
			startDoneButton.setVisibility(View.GONE);
			endDoneButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * {@inheritDoc}
	 *
	 * - 언어 변경에 따라 화면상에 변경되는 텍스트 처리용 함수 (각 리본컨트롤 마다 필요시 개별적으로 재정의 )
	 */
	@Override
	public void onLocaleChanged() {
		// Only labels that come from a text resource are refreshed, so text given through setText
		// is kept. BAR, PANEL_MIDDLE_ICON and PANEL_LARGE_ICON change nothing here, even though
		// BAR set a content description when it was created.
		if (mRibbonControlView == null)
			return;

		AppCompatTextView textView = null;
		switch (mRibbonControlStyle) {
		case BAR:
			// bar 리본 컨트롤은 텍스트 변경이 없음(툴팁 사용)
			break;
		case QAT:
		case PANEL_SMALL_ICON:
			// 텍스트 대신 컨텐츠 설명을 갱신
			if (mContext != null && mTextResourceId != -1)
				mRibbonControlView.setContentDescription(mContext.getString(mTextResourceId));
			break;
		case PANEL_LARGE_ICON_TEXT:
			textView = mRibbonControlView.findViewById(R.id.ribbon_panel_toggle_button_large_text_icon_text);
			if (mTextResourceId != -1)
				textView.setText(mTextResourceId);
			break;
		case PANEL:
			textView = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText);
			if (mTextResourceId != -1)	// PANEL 타입에서 텍스트를 사용하는 경우
				textView.setText(mTextResourceId);
			break;
		case PANEL_BORDER_PRESET:
			textView = mRibbonControlView.findViewById(R.id.ribbon_panel_border_preset_item_text);
			if (mTextResourceId != -1)
				textView.setText(mTextResourceId);
			break;
		case PANEL_ENCODE:
			textView = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText);
			if (mTextResourceId != -1)	// PANEL 타입에서 텍스트를 사용하는 경우
				textView.setText(mTextResourceId);
			break;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onUiModeChanged() {
		// Assumes createRibbonControl has already built the view, because each case uses
		// mRibbonControlView directly. For each style it reloads the background selector, the icon
		// and, where there is one, the text colour.
		AppCompatTextView textView = null;
        AppCompatImageView imageView = null;

		switch (mRibbonControlStyle) {
		case BAR:
			mRibbonControlView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_control_background_selector));
			if (mIconResourceId != -1)
				setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
			break;
		case QAT:
			mRibbonControlView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_control_background_selector));
			if (mIconResourceId != -1)
				setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
			break;
		case PANEL_SMALL_ICON:
			mRibbonControlView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_control_background_selector));
			if (mIconResourceId != -1)
				setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
			else {

				// 펜 프리셋 일 경우
				Drawable drawable =((AppCompatImageView) mRibbonControlView).getDrawable();
				// A PANEL_SMALL_ICON with no icon resource may hold the two-state pen preset
				// image. Passing -1 sizes keeps each circle's size and only reapplies the preset
				// and accent colours before the image is set again.
				if (drawable instanceof StateListDrawable) {
					// The children come in the order they were added: index 0 is the selected
					// entry and index 1 is the normal entry.
					Drawable[] children = ((DrawableContainer.DrawableContainerState) drawable.getConstantState()).getChildren();
					getPresetNormalDrawable(children[1],-1, -1);
					getPresetSelectedDrawable(children[0], -1, -1);
					((AppCompatImageView) mRibbonControlView).setBackgroundDrawable(null);
					((AppCompatImageView) mRibbonControlView).setImageDrawable(drawable);
				}

			}
			break;
		case PANEL_MIDDLE_ICON:
			mRibbonControlView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_control_background_selector));
			if (mIconResourceId != -1)
				setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
			break;
		case PANEL:
			mRibbonControlView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_control_panel_background_selector));
			// The PANEL layout must contain both done views; each gets a freshly loaded toggle
			// selector.
			AppCompatImageView startDoneButton = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonStartDone);
			AppCompatImageView endDoneButton = (AppCompatImageView) mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonEndDone);
			startDoneButton.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_panel_toggle_button_selector));
			endDoneButton.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_panel_toggle_button_selector));

			imageView = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonIcon);
			if (mIconResourceId != -1)
				setIconSelector(imageView, mIconResourceId, true);
			// When setExcludeTextColorOnDarkMode(true) was called, the label keeps whatever colour
			// it already has.
			if (!mExcludeTextColorOnDarkMode)	// 다크 모드에서 텍스트 색 변경을 제외하지 않는 경우
				((AppCompatTextView)mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText)).setTextColor(mContext.getResources().getColorStateList(R.color.ribbon_control_panel_text_color_selector, null));
			break;
		case PANEL_LARGE_ICON_TEXT:
			mRibbonControlView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_control_background_selector));

			imageView = mRibbonControlView.findViewById(R.id.ribbon_panel_toggle_button_large_text_icon_image);
			if (mIconResourceId != -1)
				setIconSelector(imageView, mIconResourceId, true);

			textView = mRibbonControlView.findViewById(R.id.ribbon_panel_toggle_button_large_text_icon_text);
			textView.setTextColor(mContext.getResources().getColor(R.color.ribbon_control_text_color, null));
			break;
		case PANEL_LARGE_ICON:
			mRibbonControlView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_control_background_selector));
			if (mIconResourceId != -1)
				setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
			break;
		// Reloads the background, the label colour and only the end-done image; the encode icon is
		// not reloaded.
		case PANEL_ENCODE:
			mRibbonControlView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_control_panel_background_selector));
			((AppCompatTextView)mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText)).setTextColor(mContext.getResources().getColorStateList(R.color.ribbon_control_panel_text_color_selector, null));
            ((AppCompatImageView)mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonEndDone)).setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_panel_toggle_button_selector));
            break;
		case PANEL_BORDER_PRESET:
			mRibbonControlView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.ribbon_control_background_selector));

			imageView = mRibbonControlView.findViewById(R.id.ribbon_panel_border_preset_item_icon_image);
			if (mIconResourceId != -1)
				setIconSelector(imageView, mIconResourceId, true);

			textView = (AppCompatTextView)mRibbonControlView.findViewById(R.id.ribbon_panel_border_preset_item_text);
			textView.setTextColor(mContext.getResources().getColorStateList(R.color.ribbon_panel_border_preset_item_text_color_selector, null));
			break;
		}
	}

	/**
	 * 아이콘 리소스가 없을 때 사용할 이미지를 설정한다.
	 * @param drawable 아이콘 이미지
	 */
	public final void setIconDrawable(final Drawable drawable) {
		// Used only by createRibbonControl for PANEL and PANEL_ENCODE, and only when no icon
		// resource is set. It must therefore be set before the control is built.
		mImageViewDrawable = drawable;
	}

	/**
	 * 버튼의 클릭 이벤트를 설정한다.
	 * @param onClickListener onClickListener 이벤트 리스너
	 */
	public final void setOnClickListener(final View.OnClickListener onClickListener) {
		// Takes effect only when createRibbonControl runs next; a view that is already built keeps
		// its current listener.
		mOnClickListener = onClickListener;
	}

	/**
	 * 다크 모드 전환 시 텍스트 색 변경을 제외할지 설정한다.
	 */
	public void setExcludeTextColorOnDarkMode(boolean mode) {
		// Consulted only by the PANEL case of onUiModeChanged.
		mExcludeTextColorOnDarkMode = mode;
	}

	/**
	 * RibbonToggleButton에 대한 텍스트 설정.
	 *
	 * PANEL_LARGE_ICON_TEXT, PANEL 에서만 사용 가능
	 */
	@Override
	public void setText(String text) {
		// The value is stored through the base class first, so a later createRibbonControl can use
		// it. A view that is already built is updated only for PANEL_LARGE_ICON_TEXT and PANEL;
		// other styles keep their current label.
		super.setText(text);

		if (mRibbonControlView == null)
			return;

		TextView buttonText = null;
		switch (mRibbonControlStyle) {
			case PANEL_LARGE_ICON_TEXT:
				buttonText = mRibbonControlView.findViewById(R.id.ribbon_panel_toggle_button_large_text_icon_text);
				break;
			case PANEL:
				buttonText = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText);
				break;
		}

		if (buttonText != null)
			buttonText.setText(text);
	}

	/**
	 * RibbonToggleButton에 대한 글꼴 설정.
	 *
	 * PANEL_LARGE_ICON_TEXT, PANEL 에서만 사용 가능
	 */
	@Override
	public void setTypeface(Typeface typeface) {
		// Stored first for later builds, then applied to a built label only for
		// PANEL_LARGE_ICON_TEXT and PANEL. Unlike the PANEL build path, it does not change
		// includeFontPadding.
		super.setTypeface(typeface);

		if (mRibbonControlView == null)
			return;

		TextView buttonText = null;
		switch (mRibbonControlStyle) {
			case PANEL_LARGE_ICON_TEXT:
				buttonText = mRibbonControlView.findViewById(R.id.ribbon_panel_toggle_button_large_text_icon_text);
				break;
			case PANEL:
				buttonText = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText);
				break;
		}

		if (buttonText != null)
			buttonText.setTypeface(typeface);
	}

	/**
	 * 시작 종료 버튼 설정
	 */
	public final void startDoneButton(boolean flag){
		// Read by onDoneControlVisibilitySetting, which PANEL creation calls. Set it before
		// createRibbonControl for it to affect the first layout.
		mStartDoneButton = flag;
	}
}
