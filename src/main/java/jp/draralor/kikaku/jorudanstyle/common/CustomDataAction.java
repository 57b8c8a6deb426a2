/*
 * Callback run when a global menu row is chosen.
 */
package jp.draralor.kikaku.jorudanstyle.common;

public interface CustomDataAction {
    void OnSelectedItem();
}
