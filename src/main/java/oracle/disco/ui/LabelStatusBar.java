package oracle.disco.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.accessibility.AccessibleContext;
import javax.swing.JLabel;

import oracle.bali.ewt.statusBar.StatusBar;

public class LabelStatusBar extends StatusBar
{
	private static final boolean _debug = false;
	
	public LabelStatusBar()
	{
		_label = new JLabel()
		{
			 public void setText(String text)
			 {
			 	super.setText(text);
			 	
			 	// An accessible name change is fired only for non-blank text that differs from the
			 	// last one, so repeated messages stay silent until resetText.
			 	if (text != null && text.trim().length() > 0 && !text.equals(_accessibleName))
			 	{
				  	AccessibleContext context = this.accessibleContext;
				  	
					if (context != null)
		  				context.firePropertyChange(AccessibleContext.ACCESSIBLE_NAME_PROPERTY,
		  					_accessibleName, text);
  					
  					if (_debug)
  						System.out.println(new StringBuffer("STATUS: ").append(text).toString());
  					
  					_accessibleName = text;
  				}
			 }
		};
		
		add(_label);		
		setExpandable(_label, true);
	}

	public JLabel getLabel()
	{
	  return _label;
	}
	
	/**
	 * reset the _accessibleName variable so that the same labels can again
	 * be fired on the accessible interface.
	 */
	public void resetText()
	{
		_accessibleName = null;
	}
	
	/**
	 * When the LabelStatusBar is not visible, don't display the text but cache it
	 * in a member variable. When the LabelStatusBar parent component is being
	 * displayed, the text in _text is displayed.
	 */
	public void setText(String text)
	{
		if (_label == null)
		  return;
		
		if (getParent() != null && getParent().isShowing())
		{
			_label.setText(text);
			return;
		}

		/* if _text is null, it has already been displayed (the parent component
		   has been displayed */
		if (_text == null)
		  return;
		
		// While hidden, texts are appended, e.g. "A" then "B" shows "AB" once the parent is shown.
		_text = (new StringBuffer(_text)).append(text).toString();
		
		/* if there is no _listener, then we need to add one because we need to
		   know when the parent component is shown. */
		if (_listener == null && getParent() != null)
		{
			_listener = new Listener(this);		  
			getParent().addComponentListener(_listener);
		}
	}
	
	/**
	 *	Inner ComponentListener class to display the cached text when the parent component
	 *	is shown. Text set while the status bar is not shown yet would otherwise never be
	 *	displayed. This listener displays the text in _text.
	 */
	static class Listener extends ComponentAdapter
	{
	  private LabelStatusBar statusBar; 
	  
	  public void componentShown(ComponentEvent e)
	  {
		  if (statusBar.getParent().isShowing())
		  {
		    // setText is called while the parent is showing, so the cached text goes straight to
		    // the label.
		    statusBar.setText(statusBar._text);
		    statusBar.getParent().removeComponentListener(this);
		    statusBar._listener = null;
		    statusBar._text = null;
		  }
	  }
	  
	  /**
	   * Move and resize also check visibility, since a shown event may not reach the parent's
	   * listener.
	   */
	  public void componentMoved( ComponentEvent e )
	  {
		  componentShown(e);
	  }
	  
	  public void componentResized( ComponentEvent e )
	  {
		  componentShown(e);
	  }
	  
	  Listener(LabelStatusBar statusBar)
	  {
	    this.statusBar = statusBar;
	    this.statusBar = statusBar;
	  }
	}
	
	private JLabel _label;
	private Listener _listener;
	private String _text = new String("");
	String _accessibleName;
		
}
