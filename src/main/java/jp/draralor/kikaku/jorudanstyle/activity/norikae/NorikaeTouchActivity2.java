/*
 * A screen that only inherits the shared base activity behavior.
 */
package jp.draralor.kikaku.jorudanstyle.activity.norikae;

import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;

public class NorikaeTouchActivity2 extends CommonActivity {
}
