// Stand-in for com.ebanx.swipebtn's SwipeButton (not served by Maven Central): a small working
// control. A finger dragged across most of its width turns it active and calls onStateChange(true).
package com.ebanx.swipebtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class SwipeButton extends TextView {
    private static final float ACTIVATE_AT = 0.8f;

    private OnStateChangeListener onStateChangeListener;
    private boolean active;
    private float downX;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (!active && event.getX() - downX >= getWidth() * ACTIVATE_AT) {
                    active = true;
                    if (onStateChangeListener != null) {
                        onStateChangeListener.onStateChange(true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
