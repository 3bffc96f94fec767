/*
 * Adds editing aids to the code editor page. For files with the suffix t, it sets a custom
 * language, adds menu entries for layout design and event generation, and tracks cursor moves;
 * java, class, aidl, xml and tly files get only a syntax language. A Timer checks every 2.5
 * seconds whether the cursor moved, resolves the symbol there on the timer thread, and posts the
 * result to the UI thread, where a tool button is shown above the editor. That button opens either
 * a member picker that inserts ClassName.member or a file picker that inserts a project-relative
 * path into the resolved range. cursorPosition and cursorChanged are written on the UI thread and
 * read on the timer thread, and onCreate loads the menu icons, so it must run before
 * onWindowCreate.
 */
package app.layoutdesign;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tiecode.develop.component.api.multiple.Window;
import com.tiecode.develop.component.widget.dialog.BottomListDialog;
import com.tiecode.develop.component.widget.editor.TieCodeEditor;
import com.tiecode.develop.component.widget.option.TieMenuItem;
import com.tiecode.develop.component.widget.selector.file.FileItem;
import com.tiecode.develop.component.widget.sheet.FilePathSelectSheet;
import com.tiecode.develop.component.widget.sheet.TieSheetDialog;
import com.tiecode.develop.util.firstparty.android.SettingUtils;
import com.tiecode.develop.util.firstparty.net.URIUtils;
import com.tiecode.develop.util.thirdparty.os.DensityUtils;
import com.tiecode.platform.compiler.toolchain.tree.code.PositionImpl;
import com.tiecode.platform.compiler.toolchain.tree.symbol.Symbol;
import com.tiecode.platform.compiler.toolchain.util.PathUtils;
import com.tiecode.plugin.action.page.code.CodeBodyPageAction;
import com.tiecode.plugin.api.project.ProjectContext;

import codelang.CodeLanguage;

import helper.DefaultEventGenerator;
import helper.EventGenerator;
import helper.LayoutDesigner;
import helper.SymbolResolver;

import io.github.rosemoe.sora.event.EventReceiver;
import io.github.rosemoe.sora.event.SelectionChangeEvent;
import io.github.rosemoe.sora.event.Unsubscribe;
import io.github.rosemoe.sora.langs.textmate.TextMateLanguage;
import io.github.rosemoe.sora.text.CharPosition;
import io.github.rosemoe.sora.util.TextEditUtils;
import io.github.scave.lsp4a.model.common.Range;
import io.github.scave.lsp4a.model.document.modify.TextEdit;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import project.CodeProject;

import res.Drawables;
import res.Ids;
import res.Layouts;

public class EditorPageAction extends CodeBodyPageAction {

    /**
     * Index order matters: the picked index becomes the layout mode, so entry 0 is mode 0 and
     * entry 1 is mode 1.
     */
    private static final String[] layoutModes = {"使用TLY编辑", "可视化设计布局"};
    private EventGenerator eventHelper = new DefaultEventGenerator();
    private LayoutDesigner layoutHelper = new LayoutDesigner();
    /**
     * Set in onCreate; insertRelativePath and showFilePathSelector need it, so they fail if used
     * before onCreate.
     */
    private CodeProject project;
    private static final String[] javaKeywords = {
            "public", "private", "protected", "static", "final", "native", "synchronized", "abstract", "default",
            "class", "interface", "extends", "implements", "new", "assert", "try", "catch", "finally", "throw", "return",
            "break", "case", "continue", "default", "do", "while", "for", "switch", "if", "else", "instanceof", "var", "final", "class"
            , "void","boolean", "int", "long", "float", "double", "true", "false", "null"
    };

    private Drawable eventIcon;
    private Drawable layoutIcon;
    private TimerTask timerTask;
    private Timer timer;

    /**
     * Volatile because the selection listener writes it on the UI thread while the timer task
     * reads it on the timer thread.
     */
    private volatile CharPosition cursorPosition;
    /**
     * Pending-lookup flag: set by each cursor move, cleared by the timer before a lookup, on
     * navigation mode, or when a window other than a local t file is selected.
     */
    private volatile boolean cursorChanged;

    /**
     * Pixel height for the tool panel, converted once from 60dp in onCreate; at a density of 2.0
     * it is 120 px.
     */
    private int toolPanelHeight;

    private void insertLayout(int mode, int line, int column){
        URI current = getCurrentURI();
        // Unlike addEventHandler, a position that cannot be designed gets a toast so the user
        // knows why nothing happened.
        if (!layoutHelper.canDesign(current, line, column)){
            Toast.makeText(getActivity(), "只有在窗口类或组件容器类才能进行布局设计", Toast.LENGTH_SHORT).show();
        }else {
            // The chosen mode is handed to the designer before start, which receives this page.
            layoutHelper.setMode(mode);
            layoutHelper.start(this);
        }
    }

