/*
 * Holds int identifiers for boolean resources; the edit layout reads
 * torviria_vtoolbar_drawInEdit_rom13_5 with getBoolean to set its initial line visibility.
 */
package app.toolbar;

public final class ToolbarBoolIds {
  public static final int torviria_vtoolbar_drawInEdit_rom13_5;
  public static final int torviria_vtoolbar_isuselandstyle_pixl_avaliable_rom13_5;
  public static final int torviria_vtoolbar_isuselandstylewhenorientationland_rom13_5 = 2130968581;

  static {
    torviria_vtoolbar_drawInEdit_rom13_5 = 2130968579;
    torviria_vtoolbar_isuselandstyle_pixl_avaliable_rom13_5 = 2130968580;
  }
}
