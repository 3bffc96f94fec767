/*
 * Inserts a chosen member into the editor as ClassName.member, replacing the range resolved for
 * the class symbol, and then dismisses the picker dialog.
 */
package app.layoutdesign;

import android.view.View;
import android.widget.AdapterView;

import com.tiecode.develop.component.widget.dialog.BottomListDialog;
import com.tiecode.develop.component.widget.editor.TieCodeEditor;
import com.tiecode.platform.compiler.toolchain.tree.symbol.Symbol;

import io.github.rosemoe.sora.util.TextEditUtils;
import io.github.scave.lsp4a.model.common.Range;
import io.github.scave.lsp4a.model.document.modify.TextEdit;

import java.util.Collections;
import java.util.List;

class MemberInsertListener implements AdapterView.OnItemClickListener{

    final EditorPageAction page;
    final Symbol.ClassSymbol clazz;
    /**
     * Holds the member names in the order shown in the dialog, so a click position indexes it
     * directly.
     */
    final List members;
    final Range range;
    final TieCodeEditor editor;
    final BottomListDialog dialog;
    MemberInsertListener(EditorPageAction page, Symbol.ClassSymbol clazz, List members, Range range, TieCodeEditor editor, BottomListDialog dialog){
        this.page = page;
        this.clazz = clazz;
        this.members = members;
        this.range = range;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextEdit textEdit = new TextEdit();
        // For example, class Foo and member bar give Foo.bar, which replaces the whole resolved
        // range.
        textEdit.newText = clazz.name + "." + members.get(position);
        textEdit.range = range;
        TextEditUtils.performTextEdits(editor, Collections.singletonList(textEdit));
        // Dismissed after the edit so the dialog is closed once the text has been inserted.
        dialog.dismiss();
    }
}
