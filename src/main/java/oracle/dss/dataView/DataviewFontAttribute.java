package oracle.dss.dataView;

/**
 * A part of a view whose font is kept as a DataviewFont.
 */
public interface DataviewFontAttribute {
  /**
   * The font settings of this part, whose colour can be changed through them.
   */
  DataviewFont getDataviewFont();
}
