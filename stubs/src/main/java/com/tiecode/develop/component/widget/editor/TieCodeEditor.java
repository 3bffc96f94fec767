// Host stand-in: the editor of one file, saving each change; its tool panel lies over its top.
package com.tiecode.develop.component.widget.editor;

import android.content.Context;
import android.view.*;
import com.tiecode.develop.component.api.multiple.Window;
import com.tiecode.develop.component.widget.option.TieMenuItem;
import io.github.rosemoe.sora.event.ContentChangeEvent;
import io.github.rosemoe.sora.widget.CodeEditor;
import java.io.IOException;
import java.net.URI;
import java.nio.file.*;
import java.util.*;
import java.util.function.BiConsumer;

public class TieCodeEditor extends CodeEditor implements Window {
  public final Map<String, BiConsumer<Integer, Integer>> menus = new LinkedHashMap<>();
  private final URI uri;
  private View toolView;

  public TieCodeEditor(Context context, URI uri) {
    super(context);
    this.uri = uri;
    Path file = Path.of(uri);
    try {
      setText(Files.readString(file));
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    subscribeEvent(ContentChangeEvent.class, (event, unsubscribe) -> {
      try {
        Files.writeString(file, getText().toString());
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    });
  }

  @Override
  public URI getOpenedURI() {
    return uri;
  }

  public void setToolView(View view) {
    toolView = view;
    view.setVisibility(GONE);
    ((ViewGroup) getParent()).addView(view);
  }

  public View getToolView() {
    return toolView;
  }

  public void showToolPanel(int height) {
    toolView.getLayoutParams().height = height;
    toolView.setVisibility(VISIBLE);
  }

  public void registerMenu(TieMenuItem item, BiConsumer<Integer, Integer> listener) {
    menus.put(item.title, listener);
  }

  public void clickMenu(String title) {
    menus.get(title).accept(getCursor().getLeftLine(), getCursor().getLeftColumn());
  }

  public boolean isNavigationMode() {
    return false;
  }
}
