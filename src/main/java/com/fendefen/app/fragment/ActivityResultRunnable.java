package com.fendefen.app.fragment;

/**
 * Deferred task that runs MainFrm.onActivityResult16 on whatever thread executes it.
 */
final class ActivityResultRunnable implements Runnable {
  private final MainFrm frm;

  private ActivityResultRunnable(MainFrm frm) {
    this.frm = frm;
  }

  public static Runnable create(MainFrm frm) {
    return new ActivityResultRunnable(frm);
  }

  @Override public void run() {
    MainFrm.onActivityResult16(frm);
  }
}
