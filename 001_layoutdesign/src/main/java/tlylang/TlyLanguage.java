/*
 * Colours like CodeLanguage, except that no word counts as a keyword.
 */
package tlylang;

import codelang.CodeLanguage;

public class TlyLanguage extends CodeLanguage {
  public TlyLanguage() {
    keywords = new String[0];
  }
}
