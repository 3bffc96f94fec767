// Stand-in for lsp4a, which no registry serves.
package io.github.scave.lsp4a.model.document.modify;

import io.github.scave.lsp4a.model.common.Range;

public class TextEdit {
  public Range range;
  public String newText;
}
