/*
 * start sets the current project, loads a fresh page into a Robolectric HostActivity and opens one
 * file in it, then returns the page for tests to drive. The start test reads the project folder
 * and file from the system properties project and file, defaulting to the sample, and prints what
 * was opened.
 */
package app.layoutdesign;

import com.tiecode.develop.component.widget.editor.TieCodeEditor;
import com.tiecode.plugin.api.project.ProjectContext;
import host.HostActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import project.CodeProject;

@RunWith(RobolectricTestRunner.class)
public class HostExample {
  static EditorPageAction start(File project, String file) {
    // This is set first because SymbolResolver.findClass casts whatever project is current to
    // CodeProject.
    ProjectContext.setCurrentProject(new CodeProject(project));
    EditorPageAction page = new EditorPageAction();
    Robolectric.setupActivity(HostActivity.class).load(page);
    page.getMultipleWindow().openWindow(new File(project, file).toURI());
    return page;
  }

  @Test
  public void start() {
    File project = new File(System.getProperty("project", "src/test/resources/sample")).getAbsoluteFile();
    EditorPageAction page = start(project, System.getProperty("file", "src/Main.t"));
    TieCodeEditor editor = (TieCodeEditor) page.getMultipleWindow().getCurrentWindow();
    System.out.println(editor.getOpenedURI() + "\nlanguage: " + editor.getEditorLanguage().getClass().getName() + "\nmenus: " + editor.menus.keySet());
    page.onExit();
  }
}
