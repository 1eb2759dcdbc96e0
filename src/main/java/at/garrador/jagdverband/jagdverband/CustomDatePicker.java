/*
 * A DatePicker whose constructors just pass through; its only change is the touch handling that
 * keeps scrolling parents from taking over the picker's gestures.
 */
package at.garrador.jagdverband.jagdverband;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.DatePicker;

public class CustomDatePicker extends DatePicker {
    public CustomDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDatePicker(Context context) {
        super(context);
    }

    // Keeps scrolling parents from taking over touch gestures meant for the picker.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled: it asks the parent chain not to intercept the gesture that
        // follows.
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The parent is null while the picker is detached from a view tree.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

        // Always false, so the picker itself never steals events from its child views.
        return false;
    }
}
