/*
 * Editor for an editable combo box that edits through a borderless LimitedTextField capped at the
 * constructor's length. Items pass as text: setItem casts to String, so a non-string item throws
 * ClassCastException, and getItem returns the field's current text. Listener and selection calls
 * go straight to the field.
 */
package oracle.disco.options;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;

import oracle.disco.ui.LimitedTextField;

class LimitedComboBoxEditor implements ComboBoxEditor
{
   protected LimitedTextField editor;
   
   public LimitedComboBoxEditor(int length)
   {
     editor = new LimitedTextField(10);
     editor.setLength(length);
     editor.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
   }
   
   public void addActionListener(ActionListener l)
   {
     editor.addActionListener(l);
   }
   
   public void removeActionListener(ActionListener l)
   {
     editor.removeActionListener(l);
   }
   
   public Component getEditorComponent() 
   {
     return editor;
   }

   public void selectAll()
   {
     editor.selectAll();
   }
 
   public void setItem(Object anObject)
   {
     editor.setText((String) anObject);
   }

   public Object getItem()
   {
     return editor.getText();
   }
}
