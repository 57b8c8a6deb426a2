/*
 * A screen that only inherits the shared base activity behavior.
 */
package jp.draralor.kikaku.jorudanstyle.activity.setting;

import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;

public class SettingActivity extends CommonActivity {
}
