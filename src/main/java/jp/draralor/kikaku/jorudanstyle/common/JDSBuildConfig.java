/*
 * Reports the running app's package name as the build target name.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import android.content.Context;

public class JDSBuildConfig {

    // ビルドターゲット名（アプリのパッケージ名）
    public static String getBuildTargetName(Context context) {
        return context.getPackageName();
    }
}
