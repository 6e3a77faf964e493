/*
 * Reads formatting of the current shape from the engine, one query per bit set in a bitmask, and
 * returns the results keyed by that bit's value. A type of 0x6 yields the fill under key 2 and the
 * line color under key 4. Bits without a branch here, such as 0x1000, 0x2000, 0x8000 and those
 * above 0x20000, are ignored.
 */
package com.privenex.office.evengine;

import java.util.Hashtable;

public class ShapeFormatCollector {

    // type 비트마스크에 해당하는 도형 서식을 엔진에서 읽어 비트값을 키로 담는다
    public static Hashtable<Integer, Object> collectShapeFormats(int type) {

        // Zero gives null, while a nonzero mask made only of ignored bits gives an empty table, so
        // callers must handle both.
        if( type == 0 )
            return null;
        // Hashtable rejects null values, so each getter below must return an object or put throws
        // NullPointerException.
        Hashtable<Integer, Object> nativeData = new Hashtable<Integer, Object>();
        if( (type & 0x1) > 0 ) {

            // Always asks for the quick style at index 0.
            EV.SHAPE_QUICK_STYLE quickstyle = EngineBase.getInstance().getShapeQuickStyleInfo(0);
            // Each key is the decimal form of its mask bit, for example 0x10 is 16 and 0x4000 is
            // 16384.
            nativeData.put(1, quickstyle);
        }
        if( (type & 0x2) > 0 ) {

            EV.SHAPE_FILL fill = EngineBase.getInstance().getShapeFillInfo();
            nativeData.put(2, fill);
        }
        if( (type & 0x4) > 0 ) {

            EV.SHAPE_LINE_COLOR linecolor = EngineBase.getInstance().getShapeLineColorInfo();
            nativeData.put(4, linecolor);
        }
        if( (type & 0x8) > 0 ) {

            EV.SHAPE_LINE_STYLE linestyle = EngineBase.getInstance().getShapeLineStyleInfo();
            nativeData.put(8, linestyle);
        }
        if( (type & 0x10) > 0 ) {

            EV.SHAPE_SHADOW shadow = EngineBase.getInstance().getShapeShadow();
            nativeData.put(16, shadow);
        }
        if( (type & 0x20) > 0 ) {

            EV.SHAPE_REFLECTION reflection = EngineBase.getInstance().getShapeReflection();
            nativeData.put(32, reflection);
        }
        if( (type & 0x40) > 0 ) {

            EV.SHAPE_GLOW glow = EngineBase.getInstance().getShapeGlowInfo();
            nativeData.put(64, glow);
        }
        if( (type & 0x80) > 0 ) {

            EV.SHAPE_SOFTEDGE softedge = EngineBase.getInstance().getShapeSoftEdge();
            nativeData.put(128, softedge);
        }
        if( (type & 0x100) > 0 ) {

            EV.SHAPE_3D_FORMAT format3D = EngineBase.getInstance().getShape3DFormatInfo();
            nativeData.put(256, format3D);
        }
        if( (type & 0x200) > 0 ) {

            EV.SHAPE_3D_ROTATION rotation = EngineBase.getInstance().getShape3DRotationInfo();
            nativeData.put(512, rotation);
        }
        if( (type & 0x400) > 0 ) {

            EV.SHAPE_PICTURE_CORRECTION pictureCorrection = EngineBase.getInstance().getShapePictureCorrection();
            nativeData.put(1024, pictureCorrection);
        }
        if( (type & 0x800) > 0 ) {

            EV.SHAPE_PICTURE_COLOR pictureColor = EngineBase.getInstance().getShapePictureColor();
            nativeData.put(2048, pictureColor);
        }
        if( (type & 0x4000) > 0 ) {

            EV.SHAPE_SIZE size = EngineBase.getInstance().getShapeSize();
            nativeData.put(16384, size);
        }
        if( (type & 0x10000) > 0 ) {

            EV.SHAPE_TEXTBOX textbox = EngineBase.getInstance().getShapeTextBox();
            nativeData.put(65536, textbox);
        }
        if( (type & 0x20000) > 0 ) {

            // The only entry taken from EVInfoFactory rather than EngineBase.
            EV.SHAPE_EDIT shapeEdit = EVInfoFactory.getShapeEdit();
            nativeData.put(131072, shapeEdit);
        }
        return nativeData;
    }

}
