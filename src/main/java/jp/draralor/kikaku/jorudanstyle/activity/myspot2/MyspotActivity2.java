/*
 * A screen that only inherits the shared base activity behavior.
 */
package jp.draralor.kikaku.jorudanstyle.activity.myspot2;

import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;

public class MyspotActivity2 extends CommonActivity {
}
