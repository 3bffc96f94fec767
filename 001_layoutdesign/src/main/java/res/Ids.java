/*
 * Re-exports the toolButton view id from the generated R class.
 */
package res;

import app.layoutdesign.R;

public class Ids {
  public static final int toolButton = R.id.toolButton;
}
