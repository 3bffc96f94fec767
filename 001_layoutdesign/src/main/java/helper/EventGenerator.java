/*
 * Pairs a check at a file position with an action on the current page.
 */
package helper;

import com.tiecode.plugin.action.page.code.CodeBodyPageAction;
import java.net.URI;

public interface EventGenerator {
  boolean canGenerate(URI uri, int line, int column);

  void generate(CodeBodyPageAction page);
}
