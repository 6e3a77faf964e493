/*
 * Shows a column's auto-filter choices as a check list with sort buttons, and sends the chosen
 * filter to the sheet through FilterCommandSender. onCreate copies parallel argument arrays. Slot
 * 0 is the select-all row, slots 1 to 3 are fixed sort and filter-cancel entries, and the rest are
 * cell values with per-value duplicate counts. initView drops slots 1 to 3 from the strings, fixed
 * flags, checked flags and counts, moves an empty value to the end under a localized label, and
 * builds CheckListAdapter over the result. Row clicks edit mCheckedItemArr in place and the sort
 * buttons store a keyword in mAscDesString. The menu action turns both into commands before
 * dismissing.
 */
package com.branovex.enterprise.function.autofilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt;
import unnamed.FilterCommandSender;

public final class SheetAutoFilterDialogFragment extends BaseDialogFragment {
    private ImageButton mAscendingButton;
    private ImageButton mDescendingButton;
    private Button mClearButton;
    private RecyclerView mRecyclerView;
    /**
     * Filter strings indexed like mFixedItemArr and mCheckedItemArr. initView replaces it with the
     * display list, so afterwards it holds localized labels for the select-all and empty rows.
     */
    private String[] mFilterObjArr = new String[0];
    private boolean[] mFixedItemArr = new boolean[0];
    private boolean[] mCheckedItemArr = new boolean[0];
    private int mHandleId;
    private int mFocusedIndex;
    /**
     * Number of entries the boolean arrays are processed over. initView subtracts 3 from it on
     * every path, matching the three fixed entries it removes.
     */
    private int mCount;
    private int[] mCellPos;
    /**
     * Per-row duplicate counts. After prepareDuplicateCountArray, index 0 holds 0 for the
     * select-all row, so that row never gets a count suffix.
     */
    private int[] mDuplicateCountArr = new int[0];
    /**
     * Index of the "" value in the original string array, or -1. It is read again by
     * prepareDuplicateCountArray after initView sets it.
     */
    private int mEmptyItemIndex;
    /**
     * Set only when a fixed FilterCancel entry is present, and then copied from its checked flag.
     * While false, initView disables the clear button.
     */
    private boolean mIsEnableFilterCancel;
    /**
     * One slot, null until a sort button is tapped. The whole array is passed as the sort
     * command's string argument.
     */
    private String[] mAscDesString = new String[1];

    /**
     * Re-reads the clear button's text and rebinds every row, so the count suffix picks up the new
     * locale. Labels already captured in the adapter's filterItems are not re-resolved.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onLocaleChanged(int locale) {
        super.onLocaleChanged(locale);

        if (mClearButton != null) {
            mClearButton.setText(R.string.dialog_fragment_sheet_erase_filter);
        }

        if (mRecyclerView != null) {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reapplies theme-dependent colors and drawables to the dividers, sort buttons, clear button
     * and all rows after a UI mode change.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onUiModeChanged() {
        super.onUiModeChanged();

        if (mRecyclerView != null) {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        Context context = getContext();
        if (context != null) {
            int color = context.getColor(R.color.divider_background_color);
            View view = null;
            if (getMView() != null) {
                view = getMView().findViewById(R.id.sheet_auto_filter_up_view);
            }
            if (view != null) {
                view.setBackgroundColor(color);
            }
        }

        if (mAscendingButton != null) {
            Context ascendingContext = getContext();
            mAscendingButton.setBackground(ascendingContext != null ? AppCompatResources.getDrawable(ascendingContext, R.drawable.sheet_list_selector_bg) : null);
        }
        if (mAscendingButton != null) {
            mAscendingButton.setImageResource(R.drawable.ribbon_big_ico_ascending);
        }
        if (mDescendingButton != null) {
            Context descendingContext = getContext();
            mDescendingButton.setBackground(descendingContext != null ? AppCompatResources.getDrawable(descendingContext, R.drawable.sheet_list_selector_bg) : null);
        }
        if (mDescendingButton != null) {
            mDescendingButton.setImageResource(R.drawable.ribbon_big_ico_descending);
        }

        Context context2 = getContext();
        if (context2 != null) {
            int color = context2.getColor(R.color.divider_background_color);
            View view = null;
            if (getMView() != null) {
                view = getMView().findViewById(R.id.sheet_auto_filter_down_view);
            }
            if (view != null) {
                view.setBackgroundColor(color);
            }
        }

        Context context3 = getContext();
        if (context3 != null) {
            ColorStateList cs = context3.getColorStateList(R.color.popover_list_tcolor_selector);
            if (cs != null && mClearButton != null) {
                mClearButton.setTextColor(cs);
            }
        }
        if (mClearButton != null) {
            Context clearContext = getContext();
            mClearButton.setBackground(clearContext != null ? AppCompatResources.getDrawable(clearContext, R.drawable.sheet_list_selector_bg) : null);
        }
    }

    /**
     * Posts an empty result under "auto_filter" so a listener on the parent fragment manager
     * learns the dialog closed. onDestroy posts the same result again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        getParentFragmentManager().setFragmentResult("auto_filter", new Bundle());
    }

    /**
     * When row 0 (select all) is checked, this returns just {"All"} and ignores the other rows.
     * Otherwise it returns the labels of checked rows 1 onward. Example: checks [false, true,
     * false, true] give {label1, label3}.
     */
    private String[] checkedStrings() {
        ArrayList<String> temp = new ArrayList<>();
        if (mCheckedItemArr[0]) {
            // '모두 선택'
            temp.add("All");
        } else {
            for (int i = 1, count = mCheckedItemArr.length; i < count; i++) {
                if (mCheckedItemArr[i]) {
                    temp.add(mFilterObjArr[i]);
                }
            }
        }
        return temp.toArray(new String[0]);
    }

