// Host stand-in: the files under a folder, to pick one.
package com.tiecode.develop.component.widget.sheet;

import com.tiecode.develop.component.widget.selector.file.FileItem;
import java.io.*;
import java.nio.file.*;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class FilePathSelectSheet {
  final String title;
  final String[] paths;
  Consumer<FileItem> listener;

  public FilePathSelectSheet(String title, File root) {
    this.title = title;
    try (Stream<Path> files = Files.walk(root.toPath())) {
      paths = files.filter(Files::isRegularFile).map(Path::toString).sorted().toArray(String[]::new);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public void setOnPathSelectListener(Consumer<FileItem> listener) {
    this.listener = listener;
  }
}
