/*
 * Draws a column of numeric values inside the scroll view and maps between positions and scroll
 * offsets. setup stores the values, text sizes and colors. setParentHeight divides the viewport
 * into visibleCount rows and sets this view's height to the item rows plus padding rows; offsetY
 * shifts item 0 so that at offset 0 it sits in the middle row when there are 3 or 5 rows. onDraw
 * draws only the rows around the current offset and highlights the nearest one.
 */
package com.privenex.branovex.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.branovex.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AppTypeResolver;
import unnamed.AppTypeResolver.AppType;

public class WheelViewVertical extends TextView {

    public ArrayList<Integer> values;
    /**
     * setup reads this to pick the selected color, so setStyleType must be called before setup to
     * have any effect.
     */
    public AppType styleType = AppType.eCOMMON;
    public int selectedColor;
    public int normalColor;

    public WheelScrollVertical scrollView = null;
    public Paint paint = null;

    public int selectedTextSize;
    public int textSize;

    public WheelViewVertical(Context context) {
        super(context);
    }

    public WheelViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public WheelViewVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int itemHeight = 0;
    public int visibleCount = 0;
    public int offsetY;
    public int count;
    public int currentPosition;

    public boolean integerValues;
    public int visibleHeight;

    public void setup(WheelScrollVertical scroll, ArrayList<Integer> values, boolean bInteger, int nSelectTextSize, int nTextSize, int nViewCount) {

        this.visibleCount = nViewCount;
        this.scrollView = scroll;
        this.values = values;
        this.count = values.size();
        // No position is selected until the scroll view sets one.
        this.currentPosition = -1;
        this.integerValues = bInteger;

        int colorId = AppTypeResolver.getThemeColor(this.styleType);
        this.selectedColor = getContext().getResources().getColor(colorId);
        this.normalColor = getContext().getResources().getColor(R.color.gray03);
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);

        this.selectedTextSize = nSelectTextSize;
        this.textSize = nTextSize;
    }

    public void setStyleType(AppType appType) {
        this.styleType = appType;
    }


    public int getVisibleHeight() {return this.visibleHeight;}

    public int scrollYOf(int position) {
        return position * itemHeight;
    }

    /**
     * Rounds to the nearest row, and an exact half rounds down: with itemHeight 100, 260 gives 3
     * and 250 gives 2. setParentHeight must set itemHeight first, or the modulo divides by zero.
     */
    public int nearestIndex(int scrollY) {
        int rem = scrollY % itemHeight;
        int idx = (int)(scrollY / itemHeight);
        if (rem > (itemHeight - rem)) {
            idx++;
        }
        return idx;
    }

    public int valueAt(int idx) {
        return this.values.get(idx);
    }

    public int indexOf(int value) {
        return this.values.indexOf(value);
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public int getDataCount() {
        return this.count;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if( paint == null ) {
            return;
        }

        if( scrollView == null ) {
            return;
        }

        if (itemHeight == 0) {
            return;
        }

        // The index of the row nearest the current offset, drawn highlighted. The rows around it
        // are drawn whether or not they are fully visible.
        int scrollPos = (int)((float)scrollView.getScrollY() / (float)itemHeight + 0.5f);

        if( this.visibleCount > 4 )
            drawItem(canvas, scrollPos-3, false);
        drawItem(canvas, scrollPos-2, false);
        drawItem(canvas, scrollPos-1, false);
        drawItem(canvas, scrollPos, true);
        drawItem(canvas, scrollPos+1, false);
        drawItem(canvas, scrollPos+2, false);
        if( this.visibleCount > 4 )
            drawItem(canvas, scrollPos+3, false);
    }

    public final void drawItem(Canvas canvas, int pos, boolean selected) {

        if( pos < 0 || pos > (values.size()-1) ) return;

        if( selected == true ) {
            this.paint.setColor(selectedColor);
            this.paint.setTextSize(selectedTextSize);
        } else {
            this.paint.setColor(normalColor);
            this.paint.setTextSize(textSize);
        }

        Rect bounds = new Rect();
        // The height of a digit glyph, so vertical centering uses the height of a digit rather
        // than the full font metrics.
        this.paint.getTextBounds( "1", 0, 1, bounds );
        int textHeight = bounds.height();

        String strValue;
        if( integerValues == true)
            strValue = String.format(Locale.getDefault(), "%d", values.get(pos) );
        else
            strValue = String.format(Locale.getDefault(), "%1.1f", (float)values.get(pos)/10.0f );

        // Places the baseline so the digit is centered vertically in its row. With itemHeight 100
        // and textHeight 30, the baseline sits 65 px below the row top.
        int drawY = offsetY + (itemHeight*pos) + ((itemHeight+textHeight)/2);

        canvas.drawText(strValue, (this.getWidth()-(int)this.paint.measureText(strValue))/2 -1, drawY, this.paint);
    }

    public void setParentHeight(int height) {
        this.visibleHeight = height;
        // The early return avoids dividing by zero, and visibleHeight is still recorded.
        if( this.visibleCount == 0 ) return;
        if( height > 0 ) {
            // Integer division: 502 px over 5 rows gives 100 px rows.
            this.itemHeight = height / this.visibleCount;
            int setHeight = 0;
            if( this.visibleCount == 5 ) {
                // Two padding rows above and below let the first and last items reach the middle
                // row. For example, 500 px, 5 rows and 10 values give itemHeight 100, offsetY 200
                // and a height of 1400.
                setHeight = (this.itemHeight * (this.values.size() + 4));
                this.offsetY = this.itemHeight * 2;
            } else {
                setHeight = (this.itemHeight * (this.values.size()+2));
                this.offsetY = this.itemHeight;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, setHeight);
            setLayoutParams(params);
        }
    }
}