    private void setFilterCommand() {
        String[] checkedItem = checkedStrings();

        ArrayList<String> modifiedList = new ArrayList<>(Arrays.asList(checkedItem));
        // The empty cell value is shown under the localized empty label, so that label is mapped
        // back to "" before sending. Only the first match is replaced.
        int idx = modifiedList.indexOf(getResources().getText(R.string.ribbon_empty).toString());
        if (idx != -1) {
            modifiedList.set(idx, "");
        }
        checkedItem = modifiedList.toArray(new String[0]);

        boolean test = false;
        // The boolean passed to send is true only for a select-all choice whose row 0 was a fixed
        // item. Any other choice sends false.
        if ("All".equals(checkedItem[0])) {
            // '모두 선택'
            if (mFixedItemArr[0]) {
                test = true;
            }
        }

        FilterCommandSender
                .getInstance()
                .send(mHandleId, mFocusedIndex, test, checkedItem);


        // The sort command goes out after the filter command, and only if a sort button was tapped
        // since the dialog opened.
        if (mAscDesString[0] != null && !mAscDesString[0].isEmpty()) {
            FilterCommandSender
                    .getInstance()
                    .send(mHandleId, mFocusedIndex, true, mAscDesString);
        }
    }

    /**
     * Sends a select-all filter with the flag set to true, the same shape setFilterCommand sends
     * when select all is chosen on a fixed row 0.
     */
    private void onClearButtonClicked() {
        // '모두 선택'
        FilterCommandSender.getInstance().send(
                mHandleId,
                mFocusedIndex,
                true, new String[]{"All"}
        );
    }

    /**
     * Binds one checkable row per entry of the trimmed mFilterObjArr. It reads and writes the
     * fragment's mCheckedItemArr and mDuplicateCountArr directly, so those arrays must already be
     * trimmed to match.
     */
    public final class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.CheckViewHolder> {
        public Context context;
        /**
         * Snapshot taken when the adapter is built. initView builds it after replacing
         * mFilterObjArr, so it holds the display labels.
         */
        public final List<String> filterItems = ArraysKt.toCollection(mFilterObjArr, new ArrayList<>());

        public CheckListAdapter() {
            super();
        }

