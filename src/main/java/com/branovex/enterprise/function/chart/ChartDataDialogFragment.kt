/*
 * Shows chart data as an editable spreadsheet grid inside a dialog and reports the edited cells
 * back to the parent fragment. onCreate reads the row count, column count and initial cell list
 * from the arguments. initView then builds a lettered header row and numbered data rows of
 * TextViews, fills them from that list and selects one cell. The click, editor-action and
 * text-watcher callbacks all share mPrevSelected, the selected cell. Editor text is copied into
 * that cell and appended to mModifiedChartDataList, which setBundle posts as a fragment result
 * when the dialog is dismissed, confirmed or destroyed.
 */
package com.branovex.enterprise.function.chart

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import com.privenex.branovex.R
import com.privenex.branovex.common.ClearEditText
import com.privenex.branovex.common.ScrollView2
import com.privenex.util.Utils
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment
import unnamed.ChartCellData
import androidx.appcompat.content.res.AppCompatResources
import unnamed.KeyboardUtil

class ChartDataDialogFragment : BaseDialogFragment() {
	/**
	 * Set to 1dp in pixels in onCreate; used as the gap between cells.
	 */
	private var MARGIN = 0
	private var mChartDataEditText: ClearEditText? = null
	private var mCurrentColSize = 0
	private var mCurrentRowSize = 0
	private var mPrevSelected: TextView? = null
	private var mScrollView: ScrollView2? = null
	private var mTable: TableLayout? = null
	private val mHeader = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
	/**
	 * Every commit is appended, so one cell can appear several times; later entries for a cell
	 * come after earlier ones.
	 */
	private val mModifiedChartDataList = ArrayList<ChartCellData?>()
	private var mChartDataList = ArrayList<ChartCellData>()
	/**
	 * Each axis shows at least this many rows or columns, even when the arguments ask for fewer.
	 */
	private val mMinRowColCount = 18
	/**
	 * Extra rows and columns added beyond the larger of the requested size and the minimum.
	 */
	private val mRowColBasicSpace = 2
	/**
	 * Cell ids are nBaseID + tableRow * 100 + column. Header-row cells use tableRow 0 and
	 * row-number cells use column 0, so cell 10305 sits in row 3 under letter E.
	 */
	private val nBaseID = 10000
	/**
	 * Stay -1 until onCreate reads them from the arguments.
	 */
	private var mColumnSize = -1
	private var mRowSize = -1
	private var mHeaderArray: CharArray

	init {
		mHeaderArray = mHeader.toCharArray()
	}

