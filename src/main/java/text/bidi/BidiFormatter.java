/*
 * Adds Unicode direction marks and embeddings around text placed in a left-to-right or
 * right-to-left context. unicodeWrap gets the text's own direction from the caller's heuristic and
 * may prepend an LRM or RLM chosen by the formatter's context. It embeds the text when the two
 * directions differ and may append a closing mark. Those edge decisions also use the nested
 * estimator, which scans forward for the first strong character or backward for the last while
 * tracking embedding levels.
 */
package text.bidi;

import android.text.SpannableStringBuilder;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

/**
 * 在String或者CharSequence前后添加所缺少的Unicode标记，来达到RTL方向设定。
 */
public final class BidiFormatter {

  // 默认标志位：启用在文本前添加方向标记
  private static final int DEFAULT_FLAGS = 2;

  public static final BidiFormatter DEFAULT_LTR_INSTANCE =
      new BidiFormatter(false, DEFAULT_FLAGS, TextDirectionHeuristics.FIRSTSTRONG_LTR);

  public static final BidiFormatter DEFAULT_RTL_INSTANCE =
      new BidiFormatter(true, DEFAULT_FLAGS, TextDirectionHeuristics.FIRSTSTRONG_LTR);

  // 从左到右标识(LRM)
  public static final String LRM_STRING = Character.toString((char) 0x200E);
  // 从右到左标识(RLM)
  public static final String RLM_STRING = Character.toString((char) 0x200F);
  private static final String EMPTY_STRING = "";

  /**
   * Context direction: it picks RLM over LRM for the edge marks and is compared with the text's
   * direction to decide on embedding.
   */
  public final boolean isRtl;
  public final int flags;
  public final TextDirectionHeuristic heuristic;

