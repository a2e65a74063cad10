/*
 * Starts the program under the viewer menu set with options that connect and open a named sheet.
 * It then reads the titles of the frame's first menu bar in order.
 */
package oracle.disco;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;

import oracle.disco.ui.UIContext;

import org.junit.After;
import org.junit.Test;

/**
 * MenuSet=viewer: the program's window opens with the viewer's own menus, without the graph
 * menus of the user edition.
 */
public class MenuSetTest
{
  @After
  public void stop()
  {
    ProgramRun.stop();
  }

  @Test
  public void viewerMenuSetOpensWithItsOwnMenus() throws Exception
  {
    UIContext context = ProgramRun.start("29151", new String[]{
      "Username=sales", "Password=secret", "Connect=local", "MenuSet=viewer",
      "WorkbookName=Regional Sales", "WorksheetName=East Sales"});
    JMenuBar bar = ProgramRun.find(context.getSessionUI().getFrame(), JMenuBar.class).get(0);
    List<String> menus = new ArrayList<String>();
    for (int m = 0; m < bar.getMenuCount(); m++)
      menus.add(bar.getMenu(m).getText().replace("&", ""));
    assertEquals("[File, Edit, Sheet, Tools, Help]", menus.toString());
  }
}
