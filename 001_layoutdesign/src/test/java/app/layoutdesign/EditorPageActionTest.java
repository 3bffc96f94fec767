/*
 * Drives an EditorPageAction through Robolectric as a user would. setUp copies the sample project
 * into a temporary folder, sets the operator setting and opens src/Main.t. Each test then moves
 * the cursor, clicks an editor menu or the tool panel, and picks from the dialog that appears.
 * Line and column numbers point into the sample files, so editing those files changes what each
 * test expects.
 */
package app.layoutdesign;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import com.tiecode.develop.component.widget.editor.TieCodeEditor;
import com.tiecode.develop.util.firstparty.android.SettingUtils;
import codelang.CodeLanguage;
import host.HostActivity;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import java.io.File;
import java.nio.file.*;

@RunWith(RobolectricTestRunner.class)
public class EditorPageActionTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private EditorPageAction page;
  private TieCodeEditor editor;

  @Before
  public void setUp() throws Exception {
    Path sample = Paths.get("src/test/resources/sample");
    // skip(1) drops the sample folder itself. walk lists parents before children, so each
    // directory is copied, empty, before the files inside it.
    for (Path file : (Iterable<Path>) Files.walk(sample).skip(1)::iterator) {
      Files.copy(file, folder.getRoot().toPath().resolve(sample.relativize(file).toString()));
    }
    // This is set before the page starts; setsUpCodeFile expects this value in
    // CodeLanguage.operators.
    SettingUtils.settings.put("TIEAPP_OPERATORS", "+-");
    page = HostExample.start(folder.getRoot(), "src/Main.t");
    editor = (TieCodeEditor) page.getMultipleWindow().getCurrentWindow();
  }

  @After
  public void tearDown() {
    page.onExit();
  }

  private String language(String path) {
    page.getMultipleWindow().openWindow(new File(folder.getRoot(), path).toURI());
    return ((TieCodeEditor) page.getMultipleWindow().getCurrentWindow()).getEditorLanguage().getClass().getSimpleName();
  }

  /** Waits up to 4 s for the tool panel and presses its button. */
  private boolean tool() throws Exception {
    // Idling the main looper lets posted work run between waits. performClick returns whether a
    // click listener ran, which the tests read as whether a tool was offered.
    for (int i = 0; i < 40 && !editor.getToolView().isShown(); i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return editor.getToolView().performClick();
  }

  private ListView menu(int line, String title) {
    editor.setSelection(line, 0);
    editor.clickMenu(title);
    return list();
  }

  private ListView list() {
    return ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
  }

  @Test
  public void setsUpCodeFile() {
    assertTrue(editor.getEditorLanguage() instanceof CodeLanguage);
    assertEquals(1.7f, editor.getLineSpacingMultiplier(), 0);
    assertEquals("[设计布局, 添加事件/方法]", editor.menus.keySet().toString());
    assertEquals("+-", new String(CodeLanguage.operators));
  }

  @Test
  public void setsLanguageBySuffix() {
    assertEquals("TlyLanguage", language("a.tly"));
    assertEquals("TextMateLanguage", language("a.xml"));
    assertEquals("TextMateLanguage", language("A.java"));
    assertEquals("EmptyLanguage", language("res/a.txt"));
  }

  @Test
  public void dropsPendingLookupOnOtherWindowAndOnExit() throws Exception {
    editor.setSelection(3, 22);
    page.onWindowSelect(() -> java.net.URI.create("about:blank"));
    assertFalse(tool());
    page.onExit();
    editor.setSelection(3, 21);
    assertFalse(tool());
  }

  @Test
  public void memberToolInsertsClassMember() throws Exception {
    editor.setSelection(3, 8);
    assertFalse(tool());
    editor.setSelection(5, 12);
    assertTrue(tool());
    assertEquals(1, list().getCount());
    list().performItemClick(null, 0, 0);
    assertEquals("        返回 Consts.b", editor.getText().getLineString(5));
  }

  @Test
  public void pathToolInsertsRelativePath() throws Exception {
    editor.setSelection(3, 22);
    assertTrue(tool());
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment sheet = (DialogFragment) ((HostActivity) page.getActivity()).getSupportFragmentManager().findFragmentByTag("SelectFilePath");
    ((AlertDialog) sheet.getDialog()).getListView().performItemClick(null, 4, 0);
    assertEquals("    变量 图标 : 文本 = \"../res/a.txt\"", editor.getText().getLineString(3));
  }

  @Test
  public void designsLayoutOnlyInWindowOrContainerClass() throws Exception {
    menu(8, "设计布局").performItemClick(null, 0, 0);
    menu(10, "设计布局").performItemClick(null, 1, 0);
    assertEquals(2, ShadowToast.shownToastCount());
    menu(1, "设计布局").performItemClick(null, 1, 0);
    // The result is fed back through the activity as the designer would send it, and it must end
    // up in Main.tly.
    Intent request = shadowOf(page.getActivity()).getNextStartedActivityForResult().intent;
    shadowOf(page.getActivity()).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("tly", "按钮 按钮1"));
    assertEquals("按钮 按钮1", Files.readString(folder.getRoot().toPath().resolve("src/Main.tly")));
    // Mode 0 opens the layout as text in a new window.
    menu(13, "设计布局").performItemClick(null, 0, 0);
    assertTrue(page.getCurrentURI().getPath().endsWith("src/Panel.tly"));
  }

  @Test
  public void addsEventHandlerForVariableWithEvents() {
    editor.clickMenu("添加事件/方法");
    editor.setSelection(2, 0);
    editor.clickMenu("添加事件/方法");
    assertNull(ShadowDialog.getLatestDialog());
    menu(1, "添加事件/方法").performItemClick(null, 0, 0);
    assertEquals("    事件 计数器1:计数改变(值 : 整数)", editor.getText().getLineString(2));
    assertEquals("    结束 事件", editor.getText().getLineString(3));
  }
}
