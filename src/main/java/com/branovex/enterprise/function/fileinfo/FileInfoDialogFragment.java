/*
 * Shows a dialog listing properties of the file named by the "key_current_file" argument, as rows
 * of a title next to its value. makeFileInfoList reads the file on disk, the engine's summary data
 * and, for some document types, word-count statistics, then fills two parallel lists: one of
 * values and one of titles from a string array chosen by document type. FileInfoAdapter holds
 * references to those same two lists and binds row N from index N of each. A locale change clears
 * and rebuilds both lists and installs a new adapter, and a UI mode change only rebinds the
 * existing rows.
 */
package com.branovex.enterprise.function.fileinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.collections.ArraysKt;

import unnamed.FileInfoItem;
import unnamed.LocalFile;

/**
 * @file        FileInfoDialogFragment.java
 * @desc        파일 정보를 표시한다.
 *
 */
public final class FileInfoDialogFragment extends BaseDialogFragment {
    private RecyclerView mFileInfoRecyclerView;
    private FileInfoAdapter mFileInfoAdapter;
    private LinearLayoutManager mLayoutManager;
    private String mFilePath;
    /**
     * Parallel to mContentList: a row's title and its value sit at the same index, so both lists
     * must be filled for the same set of rows.
     */
    private ArrayList<String> mTitleList = new ArrayList<>();
    private ArrayList<String> mContentList = new ArrayList<>();

    @Override
    public int getDialogFragmentLayout() {
        return R.layout.file_info_dialog_fragment;
    }

