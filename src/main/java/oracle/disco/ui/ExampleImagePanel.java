package oracle.disco.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import oracle.bali.ewt.layout.PreferredGridLayout;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;

/**
  * ExampleImagePanel is a JPanel that contains, in its default configuration, two subpanes and an 
  * image.  The primary function of this pane is to provide instructions to the user by displaying 
  * a picture along side wizard components.  The pane can be broken into 5 parts.  The left content 
  * pane and the right content pane that contain the UI components of your panel; the picture that 
  * is next to the wizard; the example label that tells the user what the picture is; and the 
  * description label that gives additional details about what the picture is showing.  Only the
  * pictures, and wizard components are necessary.  The picture and wizard can be set programatically.
  */
public class ExampleImagePanel extends JPanel
{
  // the wording of the example label
 private static final String EXAMPLE_STRING = "COMMON.EXAMPLE";

 // the pane that contains the left side of the wizard
 private JPanel _leftContentPanel;
 // the pane that contains the right side of the wizard
 private JPanel _rightContentPanel;
 // the pane that contains the example label, the picture, the description and the right content pane
 private JPanel _picturePanel;
 // the label that contains the example image
 private JLabel _pictureLabel;
 // the pane that contains the description label
 private JPanel _descriptionPanel;
 // the descriptin label
 private MultiLineLabel _descriptionLabel;
 // a UIContext used to get the UIs translated strings
 private UIContext _context;
 
 /**
  * Constructs an ExampleImagePanel with no picture and empty content panes. 
  */
 public ExampleImagePanel(UIContext ctx)
 {
   // Null panes are replaced by empty JPanels in _initAll, so both content panes are never null
   // after construction.
   this(ctx, null, null, null);
 }
 
 /**
  * Constructs a new ExampleImagePanel.  This constructor lets you set the example picture and 
  * and two content panes.  ctx is used to get the localized string of the "Example" title label.  
  * picture is the initial picture.  It can be changed by calling setIcon()
  */
 public ExampleImagePanel(UIContext ctx, Icon picture, Container leftContentPane, Container rightContentPane)
 {
   _context = ctx;
   _pictureLabel = new JLabel(picture);
   // The casts mean any container passed in must be a JPanel, or a ClassCastException is thrown.
   _leftContentPanel = (JPanel) leftContentPane;
   _rightContentPanel = (JPanel) rightContentPane;
   _initAll();
 }
 
  /**
  * Tells the panel what description string to give out.  The label will be
  * as long as necessary.  The supplied text is wrapped automatically.
  */
 public void setExampleDescription(String text)
 {
   // -1 lets the label grow to as many rows as the text needs.
   setExampleDescription(text, -1);
 }

