/** Stand-in for XStateController (not served): a frame whose children are the content, shown by showContent(). */
package cn.droidlover.xstatecontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XStateController extends FrameLayout {

    public XStateController(Context context) {
        super(context);
    }

    public XStateController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }
}
