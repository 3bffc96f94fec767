// Host stand-in: the base of an editor page.
package com.tiecode.plugin.action.page.code;

import android.app.Activity;
import android.content.Intent;
import com.tiecode.develop.component.api.multiple.*;
import io.github.rosemoe.sora.langs.textmate.TextMateColorScheme;
import io.github.rosemoe.sora.widget.CodeEditor;
import org.eclipse.tm4e.core.registry.*;
import java.io.InputStream;
import java.net.URI;

public class CodeBodyPageAction {
  private static final String THEME = "{\"settings\":[{\"scope\":\"comment\",\"settings\":{\"foreground\":\"#808080\"}}]}";
  private Activity activity;
  private final MultipleWindow multipleWindow = new MultipleWindow(this);

  public void attach(Activity activity) {
    this.activity = activity;
  }

  public Activity getActivity() {
    return activity;
  }

  public MultipleWindow getMultipleWindow() {
    return multipleWindow;
  }

  public URI getCurrentURI() {
    Window window = multipleWindow.getCurrentWindow();
    return window == null ? null : window.getOpenedURI();
  }

  public IGrammarSource getTextMateGrammar(InputStream stream, String name) {
    return IGrammarSource.fromInputStream(stream, name, null);
  }

  public IThemeSource loadTextMateTheme(CodeEditor editor) {
    IThemeSource theme = IThemeSource.fromString(IThemeSource.ContentType.JSON, THEME);
    try {
      editor.setColorScheme(TextMateColorScheme.create(theme));
      return theme;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public void onCreate() {}
  public void onExit() {}
  public void onWindowCreate(Window window, URI uri) {}
  public void onWindowSelect(Window window) {}
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
