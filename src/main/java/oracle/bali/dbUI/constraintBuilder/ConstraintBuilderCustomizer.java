package oracle.bali.dbUI.constraintBuilder;

import java.util.Locale;

import javax.swing.JPopupMenu;

import oracle.bali.dbUI.constraintComponent.ConstraintComponent;

/*
 * An abstract class which the listener of the ConstraintBuilder can override 
 * to customize the menu for various selections of the ConstraintBuilder
 */
public abstract class ConstraintBuilderCustomizer 
{
  /*
   * This method is called if the user right mouse clicks on the ConstraintBuilder
   * 
   * @param menu The menu to customize
   * @param l The Locale based on the ConstraintBuilder
   */
  public void customizeMenuForConstraintBuilder(JPopupMenu menu, Locale l) {}
  /*
   * This method is called to customize the menu for an and/or component
   * 
   * @param menu The menu to customize
   * @param l The Locale based on the ConstraintBuilder
   */
  public void customizeMenuForAndOrComponent(JPopupMenu menu, Locale l, 
                                             boolean containsExpression, int count, boolean hasAndOr,
                                             boolean sameOperator, boolean isExpanded) {}
  /*
   * This method is called if the user right mouse clicks on one ConstraintComponent
   * 
   * @param menu The menu to customize
   * @param l The Locale based on the ConstraintBuilder
   * @param comp The ConstraintComponent that has been right mouse clicked
   */
  public void customizeMenuForSingleComponent  (JPopupMenu menu, Locale l, ConstraintComponent comp,
                                                boolean singleExpressionLevel){} 
  /*
   * This method is called if the user right mouse clicks on a multiple selection
   * 
   * @param menu The menu to customize
   * @param l The Locale based on the ConstraintBuilder
   * @param count The number of selected components
   */
  public void customizeMenuForMultipleSelection(JPopupMenu menu, Locale l, int count) {}
}
