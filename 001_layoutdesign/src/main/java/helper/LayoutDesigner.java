/*
 * Opens the layout file of the class at the cursor. canDesign stores a .tly path named after the
 * class, beside its source file. start creates that file, then either opens it in an editor window
 * or sends its text to a designer activity, and onActivityResult writes the returned text back.
 * canDesign must succeed before start.
 */
package helper;

import android.app.Activity;
import android.content.Intent;
import com.tiecode.plugin.action.page.code.CodeBodyPageAction;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;

/** Designs a window or container class's layout, its .tly file: mode 0 as text, mode 1 in the designer. */
public class LayoutDesigner {
  private static final int REQUEST_DESIGN = 0x7a1;
  private int mode;
  private File layoutFile;

  public boolean canDesign(URI uri, int line, int column) {
    File file = new File(uri);
    for (SymbolResolver.DeclaredClass clazz : SymbolResolver.readClasses(file)) {
      // These bounds include the 类 and 结束 lines, and the first matching class wins; "类 主窗口 : 窗口"
      // gives 主窗口.tly.
      if (clazz.startLine <= line && line <= clazz.endLine && (clazz.base.equals("窗口") || clazz.base.endsWith("布局"))) {
        layoutFile = new File(file.getParentFile(), clazz.name + ".tly");
        return true;
      }
    }
    return false;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void start(CodeBodyPageAction page) {
    try {
      // An existing file is left as it is; Files.readString below needs the file to exist.
      layoutFile.createNewFile();
      if (mode == 0) {
        page.getMultipleWindow().openWindow(layoutFile.toURI());
      } else {
        page.getActivity().startActivityForResult(new Intent("host.DESIGN_LAYOUT").putExtra("tly", Files.readString(layoutFile.toPath())), REQUEST_DESIGN);
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled design, or any other request code, leaves the file unchanged.
    if (requestCode == REQUEST_DESIGN && resultCode == Activity.RESULT_OK) {
      try {
        Files.writeString(layoutFile.toPath(), data.getStringExtra("tly"));
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
