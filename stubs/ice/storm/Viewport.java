package ice.storm;

import ice.pilots.html4.ThePilot;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * Stand-in for a viewport of the ICEbrowser engine, which is not available here: a named area
 * of the application's window in which a pilot shows a page, with scroll bars as needed.
 */
public class Viewport
{
  Viewport(String name)
  {
    _name = name;
    _pilot = new ThePilot(this);
    _pilot.getComponent().setLocale(StormLocaleUtils.getLocale());
  }

  public String getName()
  {
    return _name;
  }

  public ThePilot getPilot()
  {
    return _pilot;
  }

  public Component getPilotComponent()
  {
    return _pilot.getComponent();
  }

  /**
   * Shows the pilot in the container, which may be null.
   */
  void open(Container container)
  {
    _container = container;
    if (container == null)
      return;
    _scrollPane = new JScrollPane(getPilotComponent());
    _scrollPane.setBorder(null);
    // the area asks for little room of its own: callers size it from the pilot's page
    _scrollPane.setPreferredSize(new Dimension(16, 16));
    container.setLayout(new BorderLayout());
    container.add(_scrollPane, BorderLayout.CENTER);
    container.validate();
  }

  void close()
  {
    if (_container != null)
    {
      _container.remove(_scrollPane);
      _container.validate();
      _container = null;
    }
  }

  private String _name;
  private ThePilot _pilot;
  private Container _container;
  private JScrollPane _scrollPane;
}