    private void lookupSymbolAtCursor(){
        URI uri = getCurrentURI();
        if (uri == null){
            return;
        }
        // Reads the volatile field once so line and column come from the same position even if the
        // cursor moves meanwhile.
        CharPosition cursor = cursorPosition;
        // The callbacks may arrive off the UI thread, so both post their work to it before
        // touching views.
        SymbolResolver.resolve(uri, PositionImpl.of(cursor.line, cursor.column), new SymbolResolver.Callback() {
            @Override
            public void onClassFound(Symbol.ClassSymbol result, Range range) {
                getActivity().runOnUiThread(() -> {
                    showMemberTool(result, range);
                });
            }

            @Override
            public void onPathFound(String format, Range range) {
                getActivity().runOnUiThread(() -> {
                    showPathTool(format, range);
                });
            }
        });

    }

    private void insertRelativePath(String formatString, Range range, TieCodeEditor editor, FileItem targetFile){
        URI owner = getCurrentURI();
        String result = "路径错误";
        // Only file URIs map to a path on disk; any other scheme keeps the placeholder text as the
        // inserted value.
        if ("file".equals(owner.getScheme())) {
            File file = new File(owner);
            // The path is computed from the project directory, the chosen file and the file being
            // edited.
            result = PathUtils.getRelativePath(project.getProjectDir().getPath(), targetFile.getPath(), file.getPath());
        }
        TextEdit textEdit = new TextEdit();
        // The relative path fills the resolved format; for example a format of "%s" with result
        // res/a.png inserts res/a.png over the range.
        textEdit.newText = String.format(formatString, result);
        textEdit.range = range;
        TextEditUtils.performTextEdits(editor, Collections.singletonList(textEdit));
    }

    private void showFilePathSelector(TieCodeEditor editor, String format, Range range, View view){
        editor.hideSoftInput();
        FilePathSelectSheet sheet = new FilePathSelectSheet("路径选择", project.getProjectDir());
        sheet.setOnPathSelectListener(file -> {
            insertRelativePath(format, range, editor, file);
        });
        // The sheet needs a fragment manager, so the activity is assumed to be an
        // AppCompatActivity.
        new TieSheetDialog(sheet).show(((AppCompatActivity)getActivity()).getSupportFragmentManager(), "SelectFilePath");
    }

    private void showMemberPicker(TieCodeEditor editor, Symbol.ClassSymbol clazz, Range range, View view){
        editor.hideSoftInput();
        List<String> members = new ArrayList<>();
        for (Symbol.MemberSymbol member: clazz.members){
            // Only members whose kind equals 2 are offered; the list order gives the index that
            // MemberInsertListener reads back.
            if (member.kind == 2){
                members.add(String.valueOf(member.name));
            }
        }
        final BottomListDialog dialog = new BottomListDialog(getActivity()).builder();
        dialog.setTitle("选择属性");
        dialog.setContentItems(members, new MemberInsertListener(this, clazz, members, range, editor, dialog));
    }


    private void addEventHandler(int line, int column){
        URI current = getCurrentURI();
        // Returns silently when the generator cannot handle this position.
        if (!eventHelper.canGenerate(current, line, column)){
            return;
        }
        eventHelper.generate(this);
    }


