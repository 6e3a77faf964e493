/*
 * Dialog fragment where the user picks a row and column count on a grid view and on two wheel
 * spinners, capped by the object_count argument and by MAX_SIZE. Spinner changes reach mHandler as
 * messages and move the grid's selected cell. Grid changes move the spinners back through a
 * table-change listener. onCreate sets the cap, onCreateView looks up the views, and initView
 * configures them. A menu click publishes the spinner values as a fragment result and closes the
 * dialog.
 */
package com.branovex.enterprise.function;

import android.annotation.SuppressLint;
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

import unnamed.AppTypeResolver;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;

public final class SlideFrameDistributeDialogFragment extends BaseDialogFragment {
    private WheelButton mColSpin;
    private WheelButtonVertical mRowSpin;
    private InsertTableDrawView mSlideFrameDistributeDrawView;

    /**
     * Last row and column count picked through a spinner or the grid; the result bundle reads the
     * spinners directly rather than these fields.
     */
    private int mRowCount = 2;
    private int mColCount = 1;

    private final int mMinValue = 1;
    /**
     * Upper bound shared by both spinners and the grid; onCreate lowers it from the object_count
     * argument but never raises it above MAX_SIZE.
     */
    private int mMaxSize = MAX_SIZE;
    /**
     * Message codes the spinners send to mHandler, so a column change can be told apart from a row
     * change.
     */
    private final int mSpinTypeCols = 1;
    private final int mSpinTypeRows = 2;

    public static final int MAX_SIZE = 32;

    /**
     * Runs on the main thread. For each code it reads the spinner's new value, stores it, and
     * moves the grid's selected cell and redraws only when the value differs. Example: the column
     * spinner reaches 3 while the grid column is already 3, so nothing is redrawn.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == mSpinTypeCols) {
                if (mColSpin == null) {
                    return;
                }

                mColCount = mColSpin.getIntData();

                if (mSlideFrameDistributeDrawView != null && mSlideFrameDistributeDrawView.getSelectedColumn() == mColCount) {
                    return;
                }

                if (mSlideFrameDistributeDrawView != null) {
                    mSlideFrameDistributeDrawView.selectCell(mColCount, mSlideFrameDistributeDrawView.getSelectedRow(), false);
                }

                if (mSlideFrameDistributeDrawView == null) {
                    return;
                }

                mSlideFrameDistributeDrawView.redraw();
            } else if (msg.what == mSpinTypeRows) {
                if (mRowSpin == null) {
                    return;
                }

                mRowCount = mRowSpin.getIntData();

                if (mSlideFrameDistributeDrawView != null && mSlideFrameDistributeDrawView.getSelectedRow() == mRowCount) {
                    return;
                }

                if (mSlideFrameDistributeDrawView != null) {
                    mSlideFrameDistributeDrawView.selectCell(mSlideFrameDistributeDrawView.getSelectedColumn(), mRowCount, false);
                }

                if (mSlideFrameDistributeDrawView == null) {
                    return;
                }

                mSlideFrameDistributeDrawView.redraw();
            }
        }
    };

    @Override
    public int getDialogFragmentLayout() {
        return R.layout.slide_frame_distribute_dialog_fragment;
    }

    @Override
    public int getTitle() {
        return R.string.ribbon_slide_frame_distribute;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        setMStyleType(AppTypeResolver.AppType.eSlide);

        // The grid is sized to mMaxSize and has cell 0,0 selected before its change listener is
        // attached.
        if (mSlideFrameDistributeDrawView != null) {
            mSlideFrameDistributeDrawView.setInitTableSize(mMaxSize);
        }
        if (mSlideFrameDistributeDrawView != null) {
            mSlideFrameDistributeDrawView.selectCell(0, 0, false);
        }
        if (mSlideFrameDistributeDrawView != null) {
            // Reverse direction of mHandler: a cell picked on the grid moves both spinners to
            // match.
            mSlideFrameDistributeDrawView.setOnTableChangeListener(new InsertTableDrawView.OnTableChangeListener() {
                @Override
                public void onColumnChanged(int column) {
                    if (mColSpin != null) {
                        mColSpin.setSelection(column);
                    }

                    mColCount = column;
                }

                @Override
                public void onRowChanged(int row) {
                    if (mRowSpin != null) {
                        mRowSpin.setSelection(row);
                    }

                    mRowCount = row;
                }
            });
        }

        if (mSlideFrameDistributeDrawView != null) {
            // Takes focus on touch but returns false, so the grid still receives and handles the
            // touch event itself.
            mSlideFrameDistributeDrawView.setOnTouchListener((view, event) -> {
                view.requestFocus();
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
            // Both spinners get the same integer data built from mMinValue and mMaxSize, so rows
            // and columns share one limit.
            mColSpin.setIntegerData(mMinValue, mMaxSize, mMaxSize + 1, 1, mMinValue);
        }
        if (mColSpin != null) {
            // Links this spinner to mHandler with the column code; the row spinner below uses the
            // row code.
            mColSpin.setMessageHandler(mHandler, mSpinTypeCols);
        }
        if (mColSpin != null) {
            mColSpin.resetGallery();
        }

        if (mRowSpin != null) {
            mRowSpin.initialize(getActivity(), mSpinTypeRows);
        }
        if (mRowSpin != null) {
            mRowSpin.setStyleType(getMStyleType());
        }
        if (mRowSpin != null) {
            mRowSpin.setIntegerData(mMinValue, mMaxSize, mMaxSize + 1, 1, mMinValue);
        }
        if (mRowSpin != null) {
            mRowSpin.setMessageHandler(mHandler, mSpinTypeRows);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Publishes under the key slide_frame_distribute and then closes the dialog; the clicked
        // item is not inspected, so any menu item triggers this.
        getParentFragmentManager().setFragmentResult("slide_frame_distribute", getSlideFrameDistributeResultBundle());
        dismiss();
        return true;
    }

    private Bundle getSlideFrameDistributeResultBundle() {
        Bundle bundle = new Bundle();
        // Reads the spinners at click time and uses 0 when a spinner was never found.
        bundle.putInt("row", mRowSpin != null ? mRowSpin.getIntData() : 0);
        bundle.putInt("column", mColSpin != null ? mColSpin.getIntData() : 0);

        return bundle;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Example: object_count 5 gives mMaxSize 5, object_count 50 is capped at 32, and a missing
        // argument or missing bundle gives 2.
        int objectCount = arguments != null ? arguments.getInt("object_count", 2) : 2;
        mMaxSize = RangesKt.coerceAtMost(objectCount, MAX_SIZE);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View drawRoot = this.getMView();
        // All three views come from the root that getMView returns after the base class has built
        // it. If that root is null they stay null, and every later use is skipped by its null
        // check.
        mSlideFrameDistributeDrawView = drawRoot != null ? drawRoot.findViewById(R.id.slide_frame_distribute_draw_view) : null;
        View colsRoot = this.getMView();
        mColSpin = colsRoot != null ? colsRoot.findViewById(R.id.slide_frame_distribute_cols) : null;
        View rowsRoot = this.getMView();
        mRowSpin = rowsRoot != null ? rowsRoot.findViewById(R.id.slide_frame_distribute_rows) : null;
        return this.getMView();
    }

    /**
     * Companion holder with only constructors; the marker overload just delegates to the
     * no-argument one.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
