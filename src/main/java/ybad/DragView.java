/*
 * Attaches a view to an activity's content frame as a square of the given size at the given
 * margins, then moves it by changing those margins as the finger drags. A touch counts as a drag
 * only once it passes the system touch slop; otherwise, releasing it performs the view's click.
 * When released after a drag, the view can snap horizontally to whichever edge its centre is
 * nearer.
 */
package ybad;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮按钮：放在页面内容上，手指拖动，松手时可贴边；轻点仍交给按钮的点击事件
 */
public class DragView {
    /**
     * Side length in pixels, used both for the layout params and for the snap arithmetic.
     */
    private final int size;
    private final boolean snapToEdge;

    private DragView(Builder builder) {
        size = builder.size;
        snapToEdge = builder.snapToEdge;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = builder.left;
        params.topMargin = builder.top;
        // The Builder's activity and view must be set before build, since both are used here.
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        content.addView(builder.view, params);
        // The drag listener replaces any earlier touch listener on the view.
        builder.view.setOnTouchListener(new DragListener());
    }

    private class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private int startLeft;
        private int startTop;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
            // Computed for every event from the last down point; only the MOVE branch uses them.
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startLeft = params.leftMargin;
                    startTop = params.topMargin;
                    // Reset on each down. Once a move passes the slop this stays true until the
                    // next down, so small moves after that still drag.
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        dragging = true;
                    }
                    if (dragging) {
                        // Margins come from the margins at the down plus the total offset, not
                        // from adding each move's step.
                        params.leftMargin = startLeft + (int) dx;
                        params.topMargin = startTop + (int) dy;
                        v.setLayoutParams(params);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        if (v.isClickable()) {
                            v.performClick();
                        }
                    } else if (snapToEdge) {
                        int parentWidth = ((View) v.getParent()).getWidth();
                        // For example, with a parent 1080 wide and size 120: left 400 puts the
                        // centre at 460, below 540, so it snaps to 0; left 500 gives 560, so it
                        // snaps to 960.
                        params.leftMargin = params.leftMargin + size / 2 < parentWidth / 2 ? 0 : parentWidth - size;
                        v.setLayoutParams(params);
                    }
                    break;
            }
            // Returning true consumes every event, so the view's own touch and click handling
            // never runs; the UP branch calls performClick for taps instead.
            return true;
        }
    }

    /**
     * Fluent setters. Unset ints default to 0 and snapToEdge to false, so a size of 0 gives a
     * zero-size view.
     */
    public static class Builder {
        private Activity activity;
        private int left;
        private int top;
        private boolean snapToEdge;
        private int size;
        private View view;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setLeft(int left) {
            this.left = left;
            return this;
        }

        public Builder setTop(int top) {
            this.top = top;
            return this;
        }

        public Builder setSnapToEdge(boolean snapToEdge) {
            this.snapToEdge = snapToEdge;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public DragView build() {
            return new DragView(this);
        }
    }
}
