/*
 * Feeds the template grid from two parallel lists: thumbnail drawable ids and asset paths. Both
 * lists are chosen by content type: 6 for sheet, 5 for slide, and word for anything else. Position
 * 0 uses the blank item layout and every other position uses the template layout. Each holder is
 * bound with its thumbnail, its path and the listener that receives the pick. Thumbnails come from
 * a typed-array resource and paths from the English asset folder, with the first entry adjusted
 * for slides.
 */
package com.privenex.office.template;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.branovex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;

public final class TemplateAdapter extends RecyclerView.Adapter<TemplateViewHolder> {

    /*
     * FIELD
     */
    public Context context;
    public int contentType;
    public List<String> templateNames;
    /**
     * The item count follows this list, so templateNames must hold a path at each of its
     * positions, in the same order.
     */
    public ArrayList<Integer> drawableResourceIds = new ArrayList<>();
    public TemplateAdapter.ItemListener itemListener;

    /*
     * CLASS
     */
    public TemplateAdapter(Context context, int contentType, ItemListener itemListener) {
        super();
        this.context = context;
        this.contentType = contentType;
        this.itemListener = itemListener;
        // Both loaders read contentType and context, so those fields are assigned first.
        drawableResourceIds = loadDrawableResourceIds(context);
        templateNames = loadTemplatePaths();
    }

    /**
     * 목록 초기화
     */
    public void clear() {
        // Empties both lists, after which getItemCount reports 0.
        drawableResourceIds.clear();
        templateNames.clear();
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are enum ordinals: position 0 maps to BLANK and gets item_blank, and every
        // other position gets item_template.
        if (viewType == TemplateAdapter.TemplateViewType.BLANK.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_blank, parent, false);
            return new BlankTemplateViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_template, parent, false);
        return new TemplateViewHolder(view);
    }

    /*******************************************************************************************************************
     * BASE METHOD
     *******************************************************************************************************************/
    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        // The thumbnail and the path are taken at the same position, which is why the two lists
        // must stay aligned.
        holder.bind(holder, drawableResourceIds.get(position), templateNames.get(position), itemListener);
    }

    @Override
    public int getItemCount() {
        return drawableResourceIds.size();
    }

    /*******************************************************************************************************************
     * INNER CLASS
     *******************************************************************************************************************/
    public interface ItemListener {
        void onTemplateSelected(String templatePath, int index);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TemplateAdapter.TemplateViewType.BLANK.ordinal();
        else
            return TemplateAdapter.TemplateViewType.TEMPLATE.ordinal();
    }

    /*
     * UTIL
     */
    public enum TemplateViewType {
        BLANK,
        TEMPLATE;

        private TemplateViewType() {
        }
    }

    /**
     * 타입에 따라 썸네일 이미지 ResourceId 가져오기
     */
    public int getDrawableArrayId() {
        switch (contentType) {
            case 6:
                return R.array.template_sheet_drawable;
            case 5:
                return R.array.template_slide_drawable;
            default:
                return R.array.template_word_drawable;
        }
    }

    /**
     * 타입에 따라 폴더 위치 가져오기
     */
    public String getFolderPrefix() {
        switch (contentType) {
            case 6:
                return "sheet/";
            case 5:
                return "slide/";
            default:
                return "word/";
        }
    }

    /**
     * 썸네일 이미지 ResourceId List 가져오기
     */
    public ArrayList<Integer> loadDrawableResourceIds(Context context) {
        int arrayId = getDrawableArrayId();

        ArrayList<Integer> list = new ArrayList<>();

        TypedArray drawableIds = context.getResources().obtainTypedArray(arrayId);
        int length = drawableIds.length();
        for (int i = 0; i < length; i++) {
            int id = drawableIds.getResourceId(i, -1);
            // Entries that do not resolve to a resource id, and so return the -1 default, are
            // skipped.
            if (id > 0) {
                list.add(id);
            }
        }
        drawableIds.recycle();

        /* For slides, remove one of the first two thumbnails depending on whether the language is Korean. */
        if (contentType == 5 && list.size() > 1) {
            // Korean keeps the first thumbnail and drops the second; other languages drop the
            // first. E.g. [a, b, c] becomes [a, c] in Korean and [b, c] otherwise.
            int posDeleteTemplate = Locale.getDefault().getLanguage().equals(Locale.KOREAN.getLanguage()) ? 1 : 0;
            list.remove(posDeleteTemplate);
        }

        return list;
    }

    /**
     * 템플릿 파일 이름 List 가져오기
     */
    public List<String> loadTemplatePaths() {
        // Locale.ENGLISH prints as "en", so paths are listed from folders such as "word/en" or
        // "slide/en".
        String folder = getFolderPrefix() + Locale.ENGLISH;

        List<String> list;
        Context context;
        Resources resources;
        AssetManager assetManager;
        if ((context = this.context) != null && (resources = context.getResources()) != null && (assetManager = resources.getAssets()) != null) {
            String[] fileNameArray;
            try {
                // A failure to list the folder is rethrown unchecked.
                fileNameArray = assetManager.list(folder);
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            if (fileNameArray != null && (list = ArraysKt.toMutableList(fileNameArray)) != null) {
                /* For slides, move <New Slide.pptx> to the front, taken from the Korean folder when the language is Korean. */
                String firstItemPath;
                // For slides, "New Slide.pptx" is moved to index 0 as a full path. It comes from
                // "slide/ko" in Korean and from "slide/en" otherwise, matching the thumbnail kept
                // above.
                if (contentType == 5) {
                    if (list.contains("New Slide.pptx")) {
                        list.remove("New Slide.pptx");
                        if (Locale.getDefault().getLanguage().equals(Locale.KOREAN.getLanguage())) {
                            firstItemPath = getFolderPrefix() + Locale.KOREAN + "/" + "New Slide.pptx";
                        } else {
                            firstItemPath = folder + "/" + "New Slide.pptx";
                        }
                        list.add(0, firstItemPath);
                    }
                } else {
                    // Word and sheet get a synthetic "Blank" entry with no asset behind it;
                    // onTemplateSelected recognizes it by name and copies nothing.
                    firstItemPath = folder + "/" + "Blank";
                    list.add(0, firstItemPath);
                }

                int size = list.size();
                // Index 0 already has its full path, so only the later entries get the folder
                // prefix, e.g. ["A.docx"] becomes ["word/en/Blank", "word/en/A.docx"].
                for (int i = 1; i < size; i++) {
                    list.set(i, folder + "/" + list.get(i));
                }
                return list;
            }
        }
        // With no context, resources or asset manager, or no listing result, the adapter gets an
        // empty path list.
        return new ArrayList<>();
    }

    /**
     * 아이템 원하는 위치의 템플릿 파일명 가져오기
     *
     * @param position 위치
     */
    public String getTemplatePath(int position) {
        // The path is the asset path built in loadTemplatePaths; a position outside the list
        // throws IndexOutOfBoundsException.
        return templateNames.get(position);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
