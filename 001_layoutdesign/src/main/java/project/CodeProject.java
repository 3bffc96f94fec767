/*
 * Holds the project folder that SymbolResolver walks to find .t files.
 */
package project;

import java.io.File;

public class CodeProject {
  private final File projectDir;

  public CodeProject(File projectDir) {
    this.projectDir = projectDir;
  }

  public File getProjectDir() {
    return projectDir;
  }
}
