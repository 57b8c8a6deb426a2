/*
 * Declares a map screen with a run mode enum and a static factory that builds the intent used to
 * open it.
 */
package jp.draralor.kikaku.jorudanstyle.activity.landmarkmap;

import android.content.Context;
import android.content.Intent;

import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;

public class JDSLandmarkMapActivity extends CommonActivity {

    public enum RunMode {
        SelectItem,
    }

    /**
     * RUN_MODE is stored as a Serializable enum extra, so the reader must fetch it with
     * getSerializableExtra.
     */
    public static Intent Intent(Context context, RunMode runMode, String areaId, String categoryId, String itemId) {
        Intent intent = new Intent(context, JDSLandmarkMapActivity.class);
        intent.putExtra("RUN_MODE", runMode);
        intent.putExtra("ITEM_ID", itemId);
        return intent;
    }
}
