/*
 * Each time this screen is created it records the GROUP_ID extra in the main screen's shared
 * store.
 */
package jp.draralor.kikaku.jorudanstyle.activity.special;

import android.os.Bundle;

import jp.draralor.kikaku.jorudanstyle.activity.top.MainActivity;
import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;

public class SpecialListActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra overwrites the stored ID with null.
        MainActivity.spStore.lastItemID = getIntent().getStringExtra("GROUP_ID");
    }
}
