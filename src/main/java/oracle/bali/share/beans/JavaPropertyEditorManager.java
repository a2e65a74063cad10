package oracle.bali.share.beans;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * Finds property editors through java.beans.PropertyEditorManager.
 */
public final class JavaPropertyEditorManager
{
  private JavaPropertyEditorManager()
  {
  }

  /**
   * Returns an editor for the type, or null if there is none.
   */
  public static PropertyEditor findEditor(Class targetType)
  {
    // Delegates to the java.beans registry, so any editor registered there is found here too.
    return PropertyEditorManager.findEditor(targetType);
  }
}
