package oracle.disco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import oracle.bali.share.util.IntegerUtils;
import oracle.disco.util.StringParser;

import org.junit.Test;

/**
 * The start's parameters: "DiscoApplet ?" lists them, and a value that is no value of its
 * parameter's type is refused, so the parameter keeps its default.
 */
public class DiscoAppletTest
{
  @Test
  public void questionMarkListsEveryParameter() throws Exception
  {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                                         "oracle.disco.DiscoApplet", "?")
      .redirectErrorStream(true).start();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    InputStream in = process.getInputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) > 0; )
      out.write(buffer, 0, n);
    String text = out.toString();

    assertEquals(text, 0, process.waitFor());
    assertTrue(text, text.startsWith("usage java"));
    assertTrue(text, text.contains("FrameDisplayStyle    UI frame style to display Discoverer with"));
    assertTrue(text, text.contains("Password    Password to login with"));
    assertFalse(text, text.contains("Unknown parameter description key"));
  }

  @Test
  public void refusesValuesOfTheWrongType() throws Exception
  {
    // Loading the start registers the parse methods of the types
    Class.forName("oracle.disco.DiscoApplet");
    StringParser parser = StringParser.getDefaultStringParser();

    ParameterInfo width = new ParameterInfo("WindowWidth", "Type.DefaultInteger", ".Desc",
                                            Integer.class, null, null, null,
                                            IntegerUtils.getInteger(0));
    assertEquals("WindowWidth.Desc", width.descKey);
    assertEquals(IntegerUtils.getInteger(640), width.getValue(parser, "640"));
    assertNull(width.getValue(parser, "wide"));

    ParameterInfo menuSet = new ParameterInfo("MenuSet", ".Type", ".Desc", null,
                                              "parseEnumeration",
                                              new String[]{"userEdition", "viewer"}, null, null);
    assertEquals(IntegerUtils.getInteger(1), menuSet.getValue(parser, "viewer"));
    assertNull(menuSet.getValue(parser, "administrator"));
  }
}
