package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers for creating escapers and adapting them to one another.
 */
@CrossPlatform
@NonNullByDefault
public final class Escapers {

  /**
   * Returns null for every char, which means no char ever needs escaping.
   */
  private static final TextEscaper identityEscaper =
      new CharTextEscaper() {

        @Override
        @MaybeNull
        protected char[] escape(char c) {
          return null;
        }

        @Override
        public String escape(String s) {
          return com.google.common.base.WGOSTJQS.qohztj(s);
        }
      };

  private Escapers() {}

  /**
   * Returns the given escaper as a {@link CodePointEscaper}, wrapping a {@link CharTextEscaper}
   * if needed.
   *
   * @throws IllegalArgumentException if the escaper is of neither type
   */
  static CodePointEscaper asCodePointEscaper(TextEscaper escaper) {
    com.google.common.base.WGOSTJQS.qohztj(escaper);
    if (escaper instanceof CodePointEscaper) {
      return (CodePointEscaper) escaper;
    }
    if (!(escaper instanceof CharTextEscaper)) {
      throw new IllegalArgumentException(
          "Cannot create a UnicodeEscaper from: " + escaper.getClass().getName());
    }
    return wrapCharEscaper((CharTextEscaper) escaper);
  }

  /**
   * Returns a new instance of {@link EscaperBuilder} for creating custom {@link TextEscaper} instances.
   */
  public static EscaperBuilder newBuilder() {
    return new EscaperBuilder();
  }

  /** Returns a {@link TextEscaper} instance that does no escaping. */
  public static TextEscaper getIdentityEscaper() {
    return identityEscaper;
  }

  /**
   * Helper method to convert {@code char[]} to {@link String} or null if the given array is null.
   */
  @MaybeNull
  private static String toStringOrNull(@MaybeNull char[] chars) {
    return chars == null ? null : new String(chars);
  }

  /**
   * Helper method to escape a single character with a {@link CharTextEscaper}.
   *
   * @param escaper a {@code CharTextEscaper} instance
   * @param string the character to be escaped
   * @return the escaped string, or null if the character needs no escaping
   */
  @MaybeNull
  public static String escapeChar(CharTextEscaper escaper, char string) {
    return toStringOrNull(escaper.escape(string));
  }

  /**
   * Helper method to escape a single code point with a {@link CodePointEscaper}.
   *
   * @param escaper a {@code CodePointEscaper} instance
   * @param codePoint the code point to be escaped
   * @return the escaped string, or null if the code point needs no escaping
   */
  @MaybeNull
  public static String escapeCodePoint(CodePointEscaper escaper, int codePoint) {
    return toStringOrNull(escaper.escape(codePoint));
  }

  /**
   * Returns a {@link CodePointEscaper} that wraps a given {@link CharTextEscaper}.
   *
   * @param escaper a {@link CharTextEscaper} instance.
   * @return the wrapped {@link CodePointEscaper} escaper
   */
  private static CodePointEscaper wrapCharEscaper(final CharTextEscaper escaper) {
    return new CodePointEscaper() {
      @Override
      @MaybeNull
      protected char[] escape(int cp) {
        // Code points below U+10000 fit in one char and go straight to the char escaper.
        if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
          return escaper.escape((char) cp);
        }

        // Supplementary code points are escaped as their two surrogate chars
        char[] surrogatePair = new char[2];
        Character.toChars(cp, surrogatePair, 0);
        char[] hiReplacement = escaper.escape(surrogatePair[0]);
        char[] loReplacement = escaper.escape(surrogatePair[1]);

        // If neither half is replaced, the result is null so the caller keeps the original code
        // point.
        if (hiReplacement == null && loReplacement == null) {
          return null;
        }

        // A half with no replacement takes one slot and is copied verbatim. Example: a 6-char high
        // replacement and an unreplaced low half give a 7-char output.
        int hiPart = hiReplacement != null ? hiReplacement.length : 1;
        int loPart = loReplacement != null ? loReplacement.length : 1;
        char[] output = new char[hiPart + loPart];

        if (hiReplacement != null) {
          for (int n = 0; n < hiReplacement.length; ++n) {
            output[n] = hiReplacement[n];
          }
        } else {
          output[0] = surrogatePair[0];
        }

        if (loReplacement != null) {
          for (int n = 0; n < loReplacement.length; ++n) {
            output[hiPart + n] = loReplacement[n];
          }
        } else {
          output[hiPart] = surrogatePair[1];
        }

        return output;
      }
    };
  }

  /**
   * Builder for escapers based on a map of replacements and a safe character range.
   */
  public static final class EscaperBuilder {

    /**
     * The defaults make the safe range cover every char, so nothing counts as unsafe until
     * withSafeRange narrows it.
     */
    private final Map<Character, String> replacementMap;
    private char safeMin;
    private char safeMax;
    @MaybeNull
    private String unsafeReplacement;

    /** Create a new EscaperBuilder with no predefined replacements. */
    private EscaperBuilder() {
      this.replacementMap = new HashMap<>();
      this.safeMin = Character.MIN_VALUE;
      this.safeMax = Character.MAX_VALUE;
      this.unsafeReplacement = null;
    }

    /**
     * Add a new replacement. If the {@code original} is already present it will be replaced.
     *
     * @param original the character to be replaced
     * @param replacement the replacement string, must not be null
     * @return the builder for convenience of chaining
     */
    @IgnorableResult
    public EscaperBuilder withReplacement(char original, String replacement) {
      com.google.common.base.WGOSTJQS.qohztj(replacement);
      replacementMap.put(original, replacement);
      return this;
    }

    /**
     * Sets the range of characters treated as safe.
     *
     * @param min the lowest character in the safe range
     * @param max the highest character in the safe range
     * @return the builder for convenience of chaining
     */
    @IgnorableResult
    public EscaperBuilder withSafeRange(char min, char max) {
      this.safeMin = min;
      this.safeMax = max;
      return this;
    }

    /**
     * Sets the replacement string for any characters outside the safe range.
     *
     * @param unsafeReplacement the replacement string for unsafe characters
     * @return the builder for convenience of chaining
     */
    @IgnorableResult
    public EscaperBuilder withUnsafeReplacement(String unsafeReplacement) {
      // This value is not checked. Passing null removes any earlier unsafe replacement.
      this.unsafeReplacement = unsafeReplacement;
      return this;
    }

    /**
     * Returns a new escaper built from the current settings.
     */
    public TextEscaper build() {
      // replacementChars is fixed when build runs, so a later withUnsafeReplacement call does not
      // change an escaper that was already built.
      return new MapCharEscaper(replacementMap, safeMin, safeMax) {
        @MaybeNull
        private final char[] replacementChars =
            unsafeReplacement != null ? unsafeReplacement.toCharArray() : null;

        @Override
        @MaybeNull
        protected char[] escapeUnsafe(char c) {
          // Every unsafe char gets the same array instance. The result is null when no unsafe
          // replacement was set.
          return replacementChars;
        }
      };
    }
  }

}