        @NonNull
        @Override
        public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Cached here because onBindViewHolder uses it for colors and the row background.
            this.context = parent.getContext();
            View view = LayoutInflater.from(this.context)
                    .inflate(R.layout.listitem_single_check_button, parent, false);
            return new CheckViewHolder(view);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onBindViewHolder(@NonNull CheckViewHolder holder, int position) {
            final int finalPosition = position;

            String finalString;
            // A value seen more than once gets its count appended. Example: "Seoul" with count 3
            // shows as "Seoul (" + localized count label + " : 3)".
            if (mDuplicateCountArr[position] <= 1) {
                finalString = filterItems.get(position);
            } else {
                finalString = filterItems.get(position) + " (" + getString(R.string.sheet_table_totals_row_count) + " : " + mDuplicateCountArr[position] + ")";
            }

            holder.getCheckedTextView().setText(finalString);
            if (context != null) {
                int txtcolor = context.getColor(R.color.common_btn_text);
                holder.getCheckedTextView().setTextColor(txtcolor);
            }
            holder.getCheckedTextView().setBackground(context != null ? AppCompatResources.getDrawable(context, R.drawable.sheet_list_selector_bg) : null);
            holder.getCheckedTextView().setChecked(mCheckedItemArr[position]);

            boolean modeAll = (position == 0);
            Context fragmentContext = getContext();
            holder.getCheckedTextView().setCheckMarkDrawable(
                    fragmentContext != null ? getDrawableFromAttr(
                            fragmentContext,
                            android.R.attr.listChoiceIndicatorMultiple
                    ) : null
            );

            // The listener captures this row's position and whether it is row 0, so each tap
            // toggles that one entry of the shared checked array.
            holder.getCheckedTextView().setOnClickListener(v -> {
                mCheckedItemArr[finalPosition] = !mCheckedItemArr[finalPosition];
                // '모두 선택' 항목은 전체 항목의 체크 상태를 함께 바꾼다.
                if (modeAll) {
                    // Toggling select all sets every one of the first mCount rows to row 0's new
                    // state.
                    if (mCheckedItemArr[0]) {
                        for (int i = 0; i < mCount; i++) {
                            mCheckedItemArr[i] = true;
                        }
                    } else if (mCheckedItemArr[0] == false) {
                        for (int i = 0; i < mCount; i++) {
                            mCheckedItemArr[i] = false;
                        }
                    }
                } else {
                    // For any other row, select all becomes checked only when each row from 1 to
                    // mCount - 1 is checked.
                    boolean flag = true;
                    for (int i = 1; i < mCount; i++) {
                        if (!mCheckedItemArr[i]) {
                            flag = false;
                            break;
                        }
                    }
                    mCheckedItemArr[0] = flag;
                }

                // The done button stays enabled while select all or at least one value row is
                // checked. This is the same condition under which checkedStrings returns a
                // non-empty array.
                if (!mCheckedItemArr[0]) {
                    boolean flag = false;
                    for (int i = 1; i < mCount; i++) {
                        if (mCheckedItemArr[i]) {
                            flag = true;
                            break;
                        }
                    }
                    setDoneButtonEnable(flag);
                } else {
                    setDoneButtonEnable(true);
                }


                // Every row is rebound because one tap can change row 0 and all the others.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return filterItems.size();
        }

        public final class CheckViewHolder extends RecyclerView.ViewHolder {
            public final CheckedTextView checkedTextView;

            public CheckViewHolder(@NonNull View itemView) {
                super(itemView);
                checkedTextView = (CheckedTextView) itemView.findViewById(R.id.autofilter_item);
            }

            public CheckedTextView getCheckedTextView() {
                return checkedTextView;
            }
        }
    }

    @Override
    public int getDialogFragmentLayout() {
        return R.layout.sheet_auto_filter_dialog_fragment;
    }

    @Override
    public int getTitle() {
        return R.string.dm_filter;
    }

    /**
     * Must run after onCreate, since it rewrites the argument arrays into display form. It needs
     * at least four entries, because it reads indices 1 to 3 of the string and boolean arrays.
     */
    @Override
    public void initView() {
        if (mFilterObjArr == null) {
            return;
        }

        if (mFilterObjArr.length == 0) {
            return;
        }

        // Sort state is read before the arrays are trimmed, while indices 1 and 2 still hold the
        // fixed sort entries.
        boolean isSortAscending = mCheckedItemArr[1];
        boolean isSortDescending = mCheckedItemArr[2];
        final List<String> temp = ArraysKt.toCollection(mFilterObjArr, new ArrayList<>());

        final boolean isSelectAll = "All".equals(mFilterObjArr[0]) && mFixedItemArr[0];
        final boolean setWordAscending = "Ascending".equals(mFilterObjArr[1]) && mFixedItemArr[1];
        final boolean setWordDescending = "Descending".equals(mFilterObjArr[2]) && mFixedItemArr[2];
        final boolean setWordAscendingN = "AscendingN".equals(mFilterObjArr[1]) && mFixedItemArr[1];
        final boolean setWordDescendingN = "DescendingN".equals(mFilterObjArr[2]) && mFixedItemArr[2];
        final boolean setWordFilterCancel = "FilterCancel".equals(mFilterObjArr[3]) && mFixedItemArr[3];

        // The empty value is looked up in the untrimmed list. It is moved to the end before the
        // fixed entries at indices 1 to 3 are removed.
        mEmptyItemIndex = temp.indexOf("");
        if (isSelectAll) {
            temp.set(0, getResources().getText(R.string.cm_all).toString());
        }

        if (mEmptyItemIndex != -1) {
            temp.remove(mEmptyItemIndex);
            temp.add(getResources().getText(R.string.ribbon_empty).toString());

            // Rotates the flags within the first mCount entries so they stay aligned with temp,
            // whose empty label was just appended at the end.
            moveNoFieldValueToEndOfList(mCount, mFixedItemArr, mEmptyItemIndex);
            moveNoFieldValueToEndOfList(mCount, mCheckedItemArr, mEmptyItemIndex);
        }

        // 오름차순&내림차순 또는 오름차순 숫자&내림차순 숫자 항목이 있으면 목록에서 제거함.
        final boolean filterNotQualified = (setWordAscending && setWordDescending) || (setWordAscendingN && setWordDescendingN);
        // Both branches remove indices 3, 2 and 1 and lower mCount by 3. They differ only in
        // whether the filter-cancel checked state is kept. Removing the highest index first keeps
        // the lower indices valid.
        if (filterNotQualified) {
            // Filter Cancel 이 있다면 뒤에서부터 제거하고 카운트 다운
            if (setWordFilterCancel) {
                --mCount;
                mIsEnableFilterCancel = mCheckedItemArr[3];
                temp.remove(3);
            } else {
                --mCount;
                temp.remove(3);
            }

            // 필터 오름차순, 내림차순 삭제 후 카운트 다운
            mCount -= 2;
            temp.remove(2);
            temp.remove(1);
        } else {
            mCount -= 3;
            temp.remove(3);
            temp.remove(2);
            temp.remove(1);
        }

        // Keeps entry 0 and the entries from index 4 on. Example: an original count of 8 becomes
        // 5, and the result is {org[0], org[4], org[5], org[6], org[7]}.
        mFixedItemArr = removeAscDesFilterCancel(mCount, mFixedItemArr);
        mCheckedItemArr = removeAscDesFilterCancel(mCount, mCheckedItemArr);

        mFilterObjArr = temp.toArray(new String[0]);

        // Must follow the trimming, because it relies on mEmptyItemIndex and on the same four
        // leading fixed slots.
        prepareDuplicateCountArray();

        Integer width = null;
        if (getMView() != null) {
            // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the measured width is the
            // dialog view's natural width. That width is then applied to the buttons.
            getMView().measure(0, 0);
            width = getMView().getMeasuredWidth();
        }
        if (width != null) {

            if (mAscendingButton != null) {
                mAscendingButton.setMinimumWidth(width);
            }
            if (mDescendingButton != null) {
                mDescendingButton.setMinimumWidth(width);
            }
            if (mClearButton != null) {
                mClearButton.setWidth(width);
            }
        }

        if (mAscendingButton != null) {
            mAscendingButton.setSelected(isSortAscending);
        }
        if (mAscendingButton != null) {
            mAscendingButton.setOnClickListener(v -> {
                setAscendDescendButtonSelected(true);
                mAscDesString[0] = "Ascending";
            });
        }

        if (mDescendingButton != null) {
            mDescendingButton.setSelected(isSortDescending);
        }
        if (mDescendingButton != null) {
            mDescendingButton.setOnClickListener(v -> {
                setAscendDescendButtonSelected(false);
                mAscDesString[0] = "Descending";
            });
        }

        if (mClearButton != null) {
            mClearButton.setOnClickListener(v -> {
                onClearButtonClicked();
                dismiss();
            });
        }
        // 필터 취소 항목이 체크되어 있지 않으면 지우기 버튼 비활성화.
        if (!mIsEnableFilterCancel && mClearButton != null) {
            mClearButton.setEnabled(false);
        }


        if (mClearButton != null) {
            // Posted to the button's message queue so it runs after this setup pass. It enables
            // the done button from the initial checks.
            mClearButton.post(() -> {
                setDoneButtonEnable(checkedStrings().length != 0);
            });
        }



        // The adapter is attached last, after every array it reads has been trimmed and realigned.
        mRecyclerView = getMView() != null ? getMView().findViewById(R.id.sheet_auto_filter_list_view) : null;
        CheckListAdapter checkListAdapter = new CheckListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(checkListAdapter);
        }
    }

