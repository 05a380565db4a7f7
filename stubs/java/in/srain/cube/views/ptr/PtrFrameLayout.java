/** Stand-in for the load-more fork's PtrFrameLayout of Ultra-PTR (not served): pull the one content child down to refresh or up at its end to load more. */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Translates only the first child, by half of each finger step, once a move past the touch slop
 * heads a way the handler allows. Releasing at 60 dp or more parks the child there and sets busy
 * until refreshComplete. No header view is drawn, unlike Ultra-PTR.
 */
public class PtrFrameLayout extends FrameLayout {
    public enum Mode {REFRESH, BOTH}

    private Mode mode = Mode.REFRESH;
    private PtrHandler handler;
    private final int slop;
    private final float threshold;
    private float downY;
    private float lastY;
    private float offset;
    private int dragging;
    private boolean busy;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void refreshComplete() {
        busy = false;
        move(0);
    }

    private void move(float to) {
        offset = to;
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(to);
        }
    }

    private boolean canRefresh(View content) {
        // Null stands in for the header view that Ultra-PTR passes here.
        return handler.checkCanDoRefresh(this, content, null);
    }

    private boolean canLoadMore(View content) {
        return mode == Mode.BOTH && handler instanceof PtrHandler2
                && ((PtrHandler2) handler).checkCanDoLoadMore(this, content, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (getChildCount() == 0 || handler == null || busy) {
            return super.dispatchTouchEvent(e);
        }
        View content = getChildAt(0);
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragging = 0;
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && Math.abs(y - downY) > slop) {
                    dragging = y > downY ? (canRefresh(content) ? 1 : 0) : (canLoadMore(content) ? -1 : 0);
                    if (dragging != 0) {
                        lastY = y;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging != 0) {
                    float to = offset + (y - lastY) / 2;
                    lastY = y;
                    move(dragging > 0 ? Math.max(0, to) : Math.min(0, to));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    int d = dragging;
                    dragging = 0;
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= threshold) {
                        busy = true;
                        move(d * threshold);
                        if (d > 0) {
                            handler.onRefreshBegin(this);
                        } else {
                            ((PtrHandler2) handler).onLoadMoreBegin(this);
                        }
                    } else {
                        move(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
