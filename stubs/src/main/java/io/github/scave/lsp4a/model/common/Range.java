// Stand-in for lsp4a, which no registry serves.
package io.github.scave.lsp4a.model.common;

public class Range {
  public final int startLine;
  public final int startColumn;
  public final int endLine;
  public final int endColumn;

  public Range(int startLine, int startColumn, int endLine, int endColumn) {
    this.startLine = startLine;
    this.startColumn = startColumn;
    this.endLine = endLine;
    this.endColumn = endColumn;
  }
}
