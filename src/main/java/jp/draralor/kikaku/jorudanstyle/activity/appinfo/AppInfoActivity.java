/*
 * Shows the static version string in one text view built in code, with no layout resource.
 */
package jp.draralor.kikaku.jorudanstyle.activity.appinfo;

import android.os.Bundle;
import android.widget.TextView;

import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;

public class AppInfoActivity extends CommonActivity {
    /**
     * Read only in onCreate, so it must be assigned before this screen is created.
     */
    public static String version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(version);
        setContentView(text);
    }
}
