/*
 * Supplies the shared painters, cursor handling and popup menu scheduling for this package,
 * through one lazily built instance returned by getLookAndFeel. Each painter getter builds its
 * painter on the first call and reuses it afterwards, so the component argument never changes the
 * result. The check painter nests a control-colored fill, the grid check painter and a transparent
 * wrapper around that same check painter. Popup menus are not shown at once; they are handed to a
 * shared TaskScheduler as a Menu task, which calls MenuUtils when it runs. setCursor starts at the
 * component's window and walks down through every nested child.
 */
package oracle.bali.dbUI.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import oracle.bali.ewt.painter.AbstractWrappingPainter;
import oracle.bali.ewt.painter.BorderPainter;
import oracle.bali.ewt.painter.ColorChange;
import oracle.bali.ewt.painter.FilledRectPainter;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.painter.PainterStacker;
import oracle.bali.ewt.util.MenuUtils;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.share.thread.Task;
import oracle.bali.share.thread.TaskEvent;
import oracle.bali.share.thread.TaskScheduler;

public class
  DBUILookAndFeel
{

  /**
   * Inner class that paints with the control color.
   */
  class
    Fill
    extends ColorChange
  {
    public Fill( Painter painter )
    {
      super( painter );
    }

    protected Color getColor( PaintContext paintContext )
    {
      // Ignores the paint state and always returns the "control" entry of the context's UI
      // defaults, so the wrapped painter fills in that color.
      return paintContext.getPaintUIDefaults().getColor( "control" );
    }
  }

  public static TaskScheduler getTaskScheduler()
  {
    // The scheduler is created on first use and is shared by every popupMenu call.
    if ( _sScheduler == null )
      _sScheduler = new TaskScheduler();

    return _sScheduler;
  }

  /**
   * Inner class for popping up a menu.
   */
  class
    Menu
    implements Task
  {
    public Menu( Component anchor, JPopupMenu menu, int x, int y )
    {
      // The anchor, menu and location are kept so the menu can be shown later, when the scheduler
      // runs this task.
      _component = anchor;
      _menu = menu;
      _x = x;
      _y = y;
    }

    public void runTask( TaskEvent event )
    {
      MenuUtils.showPopupMenu( _menu, _component, _x, _y );
    }

    private Component _component;
    private JPopupMenu _menu;
    private int _x, _y;
  }

  class
    Wrap
    extends AbstractWrappingPainter
  {
    public Wrap( Painter painter )
    {
      super( painter );
    }

    public boolean isTransparent( PaintContext paintContext )
    {
      // Always reports transparent, whatever the wrapped painter would report.
      return true;
    }
  }

  private void _setCursor( Cursor cursor, Component component )
  {
    component.setCursor( cursor );
    // Containers pass the same cursor down to each of their children, recursing to any depth.
    if ( component instanceof Container )
    {
      Component[] children = ( ( Container )component ).getComponents();
      for( int i = 0; i < children.length; i++ )
      {
        _setCursor( cursor, children[i] );
      }
      return;
    }
  }

  private DBUILookAndFeel() {}

  public static Image createFilteredImage(
    Image image, ImageFilter imageFilter )
  {
    // The image's source is run through the filter, and the default toolkit makes a new image from
    // the filtered source.
    FilteredImageSource fis =
            new FilteredImageSource( image.getSource(), imageFilter );
    return Toolkit.getDefaultToolkit().createImage( fis );
  }

  public Painter getBackgroundPainter( JComponent component )
  {
    // One DisabledBGPainter around the filled-rectangle painter is shared by every component; it
    // has no data key, so only the paint state decides its color.
    if ( _sDisabledBackgroundPainter == null )
      _sDisabledBackgroundPainter =
            new DisabledBGPainter( FilledRectPainter.getPainter() );

    return _sDisabledBackgroundPainter;
  }

  public Painter getCheckPainter( JComponent component )
  {
    if ( _sPainter == null )
    {
      // An inner stacker of the control-color fill and the grid check painter is placed in an
      // outer stacker that adds a Wrap around that same check painter.
      _sPainter =
        new PainterStacker(
              new PainterStacker(
                        new Fill(
                                  FilledRectPainter.getPainter() ),
                                  oracle.bali.ewt.grid.CheckPainter
                                                    .getPainter() ),
              new Wrap( oracle.bali.ewt.grid.CheckPainter.getPainter() ) );
    }

    return _sPainter;
  }

  public BorderPainter getFocusPainter( JComponent component )
  {
    return FocusPainter.getPainter();
  }

  public static DBUILookAndFeel getLookAndFeel()
  {
    if ( _sLookAndFeel == null )
      _sLookAndFeel = new DBUILookAndFeel();

    return _sLookAndFeel;
  }

  public BorderPainter getRaisedBorderPainter( JComponent component )
  {
    return RaisedBorderPainter.getPainter();
  }

  public void popupMenu( Component anchor, JPopupMenu menu, int x, int y )
  {
    // The menu is shown when the scheduler runs the Menu task, not during this call.
    getTaskScheduler().schedule( new Menu( anchor, menu, x, y), 0 );
  }

  /**
   * Recursively sets or resets the wait cursor on the window containing
   * the input component and on all of its subcomponents.
   */
  public void setCursor( Component component, boolean waitCursor )
  {
    Cursor cursor = ( waitCursor )
            ? Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR )
            : Cursor.getDefaultCursor();

   // Starting at the enclosing window gives the cursor to every component in it, not just the
   // given one; with no window, nothing changes.
   Window window = WindowUtils.getWindow( component );

   if ( window != null )
    _setCursor( cursor, window );
  }

  public static final String RESOURCE_BUNDLE =
                             "oracle.bali.dbUI.resource.DBUIBundle";

  private static TaskScheduler _sScheduler;
  private static DBUILookAndFeel _sLookAndFeel;
  private static Painter _sPainter;
  private static Painter _sDisabledBackgroundPainter;
}