 /**
  * Tells the panel what description string to give out.  descRows allows 
  * one to configure the label to show a certain number of rows regardless of the length of the
  * label.  If descRows = -1 the label will be as long as necessary.  The supplied text is
  * wrapped automatically.  A null text removes the description label.
  */
 public void setExampleDescription(String text, int descRows)
 {
   if(text == null)
   {
     if (_descriptionLabel != null)
     {
       _descriptionPanel.remove(_descriptionLabel);
       _descriptionLabel = null;  
       // Restores the top gap the right pane had before the description was added, taking back the
       // room the label used.
       _rightContentPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 10, 0));
       revalidate();
       repaint();
     }
   }
   else
   {
     // update the label if there is a label
     if (_descriptionLabel != null)
     {
       _descriptionLabel.setText(text);
       _descriptionLabel.setToolTipText(text);
       _descriptionLabel.setPreferredRows(descRows);
       // Only repaint here; the row count may change without revalidate, so the layout is not
       // recomputed.
       repaint();
     }
     else
     {
       // create and add the label if one does not exist
       _descriptionLabel = DiscoUIUtils.createMultiLineLabel(
         WordWrapper.getTextWrapper(), text);
       _descriptionLabel.setToolTipText(text);
       _descriptionLabel.setPreferredRows(descRows);
       _descriptionLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
       _descriptionPanel.add(_descriptionLabel, BorderLayout.NORTH);
       _descriptionPanel.setBorder(BorderFactory.createEmptyBorder(6, 10, 0, 0));
       // The right pane's top gap shrinks from 20 to 6 only for auto-height labels; with a fixed
       // row count the original border stays.
       if (descRows == -1)
       {
         _rightContentPanel.setBorder(BorderFactory.createEmptyBorder(6, 0, 10, 0));
       }
       revalidate();
       repaint();
     }     
   }
 }
 
 public void setIcon(Icon icon)
 {
   _pictureLabel.setIcon(icon);
 }

 // paints the icon instead of repainting the icon.  Useful when
 // a dramatic animation is needed
 public void paintIcon()
 {
   // paintImmediately draws at once instead of queuing a repaint, so each frame of a fast icon
   // change is seen.
   _pictureLabel.paintImmediately(0, 0, _pictureLabel.getWidth(), _pictureLabel.getHeight());    
 }
 
 public void setMinimumIconSize(Dimension newSize)
 {
   // Despite the name, this sets the preferred size, which is what the grid layouts here read.
   _pictureLabel.setPreferredSize(newSize);
   revalidate();
   repaint();
 }
  
 public Container getRightContentPane()
 {
   return _rightContentPanel;
 }
 
 public Container getLeftContentPane()
 {
   return _leftContentPanel;
 }
 
 public void setRightContentPane(Container newContentPanel)
 {
   // After _initPicturePanel the pane lives inside _picturePanel, so it is replaced there, keeping
   // the old pane's border.
   Container parent = (_picturePanel != null) ? _picturePanel : this;
   JPanel oldPanel = _rightContentPanel;
   if (_rightContentPanel != null)
     parent.remove(_rightContentPanel);
   _rightContentPanel = (JPanel) newContentPanel;
   if (_rightContentPanel != null)
   {
     if (_picturePanel != null && oldPanel != null)
       _rightContentPanel.setBorder(oldPanel.getBorder());
     parent.add(_rightContentPanel);
   }
   revalidate();
   repaint();
 }
 
 public void setLeftContentPane(Container newContentPanel)
 {
   if (_leftContentPanel != null)
     remove(_leftContentPanel);
   _leftContentPanel = (JPanel) newContentPanel;
   if (_leftContentPanel != null)
   {
     _leftContentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 0));
     add(_leftContentPanel, 0);
   }
   revalidate();
   repaint();
 } 
 
 private void _initAll()
 {
  // create default panes if left and right panes are not initialized
  if (_leftContentPanel == null)
    _leftContentPanel = new JPanel();
  if (_rightContentPanel == null)
    _rightContentPanel = new JPanel();
  
  // initialize panes
  setLeftContentPane(_leftContentPanel);
  setRightContentPane(_rightContentPanel);
  _initPicturePanel();
  _initMainPanel();
 }

 private void _initMainPanel()
 {
   JSeparator vSeperator = new JSeparator(JSeparator.VERTICAL); 
  
   vSeperator.setBorder(
     BorderFactory.createEmptyBorder(10, 0, 10, 10));
   // set up main layout
   setLayout(new PreferredGridLayout(this, 1, 3, 0, 0, 0, 0));
   _leftContentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 0));
   add(_leftContentPanel);
   add(vSeperator);
   add(_picturePanel);
 }

 private void _initPicturePanel()
 {
   _picturePanel = new JPanel();
   _picturePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
   // A single column, so the example label, separator, picture, description and right pane stack
   // vertically in the order added.
   _picturePanel.setLayout(new PreferredGridLayout(_picturePanel, 0, 1, 0, 0, 4, -1));
   
   // create example label
   JLabel exampleLabel = new JLabel(_context.getTranslatedString(EXAMPLE_STRING));
   exampleLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
   
   // add components to the picture pane
   _pictureLabel.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
   JSeparator separator = new JSeparator();
   // make sure the separator is high enough to actually draw a line
   separator.setMinimumSize(new Dimension(5, 4));
   separator.setPreferredSize(new Dimension(5, 4));

   // create pane and set layout and border of descriptionPanel
   _descriptionPanel = new JPanel();
   _descriptionPanel.setLayout(new BorderLayout());
   _descriptionPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 
   
   _picturePanel.add(exampleLabel);
   _picturePanel.add(separator);
   _picturePanel.add(_pictureLabel);
   _picturePanel.add(_descriptionPanel);
   // border for the right side pane
   _rightContentPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 10, 0));
   _picturePanel.add(_rightContentPanel);
 }
}
