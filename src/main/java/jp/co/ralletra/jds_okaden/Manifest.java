/*
 * Holds the fully qualified string name of the app's C2D_MESSAGE permission.
 */
package jp.co.ralletra.jds_okaden;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="jp.co.ralletra.jds_okaden.permission.C2D_MESSAGE";
  }
}