	/**
	 * Enter, Done and Next all commit the editor text, clear the old header highlight, move down
	 * one row and highlight the headers of the new cell.
	 */
	private val onEditorActionListener =
		OnEditorActionListener { view: TextView?, i: Int, keyEvent: KeyEvent? ->
			if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT
				|| keyEvent!!.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER
			) {
				// Commits only when the editor differs from the cell, so pressing Enter on an
				// unchanged cell appends nothing.
				if (null != mPrevSelected && mPrevSelected!!.text.toString()
						.compareTo(mChartDataEditText?.text.toString()) != 0
				) {
					inputBtnChartData()
				}
				if (null != mPrevSelected) {
					updateCell(false, mPrevSelected!!.id - nBaseID)
				}
				// On the last row there is no cell below, so the selection stays put and the next
				// call re-highlights the same headers.
				moveNextCell()
				if (null != mPrevSelected) {
					updateCell(true, mPrevSelected!!.id - nBaseID)
				}
				true
			} else false
		}

	/**
	 * Also set on the editor itself, where a click only resets the text colour. For a grid cell it
	 * commits the pending edit to the old cell and then loads the new cell into the editor.
	 */
	private val onCellClickListener = OnClickListener { view: View? ->
		if (null != mChartDataEditText && view!!.id == mChartDataEditText!!.id) {
			if (null != mChartDataEditText) {
				mChartDataEditText!!.setTextColor(
					resources.getColor(
						com.privenex.branovex.R.color.cm_edit_text_normal,
						null
					)
				)
			}
			return@OnClickListener
		}
		view!!.isSelected = true
		if (null != mPrevSelected && view.id != mPrevSelected!!.id) {
			if (null != mPrevSelected) {
				mPrevSelected!!.isSelected = false
			}
			if (null != mPrevSelected) {
				updateCell(false, mPrevSelected!!.id - nBaseID)
			}
			// This runs before the editor is loaded with the new cell's text, so the pending edit
			// goes to the old cell and is not lost.
			if (mPrevSelected?.text.toString()
					.compareTo(mChartDataEditText?.text.toString()) != 0
			) {
				inputBtnChartData()
			}
		}
		val textView = view as TextView
		if (textView!!.text.toString().length == 0) {
			// Builds a placeholder such as "(E3)" from cell id 10305: 10305 % 100 = 5 gives E, and
			// 10305 / 100 % 100 = 3 gives row 3.
			val lv_col = view.id % 100
			val lv_row = view.id / 100 % 100
			val strHeader = makeHeader(lv_col)
			mChartDataEditText?.hint = "($strHeader$lv_row)"
		}
		// Assigned before setText, so ChartInputWatcher compares the editor with the new cell,
		// sees equal text and records nothing.
		mPrevSelected = textView
		updateCell(true, mPrevSelected!!.id - nBaseID)
		if (null != mChartDataEditText) {
			mChartDataEditText!!.setText(if (null != mPrevSelected) mPrevSelected!!.text else null)
		}
		if (null != mChartDataEditText) {
			val editTextTxt = mChartDataEditText!!.text
			if (null != editTextTxt) {
				val txtLength = editTextTxt.length
				mChartDataEditText?.setSelection(0, txtLength)
			}
		}
		if (null != mScrollView) {
			mScrollView!!.selectedView = mPrevSelected
		}
		// Column 1, and every cell in the first table row, accept free text. All other
		// cells take signed decimal numbers.
		val inputType =
			if (view.id / 100 == 101 || view.id % 100 == 1)
				InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
		mChartDataEditText?.inputType = inputType
		KeyboardUtil.showKeyboard(mChartDataEditText)
		mChartDataEditText?.requestFocus()
	}

	override fun getDialogFragmentLayout(): Int
		= R.layout.chart_data_dialog_fragment

	override fun getTitle(): Int {
		return com.privenex.branovex.R.string.dialog_fragment_title_data_sheet
	}


	/**
	 * Fills cells from the argument list, where mRow and mColumn are zero-based. For example, mRow
	 * 0 and mColumn 0 map to id 10101. It must run after initRowColumn has created the cells.
	 */
	private fun initData() {
		for (chartData in mChartDataList) {
			val cellId = nBaseID + (chartData.mRow + 1) * 100 + chartData.mColumn + 1
			mView?.findViewById<TextView?>(cellId)?.setText(chartData.mData)
		}
		if (null != mChartDataEditText) {
			mChartDataEditText!!.setText(if (null != mPrevSelected) mPrevSelected!!.text else null)
		}
		if (null != mChartDataEditText) {
			val editTextTxt = mChartDataEditText!!.text
			if (null != editTextTxt) {
				val txtLength = editTextTxt.length
				mChartDataEditText?.setSelection(0, txtLength)
			}
		}
	}

	/**
	 * Builds the lettered column-header row with ids nBaseID + i. Cell 0 is a blank corner, and
	 * the column count matches initRowColumn, so cell i sits above column i.
	 */
	private fun initHeader(parent: TableLayout?) {
		val tr = TableRow(activity)
		var p = Math.max(mMinRowColCount, mColumnSize)
		p = p + mRowColBasicSpace
		tr.setBackgroundColor(resources.getColor(R.color.common_rectangle_bg, null))
		for (i in 0 until p) {
			val textView = TextView(activity)
			textView.height = requireActivity().resources
				.getDimensionPixelSize(R.dimen.data_sheet_first_row_height)
			val layoutParams = TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT
			)
			val resource = requireActivity().resources
			if (i == 0) {
				textView.width = resource.getDimensionPixelSize(R.dimen.data_sheet_first_col_width)
				textView.id = nBaseID
				layoutParams.setMargins(MARGIN, MARGIN, MARGIN, MARGIN)
			} else {
				textView.width = resource.getDimensionPixelSize(R.dimen.data_sheet_cell_width)
				textView.id = nBaseID + i
				val strCol = makeHeader(i)
				textView.setTextColor(resources.getColor(R.color.chart_data_head_text, null))
				textView.text = strCol
				layoutParams.setMargins(0, MARGIN, MARGIN, MARGIN)
			}
			textView.gravity = Gravity.CENTER
			textView.layoutParams = layoutParams
			textView.setBackgroundColor(resources.getColor(R.color.chart_data_bg, null))
			textView.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				requireActivity().resources
					.getDimensionPixelSize(R.dimen.data_sheet_header_text_size)
					.toFloat()
			)
			tr.addView(textView)
		}
		parent?.addView(tr, TableLayout.LayoutParams(-1, -2))
	}

	/**
	 * Builds the data rows, each starting with a row-number cell. A requested size of 5 rows
	 * becomes max(18, 5) + 2 = 20 rows. The stored sizes include the extra space, and the column
	 * size also counts the row-number column.
	 */
	private fun initRowColumn(parent: TableLayout?) {
		mCurrentRowSize = Math.max(mMinRowColCount, mRowSize)
		val column = Math.max(mMinRowColCount, mColumnSize)
		val row = mCurrentRowSize + mRowColBasicSpace
		mCurrentRowSize = row
		mCurrentColSize = column + mRowColBasicSpace
		for (i in 0 until row) {
			val tr = TableRow(activity)
			tr.layoutParams = TableRow.LayoutParams(-1, -2)
			tr.setBackgroundColor(resources.getColor(R.color.common_rectangle_bg, null))
			for (j in 0 until mCurrentColSize) {
				val cellId = nBaseID + (i + 1) * 100 + j
				val textView = TextView(activity)
				textView.id = cellId
				textView.gravity = Gravity.CENTER
				val layoutParams = TableRow.LayoutParams(
					TableRow.LayoutParams.MATCH_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT
				)
				// Column 0 is the non-clickable row-number cell. All other cells get the selector
				// background and the click listener.
				if (j == 0) {
					layoutParams.setMargins(MARGIN, 0, MARGIN, MARGIN)
					textView.setTextColor(resources.getColor(R.color.chart_data_head_text, null))
					textView.setBackgroundColor(resources.getColor(R.color.chart_data_bg, null))
					val rowString = (i + 1).toString()
					textView.text = rowString
					textView.width =
						requireActivity().resources.getDimensionPixelSize(R.dimen.data_sheet_first_col_width)
				} else {
					layoutParams.setMargins(0, 0, MARGIN, MARGIN)
					textView.setTextColor(resources.getColor(R.color.chart_data_text, null))
					textView.setBackgroundResource(R.drawable.chart_textview_selector)
					textView.setOnClickListener(onCellClickListener)
					textView.width =
						requireActivity().resources.getDimensionPixelSize(R.dimen.data_sheet_cell_width)
					textView.isFocusable = true
					textView.isClickable = true
				}
				textView.layoutParams = layoutParams
				textView.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					requireActivity().resources.getDimensionPixelSize(R.dimen.data_sheet_cell_text_size)
						.toFloat()
				)
				textView.setSingleLine(true)
				textView.height =
					requireActivity().resources.getDimensionPixelSize(R.dimen.data_sheet_cell_height)
				tr.addView(textView)
			}
			parent?.addView(tr, TableLayout.LayoutParams(-1, -2))
		}
		// Disables the cell with id 10101, row 1 of column A.
		val rowheader: View? = mView?.findViewById(nBaseID + 101)
		rowheader?.isEnabled = false
		// The initial selection is cell 10202, column B of row 2.
		mPrevSelected = mView?.findViewById(nBaseID + 202)
		if (null != mPrevSelected) {
			mPrevSelected!!.isSelected = true
		}
		if (null != mPrevSelected) {
			updateCell(true, mPrevSelected!!.id - nBaseID)
		}
	}

	/**
	 * Writes the editor text into the selected cell and records it with zero-based coordinates,
	 * the inverse of initData's mapping. For example, id 10305 gives index 305, which is row 2 and
	 * column 4.
	 */
	private fun inputBtnChartData() {
		if (null != mPrevSelected) {
			mPrevSelected!!.text = mChartDataEditText?.text.toString()
			if (null != mPrevSelected) {
				mPrevSelected!!.gravity = Gravity.START
			}
			if (null != mPrevSelected) {
				mPrevSelected!!.gravity = Gravity.CENTER
			}
			val index = if (null != mPrevSelected) mPrevSelected!!.id - nBaseID else null
			if (null != index) {
				mModifiedChartDataList.add(
					ChartCellData(
						index / 100 - 1,
						index % 100 - 1,
						mChartDataEditText?.text.toString()
					)
				)
			}
		}
	}

	/**
	 * Turns a 1-based column number into a letter label: 1 gives A and 26 gives Z. Zero or
	 * negative input would index out of range, but callers only pass columns of 1 and above.
	 */
	private fun makeHeader(col: Int): String {
		val MAX_HEADER_IDX = 26
		val header: String = if (col < MAX_HEADER_IDX + 1) {
			"" + mHeaderArray[col - 1]
		} else {
			// For col 27, n1 = 1 and n2 = 0, giving AA. For col 53, n1 = 2 and n2 = 0, giving BA.
			// Recursion is used only when n1 reaches 26.
			val n1 = (col - 1) / MAX_HEADER_IDX
			val n2 = (col - 1) % MAX_HEADER_IDX
			if (n1 / MAX_HEADER_IDX > 0) {
				val tmp = "" + makeHeader(n1)
				tmp + mHeaderArray[n2]
			} else {
				"" + mHeaderArray[n1 - 1] + mHeaderArray[n2]
			}
		}
		return header
	}

	/**
	 * Adding 100 to the id gives the cell directly below in the same column. If no view has that
	 * id, nothing changes.
	 */
	private fun moveNextCell() {
		if (null != mPrevSelected) {
			val cellId = mPrevSelected!!.id + 100
			val nextCell: TextView? = mView?.findViewById(cellId)
			if (null != nextCell) {
				if (nextCell.text.toString().length == 0) {
					val lv_col = nextCell.id % 100
					val lv_row = nextCell.id / 100 % 100
					val strHeader = makeHeader(lv_col)
					mChartDataEditText?.hint = "($strHeader$lv_row)"
				}
				if (null != mPrevSelected) {
					mPrevSelected!!.isSelected = false
				}
				mPrevSelected = nextCell
				mPrevSelected!!.isSelected = true
				if (null != mChartDataEditText) {
					mChartDataEditText!!.setText(
						if (null != mPrevSelected) mPrevSelected!!.text else null
					)
				}
				if (null != mChartDataEditText) {
					val editTextTxt = mChartDataEditText!!.text
					if (null != editTextTxt) {
						val txtLength = editTextTxt.length
						mChartDataEditText?.setSelection(0, txtLength)
					}
				}
				if (null != mScrollView) {
					mScrollView!!.selectedView = mPrevSelected
				}
				if (null != mScrollView) {
					mScrollView!!.scrollToSelected()
				}
				mChartDataEditText?.inputType =
					if (nextCell.id / 100 == 101 || nextCell.id % 100 == 1)
						InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
			}
		}
	}

	/**
	 * Posts the result under "chart_data". The modified list is attached only when it is
	 * non-empty, so the receiver must handle its absence.
	 */
	private fun setBundle(isReflect: Boolean) {
		val data = Bundle()
		data.putBoolean("chart_data_edit", isReflect)
		if (!mModifiedChartDataList.isEmpty()) {
			data.putParcelableArrayList("chart-data-list", mModifiedChartDataList)
		}
		parentFragmentManager.setFragmentResult("chart_data", data)
	}

	/**
	 * Colours the row-number cell and column-header cell that line up with a cell index. For index
	 * 203, the row-number cell is nBaseID + 200 and the column header is nBaseID + 3.
	 */
	private fun updateCell(select: Boolean, index: Int) {
		val rowIdx = index / 100 * 100
		val colIdx = index % 100
		val rowID = nBaseID + rowIdx
		val colID = nBaseID + colIdx
		val rowHeader = mView?.findViewById<TextView>(rowID)
		val columnHeader = mView?.findViewById<TextView>(colID)
		if (select) {
			rowHeader?.setBackgroundColor(resources.getColor(R.color.chart_data_bg_pressed, null))
			columnHeader?.setBackgroundColor(resources.getColor(R.color.chart_data_bg_pressed, null))
		} else {
			rowHeader?.setBackgroundColor(resources.getColor(R.color.chart_data_bg, null))
			columnHeader?.setBackgroundColor(resources.getColor(R.color.chart_data_bg, null))
		}
	}

	/**
	 * Posts the result with the flag false after hiding the keyboard.
	 */
	override fun dismiss() {
		super.dismiss()
		KeyboardUtil.hideKeyboard(context, mChartDataEditText?.windowToken)
		setBundle(false)
	}

	/**
	 * The watcher is attached only after initData has set the editor text, so filling the grid
	 * neither records changes nor enables Done.
	 */
	override fun initView() {
		mChartDataEditText?.setOnEditorActionListener(onEditorActionListener)
		initHeader(mTable)
		initRowColumn(mTable)
		initData()

		val inputType: Int? = mChartDataEditText?.inputType
		if (null != inputType) {
			mChartDataEditText?.inputType = inputType or InputType.TYPE_CLASS_TEXT
		}

		mChartDataEditText?.addTextChangedListener(ChartInputWatcher())
		mChartDataEditText?.setOnClickListener(onCellClickListener)
		// Posted so the call runs after the current message has finished being handled.
		mChartDataEditText?.post { setDoneButtonEnable(false) }
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		mRowSize = arguments?.getInt("chart-data-row-size") ?: 0
		mColumnSize = arguments?.getInt("chart-data-column-size") ?: 0
		mChartDataList =
			arguments?.getParcelableArrayList("chart-data-list") ?: ArrayList()
		// Converts 1dp to pixels for the cell margins.
		MARGIN = Utils.dipToPixel(context, 1F)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// The views are looked up in mView after the base call, and mView is returned.
		super.onCreateView(inflater, container, savedInstanceState)
		mScrollView = mView?.findViewById(R.id.chart_data_scroll_view)
		mChartDataEditText = mView?.findViewById(R.id.chart_data_edit_text)
		mTable = mView?.findViewById(R.id.chart_data_table)
		return mView
	}

	/**
	 * Posts the result with the flag false again while the fragment is being destroyed.
	 */
	override fun onDestroy() {
		if (null != mScrollView) {
			Utils.unbindDrawables(mScrollView!!.rootView)
		}
		setBundle(false)
		super.onDestroy()
	}

	/**
	 * Posts the result with the flag true, then dismiss posts it once more with false.
	 */
	override fun onMenuItemClick(item: MenuItem): Boolean {
		setBundle(true)
		dismiss()
		return true
	}

	/**
	 * Re-applies theme colours to the editor, headers and cells. The steps run in this order so
	 * that the selected cell's header highlight, reset by the header loop, is restored last.
	 */
	override fun onUiModeChanged() {
		super.onUiModeChanged()
		val _context = context

		// mChartDataEditText
		if (_context != null) {
			val color: Int = _context.getColor(R.color.cm_edit_text_normal)
			mChartDataEditText?.setTextColor(color)
		}
		if (_context != null) {
			val color: Int = _context.getColor(R.color.fm_dialog_edit_hint_text)
			mChartDataEditText?.setHintTextColor(color)
		}
		mChartDataEditText?.applyUiMode()

		// header
		val HEADER_TEXT_COLOR =
			context?.resources?.getColor(R.color.chart_data_head_text, null)!!
		val HEADER_TEXT_BACKGROUND_COLOR =
			context?.resources?.getColor(R.color.chart_data_bg, null)!!
		// Covers the corner cell and every column header, ids nBaseID to nBaseID + mCurrentColSize
		// - 1.
		for (i in 0 until mCurrentColSize) {
			val textView: TextView = mView?.findViewById<TextView>(nBaseID + i)!!
			textView.setTextColor(HEADER_TEXT_COLOR)
			textView.setBackgroundColor(HEADER_TEXT_BACKGROUND_COLOR)
		}

		// Index 0 is the corner cell, so its parent header row is recoloured too. Indexes 1 to
		// mCurrentRowSize are the row-number cells.
		for (i in 0 until mCurrentRowSize + 1) {
			val textView: TextView = mView?.findViewById<TextView>(nBaseID + i * 100)!!
			textView.setTextColor(HEADER_TEXT_COLOR)
			textView.setBackgroundColor(HEADER_TEXT_BACKGROUND_COLOR)
			val tr: TableRow = textView.parent as TableRow
			if (context != null) {
				tr.setBackgroundColor(
					context!!.getColor(R.color.common_rectangle_bg)
				)
			}
		}

		// rowcolumn
		val ROW_COLUMN_TEXT_COLOR = context?.getColor(R.color.chart_data_text)
		// Skips column 0 and gives each data cell its own new selector drawable.
		for (i in 0 until mCurrentRowSize) {
			for (j in 0 until mCurrentColSize) {
				if (j == 0) continue
				val textView: TextView = mView?.findViewById<TextView>(nBaseID + (i + 1) * 100 + j)!!
				ROW_COLUMN_TEXT_COLOR?.let { textView.setTextColor(it) }
				val rc_background =
					context?.let { AppCompatResources.getDrawable(it, R.drawable.chart_textview_selector) }
				textView.background = rc_background
			}
		}

		if (null != mPrevSelected) {
			updateCell(true, mPrevSelected!!.id - nBaseID)
		}
	}

	/**
	 * Commits on every keystroke, so the selected cell tracks the editor as the user types.
	 */
	inner class ChartInputWatcher : TextWatcher {
		override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
		}

		override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
			// Fires only when the text differs from the selected cell. Loading a cell into the
			// editor therefore neither records it nor enables Done.
			if (mPrevSelected != null && null != mPrevSelected && mPrevSelected!!.text.toString()
					.compareTo(mChartDataEditText?.text.toString()) != 0
			) {
				inputBtnChartData()
				setDoneButtonEnable(true)
			}
		}

		override fun afterTextChanged(p0: Editable?) {
		}
	}
}
