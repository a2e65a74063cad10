package oracle.disco.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;

/**
 * This Panel provides a default layout for image-based tasks that
 * involves a Picture/Icon on the left side with some text above
 * a given UI panel. 
 */
public class BaseImagePanel
       extends JPanel
{
  /**
   * creates a ImagePanel with no default picture or text
   */
  public BaseImagePanel()
  {
    // All parts are optional; a null content pane is replaced by an empty panel.
    this(null, null, null);
  }

  /**
   * creates a imagePanel for a single image
   * @param icon - the picture represented by the image
   * @param text - the comment that describes this page
   * @param contentPane - the component containing the active image UI
   */
  public BaseImagePanel(Icon icon, String text, Component contentPane)
  {
    if (contentPane == null)
      contentPane = new JPanel(); 
    // Icon goes WEST with a 10 pixel gap; text, content and status share the right side as NORTH,
    // CENTER and SOUTH.
    setLayout(new BorderLayout(_PICTURE_GAP, 0));
    setBorder(DiscoUIUtils.TAB_MARGIN);
    _rightSide = new JPanel(new BorderLayout());
    add(_rightSide, BorderLayout.CENTER);
    setContentPane(contentPane);
    setText(text);
    setIcon(icon);
  }

  /**
   * Sets the Icon to be displayed on this page.  Its the callers
   * responsibilty to not set the Icon to some large image.
   */
  public void setIcon(Icon icon)
  {
    if (icon != null)
    {
      // The picture panel is built once; later calls only swap the label's icon.
      if (_iconArea == null)
      {
        _iconArea = _createPicturePanel(icon);
        add(_iconArea, BorderLayout.WEST);
      }
      else
        _pictureLabel.setIcon(icon);
    }
    else // icon == null
    {
      if (_iconArea != null)
        remove(_iconArea);
      _iconArea = null;
      _pictureLabel = null;
    }
    revalidate();
  }

  /**
   * Sets the message to be displayed on this page.  It is the callers
   * responsibilty to make the text legible and applicable
   * to the page.
   */
  public void setText(String text)
  {
    // Each non-null call creates a new label that replaces the one from an earlier call in
    // NORTH.
    if (text != null)
    {
      if (_textLabel != null)
        _rightSide.remove(_textLabel);
      _textLabel = DiscoUIUtils.createMultiLineLabel(
          WordWrapper.getTextWrapper(), text);
      // set the tool tip to be the full text
      _textLabel.setToolTipText(text);
      // Reserves three rows of height; the tooltip carries the full text when it wraps past them.
      _textLabel.setPreferredRows(3);
      _rightSide.add(_textLabel, BorderLayout.NORTH);
    }
    else // text == null
    {
      if (_textLabel != null)
        _rightSide.remove(_textLabel);
      _textLabel = null;
    }

    // set message on status bar
    setStatusText(text);

    // update panel
    revalidate();
  }

  public void setStatusText(String status)
  {
    if (status != null)
    {
      if (_statusLabel == null)
      {
        // Created hidden on first use, so status text is stored without taking space until the bar
        // is shown.
        _statusLabel = new LabelStatusBar();
        _statusLabel.setVisible(false);
        _rightSide.add(_statusLabel, BorderLayout.SOUTH);
      }
      if (_statusLabel != null)
      {
        _statusLabel.setText(status);
      }
    }
    else
    {
      // A null status resets the text but keeps the bar.
      if (_statusLabel != null)
        _statusLabel.resetText();
    }
    revalidate();
  }

  public Component getContentPane()
  {
    return _contentPanel;
  }

  /**
   * Sets the component that contains the
   * main content UI of this BaseImagePanel, on
   * the right-hand side of the page.  To prevent
   * the re-layout at render time, you should set the
   * preferredSize of contentView to some "larger"
   * value than the Picture.
   *
   * @param contentPanel - the component containing the content UI
   */
  public void setContentPane(Component contentPanel)
  {
    // Any earlier content is removed first so only one component holds CENTER.
    if (_contentPanel != null)
      _rightSide.remove(_contentPanel);

    _contentPanel = contentPanel;
    if (_contentPanel != null)
      _rightSide.add(_contentPanel, BorderLayout.CENTER);

    // re-layout and paint the new component
    this.revalidate();
    this.repaint();
  }

  private Component _createPicturePanel(Icon picture)
  {
    JPanel panel = new JPanel();
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    panel.setLayout(layout);

    // The tiles should match up against the sides
    // of the image. This constraint is for the tile
    // included above the image.
    gbc.gridx=0;
    // Tiles above and below, rows 0 and 2, share the vertical slack equally (weight 50 each),
    // centring the picture in row 1, which has weight 0.
    gbc.gridy=0;
    gbc.gridwidth=1;
    gbc.gridheight=1;
    gbc.weightx=100.0;
    gbc.weighty=50.0;
    gbc.fill = GridBagConstraints.BOTH;
    
    // The tile is a solid color image used to match
    // the general hue of the image.
    Icon tileImage = DiscoUIUtils.createDiscoImageIcon("tile");

    SolidColorTile tile = new SolidColorTile(tileImage);
    layout.setConstraints(tile, gbc);
    panel.add(tile);

    // Include the tile below the image
    gbc.gridx=0;
    gbc.gridy=2;
    SolidColorTile tile2 = new SolidColorTile(tileImage);
    layout.setConstraints(tile2, gbc);
    panel.add(tile2);

    // gbc is reused, so only gridy and weighty change; the picture keeps BOTH fill and the x
    // weight.
    gbc.gridy=1;
    gbc.weighty=0.0;
    _pictureLabel = new JLabel(picture);
    layout.setConstraints(_pictureLabel, gbc);
    panel.add(_pictureLabel);

    return panel;
  }

  private static final int _PICTURE_GAP = 10;
  private Component _contentPanel;
  private Container _rightSide; 
  private Component _iconArea;
  private JLabel _pictureLabel;
  private MultiLineLabel _textLabel;
  private LabelStatusBar _statusLabel;
}