    private void showLayoutModePicker(int line, int column){
        final BottomListDialog dialog = new BottomListDialog(getActivity()).builder();
        dialog.setTitle("选择方式");
        dialog.setContentItems(layoutModes, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the first entry to mode 0 and every other entry to mode 1.
                insertLayout(position == 0 ? 0 : 1, line, column);
                dialog.dismiss();
            }
        });
    }

    private void showPathTool(String format, Range range){
        final TieCodeEditor editor = (TieCodeEditor) getMultipleWindow().getCurrentWindow();
        editor.showToolPanel(toolPanelHeight);
        // The listener is replaced on every resolve, so the button always acts on the latest path
        // and range.
        editor.getToolView().findViewById(Ids.toolButton).setOnClickListener(v -> showFilePathSelector(editor, format, range, v));
    }

    private void showMemberTool(Symbol.ClassSymbol clazz, Range range){
        final TieCodeEditor editor = (TieCodeEditor) getMultipleWindow().getCurrentWindow();
        editor.showToolPanel(toolPanelHeight);
        // Shares the same tool button as the path tool; whichever lookup finished last decides
        // what the button does.
        editor.getToolView().findViewById(Ids.toolButton).setOnClickListener(v -> showMemberPicker(editor, clazz, range, v));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards results so the layout designer can receive what the activity it launched
        // returns.
        layoutHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate() {
        project = (CodeProject) ProjectContext.getCurrentProject();
        eventIcon = ContextCompat.getDrawable(getActivity(), Drawables.eventIcon);
        layoutIcon = ContextCompat.getDrawable(getActivity(), Drawables.layoutIcon);
        // Polls for cursor changes and resolves the symbol under the cursor
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (cursorChanged && (cursorPosition != null)){
                    // Cleared before the lookup, so a move made during it is looked up next tick,
                    // and a failed lookup is not retried on every tick.
                    cursorChanged = false;
                    // An uncaught exception would end the Timer thread and stop all later runs, so
                    // lookup failures are swallowed.
                    try {
                        lookupSymbolAtCursor();
                    }catch (RuntimeException ignored){

                    }
                }
            }
        };
        timer = new Timer();
        // The first run comes after 1 ms, then every 2500 ms, so a cursor move is looked up at
        // most about 2.5 seconds later.
        timer.schedule(timerTask, 1, 2500);
        toolPanelHeight = DensityUtils.dipToPx(getActivity(), 60f);
        String operators = SettingUtils.getString("TIEAPP_OPERATORS");
        // Without a stored setting, the operators already on CodeLanguage are kept; otherwise each
        // character of the setting becomes one operator.
        if (operators != null){
            CodeLanguage.operators = operators.toCharArray();
        }
    }

    @Override
    public void onExit() {
        // Cancels both the task and the timer so the polling thread ends with the page; the null
        // checks keep repeated exits harmless.
        if (timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        System.gc();
    }

    @Override
    public void onWindowCreate(Window window, URI openedUri) {
        if (!(window instanceof TieCodeEditor)){
            return;
        }
        TieCodeEditor editor = (TieCodeEditor) window;
        // Applies to every code editor window, before the suffix decides the language.
        editor.setLineSpacingMultiplier(1.7f);
        String suffix = URIUtils.getURISuffix(openedUri);
        // Any other suffix leaves the editor with its default language and none of the aids below.
        switch (suffix){
            case "t":{
                editor.setToolView(LayoutInflater.from(getActivity()).inflate(Layouts.toolView, null));
                editor.setEditorLanguage(new CodeLanguage());
                // Both menu entries use the icons loaded in onCreate.
                editor.registerMenu(new TieMenuItem("设计布局", layoutIcon), (line, column) -> showLayoutModePicker(line, column));
                editor.registerMenu(new TieMenuItem("添加事件/方法", eventIcon), (line, column) -> addEventHandler(line, column));
                editor.subscribeEvent(SelectionChangeEvent.class, new EventReceiver<SelectionChangeEvent>() {
                    @Override
                    public void onReceive(SelectionChangeEvent selectionChangeEvent, Unsubscribe unsubscribe) {
                        // Moves made in navigation mode cancel a pending lookup rather than start
                        // one.
                        if (editor.isNavigationMode()){
                            cursorChanged = false;
                            return;
                        }
                        if (cursorChanged){
                            cursorChanged = false;
                        }
                        // The position is stored before the flag is set, so once the timer sees
                        // the flag it also sees this position; getLeft is the start of the
                        // selection.
                        cursorPosition = selectionChangeEvent.getLeft();
                        cursorChanged = true;
                    }
                });
                break;
            }
            case "tly":{
                editor.setEditorLanguage(new tlylang.TlyLanguage());
                break;
            }
            case "xml":{
                try {
                    AssetManager manager = getActivity().getAssets();
                    editor.setEditorLanguage(TextMateLanguage.create(
                            getTextMateGrammar(manager.open("textmate/xml/xml.tmLanguage.json"), "xml.tmLanguage.json"),
                            new InputStreamReader(manager.open("textmate/xml/language-configuration.json")),
                            loadTextMateTheme(editor)
                    ));
                } catch (IOException e) {
                    // If an asset cannot be opened, the error is only logged and the editor keeps
                    // its previous language.
                    e.printStackTrace();
                }
                break;
            }
            case "java":
            case "class":
            case "aidl":{
                try {
                    AssetManager manager = getActivity().getAssets();
                    editor.setEditorLanguage(TextMateLanguage.create(
                            getTextMateGrammar(manager.open("textmate/java/java.tmLanguage.json"), "java.tmLanguage.json"),
                            new InputStreamReader(manager.open("textmate/java/language-configuration.json")),
                            loadTextMateTheme(editor)
                    ));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onWindowSelect(Window window) {
        final URI uri = window.getOpenedURI();
        final String scheme = uri.getScheme();
        // A non-file window drops any pending lookup so it is not resolved against the wrong
        // document.
        if (!"file".equals(scheme)){
            cursorChanged = false;
            return;
        }
        final String suffix = URIUtils.getURISuffix(window.getOpenedURI());
        // Switching to a file other than a t file also drops the pending lookup; a t window keeps
        // it.
        if (!"t".equals(suffix)){
            cursorChanged = false;
        }
    }
}
