/*
 * A screen that only inherits the shared base activity behavior.
 */
package jp.draralor.kikaku.jorudanstyle.activity.special;

import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;

public class SpecialDetailActivity extends CommonActivity {
}
