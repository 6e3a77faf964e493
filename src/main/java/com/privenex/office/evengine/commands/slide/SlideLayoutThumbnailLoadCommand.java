/*
 * Collects one thumbnail bitmap per accepted slide master layout through a draw-listener callback.
 * fire clears earlier results, registers this object as the engine's layout thumbnail listener,
 * then walks every master and its layouts and asks the engine for page info at the requested width
 * and height. When OnPptGetMasterLayoutBitmap is invoked, it allocates the bitmap, records it with
 * its master and layout index, and returns it for drawing. fetch packs the bitmaps and index lists
 * into a Bundle and unregisters the listener, so fire must run before fetch.
 */
package com.privenex.office.evengine.commands.slide;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.privenex.office.evengine.EngineBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BitmapConfigs;
import unnamed.BaseCommand;
import unnamed.CommandResult;
import unnamed.PptDrawListener;

public class SlideLayoutThumbnailLoadCommand extends BaseCommand implements PptDrawListener {

    private final EngineBase engine;
    /**
     * The three lists stay parallel: position k in each describes the same thumbnail. Only the
     * bitmap list is synchronized.
     */
    private final List<Bitmap> mBitmapList = Collections.synchronizedList(new ArrayList<Bitmap>());
    private final ArrayList<Integer> mSlideMasterList = new ArrayList<Integer>();
    private final ArrayList<Integer> mSlideLayoutList = new ArrayList<Integer>();

    private int mMasterIndex;
    private int mDocType;

    public SlideLayoutThumbnailLoadCommand(EngineBase engine) {
        this.engine = engine;
    }

    @Override
    public CommandResult fire(Bundle command) {
        // Reset so a second fire does not append to the previous run's thumbnails.
        mBitmapList.clear();
        mSlideMasterList.clear();
        mSlideLayoutList.clear();
        mMasterIndex = 0;

        // Registered before any page-info request so callbacks raised by those requests reach this
        // instance.
        engine.setSlideLayoutThumbnailListener(this);

        mDocType = engine.getDocType();

        int width = command.getInt("width");
        int height = command.getInt("height");
        int masterCount = engine.getPPTMasterCount();        // 슬라이드 마스터 개수

        // Master indices are zero-based, while layout indices run from 1 to layoutCount inclusive.
        // For example, 2 masters with 3 layouts each request masters 0 and 1 with layouts 1, 2 and
        // 3.
        for (int i = 0; i <= masterCount - 1; i++) {
            engine.getPPTMasterPageInfo(i, width, height);
            int layoutCount = engine.getPptLayoutCount(i);
            for (int j = 1; j <= layoutCount; j++) {
                engine.getPptLayoutPageInfo(i, j, width, height);
            }
        }

        return CommandResult.success();
    }

    @Override
    public Bitmap OnPptGetMasterLayoutBitmap(boolean isBackground, int width, int height, int nMasterIndex, int nLayoutIndex, int nLayoutType) {
        Bitmap thumbImg = null;
        // A zero dimension returns null before allocation, because Bitmap.createBitmap throws
        // IllegalArgumentException for a width or height of 0.
        if(0 == width || 0 == height)                  return null;

        // type 1 is only served for document type 11, type 2 only for document type 20
        switch(nLayoutType){
            case 1:
                if(11 != mDocType)
                    return null;
                break;
            case 2:
                if(20 != mDocType)
                    return null;
                break;
            default:
                return null;
        }

        // Overwritten on each accepted callback, so fetch reports the master index of the last
        // thumbnail created.
        mMasterIndex = nMasterIndex;
        thumbImg = Bitmap.createBitmap(width, height, BitmapConfigs.THUMBNAIL_CONFIG);
        mBitmapList.add(thumbImg);
        mSlideMasterList.add(nMasterIndex);
        mSlideLayoutList.add(nLayoutIndex);
        return thumbImg;
    }

    @Override
    public void OnPptDrawMasterLayoutBitmap(int nMasterIndex, int nLayoutIndex) {}

    @Override
    public CommandResult fetch(Bundle command) {
        Bundle b = new Bundle();
        Bitmap[] tempBitmap = new Bitmap[mBitmapList.size()];
        mBitmapList.toArray(tempBitmap);
        b.putParcelableArray("slide-layout-bitmap-list", tempBitmap);
        b.putIntegerArrayList("slide-master-layout-index-list", mSlideMasterList);
        b.putIntegerArrayList("slide-layout-index-list", mSlideLayoutList);
        b.putInt("slide-master-layout-index", mMasterIndex);

        // Unregistering here stops later engine callbacks from adding bitmaps to lists that have
        // already been returned.
        engine.setSlideLayoutThumbnailListener((PptDrawListener) null);

        return CommandResult.successWith(b);
    }
}
