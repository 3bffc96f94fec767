/*
 * Re-exports the event and layout icon drawable ids from R.
 */
package res;

import app.layoutdesign.R;

public class Drawables {
  public static final int eventIcon = R.drawable.event_icon;
  public static final int layoutIcon = R.drawable.layout_icon;
}
