/*
 * Works on raw text lines rather than a parse tree, and rereads files from disk on every call.
 * resolve inspects one line. Inside a quoted string it reports the string's range; otherwise it
 * takes the word at the cursor and asks findClass for a class of that name. findClass walks the
 * project folder and runs readClasses, which tracks block depth, on each .t file.
 */
package helper;

import com.tiecode.platform.compiler.toolchain.tree.code.PositionImpl;
import com.tiecode.platform.compiler.toolchain.tree.symbol.Symbol;
import com.tiecode.plugin.api.project.ProjectContext;
import io.github.scave.lsp4a.model.common.Range;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import project.CodeProject;

/** Finds what stands at a position of a .t file, and the classes of .t files. */
public class SymbolResolver {

  /**
   * resolve calls at most one of these methods, and neither when nothing is found.
   */
  public interface Callback {
    void onClassFound(Symbol.ClassSymbol clazz, Range range);

    void onPathFound(String format, Range range);
  }

  /** A class of a .t file: its base, and its lines from "类" to "结束 类". */
  static class DeclaredClass extends Symbol.ClassSymbol {
    String base;
    int startLine;
    int endLine;
  }

  public static void resolve(URI uri, PositionImpl position, Callback callback) {
    String text = readLines(new File(uri)).get(position.line);
    String before = text.substring(0, position.column);
    int start = before.lastIndexOf('"');
    int end = text.indexOf('"', position.column);
    // An odd number of quotes before the cursor means it sits inside a string. For x = "a/b" at
    // column 6, start is 4 and end is 8, so the range 4 to 9 covers both quotes.
    if (before.chars().filter(c -> c == '"').count() % 2 == 1 && end >= 0) {
      callback.onPathFound("\"%s\"", new Range(position.line, start, position.line, end + 1));
      return;
    }
    // The word widens over letters and digits only, so an underscore ends it; off any word the
    // name is empty.
    for (start = position.column; start > 0 && Character.isLetterOrDigit(text.charAt(start - 1)); start--) ;
    for (end = position.column; end < text.length() && Character.isLetterOrDigit(text.charAt(end)); end++) ;
    DeclaredClass clazz = findClass(text.substring(start, end));
    if (clazz != null) {
      callback.onClassFound(clazz, new Range(position.line, start, position.line, end));
    }
  }

  static DeclaredClass findClass(String name) {
    // The whole project tree is walked for each lookup, and the first exact name match in walk
    // order is returned; the current project must be a CodeProject.
    try (Stream<Path> files = Files.walk(((CodeProject) ProjectContext.getCurrentProject()).getProjectDir().toPath())) {
      return files.filter(p -> p.toString().endsWith(".t")).flatMap(p -> readClasses(p.toFile()).stream())
          .filter(c -> c.name.equals(name)).findFirst().orElse(null);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Members are the lines directly in a class, not in a block. */
  static List<DeclaredClass> readClasses(File file) {
    List<DeclaredClass> classes = new ArrayList<>();
    List<String> lines = readLines(file);
    DeclaredClass clazz = null;
    int depth = 0;
    for (int i = 0; i < lines.size(); i++) {
      String line = lines.get(i).trim();
      String[] parts = line.replaceFirst("^\\S+ ", "").split("[:=]");
      if (line.startsWith("类 ")) {
        clazz = new DeclaredClass();
        clazz.name = parts[0].trim();
        clazz.base = parts.length > 1 ? parts[1].trim() : "";
        clazz.startLine = i;
        depth = 0;
      } else if (clazz == null) {
        continue;
      } else if (line.startsWith("结束") && depth-- == 0) {
        clazz.endLine = i;
        classes.add(clazz);
        clazz = null;
      } else if (line.matches("(方法|事件|如果|循环).*")) {
        depth++;
      } else if (depth == 0 && line.matches("(变量|常量|定义事件) .*")) {
        Symbol.MemberSymbol member = new Symbol.MemberSymbol();
        member.kind = line.startsWith("定义事件") ? 1 : 2;
        // "定义事件 " is five characters long. The rest of the line is kept, parameters included,
        // because parts would cut it at a colon.
        member.name = member.kind == 1 ? line.substring(5) : parts[0].trim();
        clazz.members.add(member);
      }
    }
    return classes;
  }

  static List<String> readLines(File file) {
    try {
      return Files.readAllLines(file.toPath());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
