package com.privenex.ribbon.control.dropdown;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;

import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.util.ArrayList;

import unnamed.ViewCommand;

/** A drop-down of style thumbnails, which the engine draws through the style thumbnail command. */
public class DdThumbnailListDropDown extends RibbonDropDown {
    public DdThumbnailListDropDown() {
    }

    public DdThumbnailListDropDown(RibbonControlStyle style) {
        super(style);
    }

    /**
     * One thumbnail per property (a style index) of the kind ("table-quick", "table", "shape"...), drawn for the
     * document type the drop-down's command reports.
     */
    public final ArrayList<Drawable> getStyleThumbnailList(String kind, ArrayList<String> properties) {
        Bundle args = new Bundle();
        args.putString("type", kind);
        args.putStringArrayList("style-thumbnail-index-list", properties);
        Bundle state = mListener.getProperties(mCommand);
        args.putInt("doc-type", state == null ? 1 : state.getInt("doc-type", 1));
        mListener.onCommand(ViewCommand.STYLE_THUMBNAIL_LOAD, args);
        Bundle result = mListener.getProperties(ViewCommand.STYLE_THUMBNAIL_LOAD);
        Parcelable[] bitmaps = result == null ? null : result.getParcelableArray("style-thumbnail-bitmap-list");
        ArrayList<Drawable> thumbnails = new ArrayList<>();
        if (bitmaps != null)
            for (Parcelable bitmap : bitmaps)
                thumbnails.add(new BitmapDrawable(mContext.getResources(), (Bitmap) bitmap));
        return thumbnails;
    }
}
