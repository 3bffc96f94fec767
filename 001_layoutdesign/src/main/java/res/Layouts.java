/*
 * Re-exports the tool_view layout id from the generated R class.
 */
package res;

import app.layoutdesign.R;

public class Layouts {
  public static final int toolView = R.layout.tool_view;
}
