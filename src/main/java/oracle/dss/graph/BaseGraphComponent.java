package oracle.dss.graph;

import tdg.draw.IdentObj;

/**
 * The base of the graph's components (titles, axes, frames, series, legend...): each works on
 * its element of the graph's PFJ, identified by its IdentObj, and converts between the graph's
 * settings (Swing alignments, XML names, hexadecimal colours) and the PFJ's.
 */
public abstract class BaseGraphComponent {
  protected Graph m_graph;
  protected PFJ m_pfj;
  protected IdentObj m_identObj;

  protected BaseGraphComponent(Graph graph) {
    m_graph = graph;
    // The chart is fetched once here, so the graph must already have made it. Graph's constructor
    // creates it first.
    m_pfj = graph.getPFJ();
  }

  /** The colour as six hexadecimal digits, as stored in the graph's XML. */
  public static String toHexString(int rgb) {
    // The mask drops the alpha byte, and the digits are lower case and padded to six. For example,
    // 0xFF0000FF gives "0000ff".
    String hex = Integer.toHexString(rgb & 0xFFFFFF);
    while (hex.length() < 6) {
      hex = "0" + hex;
    }
    return hex;
  }

  /** The colour of the hexadecimal digits, with or without a leading "#" or "0x". */
  public static int hexStringToInt(String hex) {
    String digits = hex.trim();
    if (digits.startsWith("#")) {
      digits = digits.substring(1);
    } else if (digits.startsWith("0x") || digits.startsWith("0X")) {
      digits = digits.substring(2);
    }
    // Parsing as a long lets eight digits fit, and the cast keeps the low 32 bits: "FFFFFFFF"
    // gives -1 and "#FF8000" gives 0xFF8000. Empty or non-hex text throws NumberFormatException.
    return (int)Long.parseLong(digits, 16);
  }

  /** Swing's LEFT (2), CENTER (0) and RIGHT (4) as the PFJ's 0, 1 and 2; -1 for others. */
  protected int convertSwingHAlignmentToPFJ(int alignment) {
    switch (alignment) {
      case 2: return 0;
      case 0: return 1;
      case 4: return 2;
      default: return -1;
    }
  }

  /**
   * PFJ 0 maps to LEFT (2) and 2 to RIGHT (4). Any other value, including the -1 above, reads as
   * CENTER (0).
   */
  protected int convertPFJHAlignmentToSwing(int justification) {
    switch (justification) {
      case 0: return 2;
      case 2: return 4;
      default: return 0;
    }
  }

  /** Swing's TOP (1), CENTER (0) and BOTTOM (3) as the PFJ's 0, 1 and 2; -1 for others. */
  protected int convertSwingVAlignmentToPFJ(int alignment) {
    switch (alignment) {
      case 1: return 0;
      case 0: return 1;
      case 3: return 2;
      default: return -1;
    }
  }

  /**
   * PFJ 0 maps to TOP (1) and 2 to BOTTOM (3). Any other value reads as CENTER (0).
   */
  protected int convertPFJVAlignmentToSwing(int justification) {
    switch (justification) {
      case 0: return 1;
      case 2: return 3;
      default: return 0;
    }
  }

  /** The XML names LEFT, CENTER and RIGHT as Swing alignments; others read as CENTER. */
  protected int convertHorizontalAlignmentToInt(String name) {
    if ("LEFT".equals(name)) {
      return 2;
    } else if ("RIGHT".equals(name)) {
      return 4;
    }
    return 0;
  }

  /**
   * Any value other than LEFT or RIGHT, including an unknown one, is written as CENTER.
   */
  protected String convertHorizontalAlignmentToString(int alignment) {
    switch (alignment) {
      case 2: return "LEFT";
      case 4: return "RIGHT";
      default: return "CENTER";
    }
  }

  /** The XML names of the text rotations: TR_HORIZ 0, TR_HORIZ_ROTATE_90 1, TR_HORIZ_ROTATE_270 2. */
  protected int convertTextRotationToInt(String name) {
    if ("TR_HORIZ_ROTATE_90".equals(name)) {
      return 1;
    } else if ("TR_HORIZ_ROTATE_270".equals(name)) {
      return 2;
    }
    return 0;
  }

  /**
   * An unknown rotation is written as TR_HORIZ, which reads back as 0.
   */
  protected String convertTextRotationToString(int rotation) {
    switch (rotation) {
      case 1: return "TR_HORIZ_ROTATE_90";
      case 2: return "TR_HORIZ_ROTATE_270";
      default: return "TR_HORIZ";
    }
  }
}
