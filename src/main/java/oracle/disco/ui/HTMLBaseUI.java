package oracle.disco.ui;

import ice.pilots.html4.DDocument;
import ice.pilots.html4.ThePilot;
import ice.storm.ContentLoader;
import ice.storm.StormBase;
import ice.storm.StormCallback;
import ice.storm.StormLocaleUtils;
import ice.storm.Viewport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

import oracle.bali.ewt.LookAndFeel;
import oracle.bali.ewt.border.UIBorderFactory;

/**
<p>Base UI class for all UIs that display HTML through Storm. In order to display multiple 'dynamic'
viewports, care is taken to free up resources as soon as they are not being used. This includes all
the resources needed by Storm to display HTML documents and also, the objects allocated by this UI
class.
<p>HTMLBaseUI also provides a method to obtain the pilot object from Storm and is used by subclasses
so that they don't need to deal with the way the pilot object is fetched from Storm.
*/
public class HTMLBaseUI
{
	/** constructs an HTMLBaseUI and associates the UIContext with which the HTMLBaseUI was
		constructed */
	public HTMLBaseUI(UIContext context)
	{
		_context = context;
	}
	
	/** free up the resources used by this UI; once the UIContext is gone and no HTML UI
		is active any more, the shared Storm resources are released too (cleanUpAll) */
	public void cleanUp()
	{
		ThePilot pilot = getPilot();
		
		if (_focusListener != null)
		{
			_focusListener.cleanUp();
			_focusListener = null;
		}
		
		if (pilot!= null )
		{	
			// Listeners are removed only when the document is fully rendered, because getPilot
			// returns null otherwise.
			pilot.removePersistentDOMEventListener("mouseover", _tooltip, true);
			pilot.removePersistentDOMEventListener("mouseout", _tooltip, true);
		}
		
		// remove the UI object from internal vector of UIs
		if (_stormCallback != null)
			_stormCallback.removeUI(this);
			
		if (_stormBase != null && _name != null)
		{			
			_stormBase.closeViewport(_name);
			// Only decremented when a viewport name was assigned, matching the increment in
			// _initStormBase.
			_counterActive--;
		}
		
		_name = _id = null;
		_container = null;
		_url = null;
		_docBase = null;

		// Shared Storm resources are released only after the session UI has closed and the last
		// active viewport is gone.
		if (_context == null && _counterActive <= 0)
		    cleanUpAll();
	}
	
	public String getDocumentBaseString()
	{
		return _docBase;
	}
	
	public void setDocumentBaseString(String docBase)
	{
		try
		{
			_docBase = docBase;
			// On a malformed base, _docBase keeps the new string but _url keeps its previous
			// value.
			_url = new URL(_docBase);
		} 
		catch (MalformedURLException e)
		{
			System.out.println(e);
		}
	}
	
	public void setContainer(JComponent container)
	{
		final Color bkg_color = UIManager.getColor(LookAndFeel.TEXT);

		container.setLayout(new BorderLayout());
		container.setBackground(bkg_color);
		container.setBorder(new CompoundBorder(
					UIBorderFactory.getLoweredBevelBorder(),
					new LineBorder(bkg_color, 1)));
				
		// A new container replaces the old handler so its listeners are detached from the previous
		// focus component.
		if (_focusListener != null)
		{
			_focusListener.cleanUp();
			_focusListener = null;
		}
					
		_focusListener = new FocusHandler(container);
		
		/* the Storm viewport is hosted in a JPanel placed inside the given container */
		_container = new JPanel(true);
		_container.setName("HTMLBaseUI");
		_container.setBackground(bkg_color);
		
		container.setNextFocusableComponent(_container);
		
		container.add(_container, BorderLayout.CENTER);
	}
	
	// the next component, used by FocusHandler 
	public JComponent getNextFocusableComponent()
	{
		return _nextComp;
	}
	
	// the next focusable component, also set on the rendered component
	public void setNextFocusableComponent(JComponent component)
	{
		_nextComp = component;
		
		if (_focusListener != null && _focusListener.getFocusComponent() != null)
			_focusListener.getFocusComponent().setNextFocusableComponent(_nextComp);
	}
	
	/**
	 * Clear the HTML text within this area.
	 */
	public void clearHTML()
	{
		if (_container == null)
			return;
			
		_initStormBase();
		
		if (_stormBase != null)
			_stormBase.clearContent("text/html", _name);
	}	
	
	/**
	 * Display HTML text within this area. Relative URLs are resolved
	 * against the document base set with setDocumentBaseString().
	 */
	
	public void displayHTML(String html) 
	{
        _displayHTML(html, false);
    }
    
