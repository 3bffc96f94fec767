// Host stand-in.
package com.tiecode.develop.util.firstparty.net;

import java.net.URI;

public class URIUtils {
  public static String getURISuffix(URI uri) {
    String path = uri.getPath();
    int dot = path.lastIndexOf('.');
    return dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
  }
}
