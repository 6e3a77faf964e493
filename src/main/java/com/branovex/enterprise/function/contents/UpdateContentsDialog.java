/*
 * Asks whether to update only page numbers or the entire table of contents and sends the choice to
 * the document engine. onCreateDialog inflates the view binding and calls onViewCreated, which
 * runs initView to set the subtitle and click handlers on the two option buttons. Clicks make the
 * two buttons mutually exclusive. OK then calls onDone, which reads the selected button to fill a
 * table-of-contents event for EngineBase.
 */
package com.branovex.enterprise.function.contents;

import com.privenex.office.evengine.EVInfoFactory;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.util.Utils;
import com.branovex.enterprise.dialog.CustomAlertDialog;
import com.branovex.enterprise.function.base.dialog.BaseDialog;

import unnamed.UpdateContentsBinding;

/**
 * <br> Class Name		: UpdateContentsDialog
 */
public final class UpdateContentsDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Assigned only in onCreateDialog, so every getBinding caller needs that to have run first.
	 */
	private UpdateContentsBinding _binding;

	public UpdateContentsDialog () { }

	private UpdateContentsBinding getBinding() {
		UpdateContentsBinding binding = _binding;

		return binding;
	}

	private String getSubTitle() {
		String string = getString(R.string.ribbon_word_contents_update_sub_title);
		return string;
	}

	private void onDone() {
		EV.TABLE_OF_CONTENTS_EVENT event =
				EVInfoFactory.getTableOfContentsEvent();
		// eOperation is 2 when entireButton is selected and 3 otherwise, which includes the case
		// where neither button has been clicked and the layout leaves entireButton unselected.
		event.eOperation = getBinding().entireButton.isSelected() ? 2 : 3;
		EngineBase.getInterface().setTableOfContentsEx(event);
		dismiss();
	}

	@Override
	public int getTitle() {
		return R.string.ribbon_word_update_contents_table;
	}

	@Override
	public void initView() {
		getBinding().subTitleText.setText(getSubTitle());
		getBinding().pageNumberButton.setOnClickListener(this);
		getBinding().entireButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Integer num;
		// A null view yields a null id, which matches neither button and leaves the selection
		// unchanged.
		if (v != null) num = v.getId();
		else num = null;

		int id = getBinding().pageNumberButton.getId();
		// Clicks on any other view fall through both checks. Selection state and the check
		// drawable always move together, so the right-hand icon marks the option onDone will read.
		if (num == null || num != id) {
			id = getBinding().entireButton.getId();
			if (num != null && num == id) {
				getBinding().pageNumberButton.setSelected(false);
				getBinding().entireButton.setSelected(true);

				getBinding().pageNumberButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				getBinding().entireButton.setCompoundDrawablesWithIntrinsicBounds(
						0,
						0,
						R.drawable.p7_ico_done_gray,
						0);
			}
		} else {
			getBinding().pageNumberButton.setSelected(true);
			getBinding().entireButton.setSelected(false);

			getBinding().pageNumberButton.setCompoundDrawablesWithIntrinsicBounds(
					0,
					0,
					R.drawable.p7_ico_done_gray,
					0);
			getBinding().entireButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new CustomAlertDialog.CustomAlertBuilder(
				getActivity(),
				Utils.getAlertDialogTheme(getMStyleType()));

		builder.setTitle(getTitle());
		builder.setNegativeButton(R.string.cm_btn_cancel, (dialog, which) -> {
			dialog.dismiss();
		});

		// 변경
		builder.setPositiveButton(R.string.cm_btn_ok, (dialog, which) -> {
			onDone();
		});

		// The binding must exist before onViewCreated so initView can reach its views.
		// onViewCreated is invoked by hand because the root view goes to the builder.
		_binding = UpdateContentsBinding.inflate(requireActivity().getLayoutInflater(), null, false);
		NestedScrollView it = getBinding().getRoot();
		onViewCreated(it, null);

		builder.setView(getBinding().getRoot());
		AlertDialog dialog = builder.create();
		return dialog;
	}

	@Override
	public void onLocaleChanged(int prevLocale, Integer newLocale, Integer newTheme) {
		super.onLocaleChanged(prevLocale, newLocale, newTheme);

		// Re-applies the subtitle and both button labels for the new locale while leaving the
		// current selection as it is.
		getBinding().subTitleText.setText(getSubTitle());
		getBinding().pageNumberButton.setText(R.string.ribbon_word_contents_update_only_page_number);
		getBinding().entireButton.setText(R.string.ribbon_word_contents_update_entire);
	}

	@Override
	public void onUiModeChanged() {
		super.onUiModeChanged();

		Context context = this.getContext();
		if (context != null) {
			// One popover text color is shared by the subtitle and both buttons, and nothing is
			// recolored when no context is attached.
			int color = context.getColor(R.color.common_popover_text);

			getBinding().subTitleText.setTextColor(color);
			getBinding().pageNumberButton.setTextColor(color);
			getBinding().entireButton.setTextColor(color);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initView();
	}
}
