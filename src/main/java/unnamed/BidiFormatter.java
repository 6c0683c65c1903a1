/*
 * Wraps text in Unicode bidi control characters so that it displays correctly inside surrounding
 * text of a known direction. unicodeWrap asks a direction heuristic whether the text is RTL. When
 * that differs from the context, it wraps the text in an RLE or LRE embedding closed by PDF. When
 * isolating, it also adds LRM or RLM marks, which DirectionalityEstimator chooses by scanning
 * characters forward or backward while tracking embedding levels. Builder takes the context
 * direction from the default locale. It returns one of two shared instances when the flags and
 * heuristic are the defaults.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public final class BidiFormatter {
    /**
     * The first strong character decides the direction, and text with no strong character counts
     * as LTR.
     */
    static final TextDirectionHeuristicCompat DEFAULT_HEURISTIC =
            TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;

    private static final String LRM_STRING = Character.toString('\u200E');
    private static final String RLM_STRING = Character.toString('\u200F');

    // Estimated directions returned by DirectionalityEstimator (0 means unknown).
    private static final int DIR_LTR = -1;
    private static final int DIR_RTL = 1;

    /**
     * Shared instance for an LTR context with default settings, which Builder.build returns
     * instead of allocating a new one.
     */
    static final BidiFormatter LTR =
            new BidiFormatter(false /* LTR context */,
                    Builder.DEFAULT_FLAGS /* default flags */,
                    DEFAULT_HEURISTIC);

    /**
     * Shared RTL-context counterpart of LTR, chosen by getDefaultInstanceFromContext when the
     * locale is RTL.
     */
    static final BidiFormatter RTL =
            new BidiFormatter(true /* RTL context */,
                    Builder.DEFAULT_FLAGS /* default flags */,
                    DEFAULT_HEURISTIC);

    /**
     * True when the surrounding text is RTL. unicodeWrap compares it with each string's direction
     * to decide on embedding and on which mark to add.
     */
    private final boolean isRtlContext;

    /**
     * Bit set of options, of which only FLAG_STEREO_RESET is read.
     */
    private final int flags;

    private final TextDirectionHeuristicCompat heuristic;

    BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristicCompat heuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.heuristic = heuristic;
    }
    /**
     * Stereo reset controls only the entry mark before isolated text; the exit mark is added
     * whenever isolate is true.
     */
    public boolean isStereoResetEnabled() {
        return ((flags & Builder.FLAG_STEREO_RESET) != 0);
    }

    /**
     * Each call reads the default locale through a new Builder. With default settings the result
     * is the shared LTR or RTL instance, not a fresh object.
     */
    public static BidiFormatter getInstance() {
        return new Builder().build();
    }


    /**
     * Only plain-text estimation is used here, so the HTML tag and entity skipping below is never
     * entered from this class.
     */
    private static int getExitDirection(CharSequence str) {
        return new DirectionalityEstimator(str, false /* isHtml */).getExitDirection();
    }
    /**
     * Holds a cursor (index) that nextDirection, previousDirection and the skip helpers all move,
     * plus the char last read. Each estimate creates its own instance, so no state is carried
     * between strings.
     */
    private static class DirectionalityEstimator {

        private static final int DIR_TYPE_CACHE_SIZE = 0x700;

        /**
         * Directionality of each char below DIR_TYPE_CACHE_SIZE, filled once by the static
         * initializer so common chars avoid a Character.getDirectionality call.
         */
        private static final byte[] DIR_TYPE_CACHE = new byte[DIR_TYPE_CACHE_SIZE];

        private final int length;

        private int index;
        private final CharSequence text;

        private final boolean isHtml;
        private char lastChar;


        static {
            for (int i = 0; i < DIR_TYPE_CACHE_SIZE; i++) {
                DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
            }
        }
        DirectionalityEstimator(CharSequence text, boolean isHtml) {
            this.text = text;
            this.isHtml = isHtml;
            this.length = text.length();
        }


        /**
         * Chars at or above the cache size are looked up with Character.getDirectionality on every
         * call.
         */
        private static byte getCharDirection(char c) {
            if (c < DIR_TYPE_CACHE_SIZE) {
                return DIR_TYPE_CACHE[c];
            }
            return Character.getDirectionality(c);
        }
        /**
         * Entered after previousDirection has read a ';'. It scans back for '&'. If found, the
         * whole entity counts as whitespace and index is left at the '&'. Example: for "a&amp;" at
         * index 5 it stops at index 1. If another ';' or the start comes first, the index is
         * restored and the ';' counts as a neutral.
         */
        private byte skipEntityBackward() {
            int n = index;
            while (index > 0) {
                lastChar = text.charAt(--index);
                if (lastChar == '&') {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }
                if (lastChar == ';') {
                    break;
                }
            }
            index = n;
            lastChar = ';';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        /**
         * Consumes up to and including ';', or to the end of the text if there is none, and
         * reports whitespace in both cases.
         */
        private byte skipEntityForward() {
            while (index < length && (lastChar = text.charAt(index++)) != ';') {}
            return Character.DIRECTIONALITY_WHITESPACE;
        }

        /**
         * Quoted attribute values are skipped whole, so a '<' or '>' inside quotes does not end
         * the tag. An unmatched '>' restores the index and counts as a neutral.
         */
        private byte skipTagBackward() {
            int n = index;
            while (index > 0) {
                lastChar = text.charAt(--index);
                if (lastChar == '<') {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }
                if (lastChar == '>') {
                    break;
                }
                if (lastChar == '"' || lastChar == '\'') { // nested quote
                    char q = lastChar;
                    while (index > 0 && (lastChar = text.charAt(--index)) != q) {}
                }
            }
            index = n;
            lastChar = '>';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        /**
         * Forward version of the tag skip. Without a closing '>', the index is restored and the
         * '<' counts as a neutral.
         */
        private byte skipTagForward() {
            int n = index;
            while (index < length) {
                lastChar = text.charAt(index++);
                if (lastChar == '>') {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }
                if (lastChar == '"' || lastChar == '\'') { // nested quote
                    char q = lastChar;
                    while (index < length && (lastChar = text.charAt(index++)) != q) {}
                }
            }
            index = n;
            lastChar = '<';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        /**
         * Requires index < length. A surrogate pair is read as one code point, advances the index
         * by two and bypasses the HTML handling.
         */
        byte nextDirection() {
            lastChar = text.charAt(index);
            if (Character.isHighSurrogate(lastChar)) {
                int codePoint = Character.codePointAt(text, index);
                index += Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            index++;
            byte dir = getCharDirection(lastChar);
            if (isHtml) {
                // for HTML content, skip tags and entities
                if (lastChar == '<') {
                    dir = skipTagForward();
                } else if (lastChar == '&') {
                    dir = skipEntityForward();
                }
            }
            return dir;
        }

        /**
         * Requires index > 0. This is the mirror of nextDirection, stepping back over a whole
         * surrogate pair when a low surrogate is read.
         */
        byte previousDirection() {
            lastChar = text.charAt(index - 1);
            if (Character.isLowSurrogate(lastChar)) {
                int codePoint = Character.codePointBefore(text, index);
                index -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            index--;
            byte dir = getCharDirection(lastChar);
            if (isHtml) {
                // for HTML content, skip tags and entities
                if (lastChar == '>') {
                    dir = skipTagBackward();
                } else if (lastChar == ';') {
                    dir = skipEntityBackward();
                }
            }
            return dir;
        }


        /**
         * Finds the direction of the first strong content, allowing for embeddings and overrides.
         * A strong char at level 0 returns at once. Otherwise the scan stops at the first content
         * inside an embedding and records that level. Example: RLE followed by 'a' reaches level 1
         * with direction RTL, then 'a' sets the level to 1, so RTL is returned.
         */
        int getEntryDirection() {
            index = 0;
            int embeddingLevel = 0;
            int embeddingLevelDir = 0;
            int firstNonEmptyEmbeddingLevel = 0;
            while (index < length && firstNonEmptyEmbeddingLevel == 0) {
                switch (nextDirection()) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        if (embeddingLevel == 0) {
                            return DIR_LTR;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        if (embeddingLevel == 0) {
                            return DIR_RTL;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                        break;
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        embeddingLevel++;
                        embeddingLevelDir = DIR_LTR;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        embeddingLevel++;
                        embeddingLevelDir = DIR_RTL;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        embeddingLevel--;
                        embeddingLevelDir = 0;
                        break;
                    default:
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                }
            }
            // No strong character was found at level 0 and there was no content inside an
            // embedding, for example in empty or all-whitespace text.
            if (firstNonEmptyEmbeddingLevel == 0) {
                return 0;
            }
            // A non-zero value means the last format char before the content was a push. That push
            // opened the content's level, so its direction is the answer.
            if (embeddingLevelDir != 0) {
                return embeddingLevelDir;
            }
            // Walks back from the content. A pop raises the level and a push lowers it, until the
            // push whose level equals the content's level is found.
            while (index > 0) {
                switch (previousDirection()) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return DIR_LTR;
                        }
                        embeddingLevel--;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return DIR_RTL;
                        }
                        embeddingLevel--;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        embeddingLevel++;
                        break;
                }
            }
            return 0;
        }

        /**
         * Scans backward from the end. Moving backward, PDF opens a level and a push closes one. A
         * strong char at level 0 decides at once. Otherwise it remembers the level of the last
         * content and returns the direction of the push that opens that level. Example: RLE, 'a',
         * PDF gives PDF→level 1, 'a' recorded at 1, RLE matching level 1→RTL.
         */
        int getExitDirection() {
            index = length;
            int embeddingLevel = 0;
            int lastNonEmptyEmbeddingLevel = 0;
            while (index > 0) {
                switch (previousDirection()) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        if (embeddingLevel == 0) {
                            return DIR_LTR;
                        }
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return DIR_LTR;
                        }
                        embeddingLevel--;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        if (embeddingLevel == 0) {
                            return DIR_RTL;
                        }
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return DIR_RTL;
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
    }
    /**
     * unicodeWrap passes the fixed RTL or LTR heuristic, so isAlreadyRtl equals the direction
     * unicodeWrap chose. In an LTR context any RTL text gets an LRM, and the estimator matters
     * only for LTR text whose first strong content is RTL. The RTL branch mirrors this with RLM.
     */
    private String getEntryMark(CharSequence str, TextDirectionHeuristicCompat contextDir) {
        boolean isAlreadyRtl = contextDir.isRtl(str, 0, str.length());

        if (!isRtlContext /* LTR context */) {
            // If the surrounding context is LTR...
            if (isAlreadyRtl /* && RTL text */
                    || getEntryDirection(str) == DIR_RTL) {
                return LRM_STRING; // ...an LRM is needed.
            }
        } else /* RTL context */ {
            // If the surrounding context is RTL...
            if (!isAlreadyRtl /* && LTR text */
                    || getEntryDirection(str) == DIR_LTR) {
                return RLM_STRING; // ...an RLM is needed.
            }
        }
        // An empty string leaves the builder unchanged when appended.
        return "";
    }
    /**
     * Same decision as getEntryMark but based on the text's last strong content, so the text that
     * follows is not pulled into its direction.
     */
    private String getExitMark(CharSequence str, TextDirectionHeuristicCompat contextDir) {
        boolean isAlreadyRtl = contextDir.isRtl(str, 0, str.length());

        if (!isRtlContext /* LTR context */) {
            // If the surrounding context is LTR...
            if (isAlreadyRtl /* && RTL text */
                    || getExitDirection(str) == DIR_RTL) {
                return LRM_STRING; // ...an LRM is needed.
            }
        } else /* RTL context */ {
            // If the surrounding context is RTL...
            if (!isAlreadyRtl /* && LTR text */
                    || getExitDirection(str) == DIR_LTR) {
                return RLM_STRING; // ...an RLM is needed.
            }
        }
        return "";
    }

    private static int getEntryDirection(CharSequence str) {
        return new DirectionalityEstimator(str, false /* isHtml */).getEntryDirection();
    }

    /**
     * Appends, in order: the optional entry mark, the text (inside RLE or LRE … PDF when its
     * direction differs from the context), and the optional exit mark. Example: in an LTR context
     * with default flags and RTL text, the result is LRM, RLE, text, PDF, LRM, which is four chars
     * longer than the input. Null input returns null.
     */
    public CharSequence unicodeWrap(CharSequence str, TextDirectionHeuristicCompat heuristic,
                                    boolean isolate) {
        if (str == null) return null;
        boolean isRtl = heuristic.isRtl(str, 0, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        // The entry mark needs both stereo reset and isolate.
        if (isStereoResetEnabled() && isolate) {
            result.append(
                    getEntryMark(str, isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat
                            .LTR));
        }
        if (isRtl != isRtlContext) {
            // RLE or LRE, closed by PDF
            result.append(isRtl ? '\u202B' : '\u202A');
            result.append(str);
            result.append('\u202C');
        } else {
            result.append(str);
        }
        if (isolate) {
            result.append(
                    getExitMark(str, isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat
                            .LTR));
        }
        return result;
    }

    /**
     * Uses this instance's heuristic and always isolates, so marks are added on both sides when
     * needed.
     */
    public CharSequence unicodeWrap(CharSequence str) {
        return unicodeWrap(str, this.heuristic,
                true /* isolate */);
    }
    static boolean isRtlLocale(Locale locale) {
        return (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * The constructor takes the context direction from the default locale and initialize sets the
     * default flags and heuristic. build therefore returns a shared instance unless those fields
     * change.
     */
    public static final class Builder {

        public Builder() {
            this.rtl = isRtlLocale(Locale.getDefault());
            initialize();
        }
        private int flags;

        private boolean rtl;

        private TextDirectionHeuristicCompat heuristic;

        /**
         * Bit value 2, and DEFAULT_FLAGS consists of this bit alone.
         */
        private static final int FLAG_STEREO_RESET = 2;

        private static final int DEFAULT_FLAGS = FLAG_STEREO_RESET;



        public BidiFormatter build() {
            // The heuristic is compared by reference, so only the DEFAULT_HEURISTIC object itself
            // selects a shared instance.
            if ((flags == DEFAULT_FLAGS) && (heuristic == DEFAULT_HEURISTIC)) {
                return getDefaultInstanceFromContext(rtl);
            }
            return new BidiFormatter(rtl, flags, heuristic);
        }
        private static BidiFormatter getDefaultInstanceFromContext(boolean isRtlContext) {
            return isRtlContext ? RTL : LTR;
        }

        private void initialize() {
            this.heuristic = DEFAULT_HEURISTIC;
            this.flags = DEFAULT_FLAGS;
        }
    }
}
