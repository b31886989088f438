package com.ixtavio.ca.ttad;

/**
 * Defines resource IDs used by this project.
 */
public final class R {

  /**
   * Unable to instantiate this class.
   */
  private R() {
  }

  /**
   * Defines resource layout IDs for use in
   * {@link android.app.Activity#setContentView(int)}.
   */
  public static final class layout {

    /**
     * Unable to instantiate this class.
     */
    private layout() {
    }
  }

  /**
   * Defines resource IDs for views in the layout files.
   */
  public static final class id {

    /**
     * Unable to instantiate this class.
     */
    private id() {
    }
  }

  /**
   * Defines resource string IDs.
   */
  public static final class string {

    /**
     * Unable to instantiate this class.
     */
    private string() {
    }
  }
}
