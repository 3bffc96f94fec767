/*
 * Colours text by matching one token regex along each line and choosing a colour from each token's
 * text. SimpleAnalyzeManager hands analyze the whole text, and getAnalyzeManager serves that
 * manager to the editor. Subclasses may replace the per-instance keyword list, while the operator
 * characters are one static array shared by all instances.
 */
package codelang;

import static io.github.rosemoe.sora.widget.schemes.EditorColorScheme.*;

import io.github.rosemoe.sora.lang.EmptyLanguage;
import io.github.rosemoe.sora.lang.analysis.AnalyzeManager;
import io.github.rosemoe.sora.lang.analysis.SimpleAnalyzeManager;
import io.github.rosemoe.sora.lang.styling.MappedSpans;
import io.github.rosemoe.sora.lang.styling.Styles;
import io.github.rosemoe.sora.lang.styling.TextStyle;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Colours .t code: comments, strings, numbers, keywords and operators. */
public class CodeLanguage extends EmptyLanguage {
  public static char[] operators = "+-*/%=<>!&|^~?:.,;()[]{}".toCharArray();
  /**
   * Alternatives are tried in order: a comment to the line end, a quoted string even if unclosed,
   * a digit run with dots, an identifier, and otherwise any single character.
   */
  private static final Pattern TOKEN = Pattern.compile("//.*|\"[^\"]*\"?|\\d[\\d.]*|[\\p{L}_][\\p{L}\\d_]*|.");
  protected String[] keywords = {"类", "结束", "变量", "常量", "方法", "事件", "定义事件", "如果", "否则", "循环", "返回", "真", "假", "空"};

  private final AnalyzeManager analyzeManager = new SimpleAnalyzeManager<Void>() {
    @Override
    protected Styles analyze(StringBuilder text, Delegate<Void> delegate) {
      MappedSpans.Builder spans = new MappedSpans.Builder();
      String[] lines = text.toString().split("\n", -1);
      for (int line = 0; line < lines.length; line++) {
        Matcher token = TOKEN.matcher(lines[line]);
        while (token.find()) {
          String word = token.group();
          char c = word.charAt(0);
          // The comment test comes first so "//" is not taken as an operator; "12.5" is a literal
          // through its first digit.
          int color = word.startsWith("//") ? COMMENT
              : c == '"' || Character.isDigit(c) ? LITERAL
              : Arrays.asList(keywords).contains(word) ? KEYWORD
              : new String(operators).indexOf(c) >= 0 ? OPERATOR
              : TEXT_NORMAL;
          spans.addIfNeeded(line, token.start(), TextStyle.makeStyle(color));
        }
      }
      spans.determine(lines.length - 1);
      return new Styles(spans.build());
    }
  };

  @Override
  public AnalyzeManager getAnalyzeManager() {
    return analyzeManager;
  }
}
