/*
 * Turns mouse movement with no button held into synthetic scroll events. A press records the start
 * point, each move dispatches an ACTION_SCROLL at that point carrying the change since the
 * previous move, and a release clears the state. Events from other sources, or with a button held,
 * are not consumed.
 */
package org.zallevia;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

public class FakeScrollTouchListener implements View.OnTouchListener {

    Float lastY = null;
    Float lastX = null;

    Float startX = null;
    Float startY = null;

    /**
     * Divisor for each pixel delta: a 50-pixel move gives a scroll axis value of 0.5.
     */
    Float scrollSpeedFactor = 100f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getSource() == InputDevice.SOURCE_MOUSE
                && event.getButtonState() == 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    lastY = null;
                    lastX = null;

                    startX = null;
                    startY = null;
                    // Returning false leaves the release unconsumed, so other handlers still see
                    // it.
                    return false;
                case MotionEvent.ACTION_DOWN:
                    lastY = startY = event.getY();
                    lastX = startX = event.getX();

                    return true;
                case MotionEvent.ACTION_MOVE:
                    // A move can arrive before any ACTION_DOWN, while the last position is still
                    // null; no scroll is sent then.
                    if (lastY != null) {
                        Float distanceY = event.getY() - lastY;
                        Float distanceX = event.getX() - lastX;

                        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();

                        // Scroll is reported at the press point rather than the current pointer,
                        // so the view under the original press keeps receiving it.
                        coords.x = startX;
                        coords.y = startY;

                        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, distanceY / scrollSpeedFactor);
                        coords.setAxisValue(MotionEvent.AXIS_HSCROLL, distanceX / scrollSpeedFactor);
                        MotionEvent.PointerCoords[] pointerCoords = new MotionEvent.PointerCoords[] { coords };

                        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
                        properties.id = 0;
                        MotionEvent.PointerProperties[] pointerProperties = new MotionEvent.PointerProperties[] { properties };

                        MotionEvent scrollEvent = MotionEvent.obtain(
                                event.getDownTime(),
                                event.getEventTime(),
                                MotionEvent.ACTION_SCROLL,
                                1,
                                pointerProperties,
                                pointerCoords,
                                0,
                                0,
                                1.0f,
                                1.0f,
                                0,
                                0,
                                InputDevice.SOURCE_CLASS_POINTER,
                                0
                        );

                        v.dispatchGenericMotionEvent(scrollEvent);
                        // The event came from obtain's pool, so it is returned there after
                        // dispatch.
                        scrollEvent.recycle();
                    }

                    // Updated even when nothing was dispatched, so tracking begins from the first
                    // move.
                    lastY = event.getY();
                    lastX = event.getX();

                    return true;
                default:
                    return false;
            }
        }
        return false;
    }
}
