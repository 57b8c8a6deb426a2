/*
 * The top screen sets its layout through the base helper, then lets a button manager wire its
 * buttons.
 */
package jp.draralor.kikaku.jorudanstyle.activity.top;

import android.os.Bundle;

import jp.co.ralletra.jds_okaden.menu.MainButtonManager;
import jp.draralor.kikaku.jorudanstyle.R;
import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;

public class MainActivity extends CommonActivity {

    public static class SpecialStore {
        // 最後に表示したスペシャルリストのID
        public String lastItemID;
    }
    /**
     * One process-wide instance written by the special list screen; it lives in memory only, so a
     * process restart clears it.
     */
    public static final SpecialStore spStore = new SpecialStore();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_main);
        new MainButtonManager(this).setup();
    }
}
