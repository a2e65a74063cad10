package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Wizard whose pages are tabs that may be visited in any order; it has
 * no Back and Next buttons and its Finish button is the OK button.
 * Leaving a page still asks it to validate.
 */
public class ReentrantWizard extends BaseWizard
{
  public ReentrantWizard()
  {
    super(false);

    _tabs = new JTabbedPane();
    // Every tab change made by this class sets _updating, so only the user's choices reach
    // _tabSelected.
    _tabs.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        _tabSelected();
      }
    });
    add(_tabs, BorderLayout.CENTER);
  }

  public synchronized WizardPage addPage(WizardPage page, WizardPage before)
  {
    // Tabs are kept in page order, so a page's tab index is its page index. It is read before the
    // page is added.
    int index = (before == null) ? _tabs.getTabCount() :
                                   getPageIndex(before);

    _updating = true;
    try
    {
      _tabs.insertTab(page.getLabel(), null, page.getContent(), null, index);
    }
    finally
    {
      _updating = false;
    }

    return super.addPage(page, before);
  }

  public synchronized void removePage(WizardPage page)
  {
    super.removePage(page);

    _updating = true;
    try
    {
      // Removing the tab may move the selection; _updating keeps that from selecting a page.
      _tabs.remove(page.getContent());
    }
    finally
    {
      _updating = false;
    }
  }

  public synchronized void removeAllPages()
  {
    super.removeAllPages();

    _updating = true;
    try
    {
      _tabs.removeAll();
    }
    finally
    {
      _updating = false;
    }
  }

  /**
   * OK finishes from any tab, not only from the last one.
   */
  protected boolean getMustFinish()
  {
    return false;
  }

  /**
   * Shows the tab of the page selected.
   */
  protected void setSelectedPage(WizardPage page)
  {
    super.setSelectedPage(page);

    // Skipped when the tab already shows the page, as after the user chose it.
    if ((page != null) && (_tabs.getSelectedComponent() != page.getContent()))
    {
      _updating = true;
      try
      {
        _tabs.setSelectedComponent(page.getContent());
      }
      finally
      {
        _updating = false;
      }
    }
  }

  /**
   * Follows the label and content of the pages in their tabs.
   */
  protected void pagePropertyChange(WizardPage page, PropertyChangeEvent evt)
  {
    super.pagePropertyChange(page, evt);

    int index = getPageIndex(page);
    String name = evt.getPropertyName();

    if ("label".equals(name))
    {
      _tabs.setTitleAt(index, (String)evt.getNewValue());
    }
    else if ("content".equals(name))
    {
      _updating = true;
      try
      {
        _tabs.setComponentAt(index, (Component)evt.getNewValue());
      }
      finally
      {
        _updating = false;
      }
    }
    else if ("enabled".equals(name))
    {
      // A null new value disables the tab.
      _tabs.setEnabledAt(index, Boolean.TRUE.equals(evt.getNewValue()));
    }
  }

  /**
   * Asked before the tab of another page is chosen, while the page left is still the selected
   * one; the selection stays if it answers false.
   */
  protected boolean pageSelectionChanging(WizardPage newPage)
  {
    // Hook; this class lets every change through.
    return true;
  }

  /**
   * Selects the page of the tab the user chose; if the page left is not
   * valid, its tab is chosen again.
   */
  private void _tabSelected()
  {
    if (_updating)
      return;

    int index = _tabs.getSelectedIndex();
    // A negative index means no tab is selected, and the page is then null.
    WizardPage page = (index >= 0) ? getPageAt(index) : null;

    // Choosing the tab of the page already selected needs no consent.
    if ((page == getSelectedPage()) || pageSelectionChanging(page))
      selectPage(page);

    // If the page left stayed selected, vetoed or not valid, its tab is chosen again.
    WizardPage selected = getSelectedPage();
    if ((selected != null) && (selected != page))
      setSelectedPage(selected);
  }

  private JTabbedPane _tabs;
  private boolean     _updating;
}
