// Stand-in for the Wearable Support Library's BoxInsetLayout (not served): a plain FrameLayout, the
// screen of this host being rectangular.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * No round-screen box insets here, unlike the library.
 */
public class BoxInsetLayout extends FrameLayout {
    public BoxInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
