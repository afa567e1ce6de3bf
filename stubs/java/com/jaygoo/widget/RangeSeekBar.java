// Stand-in for the Jay-Goo RangeSeekBar library (served only from JitPack, not reachable here).
// Only the members the app calls: a single-thumb bar on [rsb_min, rsb_max] that snaps to rsb_cells steps,
// setValue(float), setOnRangeChangedListener(OnRangeChangedListener). It draws a plain track and thumb.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.briderix.health.jotno.R;

public class RangeSeekBar extends View {

    /**
     * The max argument is always this bar's rsb_max because the stub has a single thumb, whereas
     * the library in its range mode passes the right thumb's value there.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }

    private float mMin = 0;
    private float mMax = 100;
    private int mCells = 0;
    private float mValue = 0;
    private OnRangeChangedListener mListener;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only rsb_min, rsb_max and rsb_cells are read here; the library's other rsb_ attributes,
        // such as its mode and colours, are ignored, and the colours below are fixed.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        mMin = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        mMax = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        mCells = a.getInt(R.styleable.RangeSeekBar_rsb_cells, 0);
        a.recycle();
        mValue = mMin;
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setColor(Color.LTGRAY);
        mTrackPaint.setStrokeWidth(4 * density);
        mDonePaint.setColor(Color.rgb(0, 121, 107));
        mDonePaint.setStrokeWidth(4 * density);
        mThumbPaint.setColor(Color.rgb(0, 77, 64));
    }

    public void setValue(float value) {
        if (value < mMin || value > mMax) {
            throw new IllegalArgumentException("value " + value + " is outside [" + mMin + ", " + mMax + "]");
        }
        mValue = value;
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mValue, mMax, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private float thumbRadius() {
        return Math.max(1, Math.min(getHeight() / 2f, 12 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        float left = getPaddingLeft() + r;
        float right = getWidth() - getPaddingRight() - r;
        float y = getHeight() / 2f;
        float x = left + (right - left) * (mValue - mMin) / (mMax - mMin);
        canvas.drawLine(left, y, right, y, mTrackPaint);
        canvas.drawLine(left, y, x, y, mDonePaint);
        canvas.drawCircle(x, y, r, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                }
                float r = thumbRadius();
                float left = getPaddingLeft() + r;
                float right = getWidth() - getPaddingRight() - r;
                float fraction = right > left ? (event.getX() - left) / (right - left) : 0;
                fraction = Math.max(0, Math.min(1, fraction));
                float value;
                if (mCells > 0) {
                    int step = Math.round(fraction * mCells);
                    value = mMin + (mMax - mMin) * step / mCells;
                } else {
                    value = mMin + (mMax - mMin) * fraction;
                }
                mValue = value;
                invalidate();
                if (mListener != null) {
                    mListener.onRangeChanged(this, mValue, mMax, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