    @Override
    public int getTitle() {
        return R.string.ribbon_information;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        // String.valueOf on a null String yields the text "null", so a missing argument becomes a
        // path literally named "null" rather than a null field.
        mFilePath = String.valueOf(arg != null ? arg.getString("key_current_file") : null);

        // The lists are filled before the adapter is built, and the adapter keeps references to
        // them rather than copies.
        makeFileInfoList();
        mFileInfoAdapter = new FileInfoAdapter(mTitleList, mContentList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The lookup depends on getMView() holding a view once the superclass call returns; if it
        // does not, the RecyclerView field stays null and initView skips both setup steps.
        mFileInfoRecyclerView = (RecyclerView) (getMView() != null ? getMView().findViewById(R.id.file_info_recycler_view) : null);

        return getMView();
    }

    @Override
    public void initView() {
        mLayoutManager = new LinearLayoutManager(this.getActivity());
        if(mFileInfoRecyclerView != null) {
            mFileInfoRecyclerView.setLayoutManager(mLayoutManager);
        }
        if (mFileInfoRecyclerView != null) {
            mFileInfoRecyclerView.setAdapter(mFileInfoAdapter);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onUiModeChanged() {
        super.onUiModeChanged();
        // A full rebind makes onBindViewHolder read the title and content colours again, so they
        // follow the new UI mode.
        if (mFileInfoAdapter != null) {
            mFileInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLocaleChanged(int locale) {
        super.onLocaleChanged(locale);
        // Both lists must be emptied first because makeFileInfoList only appends; without this the
        // rows for the new locale would be added after the old ones.
        mTitleList.clear();
        mContentList.clear();
        makeFileInfoList();

        // A new adapter is set so the RecyclerView drops the old rows and binds the rebuilt
        // strings.
        FileInfoAdapter adapter = new FileInfoAdapter(mTitleList, mContentList);
        mFileInfoAdapter = adapter;
        if(mFileInfoRecyclerView != null) {
            mFileInfoRecyclerView.setAdapter(mFileInfoAdapter);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any menu item closes the dialog; the item is not checked.
        dismiss();
        return true;
    }

    /**
     * Returns null when nothing exists at mFilePath, and makeFileInfoList then shows placeholder
     * strings for the name, location, size, modified time and modifier.
     */
    private FileInfoItem getFileInfoItem() {
        File file = new LocalFile(mFilePath);
        if (!file.exists()) {
            return null;
        }
        FileInfoItem item = new FileInfoItem();
        item.isDirectory = file.isDirectory();
        item.parentPath = file.getParent();
        item.setName(file.getName());
        item.size = file.length();
        item.updateTime = file.lastModified();
        return item;
    }

    /**
     * Several extension-type codes share one label, for example 2, 8 and 32 all give the docx
     * string, and any code not listed gives the unknown-type string.
     */
    private int getFileTypeStringResID(int nDocExtType) {
        switch (nDocExtType) {
            case 1:
            case 7:
                return R.string.fm_property_type_doc;
            case 2:
            case 8:
            case 32:
                return R.string.fm_property_type_docx;
            case 3:
            case 9:
                return R.string.fm_property_type_xls;
            case 4:
            case 10:
            case 30:
                return R.string.fm_property_type_xlsx;
            case 5:
            case 11:
                return R.string.fm_property_type_ppt;
            case 6:
            case 12:
            case 31:
                return R.string.fm_property_type_pptx;
            case 13:
                return R.string.fm_property_type_pps;
            case 14:
                return R.string.fm_property_type_ppsx;
            case 15:
                return R.string.fm_property_type_pdf;
            case 16:
            case 33:
                return R.string.fm_property_type_hwp;
            case 17:
                return R.string.fm_property_type_csv;
            case 18:
                return R.string.fm_property_type_rtf;
            case 19:
                return R.string.fm_property_type_text;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 34:
            case 35:
                return R.string.fm_property_type_image;
            case 29:
                return R.string.fm_property_type_odt;
            default:
                return R.string.fm_property_type_unknown;
        }
    }

    /**
     * Always adds eight values first, in this order: name, type, location, size, title, author,
     * modified time and modified by (indexes 0 to 7). The switch below then appends type-specific
     * values and the matching titles.
     */
    private void makeFileInfoList() {
        String[] infoArray;

        Context context = getContext();
        // Without a context neither list gets any entries, so the adapter reports zero rows.
        if (context == null) {
            return;
        }

        FileInfoItem fileInfoItem = getFileInfoItem();
        // A document opened from memory has no meaningful location, size or modified time, so
        // those rows show the empty placeholder.
        boolean isMemoryOpen = InterfaceManager.getInstance().isMemoryOpen();

        String fileName = fileInfoItem != null ? fileInfoItem.getName() : null;
        mContentList.add(fileName != null ? fileName : context.getString(R.string.fm_property_empty));
        mContentList.add(context.getString(getFileTypeStringResID(getMDocExtType())));
        // Both branches add exactly two entries, which keeps location at index 2 and size at index
        // 3.
        if (isMemoryOpen) {
            mContentList.add(context.getString(R.string.fm_property_empty));
            mContentList.add(context.getString(R.string.fm_property_empty));
        } else {
            String location = fileInfoItem != null ? fileInfoItem.getLocation() : null;
            mContentList.add(location != null ? location : context.getString(R.string.fm_property_empty));
            // A missing file shows the no-save string for size instead of the empty one.
            String size = fileInfoItem != null ? FileUtils.getSizeString(fileInfoItem.size) : null;
            mContentList.add(size != null ? size : context.getString(R.string.fm_property_no_save));
        }

        EV.SUMMARY_DATA summary = EngineBase.getInstance().getSummaryData();

        // PDF documents take title and author from the engine instead of the summary data
        if (getMDocType() == 5) {
            String pdfTitle = EngineBase.getInstance().getPDFTitle();
            mContentList.add(pdfTitle != null ? pdfTitle : context.getString(R.string.fm_property_empty));
        } else {
            // A title is used only when it is non-null and non-empty; otherwise the empty
            // placeholder is shown.
            mContentList.add((summary != null ? summary.szTitle : null) != null && summary.szTitle.length() > 0 ? summary.szTitle : context.getString(R.string.fm_property_empty));
        }
        if (getMDocType() == 5) {
            String pdfAuthor = EngineBase.getInstance().getPdfAuthor();
            mContentList.add(pdfAuthor != null ? pdfAuthor : context.getString(R.string.fm_property_empty));
        } else {
            // Unlike the title, only null is replaced here, so an empty author string is shown as
            // it is.
            mContentList.add((summary != null ? summary.szAuthor : null) == null ? context.getString(R.string.fm_property_empty) : summary != null ? summary.szAuthor : null);
        }
        // The pattern uses a 12-hour clock with an AM/PM marker, so a time of 14:05 on 3 March
        // prints its day as 2024.03.03 (year from the timestamp) with 02:05 PM. The locale decides
        // the marker text.
        mContentList.add(fileInfoItem != null ? isMemoryOpen ? context.getString(R.string.fm_property_empty) : new SimpleDateFormat("yyyy.MM.dd hh:mm aa", Locale.getDefault()).format(fileInfoItem.updateTime) : context.getString(R.string.fm_property_no_save));
        // A modifier name is shown only if the file exists and the summary has a non-empty value.
        mContentList.add(fileInfoItem != null ? (summary != null && summary.szModifiedBy != null && summary.szModifiedBy.length() > 0 ? summary.szModifiedBy : context.getString(R.string.fm_property_empty)) : context.getString(R.string.fm_property_no_save));

        // Each case must leave mContentList the same length as its title array, or later rows
        // would bind values to the wrong titles.
        switch (getMDocType()) {
            case 1:
            case 6:
            case 10:
                infoArray = context.getResources().getStringArray(R.array.word_file_info);

                // The word layout adds seven values after the common eight, giving fifteen rows in
                // total.
                mContentList.add(String.valueOf(summary.nPage));
                mContentList.add(String.valueOf(summary.nWords));
                EV.WORD_COUNT_STATISTICS statics = EngineBase.getInstance().getWordCountStatistics(true);
                mContentList.add(String.valueOf(statics.nCharWithoutSpaceCnt));
                mContentList.add(String.valueOf(statics.nCharCnt));
                mContentList.add(String.valueOf(statics.nParaCnt));
                mContentList.add(String.valueOf(statics.nLineCnt));
                mContentList.add(String.valueOf(statics.nWordCnt));
                mTitleList.addAll(ArraysKt.toList(infoArray));
                break;
            case 3:
                infoArray = context.getResources().getStringArray(R.array.slide_file_info);

                mContentList.add(String.valueOf(summary.nPage));
                mTitleList.addAll(ArraysKt.toList(infoArray));
                break;
            case 2:
                infoArray = context.getResources().getStringArray(R.array.sheet_file_info);
                mTitleList.addAll(ArraysKt.toList(infoArray));
                break;
            case 5:
                infoArray = context.getResources().getStringArray(R.array.pdf_file_info);
                // Index 7 is the modified-by value added above, so PDF rows keep the first seven
                // common entries.
                if (mContentList.size() > infoArray.length) {
                    mContentList.remove(7);
                }
                mTitleList.addAll(ArraysKt.toList(infoArray));
                break;
            default:
                infoArray = context.getResources().getStringArray(R.array.etc_file_info);
                // Removal goes from the highest index down so the earlier removals do not shift
                // the later ones. For example, eight entries minus index 7 (modified by), then 5
                // (author), then 4 (title) leaves name, type, location, size and modified time.
                if (mContentList.size() > infoArray.length) {
                    mContentList.remove(7);
                    mContentList.remove(5);
                    mContentList.remove(4);
                }
                mTitleList.addAll(ArraysKt.toList(infoArray));
        }
    }

    /**
     * Binds one row per title; each content index must exist for every title index, or
     * onBindViewHolder fails with an index error.
     */
    public static final class FileInfoAdapter extends RecyclerView.Adapter<FileInfoViewHolder> {
        public final ArrayList<String> contents;

        public final ArrayList<String> titles;

        /**
         * Taken from the parent view when the first holder is created, and used only for the text
         * colours.
         */
        public Context context;

        @Override
        public FileInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_info_item, parent, false);
            return new FileInfoViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The row count comes from the titles alone, so the content list must be at least as
            // long.
            return titles.size();
        }

        @Override
        public void onBindViewHolder(FileInfoViewHolder holder,
                                     int position) {
            // The colours are set on every bind rather than once per holder, which is what lets
            // notifyDataSetChanged pick up a UI mode change.
            holder.getTitleView().setText(titles.get(position));
            holder.getContentView().setText(contents.get(position));
            if(context != null) {
                holder.getTitleView().setTextColor(context.getColor(R.color.file_information_title_text));
            }
            if(context != null) {
                holder.getContentView().setTextColor(context.getColor(R.color.file_information_content_text));
            }
        }

        /**
         * Stores the given lists directly, so later changes to the dialog's lists are visible
         * through this adapter.
         */
        public FileInfoAdapter(ArrayList<String> mTitleItems, ArrayList<String> mContentItems) {
            super();
            titles = mTitleItems;
            contents = mContentItems;
        }
    }

    /**
     * Holds the title and content TextViews of one inflated row.
     */
    public static final class FileInfoViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TextView contentView;

        public final TextView getContentView() {
            return contentView;
        }

        public final TextView getTitleView() {
            return titleView;
        }

        public FileInfoViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.file_info_title);
            titleView = (TextView) view;
            view = itemView.findViewById(R.id.file_info_content);
            contentView = (TextView) view;
            // Both views are marked selected once here, and rebinding does not change that state.
            view = titleView;
            view.setSelected(true);
            view = contentView;

            view.setSelected(true);
        }
    }
}
