// Host stand-in.
package com.tiecode.develop.component.widget.selector.file;

public class FileItem {
  private final String path;

  public FileItem(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }
}
