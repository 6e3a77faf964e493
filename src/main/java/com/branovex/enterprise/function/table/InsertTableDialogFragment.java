/*
 * Lets the user pick a table size with a drawn grid preview, a horizontal column spinner and a
 * vertical row spinner, and hands the chosen size back to the parent fragment manager. Spinner
 * changes arrive as main-thread Handler messages tagged with a column or row code and move the
 * preview's selected cell. Preview changes flow back through a listener that sets the spinners and
 * the stored counts. onCreateView must bind the three views before initView wires them, and every
 * use is null-guarded, so missing views just turn steps into no-ops. A menu item click posts rows,
 * columns and the replace flag, then dismisses.
 */
package com.branovex.enterprise.function.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.widget.WheelButton;
import com.privenex.branovex.R;
import com.privenex.branovex.common.InsertTableDrawView;
import com.privenex.branovex.common.WheelButtonVertical;
import com.privenex.util.Utils;
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment;

public final class InsertTableDialogFragment extends BaseDialogFragment {

    /**
     * Request key for the result bundle; a receiver must register a listener on the parent
     * fragment manager under this same key.
     */
    private static final String INSERT_REQUEST_KEY = "insert_table";

    private static final String ROWS = "row";

    private static final String COLUMNS = "column";

    private static final String REPLACE = "replace";

    /**
     * Column and row limits handed to the spinners in initView.
     */
    private final int mMaxCols;

    private final int mMaxRows;

    /**
     * Last counts seen from a spinner or the preview; they start at 2 to match the 2 by 2 cell
     * that initView selects.
     */
    private int mRowCount;

    private int mColCount;

    /**
     * Message what codes that tell column spinner messages from row spinner messages in
     * handleMessage.
     */
    private final int mSpinTypeCols;

    private final int mSpinTypeRows;

    private InsertTableDrawView mInsertTableDrawView;

    private WheelButton mColSpin;

    private WheelButtonVertical mRowSpin;

    /**
     * Read from the arguments in onCreate and returned unchanged in the result.
     */
    private boolean mbReplace;

    /**
     * Built on the main looper so the preview is only touched on the UI thread.
     */
    private final Handler mHandler;

