/*
 * Wraps a Browser component in a Swing panel with navigation buttons, an encoding field, a
 * location field and a status label, and main runs it as a standalone window. Button and field
 * actions pass through actionPerformed as calls on the Browser. The Browser's property change
 * events come back through propertyChange to update the location field, the status line and the
 * frame title. Externalization stores the size, the control visibility, the top-frame location and
 * the name in a fixed order that readExternal reads back, after which it reloads that location.
 * The optional JFrame gets the icon and the title, is the parent of the print dialog, and ends the
 * process when it is closed.
 */
package oracle.bali.ice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URL;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * ICEBrowser : ICEbrowser Lite Bean                                          
 */

public class ICEBrowser
   extends JPanel
   implements ActionListener, Externalizable, PropertyChangeListener,
              WindowListener
{
/**
 * Instance variables
 */
   private Browser _bb;
   /**
    * May be null; the title update and the window listener then never happen, and the print job
    * gets a null parent frame.
    */
   private JFrame  _appFrame;
   private JTextField _textURL;
   private JTextField _enc;

   private JLabel _status;
   private JPanel _controls;

   /**
    * Both flags start true because the constructor adds both the controls and the status label to
    * the panel.
    */
   private boolean _visibleControl = true;
   private boolean _visibleStatus  = true;

   private String _startLoc;

   /**
    * Kept across print jobs and passed to each getPrintJob call, so print settings chosen once can
    * carry over to later prints.
    */
   private Properties _printProp = new Properties();

/**
 * Constuctor
 */
   public ICEBrowser() {
      // Externalizable needs a public no-argument constructor. This path adds no window listener,
      // sets no icon and loads no initial page.
      this(null, null);
   }

   public ICEBrowser(String startLoc, JFrame appFrame) {
      JPanel rp;
      AbstractButton butt;
      Container panel;
      _startLoc = startLoc;
      _appFrame = appFrame;
      setLayout(new BorderLayout());
      if (appFrame != null) {
         appFrame.addWindowListener(this);
      }

      if (appFrame != null) {
         URL url;
         // A '/' file separator selects the 48-pixel icon and any other separator the 32-pixel
         // one; a missing resource leaves the frame icon unchanged.
         if (File.separatorChar == '/') {
            url = getClass().getResource("ibicon48.gif");
         } else {
            url = getClass().getResource("ibicon32.gif");
         }
         if (url != null) {
            appFrame.setIconImage(getToolkit().getImage(url));
         }
      }

//
// Create navigational buttons
//
      rp = new JPanel();
      rp.setLayout(new FlowLayout(FlowLayout.LEFT));
      rp.setFont(new Font("SansSerif", Font.BOLD, 14));

      butt = new JButton("Back");
      butt.addActionListener(this);
      rp.add(butt);

      butt = new JButton("Forward");
      butt.addActionListener(this);
      rp.add(butt);

      butt = new JButton("Reload");
      butt.addActionListener(this);
      rp.add(butt);

      butt = new JButton("Stop");
      butt.addActionListener(this);
      rp.add(butt);

      butt = new JButton("Print");
      butt.addActionListener(this);
      rp.add(butt);

      _enc = new JTextField("encoding", 15);
      _enc.setFont(new Font("SansSerif", Font.PLAIN, 12));
      _enc.addActionListener(this);
      rp.add(_enc);

//
// Create panel that contains the location field
//
      panel = new JPanel();
      panel.setLayout(new FlowLayout(FlowLayout.LEFT));
      _textURL = new JTextField(80);
      _textURL.addActionListener(this);
      panel.add(_textURL);

      _controls = new JPanel();
      _controls.setLayout(new BorderLayout());
      _controls.setBackground(Color.lightGray);
      _controls.add("North", rp);
      _controls.add("South", panel);
      _status = new JLabel("ICE Browser Lite 1.403.1", SwingConstants.CENTER);

//
// Add components
//
      add("North", _controls);
      add("South", _status);
      _bb = new Browser();
      _bb.addPropertyChangeListener(this);
      add("Center", _bb);
      setSize(300, 400);

      // The first page is requested only after _bb has been created and added, because the
      // listener must already be registered to see its first events.
      if (_startLoc != null) {
         _bb.gotoLocation(_startLoc, "_top", null);
      }
   }

/**
 * Internal methods
 */
   private void _printDoc()
   {
      PrintJob printJob = getToolkit().getPrintJob(_appFrame,
                                                   "ICE Browser Lite",
                                                   _printProp);
      // A null job, for example when the print dialog is cancelled, prints nothing and skips
      // end().
      if (printJob != null) {
         _bb.printDoc(printJob);
         printJob.end();
      }
   }

   private void _processProgress(String par)
   {
      // The value is expected as three space-separated tokens, with the current count as the
      // middle one and the maximum as the last. Example: "doc 2048 8192" gives 100*2048/8192 = "
      // 25% read".
      int    ndx1 = par.indexOf(' ');
      int    ndx2 = par.lastIndexOf(' ');
      String s;

      // Fewer than two spaces leaves the status unchanged. A non-numeric middle or last token
      // throws NumberFormatException out of propertyChange.
      if ((ndx1 >= 0) && (ndx1 != ndx2)) {
         String s1 = par.substring(0, ndx1);
         int    cur = Integer.parseInt(par.substring(ndx1 + 1, ndx2));
         int    max = Integer.parseInt(par.substring(ndx2 + 1));
         // Equality is tested first, so "x 0 0" shows "Parsing done" instead of reaching the max
         // <= 0 branch.
         if (cur == max) {
            s = "Parsing done";
         } else if (max <= 0) {
            // With no known maximum, the byte count is shown in kilobytes: cur = 5120 shifted
            // right by 10 gives " 5K read".
            s = new StringBuffer(" ").append(cur >> 10).append("K read").toString();
         } else {
            s = new StringBuffer(" ").append(100 * cur / max).append("% read").toString();
         }
         _setStatusText(s);
      }
   }

   private void _setStatusText(String s)
   {
      // Null and empty strings become a single space, so the label always holds some text.
      if (s == null || s.length() == 0) {
         s = " ";
      }
      _status.setText(s);
   }

/**
 * Listen to action events
 */
   public void actionPerformed(ActionEvent evt)
   {
      String cmd = evt.getActionCommand();
      // The text fields are matched by source before any command is compared, because a
      // JTextField's default action command is its typed text. Typing "Back" must navigate, not
      // trigger the Back button.
      if (evt.getSource() == _textURL) {
         _bb.gotoLocation(_textURL.getText());
         System.gc();
      } else if (evt.getSource() == _enc) {
         _bb.setEncoding(_enc.getText());
      } else if (cmd.equals("Back")) {
         _bb.goBack();
      } else if (cmd.equals("Forward")) {
         _bb.goForward();
      } else if (cmd.equals("Reload")) {
         _bb.reload();
      } else if (cmd.equals("Stop")) {
         _bb.htmlInterrupt();
      } else if (cmd.equals("Print")) {
         _printDoc();
      }
   }

   public Browser getBrowser() {
      return _bb;
   }

   public String getCurrentLocation() {
      // Selects "_top" on _bb before reading, so the result does not depend on the frame selected
      // earlier. The current frame stays changed after the call.
      _bb.setCurrentFrame("_top");
      return _bb.getCurrentLocation();
   }

   public String getVersion() {
      return "1.403.1";
   }

   public boolean isVisibleControl() {
      return _visibleControl;
   }

   public boolean isVisibleStatus() {
      return _visibleStatus;
   }

   public static void main(String s[])
   {
      String startLoc = new String("http://www.startpage.example");
      JFrame appFrame = new JFrame();
      ICEBrowser ib = new ICEBrowser(s.length >= 1 ? s[0] : startLoc,
                                     appFrame);
      appFrame.getContentPane().add(ib);
      appFrame.setSize(400, 600);
      appFrame.setVisible(true);
   }

/**
 * Listen to change events from Browser Component
 */
   public void propertyChange(PropertyChangeEvent evt) {
      // Events from any other source are ignored, and unrecognised property names fall through.
      if (evt.getSource() == _bb) {
         String name = evt.getPropertyName();
         if (name.equals("statusString")) {
            _setStatusText((String)evt.getNewValue());
         } else if (name.equals("documentBase")) {
            _textURL.setText((String)evt.getNewValue());
         } else if (name.equals("documentTitle")) {
            if (_appFrame != null) {
               _appFrame.setTitle(new StringBuffer("ICE Browser Lite - [").append(evt.getNewValue()).append("]").toString());
            }
         } else if (name.equals("parsingProgress")) {
            _processProgress((String)evt.getNewValue());
         }
      }
   }

/**
 * readExternal (deserialize)
 */
   public void readExternal(ObjectInput in) {
      try {
         // The read order must match writeExternal exactly. Any failure, including a cast error,
         // is only logged, which leaves the constructor defaults in place. Visible status is not
         // stored and stays as it was.
         Dimension size           = (Dimension)in.readObject();
         Boolean   visibleControl = (Boolean)in.readObject();
         _startLoc                = (String)in.readObject();
         String    name           = (String)in.readObject();

         setSize(size);
         setName(name);
         setVisibleControl(visibleControl.booleanValue());
          if (_startLoc != null) {
             _bb.gotoLocation(_startLoc, "_top", null);
          }
          setVisible(true);
      } catch (Exception e) {
         System.err.println("ICE Browser: cannot deserialize");
      }
   }

   public void setCurrentLocation(String loc) {
      _bb.gotoLocation(loc);
   }

   public void setVersion(String version) {
   }

   public void setVisibleControl(boolean newValue) {
      // The method acts only on a real change, so repeated calls never add or remove _controls
      // twice. validate() then lays out the panel again.
      if (_visibleControl && !newValue) {
         _visibleControl = false;
         remove(_controls);
         validate();
      } else if (!_visibleControl && newValue) {
         _visibleControl = true;
         add("North", _controls);
         validate();
      }
   }

   public void setVisibleStatus(boolean newValue) {
      if (_visibleStatus && !newValue) {
         _visibleStatus = false;
         remove(_status);
         validate();
      } else if (!_visibleStatus && newValue) {
         _visibleStatus = true;
         add("South", _status);
         validate();
      }
   }

/**
 * Listen to window events.
 */
   public void windowActivated(WindowEvent evt)
   {
   }

   public void windowClosed(WindowEvent evt) {
   }

   public void windowClosing(WindowEvent event) {
      // Exits the whole JVM. This listener is registered only when a frame was passed to the
      // constructor.
      System.exit(0);
   }

   public void windowDeactivated(WindowEvent event) {
   }

   public void windowDeiconified(WindowEvent event) {
   }

   public void windowIconified(WindowEvent event) {
   }

   public void windowOpened(WindowEvent event) {
   }

/**
 * writeExternal (serialize)
 */
   public void writeExternal(ObjectOutput out)
   {
      try {
         // Calling getCurrentLocation here also switches _bb's current frame to "_top". Only
         // IOException is caught.
         out.writeObject(getSize());
         out.writeObject(new Boolean(isVisibleControl()));
         out.writeObject(getCurrentLocation());
         out.writeObject(getName());
      } catch (IOException e) {
         System.err.println("ICE Browser: cannot serialize");
      }
   }
}