  public BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristic heuristic) {
    this.isRtl = isRtlContext;
    this.flags = flags;
    this.heuristic = heuristic;
  }

  /**
   * 获取文本开头的方向：1 为 RTL，-1 为 LTR，0 为未知
   */
  public static int getEntryDirection(CharSequence str) {
    return new DirectionalityEstimator(str).getEntryDir();
  }



  /**
   * 获取文本结尾处的方向：1 为 RTL，-1 为 LTR，0 为未知
   */
  public static int getExitDirection(CharSequence str) {
    return
        new DirectionalityEstimator(str).getExitDir();
  }


  /**
   * 估算文本方向性的辅助类
   */
  public static final class DirectionalityEstimator {

    // 0x700以下字符的方向性缓存表
    public final static byte[] DIRECTIONALITY_TABLE = new byte[0x700];
    // 待检测的文本
    public final CharSequence text;
    // 文本的长度
    public final int length;
    // 当前索引位置
    public int pos;
    // 最后读取的字符
    public char lastChar;

    static {
      for (int i = 0; i < 0x700; i++) {
        DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
      }
    }

    public DirectionalityEstimator(CharSequence str) {
      text = str;
      length = str.length();
    }

    // 获取首个强方向字符的方向
    int getEntryDir() {
      // embeddingLevel counts open embeddings and overrides, embeddingLevelDir holds the direction
      // of the latest change to it, and firstNonEmptyEmbeddingLevel records the level of the first
      // content character.
      int embeddingLevel = 0;
      int embeddingLevelDir = 0;
      int firstNonEmptyEmbeddingLevel = 0;
      pos = 0;
      // The scan ends at a strong character outside any embedding, or at the first content
      // character inside one.
      while (pos < length && firstNonEmptyEmbeddingLevel == 0) {
        int directionType;
        lastChar = text.charAt(pos);
        // A high surrogate is read together with its partner as one code point, advancing pos by
        // two for a full pair.
        if (Character.isHighSurrogate(lastChar)) {
          int codePointAt = Character.codePointAt(text, pos);
          pos += Character.charCount(codePointAt);
          directionType = Character.getDirectionality(codePointAt);
        } else {
          pos++;
          directionType =
              lastChar < 0x0700 ? DIRECTIONALITY_TABLE[lastChar] : Character.getDirectionality(lastChar);
        }
        switch (directionType) {
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT: // LTR
            if (embeddingLevel == 0) {
              return -1;
            }
            firstNonEmptyEmbeddingLevel = embeddingLevel;
            break;
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT: // RTL
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            if (embeddingLevel == 0) {
              return 1;
            }
            firstNonEmptyEmbeddingLevel = embeddingLevel;
            break;
          case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
            break;
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
            embeddingLevel++;
            embeddingLevelDir = 1;
            break;
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
            embeddingLevel++;
            embeddingLevelDir = -1;
            break;
          case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
            embeddingLevel--;
            embeddingLevelDir = 0;
            break;
          default:
            // Weak and neutral characters outside embeddings are skipped; inside an embedding they
            // end the scan without settling the direction.
            firstNonEmptyEmbeddingLevel = embeddingLevel;
            break;
        }
      }
      // the entry direction was not found
      if (firstNonEmptyEmbeddingLevel == 0) {
        return 0;
      }
      // the entry direction is last embedding direction
      if (embeddingLevelDir != 0) {
        return embeddingLevelDir;
      }
      // 向前查找包含首个字符的嵌入标记
      while (pos > 0) {
        switch (directionalityBackward()) {
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
            if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
              return -1;
            }
            embeddingLevel--;
            break;
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
            if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
              return 1;
            }
            embeddingLevel--;
            break;
          case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
            embeddingLevel++;
            break;
          default:
            break;
        }
      }
      return 0;
    }

    // 获取末尾强方向字符的方向
    int getExitDir() {
      int embeddingLevel = 0;
      int lastNonEmptyEmbeddingLevel = 0;
      // Scans backward from the end; the first strong character met outside embeddings decides at
      // once.
      pos = length;
      while (pos > 0) {
        switch (directionalityBackward()) {
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT: // LTR
            if (embeddingLevel == 0) {
              return -1;
            }
            if (lastNonEmptyEmbeddingLevel == 0) {
              lastNonEmptyEmbeddingLevel = embeddingLevel;
            }
            break;
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT: // RTL
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            if (embeddingLevel == 0) {
              return 1;
            }
            if (lastNonEmptyEmbeddingLevel == 0) {
              lastNonEmptyEmbeddingLevel = embeddingLevel;
            }
            break;
          // An opener at the recorded level encloses the last content character; for example, with
          // 'a', RLE, a Hebrew letter, PDF, the PDF raises the level to 1 and the RLE then returns
          // 1.
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
            if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
              return -1;
            }
            embeddingLevel--;
            break;
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
            if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
              return 1;
            }
            embeddingLevel--;
            break;
          case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
            embeddingLevel++;
            break;
          case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
            break;
          default:
            if (lastNonEmptyEmbeddingLevel == 0) {
              lastNonEmptyEmbeddingLevel = embeddingLevel;
            }
            break;
        }
      }
      return 0;
    }

    // 读取当前位置之前一个字符（或代理对）的方向性并后退
    public final byte directionalityBackward() {
      // Requires pos > 0. A low surrogate is combined with the char before it when the two form a
      // pair, so pos moves back by two for a full pair and by one otherwise.
      lastChar = text.charAt(pos - 1);
      if (Character.isLowSurrogate(lastChar)) {
        int codePoint = Character.codePointBefore(text, pos);
        pos -= Character.charCount(codePoint);
        return Character.getDirectionality(codePoint);
      }
      pos--;
      return lastChar < 0x0700 ? DIRECTIONALITY_TABLE[lastChar] : Character.getDirectionality(lastChar);
    }
  }

  /**
   * 按上下文方向包装文本，必要时在前后添加方向标记。
   *
   * @param text String to unicodeWrap
   * @param contextDir 用于判断文本方向的策略
   */
  public final SpannableStringBuilder unicodeWrap(CharSequence text, TextDirectionHeuristic contextDir) {
    if (text == null) {
      return null;
    }
    // The caller's heuristic decides the text's own direction.
    boolean isRtl = contextDir.isRtl(text, 0, text.length());
    SpannableStringBuilder result = new SpannableStringBuilder();
    int flag = flags & 2;
    if (flag != 0) {
      int length;
      String m;
      length = text.length();
      // TextDirectionHeuristics.RTL and LTR give fixed answers, so rtl simply equals isRtl.
      boolean rtl = (isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).isRtl(text, 0, length);
      m = this.isRtl ? RLM_STRING : LRM_STRING;
      // A mark matching the context goes first when the text's direction or its first strong
      // character opposes the context; for example, an LTR formatter given Hebrew text detected as
      // RTL gets a leading LRM.
      if (!this.isRtl && (rtl || getEntryDirection(text) == 1)) {
        result.append(m);
      } else if (this.isRtl && (!rtl || getEntryDirection(text) == -1)) {
        result.append(m);
      } else {
        result.append(EMPTY_STRING);
      }
    }
    String RLE = isRtl ? "\u202B" : "\u202A";
    // U+202B opens a right-to-left embedding and U+202A a left-to-right one, and U+202C closes it;
    // the embedding is used only when the text's direction differs from the context.
    if (isRtl != this.isRtl) {
      // 添加方向嵌入标记，并以PDF结束
      result.append(RLE);
      result.append(text);
      result.append('\u202C');
    } else {
      result.append(text);
    }
    int length = text.length();
    boolean rtl = (isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).isRtl(text, 0, length);
    String m = this.isRtl ? RLM_STRING : LRM_STRING;
    // The trailing check mirrors the leading one but uses the last strong character; the Hebrew
    // example ends up as LRM, RLE, text, PDF, LRM.
    if (!this.isRtl && (rtl || getExitDirection(text) == 1)) {
      result.append(m);
    } else if (this.isRtl && (!rtl || getExitDirection(text) == -1)) {
      result.append(m);
    } else {
      result.append(EMPTY_STRING);
    }
    return result;
  }


}
