/*
 * A screen that only inherits the shared base activity behavior.
 */
package jp.draralor.kikaku.jorudanstyle.activity.landmark;

import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;

public class LandmarkDetailActivity extends CommonActivity {
}
