/*
 * Shows an editor for a worksheet's layout, choosing a table or crosstab container according to
 * the layout type, with an optional label and icon. While the panel is selected, the container
 * edits a copy of the layout, and a listener on that copy keeps the icon in step with the
 * page-items setting. When the panel is deselected, the copy is written back to the worksheet only
 * if the container reports changes. The container is kept while its class matches the layout type
 * and is replaced otherwise.
 */
package oracle.disco.layout;

import java.awt.AWTEvent;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.bali.ewt.event.DeferringPropertyChangeListener;
import oracle.disco.model.DiscoValidationException;
import oracle.disco.model.Workbook;
import oracle.disco.model.Worksheet;
import oracle.disco.model.WorksheetLayout;
import oracle.disco.queryWizard.QueryImagePanel;
import oracle.disco.ui.DiscoUIUtils;
import oracle.disco.ui.UIContext;

/**
 * This class is a panel to do some layout-specific things, like selection and
 * ordering of elements.
 */
public class LayoutPanel extends QueryImagePanel {
  /**
   * Current editor, created or replaced by _setUI.
   */
  private AbstractLayoutContainer _container;

  // layout types
  private static final int _TYPE_TABLE = 1101;
  /**
   * Layout type codes compared with getLayoutType(); any type other than table gets the crosstab
   * container and label.
   */
  private static final int _TYPE_CROSSTAB = 1102;

  /**
   * Image names passed to createDiscoImageIcon; the variants ending in WPA are used when page
   * items are shown.
   */
  private static final String _TABLE_IMAGE = "tableLayout";
  private static final String _PAGE_DETAIL_TABLE_IMAGE = "tableLayoutWPA";
  private static final String _CROSSTAB_IMAGE = "crosstabLayout";
  private static final String _PAGE_DETAIL_CROSSTAB_IMAGE = "crosstabLayoutWPA";

  private static final String _TABLE_KEY_TEXT = "TABLELAYOUT.LABEL";
  private static final String _CROSSTAB_KEY_TEXT = "CROSSTABLAYOUT.LABEL";

  /**
   * Listener on the layout copy being edited; it exists only while the panel is selected and is
   * removed and cleared in _updateLayout.
   */
  private PropertyChangeListener _listener;

  public LayoutPanel(UIContext context, Workbook workbook,
      Worksheet worksheet) {
    super(context, workbook, worksheet);

    // enable component events for shown event
    enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
  }

  /**
   * Creates the UI for the panel.
   */
  public void createUI() {
    // set our text based on the layout type
    if (isIconDisplayed()) {
      String key;
      if (getWorksheet().getLayout().getLayoutType() == _TYPE_TABLE) {
        key = _TABLE_KEY_TEXT;
      } else {
        key = _CROSSTAB_KEY_TEXT;
      }
      setText(getUIContext().getTranslatedString(key));
    }

    _setUI();
  }

  public void setPanelSelected(boolean value) {
    super.setPanelSelected(value);

    // The container edits a copy, so the worksheet only changes in _updateLayout; the listener is
    // wrapped in a DeferringPropertyChangeListener before it is attached.
    if (isPanelSelected()) {
      _setUI();
      WorksheetLayout layout = (WorksheetLayout) getWorksheet().getLayout()
          .copy();

      _listener = new DeferringPropertyChangeListener(new Listener());
      layout.addPropertyChangeListener(_listener);
      updateImage(layout);
      _container.init(layout);
      setInitialFocus(_container.getInitialFocus());
    } else {
      _updateLayout();
      _container.cleanup(false);
    }
  }

  public void cleanup() {
    super.cleanup();
    if (_container != null) {
      _container.cleanup(true);
    }
    setContentPane(null); // free the last component reference
  }

  protected void processComponentEvent(ComponentEvent evt) {
    super.processComponentEvent(evt);
  
    // The shown event is passed on only once a container exists.
    if (evt.getID() == ComponentEvent.COMPONENT_SHOWN && _container != null) {
      _container.componentShown();
    }
  }

  void updateImage(WorksheetLayout layout) {
    if (!isIconDisplayed()) {
      return;
    }
    // Starts from the crosstab image, so a layout type that is neither table nor crosstab still
    // gets an icon.
    String image = _CROSSTAB_IMAGE;
    switch (layout.getLayoutType()) {
    case _TYPE_TABLE:
      if (layout.isShowPageItems()) {
        image = _PAGE_DETAIL_TABLE_IMAGE;
      } else {
        image = _TABLE_IMAGE;
      }
      break;
    case _TYPE_CROSSTAB:
      if (layout.isShowPageItems()) {
        image = _PAGE_DETAIL_CROSSTAB_IMAGE;
      } else {
        image = _CROSSTAB_IMAGE;
      }
      break;
    default:
      break;
    }

    setIcon(DiscoUIUtils.createDiscoImageIcon(image));
  }

  private void _setUI() {
    int layoutType = getWorksheet().getLayout().getLayoutType();

    // check for need to create a new container based on layout type
    boolean makeContainer = true;
    // No new container is made when the existing one's class matches the layout type; otherwise a
    // new one replaces it as the content pane.
    if (_container != null) {
      if (layoutType == _TYPE_TABLE
          && _container instanceof TableLayoutContainer) {
        makeContainer = false;
      } else if (layoutType == _TYPE_CROSSTAB
          && _container instanceof CrosstabLayoutContainer) {
        makeContainer = false;
      }
    }
    if (makeContainer) {
      AbstractLayoutContainer newContainer;
      if (layoutType == _TYPE_TABLE) {
        newContainer = new TableLayoutContainer(getUIContext());
      } else {
        newContainer = new CrosstabLayoutContainer(getUIContext());
      }

      _container = newContainer;
      setContentPane(newContainer);
    }
  }

  private void _updateLayout() {
    // Stops listening to the edited copy before saving, and saves it to the worksheet only when
    // the container is dirty.
    WorksheetLayout temporary = _container.getWorksheetLayout();
    
    temporary.removePropertyChangeListener(_listener);
    _listener = null;
    if (_container.isDirty()) {
      try {
        getWorksheet().setLayout(temporary);
      } catch (DiscoValidationException dve) {
        // validation errors are ignored
      }
    }
  }

  // updates the image when the page items setting changes
  private class Listener implements PropertyChangeListener {
    /**
     * {@inheritDoc}
     */
    public void propertyChange(PropertyChangeEvent evt) {

      String propertyName = evt.getPropertyName();

      // Only showPageItems changes the icon, which is recomputed from the container's current
      // layout.
      if ("showPageItems".equals(propertyName)) {
        updateImage(_container.getWorksheetLayout());
      }
    }
  }
}
