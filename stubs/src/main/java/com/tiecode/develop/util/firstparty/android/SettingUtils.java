// Host stand-in: settings that the host fills.
package com.tiecode.develop.util.firstparty.android;

import java.util.*;

public class SettingUtils {
  public static final Map<String, String> settings = new HashMap<>();

  public static String getString(String key) {
    return settings.get(key);
  }
}
