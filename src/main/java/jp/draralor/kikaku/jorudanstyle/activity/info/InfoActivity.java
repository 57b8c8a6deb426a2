/*
 * A screen that only inherits the shared base activity behavior.
 */
package jp.draralor.kikaku.jorudanstyle.activity.info;

import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;

public class InfoActivity extends CommonActivity {
}
