/*
 * Mutable holder for per-block formatting state: link and target frame, paragraph and div
 * alignment, indents, vertical text position and a no-word-break flag.
 */
package oracle.bali.ice;

// block tag type
final class BlockControl {
    String link = null;
    String linkTargetFrame = null;
    int p_align = Box.ATTRIB_ALIGN_LEFT;
    int div_align = Box.ATTRIB_ALIGN_LEFT;
    int curIndent = 0;
    int baseIndent = 0;
    int textVerticalPosition = 0;
    boolean flagNoWordBreaks = false;
};