    /**
     * True selects ascending and clears descending, false does the opposite, so at most one sort
     * button shows as selected.
     */
    private void setAscendDescendButtonSelected(boolean isSet) {
        if (isSet) {
            if (mAscendingButton != null) {
                mAscendingButton.setSelected(true);
            }
            if (mDescendingButton != null) {
                mDescendingButton.setSelected(false);
            }
        } else {
            if (mAscendingButton != null) {
                mAscendingButton.setSelected(false);
            }
            if (mDescendingButton != null) {
                mDescendingButton.setSelected(true);
            }
        }
    }

    /**
     * 고정 항목들의 중복 개수를 제거하고 맨 앞에 '모두 선택' 항목의 값 0을 넣는다.
     */
    private void prepareDuplicateCountArray() {
        // Example with counts [c0..c6] and an empty value present: c4 is appended, giving [...,
        // c6, c4]. Indices 0 to 4 are cleared, leaving [c5, c6, c4]. A leading 0 is then inserted,
        // giving [0, c5, c6, c4]. Without an empty value, the result is [0, c4, c5, c6].
        List<Integer> oDuplicateCountArrayList = new ArrayList<>(mDuplicateCountArr.length);

        for (int i : mDuplicateCountArr) {
            oDuplicateCountArrayList.add(i);
        }

        List<Integer> fixedItemCounts;
        if (mEmptyItemIndex != -1) {
            // The count at index 4 is the one carried to the end as the empty value's count. The
            // clearing of indices 0 to 4 removes it from its original place.
            oDuplicateCountArrayList.add(oDuplicateCountArrayList.get(4));
            fixedItemCounts = oDuplicateCountArrayList.subList(0, 5);
        } else {
            fixedItemCounts = oDuplicateCountArrayList.subList(0, 4);
        }

        fixedItemCounts.clear();
        oDuplicateCountArrayList.add(0, 0);

        mDuplicateCountArr = oDuplicateCountArrayList.stream().mapToInt(i -> i).toArray();
    }

