/*
 * A TextView subclass with only the constructor used when inflating from XML.
 */
package jp.draralor.kikaku.jorudanstyle.common.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class JDSTextView extends TextView {

    public JDSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