    public void displayHTML(InputStream is) 
    {
        _displayHTML(is, false);
    }
    
    public void displayHTML(String html, boolean force) 
	{
        _displayHTML(html, force);
    }
    
    public void displayHTML(InputStream is, boolean force) 
    {
        _displayHTML(is, force);
    }
					
	/**
	 * Returns the DDocument object
	 */
	public DDocument getDocument()
	{
		ThePilot pilot = getPilot();
		
		if (pilot == null || (!(pilot instanceof ThePilot)))
			return null;
			
		return (DDocument) ((ThePilot) pilot).getDocument();
	}
	
	/**
	 * Returns the Pilot object
	 * @see ice.pilots.html4.ThePilot
	 * @see ice.pilots.html4.DDocument
	 */
	public ThePilot getPilot() 
	{
		// The pilot and viewport are only handed out once loading and rendering have ended and no
		// images are outstanding; until then both getters return null.
		if (_stormBase == null || !_loaded || !_rendered || !_imagesOK)
			return null;
						
		return (ThePilot) getViewport().getPilot();
	}
	
	public Viewport getViewport()
	{
		if (_stormBase == null || !_loaded || !_rendered || !_imagesOK)
			return null;
		
		return _stormBase.findViewportByName(_name);
	}

  /**
   * Refresh this document through its pilot.
   * @see #getDocument
   */
  public void refresh() 
  {
    ThePilot pilot = getPilot();
    
    if (pilot == null || (!(pilot instanceof ThePilot)))
    	return;
    	
    ((ThePilot) pilot).refresh();
  }
  
  public static void cleanUpAll()
  {
  	if (_stormBase == null)
  		return;
  	
	// The listener is removed before dispose so the callback gets no events from a disposed
	// StormBase.
	if (_stormCallback != null)
	    _stormBase.removePropertyChangeListener(_stormCallback, null);
    
  	_stormBase.dispose();
  	
  	if (_stormCallback != null)
  	    _stormCallback.cleanUp();
  	
  	// Clearing the statics lets the next UI build a new StormBase, callback and tooltip from
  	// scratch.
  	_stormBase = null;
  	_stormCallback = null;
  	_context = null;
  	_tooltip = null;
  }
  
  protected void documentRendered() 
  {
	Viewport viewport = null;
	JComponent comp = null;
	
  	if (_focusListener == null)
  		return;

  	// The first rendered document picks the focus component; later renders only give it focus
  	// again.
  	if (_focusListener.getFocusComponent() == null)
  	{
		viewport = getViewport();
		
		/* take the first component of the pilot component that is not a scroll bar */
		if (viewport != null && viewport.getPilotComponent() != null &&
			viewport.getPilotComponent() instanceof Container)
		{
			Container container = (Container) viewport.getPilotComponent();
			
			Component comps[] = container.getComponents();
			
			for (int i = 0; i < comps.length; i++)
			{
				/* ignore the scroll bars */
				if (comps[i] instanceof JScrollBar)
					continue;
					
				// The first non-scroll-bar child is assumed to be a JComponent; any other
				// component type fails this cast.
				comp = (JComponent) comps[i];
				
				_container.setNextFocusableComponent(comp);
				_focusListener.setFocusComponent(comp);
				comp.requestFocus();
				
				if (_nextComp != null)
					comp.setNextFocusableComponent(_nextComp);
				
				break;
			}
		}
  	}
  	else 
  	{
  		_focusListener.getFocusComponent().requestFocus();
  	}
  }
  
/////////////////////////////////////////////////////////////
// private methods below this line
/////////////////////////////////////////////////////////////
  
	private void _initStormBase()
	{
		// a single Storm object is shared by all HTML UIs
		if (_stormBase == null)
		{
			_stormBase = new StormBase();
			
			if (_stormBase == null)
				return;
			
			_stormBase.setComponentToolkitName("swing");
			
			// The locale is taken once, when the shared StormBase is created; later contexts do
			// not change it.
			StormLocaleUtils.setLocale(_context.getLocale());
		}
			
		if (_tooltip == null)
			_tooltip = new Tooltip(_context.getSessionUI().getFrame());
			
		if (_name == null)
		{
			// Viewport names are the running total followed by "HTML", e.g. the fourth viewport
			// created is "3HTML"; the total never decreases, so names stay unique even after
			// viewports are closed.
			_name = (new StringBuffer(Integer.toString(_counterTotal)).append(_baseName)).toString();
			_counterTotal++;
			_counterActive++;
		}
		
		// A UI is registered with the callback only while its viewport does not exist yet, so it
		// is added once before its first render.
		if (_stormBase.findViewportByName(_name) == null)
		{
			if (_stormCallback == null)
			{
				_stormCallback = new HTMLBaseUICallback();
				
				_stormBase.setCallback(_stormCallback);
	
				_stormBase.addPropertyChangeListener(_stormCallback, null);
				
				_context.addPropertyChangeListener(_stormCallback);
			}
			
			_stormCallback.addUI(this);
		}
	}
	
