package oracle.bali.ewt.wizard;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;

import oracle.bali.ewt.LWComponent;

/*
 *  Provided just so that a LWComponent can return an AccessibleContext
 *  and be valid.
 */
class AccessibleLWComponent extends LWComponent implements Accessible{
  /**
   *  Construct an AccessibleLWComponent.
   */
  public AccessibleLWComponent(){
  }

  /**
   *  Get the AccessibleContext associated with this component. The context
   *  is created on first use and reports the role of a panel.
   *
   *@return the AccessibleContext of this component
   */
  public AccessibleContext getAccessibleContext(){
    // Created on first request and then kept, so every caller sees the same context object.
    if (accessibleContext == null)
      accessibleContext = new Access();

    return accessibleContext;
  }

  private class Access extends JComponent.AccessibleJComponent{
    Access(){
    }

    public AccessibleRole getAccessibleRole(){
      return AccessibleRole.PANEL;
    }
  }
  
}
