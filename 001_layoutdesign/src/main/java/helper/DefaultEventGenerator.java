/*
 * Offers event handlers for a variable declared inside a class. canGenerate parses the line at the
 * cursor and looks its type up across the project's .t files. It keeps that type's declared events
 * in fields, together with the line, indent and variable name. generate then reads those fields,
 * so it must follow a canGenerate that returned true.
 */
package helper;

import com.tiecode.develop.component.widget.dialog.BottomListDialog;
import com.tiecode.develop.component.widget.editor.TieCodeEditor;
import com.tiecode.plugin.action.page.code.CodeBodyPageAction;
import io.github.rosemoe.sora.util.TextEditUtils;
import io.github.scave.lsp4a.model.common.Range;
import io.github.scave.lsp4a.model.document.modify.TextEdit;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** On "变量 名 : 类型" in a class, inserts a handler of an event that the type declares. */
public class DefaultEventGenerator implements EventGenerator {
  private final List<String> events = new ArrayList<>();
  private int line;
  private String indent;
  private String variable;

  @Override
  public boolean canGenerate(URI uri, int line, int column) {
    File file = new File(uri);
    String text = SymbolResolver.readLines(file).get(line);
    // Class bounds are exclusive here, so the 类 and 结束 类 lines themselves never qualify.
    if (!text.trim().matches("变量 .*:.*") || SymbolResolver.readClasses(file).stream().noneMatch(c -> c.startLine < line && line < c.endLine)) {
      return false;
    }
    // Dropping three characters removes "变量 ", so "变量 a : B = x" splits into "a ", " B " and " x",
    // giving variable a and type B.
    String[] parts = text.trim().substring(3).split("[:=]");
    SymbolResolver.DeclaredClass type = SymbolResolver.findClass(parts[1].trim());
    events.clear();
    if (type != null) {
      type.members.stream().filter(m -> m.kind == 1).forEach(m -> events.add(m.name));
    }
    this.line = line;
    indent = text.substring(0, text.indexOf("变量"));
    variable = parts[0].trim();
    // Also false when the type is not found or declares no events.
    return !events.isEmpty();
  }

  @Override
  public void generate(CodeBodyPageAction page) {
    TieCodeEditor editor = (TieCodeEditor) page.getMultipleWindow().getCurrentWindow();
    BottomListDialog dialog = new BottomListDialog(page.getActivity()).builder();
    dialog.setTitle("选择事件");
    dialog.setContentItems(events, (parent, view, position, id) -> {
      TextEdit edit = new TextEdit();
      int end = editor.getText().getColumnCount(line);
      // An empty range at the end of the line inserts without replacing anything, so the handler
      // follows the declaration directly.
      edit.range = new Range(line, end, line, end);
      edit.newText = "\n" + indent + "事件 " + variable + ":" + events.get(position) + "\n" + indent + "结束 事件";
      TextEditUtils.performTextEdits(editor, Collections.singletonList(edit));
      dialog.dismiss();
    });
  }
}
