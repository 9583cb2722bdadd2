/*
 * A floating action button the user can drag around inside its parent, while short touches still
 * count as clicks. On press it records the offset between the view's position and the finger's raw
 * screen position. On each move it places the view at finger plus offset, clamped inside the
 * parent minus the view's margins. On release it compares the total travel with a 10 px tolerance
 * to decide between a click and a drag.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {
    /**
     * Offset from the finger's raw position to the view's x and y, fixed at ACTION_DOWN so the
     * view keeps the same grip point while dragged.
     */
    private float dX;
    private float dY;
    /**
     * Raw position at ACTION_DOWN, kept only to measure total travel at ACTION_UP.
     */
    private float downRawX;
    private float downRawY;
    /**
     * The limit is in pixels, since raw coordinates are pixels; travel under 10 on both axes is a
     * click.
     */
    private static final float CLICK_DRAG_TOLERANCE = 10;

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The button registers itself as its own touch listener, so every touch event goes through
        // onTouch below.
        this.setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Runs for every event, so the view's layout params must be MarginLayoutParams or any
        // touch throws ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();

        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downRawX = motionEvent.getRawX();
            downRawY = motionEvent.getRawY();
            // For example, with the view at x=80 and a touch at raw x=100, dX is -20, so a later
            // move to raw x=150 puts the view at 130.
            dX = view.getX() - downRawX;
            dY = view.getY() - downRawY;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();

            // The parent must be a View so that its size can bound the drag.
            View viewParent = (View)view.getParent();
            int parentWidth = viewParent.getWidth();
            int parentHeight = viewParent.getHeight();

            float newX = motionEvent.getRawX() + dX;
            newX = Math.max(marginLayoutParams.leftMargin, newX); // Check left bound
            // For example, with parent width 1080, view width 168 and right margin 32, x is capped
            // at 880, and the left margin sets the lower limit.
            newX = Math.min(parentWidth - viewWidth - marginLayoutParams.rightMargin, newX); // Check right bound

            float newY = motionEvent.getRawY() + dY;
            newY = Math.max(marginLayoutParams.topMargin, newY); // Check top bound
            newY = Math.min(parentHeight - viewHeight - marginLayoutParams.bottomMargin, newY); // Check bottom bound

            view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start();

            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            float upRawX = motionEvent.getRawX();
            float upRawY = motionEvent.getRawY();

            float upDX = upRawX - downRawX;
            float upDY = upRawY - downRawY;

            // For example, travel of 6 and 3 px counts as a click and goes through performClick,
            // while 12 px on either axis is a drag and only consumes the event.
            if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) { // Detect click
                return this.performClick();
            }


            return true;
        }
        // Any other action, such as cancel, falls through to the button's normal touch handling.
        return super.onTouchEvent(motionEvent);
    }

}
