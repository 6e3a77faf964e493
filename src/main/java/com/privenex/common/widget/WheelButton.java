/*
 * A compound spin control: a scrolling value wheel (WheelScroll) between a previous and a next
 * arrow button. Callers first call initialize, then fill the wheel with evenly stepped integers
 * through setIntegerItems or setIntegerData. Float modes keep tenths or hundredths as integers. A
 * click on an arrow scrolls the wheel by scrollStep, and a long click fast-scrolls it. The wheel
 * reports each index change to onScrollIndexChanged, which posts the selected value to the
 * registered Handler as a Message. Programmatic selection clears needCallHandler first, so the
 * scroll callback it causes is swallowed once instead of being reported.
 */
package com.privenex.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.privenex.branovex.R;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.util.ArrayList;

import unnamed.AppTypeResolver;
import unnamed.WheelButtonPresenter;

/**
 * Registers itself as click and long-click listener on both arrows and as the wheel's item scroll
 * listener; the presenter's key listener is attached to the wheel and the next arrow.
 */
public class WheelButton extends LinearLayout implements View.OnLongClickListener, View.OnClickListener, WheelScroll.OnItemScrollListener, WheelButtonPresenter.Listener
{
    public Context context;
    public AppCompatImageView prevButton;
    public AppCompatImageView nextButton;
    public WheelScroll gallery;

    public WheelView wheelView;
    public LinearLayout galleryLayout;

    public Handler handler;
    public int messageWhat;

    public int itemWidth;

    /**
     * Forwarded to the inner WheelView by setStyleType.
     */
    public AppTypeResolver.AppType styleType = AppTypeResolver.AppType.eCOMMON;
    public WheelView.ValueType mode;
    /**
     * The margins are computed in initialize from 21 and 16 dip; minValue and maxValue are the
     * clamping bounds used by every setter.
     */
    public int startMargin, endMargin, maxValue, minValue;
    /**
     * Starts at 1 and is passed to scrollBack and scrollForward on each click.
     */
    public int scrollStep; // 스크롤 간 증가되는 값

    /**
     * When true, setIntegerItems loads the items but leaves the wheel where it is.
     */
    public boolean scrollLocked = false;
    public boolean pendingUpdate = false;
    /**
     * Set in initialize (2 to 4 become 3, 5 stays 5) and otherwise left at its previous value, 0
     * by default.
     */
    public int precision;

    /**
     * Index of the default value found by the latest setIntegerItems; stays at its old value if no
     * item matched.
     */
    public int currentIndex = 0;
    /**
     * -1 means no position is remembered; restoreSelection and setUIEnable read it.
     */
    public int selectedIndex;

	/**
	 * One-shot suppression: false makes notifyHandler swallow the next index change and then
	 * re-arm itself to true.
	 */
	public boolean needCallHandler;
    public final WheelButtonPresenter presenter;
    public final View.OnKeyListener keyListener;
    /**
     * When true, notifyHandler ignores the suppression flag; both constructors set it false.
     */
    public final boolean alwaysCallHandler;

    /**
     * Both constructors do the same work: they set defaults, build the presenter and its key
     * listener, inflate wheel_button into this layout and look up the child views.
     */
    public WheelButton(Context context)
    {
		super(context);
        selectedIndex = -1;
		this.context = context;
        scrollStep = 1;
        needCallHandler = true;
        this.alwaysCallHandler = false;
        this.presenter = new WheelButtonPresenter(this);
        this.keyListener = presenter.getKeyListener();

		LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		vi.inflate(R.layout.wheel_button, this, true);

		prevButton = (AppCompatImageView) findViewById(R.id.sb_prev);
		nextButton = (AppCompatImageView) findViewById(R.id.sb_next);
		gallery = (WheelScroll) findViewById(R.id.sb_gallery);
		galleryLayout = (LinearLayout) findViewById(R.id.sb_gallery_layout);
		wheelView = (WheelView) findViewById(R.id.wheel_view);
	}

