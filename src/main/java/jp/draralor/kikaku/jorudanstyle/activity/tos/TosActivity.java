/*
 * Adds no members of its own, so it inherits all of CommonActivity's behavior unchanged.
 */
package jp.draralor.kikaku.jorudanstyle.activity.tos;

import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;

public class TosActivity extends CommonActivity {
}
