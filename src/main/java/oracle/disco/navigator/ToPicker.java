package oracle.disco.navigator;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import oracle.bali.ewt.dTree.DTreeMultipleSelectionManager;
import oracle.bali.ewt.util.StringUtils;
import oracle.disco.ui.UIContext;

/**
 * This class implements the selected items picker in the item 
 * navigator.
 *
 */
class ToPicker extends AbstractDTreePicker
{
  
  /*============================================================================
   = PUBLIC METHODS
   ============================================================================*/
  
  /**
   * Constructs a ToPicker
   */
  public ToPicker(UIContext uiContext, 
                  ItemNavigatorController controller)
  {
    // The privilege flag is read once here, so a privilege change after construction is not seen
    // by isItemSelected.
    super(uiContext, controller);
    
    // Check if the current user has privilege to select items: the value 
    // will be used to return false in isItemSelected method
    _canSelectItems = uiContext.getUser().hasPrivileges(2);
    
    JLabel toLabel = new JLabel();
    
    toLabel.setLabelFor(getTree());
    
    setLayout(new BorderLayout());
    add(BorderLayout.NORTH, toLabel);
    add(BorderLayout.CENTER, getScrollPane());
    
    // The translated string carries a mnemonic marker; it is stripped for the visible text and
    // decoded separately for the key code, so both must come from the same string.
    String selectedStr = getTranslatedString(_KEY_SELECTED);
    String labelStr = StringUtils.stripMnemonic(selectedStr);
    int mnemonic = StringUtils.getMnemonicKeyCode(selectedStr);
    toLabel.setText(labelStr);
    toLabel.setDisplayedMnemonic(mnemonic);

    // Multiple selection lets several selected items be picked at once in this right-hand tree.
    getTree().setSelectionManager(new DTreeMultipleSelectionManager());
  }
  
  /**
   * Tells wether this is the left or the right picker
   * @return boolean wether or not this is the left one, always false here
   */
  public boolean isLeftPicker()
  {
    return false;
  }

  /**
   * Returns true if at least one item is current selected 
   * @return boolean whether there are selected items
   */  
  public boolean isItemSelected()
  {
    // Starts true and is cleared when the user lacks the privilege or nothing is selected; only a
    // non-null selection counts, so an empty non-null result still gives true.
    boolean result = true;

    // test out if the user can use this picker (TO picker => SELECT privilege)
    if( _canSelectItems )
    { 
      // if the user could select items, test out if there is selected items 
      if( getSelectedItems() == null )
      {
        result = false;
      }
    }
    else
    {
      result = false;
    }    

    return result;
  }

  private static final String _KEY_SELECTED = "NAVIGATOR.SELECTED";

  private boolean _canSelectItems = true;
}