    public WheelButton(Context context, AttributeSet attrs)
    {
		super(context, attrs);
        selectedIndex = -1;
		this.context = context;
        scrollStep = 1;
        needCallHandler = true;
		alwaysCallHandler = false;
        this.presenter = new WheelButtonPresenter(this);
        this.keyListener = presenter.getKeyListener();

		LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		vi.inflate(R.layout.wheel_button, this, true);

		prevButton = (AppCompatImageView) findViewById(R.id.sb_prev);
		nextButton = (AppCompatImageView) findViewById(R.id.sb_next);
		gallery = (WheelScroll) findViewById(R.id.sb_gallery);
		galleryLayout = (LinearLayout) findViewById(R.id.sb_gallery_layout);
		wheelView = (WheelView) findViewById(R.id.wheel_view);
	}

	public WheelScroll getGallery()
    {
		return gallery;
	}

	/**
	 * Clamps to [minValue, maxValue], for example min 0, max 10, value 15 becomes 10 and next is
	 * disabled. It then maps the value to a wheel position and jumps there without notifying the
	 * handler.
	 */
	private void setSelectionDirect(int value)
    {
		if (value < minValue) {
			value = minValue;
		}
		if (value > maxValue) {
			value = maxValue;
		}
		// Only the arrow at the reached bound changes here; the other arrow keeps its state until
		// refreshArrows runs.
		if (value == minValue) {
			setButtonEnabled(prevButton, false);
		}
		else if (value == maxValue) {
			setButtonEnabled(nextButton, false);
		} else if(this.isEnabled()) {
			setButtonEnabled(prevButton, true);
			setButtonEnabled(nextButton, true);
		}
        selectedIndex = gallery.getPositionOfValue(value);
        CMLog.d("#####", "m_bSendMsg ..false....... sel" );
        // Cleared just before the jump so the onScrollIndexChanged it triggers is swallowed by
        // notifyHandler.
        needCallHandler = false;
		gallery.setSelectionDirect(selectedIndex);
	}

    /**
     * Toggles enabled and focusable together so a disabled arrow also leaves focus navigation; a
     * null view is ignored.
     */
    public final void setButtonEnabled(View v, boolean bEnable)
    {
        if( v != null )
        {
            v.setEnabled(bEnable);
            v.setFocusable(bEnable);
        }
    }

    /**
     * Derives arrow states from the wheel position against the last data index; for example, with
     * last index 4 and position 4, prev is on and next is off.
     */
    public final void refreshArrows()
    {
        prevButton.setPressed(false);
        nextButton.setPressed(false);

        int currentPos = gallery.getSelectedItemPosition();
        boolean bNextEnabled;
        boolean bPrevEnabled;
        // A last index of 0 means a single item, so neither direction can move.
        if (gallery.getMaxDataIndex() == 0) {
            // 데이터가 하나이면 버튼이 둘다 비활성화 이어야 함.
            bNextEnabled = false;
            bPrevEnabled = false;
        }
        else if (currentPos == 0) { // first item
            bNextEnabled = true;
            bPrevEnabled = false;
        }
        else if(currentPos == gallery.getMaxDataIndex()) { // last item
            bNextEnabled = false;
            bPrevEnabled = true;
        }
        else {
            bNextEnabled = true;
            bPrevEnabled = true;
        }
        // Delegates so that a disabled control keeps both arrows off whatever was computed.
        applyArrowStates(bPrevEnabled, bNextEnabled);
    }

    public final void deactivateArrows() {
        disableArrows();
    }