	private void _displayHTML(Object obj, boolean force)
	{
		if (_container == null)
			return;
		
		InputStream is = null;
		
		_initStormBase();
		
		if (_stormBase != null)
		{
			// Reset before rendering so documentRendered fires only after the new content ends
			// loading and rendering; images count as done unless Storm reports some outstanding.
			_loaded = _rendered = false;
			_imagesOK = true;
			
			Vector images = null;
			
			if (obj instanceof InputStream)
				is = (InputStream)obj;
			else
				is = new BufferedInputStream(new ByteArrayInputStream(((String)obj).getBytes()));
			
			ContentLoader contentLoader = new ContentLoader(_url, is, "text/html");
			
			_stormBase.renderContent(contentLoader, _name);
		}
	}

	////////////////////////////////////////////
	// INNER classes
	////////////////////////////////////////////
	private static class HTMLBaseUICallback implements StormCallback, PropertyChangeListener
	{
		private final Vector _uiVector = new Vector();

		public void propertyChange(PropertyChangeEvent e)
		{
			if (_debug && e.getSource() instanceof Viewport)
			{
				System.out.println(new StringBuffer("Viewport=").append(((Viewport) e.getSource()).getName())
					.append(", Name = ").append(e.getPropertyName())
					.append(", OldValue = ").append(e.getOldValue()).append(", NewValue = ")
					.append(e.getNewValue()).toString());
			}
			
			if (e.getSource() == _context && "sessionUI".equals(e.getPropertyName())
				&& e.getNewValue() == null)
			{
			    // the sessionUI is closing: drop the context and, when no
				// HTML UI is active any more, free all Storm resources
				_context.removePropertyChangeListener(this);

			    _context = null;
			    // When UIs are still active, shared resources are kept; the last UI's cleanUp
			    // frees them, since the context is now null.
			    if (_counterActive <= 0)
			    {
				    HTMLBaseUI.cleanUpAll();
				    return;
				}
			}
			else if (e.getSource() instanceof Viewport)
			{
				Viewport viewport = (Viewport) e.getSource();
				
				// find UI object and call documentRendered() method
				HTMLBaseUI ui = findUI(viewport.getName());
				
				if (ui != null) 
				{
					String prop_name = e.getPropertyName();
					String prop_value = (String) e.getNewValue();
					
					if (prop_name.equals("contentLoading"))
						ui._loaded = prop_value.equals("end");
					if (prop_name.equals("contentRendering"))
						ui._rendered = prop_value.equals("end");
					if (prop_name.equals("outstandingImages"))
						ui._imagesOK = (new Integer(prop_value)).intValue() <= 0;
		
					// Fires each time a tracked property arrives while all three flags are set, so
					// documentRendered can run more than once per document.
					if (ui._loaded && ui._rendered && ui._imagesOK)
						ui.documentRendered();
				}
				
				// install the tooltip listeners once the pilot is loaded
				if (e.getPropertyName().equals("pilotLoading") &&
					e.getNewValue().equals("end"))
				{
					if (_tooltip != null)
					{
						ThePilot pilot = (ThePilot) viewport.getPilot();
						
						pilot.addPersistentDOMEventListener("mouseover", _tooltip, false);
						pilot.addPersistentDOMEventListener("mouseout", _tooltip, false);
					}
				}
			}
		}

		public void addUI(HTMLBaseUI ui)
		{
			_uiVector.addElement(ui);
		}

		public void removeUI(HTMLBaseUI ui)
		{
			_uiVector.removeElement(ui);
		}

		public HTMLBaseUI findUI(String id)
		{
			HTMLBaseUI ui = null;
			int i, size = _uiVector.size();
			
			for(i = 0; i < size; i++)
			{
				ui = (HTMLBaseUI) _uiVector.elementAt(i);
				
				// The id is the name Storm actually reported in createTopLevelContainer, so it is
				// checked first; an exact name match follows, then the prefixed form.
				if (ui._id != null && id.equals(ui._id))
					break;
				
				if (ui._name != null && id.equals(ui._name))
					break;
										
				// Storm may report a viewport name with two leading characters before this UI's
				// name, e.g. "xy3HTML" for "3HTML"; the substring starting at offset 2 matches
				// those.
				if (ui._name != null && id.length() >= ui._name.length()+2 &&
					ui._name.equals(id.substring(2, ui._name.length()+2)))
					break;
			
				ui = null;
			}
			
			return ui;
		}
		
