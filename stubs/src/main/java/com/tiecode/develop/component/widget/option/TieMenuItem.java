// Host stand-in.
package com.tiecode.develop.component.widget.option;

import android.graphics.drawable.Drawable;

public class TieMenuItem {
  public final String title;

  public TieMenuItem(String title, Drawable icon) {
    this.title = title;
  }
}
