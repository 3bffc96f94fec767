// Host stand-in.
package com.tiecode.platform.compiler.toolchain.tree.symbol;

import java.util.*;

public class Symbol {
  public String name;

  public static class ClassSymbol extends Symbol {
    public final List<MemberSymbol> members = new ArrayList<>();
  }

  public static class MemberSymbol extends Symbol {
    public int kind;
  }
}