		public void init(StormBase base)
		{
			;
		}
		
		public Container createTopLevelContainer(Viewport vp)
		{
			String viewportName = vp.getName();
			JComponent comp = null;
			
			HTMLBaseUI ui = findUI(viewportName);
						
			if (ui != null)
			{
				ui._id = viewportName;
				
				if (_debug)
					System.out.println(new StringBuffer("Got JComponent for viewport ")
						.append("[name=").append(ui._name).append(", id=").append(ui._id).append("]").toString());
				
				// Returning this UI's panel makes Storm render the viewport into it; null when no
				// UI matches the name.
				comp = ui._container;
			}

			return comp;
		}
		
		public void disposeTopLevelContainer(Viewport vp)
		{
			;
		}
		
		public String prompt(Viewport vp, String msg, String defaultValue)
		{
			/* no interactive prompt: print the message and answer with the default value */
			System.out.println(msg);
			return defaultValue;
		}
		
		public boolean confirm(Viewport vp, String msg)
		{
			System.out.println(msg);
			// Every confirmation is accepted without asking the user.
			return true;
		}
		
		public void message(Viewport vp, String msg)
		{
			System.out.println(msg);
		}
		
		public void cleanUp() 
		{
			_uiVector.removeAllElements();
		}
	} //end of class
	
	/////////////////////////////////////////////////////////////	
	private class FocusHandler implements FocusListener, KeyListener
	{
		private JComponent _container;
		private JComponent _focusComponent;
		
		public FocusHandler(JComponent container)
		{
			_container = container;
		}
		
		public void cleanUp()
		{
			if (_focusComponent != null)
			{
				_focusComponent.removeFocusListener(this);
				_focusComponent.removeKeyListener(this);
				_focusComponent = null;
			}
				
			_container = null;
		}

		public JComponent getFocusComponent()
		{
			return _focusComponent;
		}
		
		public void setFocusComponent(JComponent focusComponent)
		{
			_focusComponent = focusComponent;
			_focusComponent.addFocusListener(this);
			_focusComponent.addKeyListener(this);
		}

		////////////////////////////
		// focus listener
		////////////////////////////

		public void focusGained(FocusEvent event)
		{
			if (_container != null)
			{
				_container.setBorder(new CompoundBorder(
					UIBorderFactory.getLoweredBevelBorder(),
					new LineBorder(UIManager.getColor(LookAndFeel.TEXT_HIGHLIGHT), 1)));
			}
		}

		public void focusLost(FocusEvent event)
		{
			if (_container != null)
			{
				_container.setBorder(new CompoundBorder(
					UIBorderFactory.getLoweredBevelBorder(),
					new LineBorder(UIManager.getColor(LookAndFeel.TEXT), 1)));
			}
		}
		
		////////////////////////////
		// key listener
		////////////////////////////

		public void keyTyped(KeyEvent event)
		{
		}

		public void keyPressed(KeyEvent event)
		{
			// Only plain Tab moves focus forward; Shift+Tab and events already consumed pass
			// through.
			if (event.isConsumed() ||
				event.getKeyCode() != KeyEvent.VK_TAB ||
				event.isShiftDown())
				return;
			
			Component c = _nextComp;
			
		 	// Follows the next-focusable chain until a component that is enabled, visible and
		 	// traversable turns up; if none does, the Tab key is left to default handling.
		 	while (c != null)
			{
				if (c.isEnabled() && c.isVisible() && c.isFocusTraversable())
					break;
					
				if (c instanceof JComponent)
					c = ((JComponent) c).getNextFocusableComponent();
				else
					c = null;
			}
				
			if (c != null)
			{
				c.requestFocus();
				event.consume();
			}
		}

		public void keyReleased(KeyEvent event)
		{
		}
	}
	
	////////////////////////////////////////////
	// STATIC & PRIVATE members
	////////////////////////////////////////////		
	private static UIContext _context = null;
	
	private static StormBase _stormBase = null;
	private static Tooltip _tooltip = null;
	private static HTMLBaseUICallback _stormCallback = null;
	
	private static int _counterTotal;
	private static int _counterActive;
	private static final String _baseName = "HTML";
	
	private static final boolean _debug = false;
	private static final boolean _debug_prop = false;
	
	
	private String _name;
	private String _id;
	private String _docBase;
	private URL _url;
	private JComponent _container;
	private JComponent _nextComp;
	private FocusHandler _focusListener;	
	
	private boolean _loaded = false;
	private boolean _rendered = false;
	private boolean _imagesOK = false;
}
