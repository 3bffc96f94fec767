// Stand-in for a helper that the served sora-editor lacks.
package io.github.rosemoe.sora.util;

import io.github.rosemoe.sora.widget.CodeEditor;
import io.github.scave.lsp4a.model.common.Range;
import io.github.scave.lsp4a.model.document.modify.TextEdit;
import java.util.List;

public class TextEditUtils {
  public static void performTextEdits(CodeEditor editor, List<TextEdit> edits) {
    for (TextEdit edit : edits) {
      Range range = edit.range;
      editor.getText().replace(range.startLine, range.startColumn, range.endLine, range.endColumn, edit.newText);
    }
  }
}
