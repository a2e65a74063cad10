package oracle.disco.ui;

import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;

/**
 * Single line JPasswordField.
 * Stops processing the user typing the RETURN key.
 *
 */
class SingleLinePasswordTextField  extends JPasswordField {
    /**
     * Calling JPasswordField's <code>public JPasswordField()</code> constructor.
     */
    public SingleLinePasswordTextField() {
        super();
    }
	
	
	/**
     * Calling JPasswordField's <code>public JPasswordField(int columns)</code> constructor.
     */
    public SingleLinePasswordTextField(int columns) {
        super(columns);
    }
	
	/**
     * Creates the object for the JPasswordField constructor and cuts the text
     * off at the first line feed.
     *
     * @param text The JPasswordField's content.
     * @see java.lang.String#indexOf
     */
    public SingleLinePasswordTextField(String text) {
       super(SingleLinePasswordTextField._getSingleLine(text));
    }
	

    /**
     * Calling JPasswordField's <code>public JPasswordField(String text, int columns)</code> constructor.
     * Creates the object for the JPasswordField constructor and cuts the text
     * off at the first line feed.
     *
     * @param text The JPasswordField's content.
     * @param columns The current dimension.
     * @see java.lang.String#indexOf
     */
    public SingleLinePasswordTextField(String text, int columns) {
        super(_getSingleLine(text), columns);
    }


    /**
     * Calling JPasswordField's <code>public void replaceSelection(String content)</code> method.
     * Cuts the given content off at the first line feed before it calls the
     * standard behavior.
     *
     * @param content The new content of the JPasswordField.
     */
    public void replaceSelection(String content) {
        super.replaceSelection(
            _getSingleLine(content));
    }


    /**
     * Calling JPasswordField's <code>public void setText(String text)</code> method.
     * Cuts the given text off at the first line feed before it calls the
     * standard behavior.
     *
     * @param text The new content of the JPasswordField.
     */
    public void setText(String text) {
        super.setText(_getSingleLine(text));
    }


    /**
     * Process all key events that go to the component prior to the other listeners being notified.
     * If key pressed <code>event</code> is <code>RETURN</code>, we don't propagate the event.
     * This way we make sure this SingleLinePasswordTextField is a single line password text field.
     *
     * @param event The KeyEvent
     */
    protected void processComponentKeyEvent(KeyEvent event) {
        // Enter is dropped before any key listener or key binding sees it.
        if (event.getKeyCode()==KeyEvent.VK_ENTER) {

            // nothing happens now:
            // The listeners will NOT receive a return-key stroke event
            return;
        }

        super.processComponentKeyEvent(event);
    }


    /**
     * Keeps text up to the first line feed. For example, "ab\ncd" gives "ab" and "\nx" gives "".
     * Null stays null.
     */
    private static String _getSingleLine(String text) {
        if (text==null) {
            return null;
        }

        int idx;
        if ((idx=text.indexOf('\n'))==-1) {
            return text;

        } else if ((idx==0)) {
            return "";
        }

        return text.substring(0, idx);
    }

}
