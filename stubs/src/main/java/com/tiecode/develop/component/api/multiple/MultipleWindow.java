// Host stand-in: the editor area, one window at a time.
package com.tiecode.develop.component.api.multiple;

import com.tiecode.develop.component.widget.editor.TieCodeEditor;
import com.tiecode.plugin.action.page.code.CodeBodyPageAction;
import java.net.URI;

public class MultipleWindow {
  private final CodeBodyPageAction page;
  private Window current;

  public MultipleWindow(CodeBodyPageAction page) {
    this.page = page;
  }

  public Window getCurrentWindow() {
    return current;
  }

  public void openWindow(URI uri) {
    TieCodeEditor editor = new TieCodeEditor(page.getActivity(), uri);
    page.getActivity().setContentView(editor);
    page.onWindowCreate(editor, uri);
    current = editor;
    page.onWindowSelect(editor);
  }
}