    public InsertTableDialogFragment() {
        mMaxCols = 20;
        mMaxRows = 30;
        mRowCount = 2;
        mColCount = 2;
        mSpinTypeCols = 1;
        mSpinTypeRows = 2;
        Looper mainLooper = Looper.getMainLooper();
        // Keeps the table preview in sync with the column and row spinners.
        mHandler = new Handler(mainLooper) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == mSpinTypeCols) {
                    if (mColSpin == null) {
                        return;
                    }
                    mColCount = mColSpin != null
                            ? mColSpin.getIntData()
                            : 0;
                    // If the preview already shows this column, for example spinner at 5 and
                    // preview column 5, stop here so no redundant redraw happens.
                    if (mInsertTableDrawView != null
                            && mInsertTableDrawView.getSelectedColumn() == mColCount) {
                        return;
                    }
                    if (mInsertTableDrawView != null) {
                        int column = mColCount;
                        InsertTableDrawView tableDrawView = mInsertTableDrawView;
                        int selectedRow = tableDrawView != null
                                ? tableDrawView.getSelectedRow()
                                : 0;
                        // Changes only the column and keeps the preview's current row.
                        mInsertTableDrawView.selectCell(column, selectedRow, false);
                    }
                    if (mInsertTableDrawView == null) {
                        return;
                    }
                } else {
                    // Any message with another what code, or with no row spinner bound, is
                    // ignored.
                    if (msg.what != mSpinTypeRows || mRowSpin == null) {
                        return;
                    }
                    mRowCount = mRowSpin != null
                            ? mRowSpin.getIntData()
                            : 0;
                    if (mInsertTableDrawView != null
                            && mInsertTableDrawView.getSelectedRow() == mRowCount) {
                        return;
                    }
                    if (mInsertTableDrawView != null) {
                        InsertTableDrawView tableDrawView = mInsertTableDrawView;
                        int selectedCol = tableDrawView != null
                                ? tableDrawView.getSelectedColumn()
                                : 0;
                        mInsertTableDrawView.selectCell(selectedCol, mRowCount, false);
                    }
                    if (mInsertTableDrawView == null) {
                        return;
                    }
                }
                // Reached only when the preview exists and its selection actually changed.
                mInsertTableDrawView.redraw();
            }
        };
    }

    /**
     * Reads the spinners at confirm time rather than the cached counts; a missing spinner reports
     * 0.
     */
    private Bundle getInsertTableResultBundle() {
        Bundle result = new Bundle();
        result.putInt(ROWS, mRowSpin != null ? mRowSpin.getIntData() : 0);
        result.putInt(COLUMNS, mColSpin != null ? mColSpin.getIntData() : 0);
        result.putBoolean(REPLACE, mbReplace);
        return result;
    }

    @Override
    public int getDialogFragmentLayout() {
        return R.layout.insert_table_dialog_fragment;
    }

    @Override
    public int getTitle() {
        return R.string.dm_table_insert;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        if (mInsertTableDrawView != null) {
            mInsertTableDrawView.setStyleType(getMStyleType());
        }
        if (mInsertTableDrawView != null) {
            // Matches the initial mRowCount and mColCount of 2.
            mInsertTableDrawView.selectCell(2, 2, false);
        }
        if (mInsertTableDrawView != null) {
            // Dragging on the preview pushes the new size into the spinners and the stored counts.
            mInsertTableDrawView.setOnTableChangeListener(new InsertTableDrawView.OnTableChangeListener() {
                @Override
                public void onColumnChanged(int colums) {
                    if (mColSpin != null) {
                        mColSpin.setSelection(colums);
                    }
                    mColCount = colums;
                }

                @Override
                public void onRowChanged(int rows) {
                    if (mRowSpin != null) {
                        mRowSpin.setSelection(rows);
                    }
                    mRowCount = rows;
                }
            });
        }

        if (mInsertTableDrawView != null) {
            mInsertTableDrawView.setOnTouchListener((view, event) -> {
                view.requestFocus();
                // Returning false lets the view still handle the touch after taking focus.
                return false;
            });
        }

        if (mColSpin != null) {
            mColSpin.initialize(getActivity(), 2, 0);
        }
        if (mColSpin != null) {
            mColSpin.setButtonWidth(Utils.dipToPixel(this, 48.0f));
        }
        if (mColSpin != null) {
            mColSpin.setStyleType(getMStyleType());
        }
        if (mColSpin != null) {
            mColSpin.setIntegerData(1, mMaxCols, 21, 1, 2);
        }
        if (mColSpin != null) {
            // Column spinner changes are posted to mHandler with mSpinTypeCols, reaching the
            // column branch of handleMessage.
            mColSpin.setMessageHandler(mHandler, mSpinTypeCols);
        }
        if (mColSpin != null) {
            mColSpin.resetGallery();
        }
        if (mRowSpin != null) {
            mRowSpin.initialize(getActivity(), 2);
        }
        if (mRowSpin != null) {
            mRowSpin.setStyleType(getMStyleType());
        }
        if (mRowSpin != null) {
            mRowSpin.setIntegerData(1, mMaxRows, 31, 1, 2);
        }
        if (mRowSpin != null) {
            // Row spinner changes use mSpinTypeRows, reaching the row branch.
            mRowSpin.setMessageHandler(mHandler, mSpinTypeRows);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleExtra = getArguments();
        // Defaults to false when there are no arguments or no replace key.
        mbReplace = bundleExtra != null ? bundleExtra.getBoolean(REPLACE, false) : false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // All three lookups depend on super.onCreateView having set the view; if it is null, every
        // field stays null and later steps are skipped.
        mInsertTableDrawView = getMView() != null
                ? (InsertTableDrawView) getMView().findViewById(R.id.insert_table_draw_view)
                : null;
        mColSpin = getMView() != null
                ? (WheelButton) getMView().findViewById(R.id.insert_table_cols)
                : null;
        mRowSpin = getMView() != null
                ? (WheelButtonVertical) getMView().findViewById(R.id.insert_table_rows)
                : null;
        return getMView();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The result is posted before dismiss, so the listener receives it even though the dialog
        // closes right after.
        getParentFragmentManager().setFragmentResult(INSERT_REQUEST_KEY, getInsertTableResultBundle());
        dismiss();
        return true;
    }

    @Override
    public void onUiModeChanged() {
        super.onUiModeChanged();
        // Colors are re-read from resources so they follow the new mode; with no context, such as
        // when detached, the background is left as is.
        Context context = getContext();
        if (context != null) {
            int colorTableBg = context.getColor(R.color.table_internal_bg);
            if (mInsertTableDrawView != null) {
                mInsertTableDrawView.setBackgroundColor(colorTableBg);
            }
        }
        if (mColSpin != null) {
            mColSpin.applyStyleDrawables();
        }
        if (mRowSpin != null) {
            mRowSpin.applyStyleDrawables();
        }
    }
}