    /**
     * Same clamping and silent jump as the int setSelectionDirect; setIntegerValue uses it when
     * ignoreHandler is true.
     */
    public void setSelection(int value) {
        if (value < minValue) {
            value = minValue;
        }
        if (value > maxValue) {
            value = maxValue;
        }
        if (value == minValue) {
            setButtonEnabled(prevButton, false);
        } else if (value == maxValue) {
            setButtonEnabled(nextButton, false);
        } else if(this.isEnabled()) {
            setButtonEnabled(prevButton, true);
            setButtonEnabled(nextButton, true);
        }
        selectedIndex = gallery.getPositionOfValue(value);
        CMLog.d("#####", "m_bSendMsg ..false....... " );
        needCallHandler = false;
        gallery.setSelectionDirect(selectedIndex);
    }

    /**
     * Scales the display value to the stored integer: in FLOAT mode 2.35 becomes 23.5 and rounds
     * to 24; in any other mode 1.234 becomes 123.4 and rounds to 123.
     */
    private void setSelection(double value)
    {
        // FLOAT values are stored as tenths, FLOAT2 values as hundredths
        int scaled = (int) Math.round(value * (mode == WheelView.ValueType.FLOAT ? 10.0 : 100.0));

        if (scaled < minValue)
            scaled = minValue;
        if (scaled > maxValue)
            scaled = maxValue;
        if (scaled == minValue) {
            setButtonEnabled(prevButton, false);
        } else if (scaled == maxValue) {
            setButtonEnabled(nextButton, false);
        } else if(this.isEnabled()) {
            setButtonEnabled(prevButton, true);
            setButtonEnabled(nextButton, true);
        }

        selectedIndex = gallery.getPositionOfValue(scaled);
        CMLog.d("#####", "m_bSendMsg ..false....... " );
        needCallHandler = false;
        gallery.setSelectionDirect(selectedIndex);
    }

    /**
     * Same scaling, clamping and silent jump as setSelection(double).
     */
    private void setSelectionDirect(double value)
    {
        // FLOAT values are stored as tenths, FLOAT2 values as hundredths
        int scaled = (int) Math.round(value * (mode == WheelView.ValueType.FLOAT ? 10.0 : 100.0));

        if (scaled < minValue)
            scaled = minValue;
        if (scaled > maxValue)
            scaled = maxValue;
        if (scaled == minValue) {
            setButtonEnabled(prevButton, false);
        } else if (scaled == maxValue) {
            setButtonEnabled(nextButton, false);
        } else if(this.isEnabled()) {
            setButtonEnabled(prevButton, true);
            setButtonEnabled(nextButton, true);
        }

        selectedIndex = gallery.getPositionOfValue(scaled);
        CMLog.d("#####", "m_bSendMsg ..false....... " );
        needCallHandler = false;
        gallery.setSelectionDirect(selectedIndex);
    }

	/**
	 * Does nothing unless mode is FLOAT or FLOAT2; value is in display units and the chosen
	 * overload scales it.
	 */
	public void setFloatValue(double value, boolean ignoreHandler) {
		if (this.mode == WheelView.ValueType.FLOAT || this.mode == WheelView.ValueType.FLOAT2) {
			if (ignoreHandler == true) {
				this.setSelection(value);
			} else {
				this.setSelectionDirect(value);
			}
		}
	}

	/**
	 * Only acts in INTEGER mode, which setIntegerItems sets.
	 */
	public void setIntegerValue(int value, boolean ignoreHandler) {
		if (mode == WheelView.ValueType.INTEGER) {
			if (ignoreHandler == true) {
				this.setSelection(value);
			} else {
				this.setSelectionDirect(value);
			}
		}
	}

    /**
     * Remembers the wheel position on disable and restores it on enable, and dims the whole
     * control to 0.3. It calls super.setEnabled, so this class's setEnabled override is bypassed.
     */
    public void setUIEnable(boolean enabled)
    {
        super.setEnabled(enabled);
        if (enabled) {
            if( selectedIndex != -1)
                gallery.setSelectionDirect(selectedIndex);
        } else {
            selectedIndex = gallery.getSelectedItemPosition();
        }
        setButtonEnabled(gallery, enabled);
        if (enabled == true) {
            refreshArrows();
            nextButton.setOnClickListener(this);
            nextButton.setOnLongClickListener(this);
            prevButton.setOnClickListener(this);
            prevButton.setOnLongClickListener(this);
            setAlpha(1f);
        } else {
            deactivateArrows();
            nextButton.setOnClickListener(null);
            nextButton.setOnLongClickListener(null);
            prevButton.setOnClickListener(null);
            prevButton.setOnLongClickListener(null);
            setButtonEnabled(nextButton, false);
            setButtonEnabled(prevButton, false);
            setAlpha(0.3f);
        }
    }

