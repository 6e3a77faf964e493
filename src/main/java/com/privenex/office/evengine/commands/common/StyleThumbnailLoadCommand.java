/*
 * Renders style preview thumbnails through the engine and collects them as bitmaps. fire reads a
 * type, dpi and index list from the bundle, registers this object as the engine's thumbnail
 * listener, runs one loader, and unregisters. Each loader fills one shared THUMBNAIL_DATA and
 * requests a preview per entry. While registered, the engine hands pixels to
 * onDrawPreviewThumbnail, which stores them in mBitmapList, and can ask onGetCellStyleText for a
 * label. fetch returns whatever bitmaps the last fire collected, so it belongs after fire.
 */
package com.privenex.office.evengine.commands.common;

import com.privenex.office.evengine.EVInfoFactory;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.StyleThumbnailListener;

public class StyleThumbnailLoadCommand
        extends BaseCommand
        implements StyleThumbnailListener
{
    private final EngineBase engine;

    /**
     * Wrapped with synchronizedList so each add and the toArray snapshot in fetch run under the
     * list's lock.
     */
    private final List<Bitmap> mBitmapList
            = Collections.synchronizedList(new ArrayList<Bitmap>());

    /**
     * Index strings from the bundle; the table, table-quick, line and shape loaders parse them
     * with Integer.parseInt, so a non-numeric entry throws NumberFormatException, and an entry's
     * position is also what onGetCellStyleText uses to find its label.
     */
    private List<String> mPropertyList = new ArrayList<String>();
    /**
     * Labels matched to mPropertyList by position; replaced only when the bundle carries the
     * string-list key, otherwise the list from an earlier fire stays.
     */
    private List<String> mStringResourceList = new ArrayList<String>();

    public StyleThumbnailLoadCommand(EngineBase engine)
    {
        this.engine = engine;
    }

    /**
     * Requests one quick-table preview per property entry at a fixed 330x160; docType 3 selects
     * thumbnail type 33, any other value 4. Each pass sets the slot to the loop position and the
     * start style to the parsed entry, so entries ["5","9"] give slot 0 with style 5, then slot 1
     * with style 9.
     */
    private CommandResult loadQuickTableThumbnail(int docType)
    {
        final EV.THUMBNAIL_DATA thumbnailData = EVInfoFactory.getThumbnailData();
        if (thumbnailData == null)
        {
            return CommandResult.failure();
        }

        thumbnailData.eThumbnailType = docType == 3
                ? 33
                : 4;
        thumbnailData.nThumbnailCnt = mPropertyList.size();
        thumbnailData.nWidth = 330;
        thumbnailData.nHeight = 160;

        for (int i = 0; i < thumbnailData.nThumbnailCnt; ++i)
        {
            thumbnailData.nThumbnailIdx = i;
            thumbnailData.eStartTableStyle = Integer.parseInt(mPropertyList.get(i));

            // A -262 result stops the loop and reports failure; bitmaps already added during
            // earlier passes stay in mBitmapList.
            if (engine.loadThumbnailPreview(thumbnailData) == -262)
            {
                return CommandResult.failure();
            }
        }

        return CommandResult.success();
    }

    /**
     * Requests a fixed set of 11 artistic-effect previews at 66x66, indexed 0 to 10; mPropertyList
     * is not read here.
     */
    private CommandResult loadImageArtisticEffectsThumbnail()
    {
        EV.THUMBNAIL_DATA thumbnailData = EVInfoFactory.getThumbnailData();
        thumbnailData.nThemeFormatSchemeType = engine.getThemeFormat();
        thumbnailData.eThumbnailType = 12;
        thumbnailData.nThumbnailCnt = 11;
        thumbnailData.nWidth = 66;
        thumbnailData.nHeight = 66;
        thumbnailData.nCategory = 0;

        for (int i = 0; i < thumbnailData.nThumbnailCnt; ++i)
        {
            thumbnailData.nThumbnailIdx = i;

            if (engine.loadThumbnailPreview(thumbnailData) == -262)
            {
                return CommandResult.failure();
            }
        }

        return CommandResult.success();
    }

    /**
     * Line previews use thumbnail type 2 and shape previews type 1, with size 0x0 and the caller's
     * dpi. Unlike the table loaders, each entry's parsed value becomes nThumbnailIdx directly
     * instead of its list position.
     */
    private CommandResult loadShapeStyleThumbnail(final String type, int dpi)
    {
        EV.THUMBNAIL_DATA thumbnailData = EVInfoFactory.getThumbnailData();
        if (thumbnailData == null)
        {
            return CommandResult.failure();
        }

        // fire only reaches this method with "line" or "shape", so these two cases cover every
        // call.
        switch (type)
        {
            case "line":
                thumbnailData.eThumbnailType = 2;
                break;
            case "shape":
                thumbnailData.eThumbnailType = 1;
                break;
        }
        thumbnailData.nThemeFormatSchemeType = engine.getThemeFormat();
        thumbnailData.nThumbnailDpi = dpi;
        thumbnailData.nThumbnailCnt = mPropertyList.size();
        thumbnailData.nWidth = 0;
        thumbnailData.nHeight = 0;
        thumbnailData.nCategory = 0;

        for (int i = 0; i < thumbnailData.nThumbnailCnt; ++i)
        {
            thumbnailData.nThumbnailIdx = Integer.parseInt(mPropertyList.get(i));

            if (engine.loadThumbnailPreview(thumbnailData) == -262)
            {
                return CommandResult.failure();
            }
        }

        return CommandResult.success();
    }

    /**
     * Uses only the count of mPropertyList: position i is turned into an engine index through
     * MAPPING_TABLE, so the list may hold at most 24 entries or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private CommandResult loadCellStyleThumbnail(int dpi)
    {
        // Engine thumbnail index for each entry of the property list, in order
        final int[] MAPPING_TABLE = { 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06,
                0x0a, 0x0c, 0x0e, 0x0f, 0x10, 0x12,
                0x18, 0x24,
                0x17, 0x1d, 0x29,
                0x13, 0x19, 0x25,
                0x15, 0x1b, 0x27 };

        EV.THUMBNAIL_DATA thumbnailData = EVInfoFactory.getThumbnailData();
        thumbnailData.eThumbnailType = 15;
        thumbnailData.nThemeFormatSchemeType = engine.getThemeFormat();
        thumbnailData.nThumbnailDpi = dpi;
        thumbnailData.nThumbnailCnt = mPropertyList.size();
        thumbnailData.nCategory = 0x06;
        thumbnailData.nWidth = 0;
        thumbnailData.nHeight = 0;

        for (int i = 0; i < thumbnailData.nThumbnailCnt; ++i)
        {
            thumbnailData.nThumbnailIdx = MAPPING_TABLE[i];

            if (engine.loadThumbnailPreview(thumbnailData) == -262)
            {
                return CommandResult.failure();
            }
        }

        return CommandResult.success();
    }

    /**
     * Table-style previews at 120x120; the table option comes from the engine's current table
     * style info, and missing info fails before any preview is requested. Slots and start styles
     * follow the quick-table scheme: slot i, style from entry i.
     */
    private CommandResult loadTableStyleThumbnail(int dpi)
    {
        EV.THUMBNAIL_DATA thumbnailData = EVInfoFactory.getThumbnailData();
        if (thumbnailData == null)
        {
            return CommandResult.failure();
        }

        thumbnailData.eThumbnailType = 4;
        thumbnailData.nWidth = 120;
        thumbnailData.nHeight = 120;

        EV.TABLE_STYLE_INFO info = engine.getTableStyleInfo();
        if (info == null)
        {
            return CommandResult.failure();
        }

        thumbnailData.nTableOption = info.nOption;
        thumbnailData.nThemeFormatSchemeType = engine.getThemeFormat();
        thumbnailData.nThumbnailDpi = dpi;
        thumbnailData.nThumbnailCnt = mPropertyList.size();
        thumbnailData.nCategory = 0;

        for (int i = 0; i < thumbnailData.nThumbnailCnt; ++i)
        {
            thumbnailData.nThumbnailIdx = i;
            thumbnailData.eStartTableStyle = Integer.parseInt(mPropertyList.get(i));

            if (engine.loadThumbnailPreview(thumbnailData) == -262)
            {
                return CommandResult.failure();
            }
        }

        return CommandResult.success();
    }

    @Override
    public CommandResult fetch(Bundle bundle)
    {
        Bundle fetched = new Bundle();

        // Snapshot of the collected bitmaps; before any fire, or when no preview was drawn, the
        // array is empty.
        Bitmap[] bitmap = new Bitmap[mBitmapList.size()];
        mBitmapList.toArray(bitmap);

        fetched.putParcelableArray("style-thumbnail-bitmap-list", bitmap);

        return CommandResult.ofBundle(fetched);
    }

    @Override
    public CommandResult fire(Bundle bundle)
    {
        // Clearing first keeps bitmaps from a previous fire out of this result, and the listener
        // must be set before the loader runs so engine callbacks reach this object.
        mBitmapList.clear();
        engine.setStyleThumbnailListener(this);

        CommandResult firedResult = CommandResult.failure();

        final int docType = bundle.getInt("doc-type");
        final String type = bundle.getString("type", "");
        // The dpi arrives under the generic key "value"; getInt yields 0 when it is absent.
        int dpi = bundle.getInt("value");

        // Every loader except the image one calls size() on this list, so the key must be present
        // for those types.
        mPropertyList = bundle.getStringArrayList("style-thumbnail-index-list");

        if (bundle.containsKey("style-thumbnail-string-list"))
        {
            mStringResourceList = bundle.getStringArrayList("style-thumbnail-string-list");
        }

        // An unknown or missing type, which defaults to "", runs no loader and keeps the failure
        // result.
        switch (type)
        {
            case "table":
                firedResult = loadTableStyleThumbnail(dpi);
                break;
            case "line":
            case "shape":
                firedResult = loadShapeStyleThumbnail(type, dpi);
                break;
            case "table-quick":
                firedResult = loadQuickTableThumbnail(docType);
                break;
            case "cell":
                firedResult = loadCellStyleThumbnail(dpi);
                break;
            case "image":
                firedResult = loadImageArtisticEffectsThumbnail();
                break;
        }

        // Unregistering runs on every path, including failures and unknown types, so the engine is
        // left without this command as its listener.
        engine.setStyleThumbnailListener((StyleThumbnailListener) null);

        return firedResult;
    }

    @Override
    public void onDrawPreviewThumbnail(int nX, int nY,
                                       int nWidth, int nHeight,
                                       Bitmap.Config config,
                                       int nStride, byte[] pix)
    {
        Bitmap bitmap = null;

        // A zero width or height creates no bitmap, so nothing is added; an OutOfMemoryError
        // during allocation drops this preview.
        if (nWidth != 0 && nHeight != 0)
        {
            try
            {
                bitmap = Bitmap.createBitmap(nWidth, nHeight, config);
            }
            catch (OutOfMemoryError e)
            {
                return;
            }
        }

        if (pix == null)
        {
            return;
        }

        ByteBuffer buffer = ByteBuffer.wrap(pix);

        if (bitmap != null)
        {
            // copyPixelsFromBuffer copies from the buffer start in the bitmap's own pixel layout
            // and throws if pix holds fewer bytes than the bitmap needs.
            bitmap.copyPixelsFromBuffer(buffer);
            mBitmapList.add(bitmap);
        }
    }

    @Override
    public String onGetCellStyleText(int nIndex)
    {
        if (mPropertyList == null || mPropertyList.isEmpty()
                || mStringResourceList == null || mStringResourceList.isEmpty())
        {
            return null;
        }

        // Matches nIndex as a string against the property list: with entries ["4","7"] and labels
        // ["A","B"], nIndex 7 hits position 1 and returns "B"; an unmatched index or a shorter
        // label list gives null.
        final int position = mPropertyList.indexOf(Integer.toString(nIndex));
        if (position >= 0 && position < mStringResourceList.size())
        {
            return mStringResourceList.get(position);
        }

        return null;
    }
}
