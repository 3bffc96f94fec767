// Host stand-in.
package com.tiecode.platform.compiler.toolchain.util;

import java.nio.file.Paths;

public class PathUtils {
  public static String getRelativePath(String root, String target, String from) {
    return Paths.get(from).getParent().relativize(Paths.get(target)).toString();
  }
}