	/**
	 * Builds values min + i*step for i below count and stops at the first value above max; for
	 * example, min 0, step 5, count 10, max 30 gives 0 to 30, seven items. An item equal to
	 * defValue sets both currentIndex and selectedIndex. The margins and precision come from the
	 * parameters, not the fields.
	 */
	public final void setIntegerItems(int min, int max, int count, int step, double defValue, int startmargin, int endmargin,
										   int precision) {
        this.mode = WheelView.ValueType.INTEGER;
        this.minValue = min;
        this.maxValue = max;

		ArrayList<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			int value = i * step + min;
            if( value == defValue)
			    currentIndex = selectedIndex = i;
            if( value > max)
                break;

			values.add(value);
		}
		// itemWidth is read here, so initialize must have set it beforehand.
		gallery.setItems(getContext(), values, mode, startmargin, endmargin, precision, itemWidth);

        gallery.setOnItemScrollListener(this);

        // Cleared so the jump to currentIndex is not reported to the handler.
        needCallHandler = false;
        if( !scrollLocked )
        {
            gallery.getView().setCurrentPosition(currentIndex);
            gallery.setSelectionDirect(currentIndex);
        }
	}

    /**
     * Returns 0 when the wheel or its view is missing or nothing is selected, which callers cannot
     * tell apart from a real value of 0.
     */
    public int getIntData() {
        if(gallery==null)	return 0;
        if(gallery.getView() == null)	return 0;

        int position = gallery.getSelectedItemPosition();

        if(position<0)  return 0;

        return gallery.getValueAt(position);
    }

    /**
     * Reverses the scaling: a stored 24 in FLOAT mode gives 2.4f, and a stored 123 in any other
     * mode gives 1.23f; missing views or no selection give 0.
     */
    public Float getFloatData()
    {
        if(gallery==null)	return Float.valueOf(0.0f);
        if(gallery.getView() == null)	return Float.valueOf(0.0f);

        int position = gallery.getSelectedItemPosition();

        if(position<0)  return Float.valueOf(0.0f);

        int i = gallery.getValueAt(position);

        float f = mode == WheelView.ValueType.FLOAT ? (float)i/10 : (float)i/100;

        return f;
    }

	/**
	 * Must run before items are loaded, because setIntegerData reads the margins, precision and
	 * itemWidth set here.
	 */
	public void initialize(Context context, int precision, int itemWidth)
    {
        this.context = context;
        this.itemWidth = itemWidth;
        gallery.setOnKeyListener(keyListener);

        setBackground(AppCompatResources.getDrawable(this.context, R.drawable.bg_common_spin_control));

        startMargin = Utils.dipToPixel(this.context, 21.0f);
        endMargin = Utils.dipToPixel(this.context, 16.0f);

        // Precision values other than 2 to 5 leave the field unchanged.
        switch (precision)
        {
            case 2:
            case 3:
            case 4:
                this.precision = 3;
                break;
            case 5:
                this.precision = 5;
                break;
            default:
                break;
        }

        gallery.setVerticalScrollBarEnabled(false);
        gallery.setHorizontalScrollBarEnabled(false);

        // Only the next arrow also gets the presenter's key listener.
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        nextButton.setOnLongClickListener(this);
        prevButton.setOnLongClickListener(this);
        nextButton.setOnKeyListener(keyListener);
    }

    /**
     * what becomes Message.what for every value notification.
     */
    public void setMessageHandler(Handler handler, int what)
    {
        this.handler = handler;
        messageWhat = what;
    }

    /**
     * Re-arms the handler so the user's scroll is reported. Both arrows are briefly enabled and
     * unpressed, then refreshArrows corrects them after the scroll.
     */
    @Override
    public void onClick(View v)
    {
        needCallHandler = true;

        setButtonEnabled(prevButton, true);
        prevButton.setPressed(false);
        setButtonEnabled(nextButton, true);
        nextButton.setPressed(false);

        int id = v.getId();
        if (id == R.id.sb_prev)
            gallery.scrollBack(scrollStep);
        else if (id == R.id.sb_next)
            gallery.scrollForward(scrollStep);

        refreshArrows();
    }

    /**
     * Same flow as onClick with a fast scroll; returning true consumes the long press so no click
     * follows.
     */
    @Override
    public boolean onLongClick(View v)
    {
        needCallHandler = true;

        setButtonEnabled(prevButton, true);
        prevButton.setPressed(false);
        setButtonEnabled(nextButton, true);
        nextButton.setPressed(false);

        int id = v.getId();
        if (id == R.id.sb_prev)
            gallery.fastScrollBack();
        else if (id == R.id.sb_next)
            gallery.fastScrollForward();

        refreshArrows();
        return true;
    }

    /**
     * Returns true only for non-UP events of DPAD_RIGHT on the next arrow, consuming them; every
     * other event returns false so default handling continues.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (gallery != null && gallery == v)
        {
            event.getAction();
            return false;
        }

        if (nextButton != null && nextButton == v)
        {
            if (event.getAction() == KeyEvent.ACTION_UP)
                return false;

            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                return true;
        }

        return false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Waits 200 ms on the current thread's looper, then re-applies the remembered selection
        // silently through restoreSelection.
        if( gallery != null && gallery.getView() != null )
        {
            prevButton.setPressed(false);
            nextButton.setPressed(false);

            // Re-apply the current selection shortly after the size change.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    restoreSelection();
                }
            }, 200);
        }
    }

    /**
     * Swaps in the decrease and increase arrow selectors and the common spin background.
     */
    public void applyStyleDrawables()
    {
        prevButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ribbon_spin_decrease_selector));
        nextButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ribbon_spin_increase_selector));

        setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_common_spin_control));
    }

    /**
     * Edits the existing layout params in place; no layout request is made here.
     */
    public void setButtonWidth(int width)
    {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)prevButton.getLayoutParams();
        params.width = width;

        params = (LinearLayout.LayoutParams)nextButton.getLayoutParams();
        params.width = width;
    }

    public void resetGallery()
    {
        gallery.reset();
    }

    @Override
    public void onScrollIndexChanged(int index)
    {
        notifyHandler(index);
    }

    /**
     * For example, after setSelection clears the flag, the wheel's jump arrives here, the flag
     * returns to true, arrows refresh and no message is sent. A later user scroll sends arg1 as
     * the value at index. With no handler, neither selectedIndex nor the arrows are updated.
     */
    public final void notifyHandler(int index)
    {
        CMLog.d("#####", "m_bNeedCallHandler called....... " + needCallHandler);
        if (alwaysCallHandler)
            needCallHandler = true;

        if (needCallHandler == false) { // 스크롤로 값이 변경 됐을 때는 핸들러메시지 보내지 않음.
            needCallHandler = true;
            refreshArrows();
            return;
        }

        if (handler != null)
        {
            Message msg = Message.obtain();
            msg.what = messageWhat;
            msg.arg1 = gallery.getValueAt(index);
            selectedIndex = index; // 선택된 애 기억해뒀다가 onSizeChanged 처리...
            handler.sendMessage(msg);
            refreshArrows();
        }
    }

    /**
     * Dims only the wheel, unlike setUIEnable, and does not remember the selected position.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);

        setButtonEnabled( gallery, enabled );

        if( !enabled )
        {
            deactivateArrows();
            gallery.setAlpha(0.3f);

            setButtonEnabled( prevButton, false );
            setButtonEnabled( nextButton, false );

            nextButton.setOnClickListener(null);
            nextButton.setOnLongClickListener(null);
            prevButton.setOnClickListener(null);
            prevButton.setOnLongClickListener(null);
        }
        else
        {
            refreshArrows();
            gallery.setAlpha(1.0f);

            nextButton.setOnClickListener(this);
            nextButton.setOnLongClickListener(this);
            prevButton.setOnClickListener(this);
            prevButton.setOnLongClickListener(this);
        }
    }

    /**
     * Touches an arrow only when its state differs from the target; a disabled control forces both
     * off.
     */
    public final void applyArrowStates(boolean bPrevEnabled, boolean bNextEnabled)
    {
        if( !isEnabled() )
        {
            if( prevButton.isEnabled() ) setButtonEnabled(prevButton, false);
            if( nextButton.isEnabled() ) setButtonEnabled(nextButton, false);
        }
        else
        {
            if( prevButton.isEnabled() != bPrevEnabled )
                setButtonEnabled(prevButton, bPrevEnabled);
            if( nextButton.isEnabled() != bNextEnabled )
                setButtonEnabled(nextButton, bNextEnabled);
        }
    }

    public final void disableArrows() {
        setButtonEnabled(prevButton, false);
        setButtonEnabled(nextButton, false);
    }

    /**
     * Like refreshArrows but compares values instead of wheel positions; for example, min 0, max
     * 10, current 10 enables prev only.
     */
    public void refreshArrowsFor(int minVal, int maxVal, int curVal)
    {
        final boolean bNextEnabled;
        final boolean bPrevEnabled;

        prevButton.setPressed(false);
        nextButton.setPressed(false);

        if (minVal == maxVal) // single value
        {
            bNextEnabled = false;
            bPrevEnabled = false;
        }
        else if (curVal == minVal) // first value
        {
            bNextEnabled = true;
            bPrevEnabled = false;
        }
        else if (curVal == maxVal) // last value
        {
            bNextEnabled = false;
            bPrevEnabled = true;
        }
        else
        {
            bNextEnabled = true;
            bPrevEnabled = true;
        }

        applyArrowStates(bPrevEnabled, bNextEnabled);
    }

    /**
     * Passes the margins and precision stored by initialize; current also serves as the default
     * value that selects the initial item.
     */
    public void setIntegerData(int min, int max, int count, int step, int current)
    {
        pendingUpdate = false;
        setIntegerItems(min, max, count, step, current, startMargin, endMargin, precision);
        refreshArrowsFor(min, max, current);
    }

	public void setHandler(Handler handler)
    {
		this.handler = handler;
	}

	/**
	 * Passing false suppresses only the next notification, after which notifyHandler sets the flag
	 * back to true.
	 */
	public void setNeedCallHandler(boolean needCallHandler)
	{
		this.needCallHandler = needCallHandler;
	}

    public void setStyleType(AppTypeResolver.AppType styleType)
    {
        this.styleType = styleType;
        wheelView.setStyleType(styleType);
    }

    private void restoreSelection()
    {
        switch (mode) {
            case INTEGER:{
                // A remembered index is turned back into its value; with none, the current wheel
                // value is re-applied. setSelection then jumps there without notifying the
                // handler.
                int sel = selectedIndex;
                if (sel == -1)
                    sel = getIntData();
                else
                    sel = gallery.getValueAt(sel);

                setSelection(sel);
            }
            break;

            case FLOAT:
            case FLOAT2:
                // A float argument picks the double overload, not the int one. Widening a float
                // can land just under the stored step; setSelection rounds it back to that step.
                setSelection(getFloatData().floatValue());
                break;
            default:
                break;
        }
    }
 }
