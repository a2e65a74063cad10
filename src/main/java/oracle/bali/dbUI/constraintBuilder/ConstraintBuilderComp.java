/*
 * Base for the components placed inside a ConstraintBuilder. It stores the selection flag, the
 * owning builder, the parent and the index, and supplies do-nothing constraint hooks for
 * subclasses to override. Its accessible context passes the action count, the action descriptions
 * and the action execution to protected hooks. When no accessible name is set, the context uses
 * the SQL text of getDataConstraint() with every parenthesis removed. Focus requests go to
 * getFocusComponent(), and by default they also make this component the builder's selection.
 */
package oracle.bali.dbUI.constraintBuilder;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleContext;

import oracle.bali.dbUI.constraint.DataConstraint;
import oracle.bali.dbUI.util.sql.SQLGenerator;
import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.util.LocaleUtils;

//
// Base class for the components created by the ConstraintBuilder.
//

public class ConstraintBuilderComp extends LWComponent  implements Accessible {
  /**
   * Protected string constants shared with subclasses; the base class itself reads none of them.
   */
  protected static final String KEY_SELECTED        = "TOGGLE_SELECT";
  protected static final String KEY_NOT             = "PERFORM_NOT";
  protected static final String KEY_SIMPLIFY        = "SIMPLIFY";
  protected static final String KEY_ADD_CONSTRAINT  = "ADD_CONSTRAINT";
  protected static final String KEY_CREATE_AND      = "CREATE_AND";
  protected static final String KEY_CREATE_OR       = "CREATE_OR";
  protected static final String KEY_REMOVE_NOT      = "REMOVE_NOT";
  protected static final String KEY_DELETE          = "DELETE";
  protected static final String KEY_TOGGLE_EXPANDED = "TOGGLE_EXPANDED";
  
  private boolean                         _selected;
  /**
   * Must be set through setConstraintBuilder before getLeafWidth or a selecting focus request.
   * Either one throws NullPointerException while this is null.
   */
  private ConstraintBuilder               _builder;
  private ParentComponent                 _parentComponent;
  private int                             _index;
  
  /*
   * This method can be implemented by subclasses to support 
   * more actions
   */
  protected boolean doAccessAction(int index) {
    return false;
  }
  
  /*
   * This method should be implemented by subclasses to
   * return the number of actions they provide.
   */
  protected int getAccessActionCount() {
    // With the base count of 0, every action index is rejected before any hook runs.
    return 0;
  }
  
  /*
   * This method should be implemented by subclasses to
   * describe what these actions are
   */
  protected String getAccessActionDescription(int index) {
    return null;
  }
  
  protected String getAccessName() {
    // The text depends on getDataConstraint(), which returns null in this base class, so the
    // overriding subclasses decide what name results.
    String      access = SQLGenerator.getSQLGenerator().getSQLString(null, getDataConstraint(), null, null);
    
    if (access == null)
      return null;
    else {
      // Strip the parentheses from the SQL text
      int idx = access.indexOf("(");
      
      // Each pass removes the first "(" and searches again from the start; then ")" is stripped
      // the same way. Pairing and position are ignored, so "(A = 1) AND (B = 2)" becomes "A = 1
      // AND B = 2".
      while (idx != -1) {
        access = access.substring(0, idx) + access.substring(idx + 1);
        
        idx = access.indexOf("(");
      }
      idx = access.indexOf(")");
      while (idx != -1) {
        access = access.substring(0, idx) + access.substring(idx + 1);
        idx = access.indexOf(")");
      }
      return access;        
    }
  }

  public AccessibleContext getAccessibleContext()
  {
    if (accessibleContext == null)
    {
      accessibleContext = new AccessibleConstraintBuilderComp();
    }
    
    return accessibleContext;
  } 
  
  public ConstraintBuilder getConstraintBuilder() { 
    return _builder;
  }
  
  public DataConstraint getDataConstraint() { return null; }
  
  public Component getFocusComponent() { return null; }
  
  public int getIndex() {
    return _index;
  }
  
  public int getLeafWidth() { 
    return getConstraintBuilder().getLeafWidth(); 
  }
  
  public ParentComponent getParentComponent() {
    return _parentComponent;
  }
  
  protected String getTranslatedAccessibleString(String key) {
    // The bundle is looked up on every call in this component's locale. ResourceBundle throws
    // MissingResourceException if the bundle or the key is absent.
    ResourceBundle  bundle = ResourceBundle.getBundle("oracle.bali.dbUI.resource.AccessibleBundle", 
                                                      LocaleUtils.getDefaultableLocale(this));
    
    return bundle.getString(key);
  }
  
  public boolean isDragging() { return false; }
  
  public boolean isSelected() { return _selected; }

  public void performNot() { }
  
  // Always selects this one (in the constraint builder)
  public void requestFocus() {
    requestFocus_2(true);
  }
  /**
   * Focus goes to getFocusComponent(): to this component through the superclass, to a nested
   * ConstraintBuilderComp recursively with false, or to any other component directly. Passing
   * false lets only the outermost call change the builder's selection. A null focus component
   * moves no focus, but the selection is still updated.
   */
  public void requestFocus_2(boolean updateBuilder) {
    
    Component focusComp = getFocusComponent();
    if (focusComp != null) {
      if (focusComp == this)
        super.requestFocus();
      else if (focusComp instanceof ConstraintBuilderComp)
        ((ConstraintBuilderComp)focusComp).requestFocus_2(false);
      else
        focusComp.requestFocus();
    }
    if (updateBuilder)
      getConstraintBuilder().setSelection(this);
  }
    
  public void setConstraintBuilder  (ConstraintBuilder builder)   
  { 
    _builder = builder; 
  }
  
  public void setDataConstraint(DataConstraint dc) {}
  
  public void setIndex(int index) {
    _index = index;
  }
  
  public void setParentComponent  (ParentComponent comp )        
  { 
    _parentComponent = comp; 
  }
  
  /** Subclasses should override the selection drawing to take
   *  advantage of selected state.
   */
  public void setSelected(boolean selected) {
    // Only stores the flag; nothing is repainted here.
    _selected = selected;
  }
  
  
  /***************** inner classes **********************************/
  
  
  class AccessibleConstraintBuilderComp extends AccessibleJComponent implements AccessibleAction {
    
    public AccessibleConstraintBuilderComp() {}
    
    // This method is used for specific actions in subclasses
    public boolean doAccessibleAction(int i) {
      // Rejects a negative index or one past the subclass count before the hook runs, so the base
      // count of 0 refuses every action.
      if ((i < 0) || (i >= getAccessibleActionCount()))
        return false;
      return doAccessAction(i);      
    }
    
    public AccessibleAction getAccessibleAction() {
      return this;
    }
    
    public int getAccessibleActionCount() {
      return getAccessActionCount();
    }
    
    public String getAccessibleActionDescription(int i) {
      if ((i < 0) || (i >= getAccessibleActionCount()))
        return null;
      return getAccessActionDescription(i);
    }
    
    // Falls back to the constraint's SQL text when no name is set
    public String getAccessibleName() {

      // A name set explicitly takes priority; the SQL-derived text is used only when none is set.
      String accessibleName = super.getAccessibleName();
      
      if (accessibleName == null)
        accessibleName = getAccessName();
      
      return accessibleName; 
    }
  }
}
