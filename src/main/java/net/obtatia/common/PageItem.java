package net.obtatia.common;

import android.view.View;

/**
 * Represents single page for {@link BasePagerActivity}.
 */
public abstract class PageItem {

  // page view
  public View view;

}
