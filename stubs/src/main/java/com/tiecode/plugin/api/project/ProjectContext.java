// Host stand-in: the open project, set by the host.
package com.tiecode.plugin.api.project;

public class ProjectContext {
  private static Object currentProject;

  public static Object getCurrentProject() {
    return currentProject;
  }

  public static void setCurrentProject(Object project) {
    currentProject = project;
  }
}
