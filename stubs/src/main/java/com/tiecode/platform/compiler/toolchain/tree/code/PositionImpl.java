// Host stand-in.
package com.tiecode.platform.compiler.toolchain.tree.code;

public class PositionImpl {
  public final int line;
  public final int column;

  private PositionImpl(int line, int column) {
    this.line = line;
    this.column = column;
  }

  public static PositionImpl of(int line, int column) {
    return new PositionImpl(line, column);
  }
}
