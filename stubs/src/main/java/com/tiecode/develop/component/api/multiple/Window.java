// Host stand-in.
package com.tiecode.develop.component.api.multiple;

import java.net.URI;

public interface Window {
  URI getOpenedURI();
}