    /**
     * Builds an array of itemCount entries from the original. It needs orgArray to hold at least
     * itemCount + 3 entries for the copy from index 4.
     */
    private boolean[] removeAscDesFilterCancel(int itemCount, boolean[] orgArray) {
        boolean[] destArray = new boolean[itemCount];
        destArray[0] = orgArray[0];
        if (orgArray.length >= 4) {
            System.arraycopy(orgArray, 4, destArray, 1, itemCount - 1);
        }
        return destArray;
    }

    /**
     * Shifts entries idxOfEmptyItem + 1 through cOfCount - 1 down by one, then puts the saved
     * entry last. Example: count 6, index 4, [a,b,c,d,E,f] becomes [a,b,c,d,f,E].
     */
    private void moveNoFieldValueToEndOfList(int cOfCount, boolean[] arrayList, int idxOfEmptyItem) {
        boolean b = arrayList[idxOfEmptyItem];
        int tempArraySize = cOfCount - 1;
        System.arraycopy(arrayList, idxOfEmptyItem + 1, arrayList, idxOfEmptyItem, tempArraySize - idxOfEmptyItem);
        arrayList[tempArraySize] = b;
    }

    /**
     * Looks up the two sort buttons and the clear button in the view exposed by getMView after the
     * base call. The lookup yields null when that view is absent.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mAscendingButton = getMView() != null ? (ImageButton) getMView().findViewById(R.id.button_auto_filter_sort_ascending) : null;
        mDescendingButton = getMView() != null ? (ImageButton) getMView().findViewById(R.id.button_auto_filter_sort_descending) : null;
        mClearButton = getMView() != null ? (Button) getMView().findViewById(R.id.button_auto_filter_clear) : null;

        return getMView();
    }

    /**
     * Missing arguments fall back to 0 and missing arrays to empty arrays. With an empty string
     * array, initView returns at once and no adapter is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandleId = getArguments() != null ? getArguments().getInt("auto_filter_handle_id", 0) : 0;
        mFocusedIndex = getArguments() != null ? getArguments().getInt("auto_filter_focused_index", 0) : 0;

        String[] mObjArr = getArguments() != null ? getArguments().getStringArray("auto_filter_object_array") : null;
        mFilterObjArr = mObjArr == null ? new String[0] : mObjArr;

        boolean[] mFixedArr = getArguments() != null ? getArguments().getBooleanArray("auto_filter_fixed_item_array") : null;
        mFixedItemArr = mFixedArr == null ? new boolean[0] : mFixedArr;

        boolean[] mCheckedArr = getArguments() != null ? getArguments().getBooleanArray("auto_filter_checked_item_array") : null;
        mCheckedItemArr = mCheckedArr == null ? new boolean[0] : mCheckedArr;

        mCount = getArguments() != null ? getArguments().getInt("auto_filter_count", 0) : 0;
        mCellPos = getArguments() != null ? getArguments().getIntArray("auto_filter_cell_pos") : null;

        int[] mCountArr = getArguments() != null ? getArguments().getIntArray("auto_filter_duplicate_count_array") : null;
        mDuplicateCountArr = mCountArr == null ? new int[0] : mCountArr;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getParentFragmentManager().setFragmentResult("auto_filter", new Bundle());
    }

    /**
     * Sends the filter and the optional sort command for the current checks, then closes the
     * dialog. It reports the click as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        setFilterCommand();
        dismiss();
        return true;
    }
}
