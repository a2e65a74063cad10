/*
 * Feeds HTML strings to Lex and reads the tokens one at a time. The tests check how tags and words
 * are split, the space flags around words, entity replacement, and skipped comments and script
 * bodies. They also check preformatted and plain text, and that LexCache keeps a source only once
 * it has been read to the end.
 */
package oracle.bali.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.net.URL;

import org.junit.Test;

public class LexTest
{
  private static Lex lex(String html) throws Exception
  {
    Lex lex = new Lex();
    lex.setReader(new StringReader(html), null);
    return lex;
  }

  private static void assertToken(Lex lex, int type, String text)
  {
    assertEquals(type, lex.getNextToken());
    assertEquals(text, lex.getTokenString());
  }

  @Test
  public void splitsTagsAndWordsAndRecordsTheSpaceAroundWords() throws Exception
  {
    Lex lex = lex("<P ALIGN=center>Hello, <B>big</B> world <A HREF=\"a>b\">");

    assertToken(lex, Lex.TOKEN_TAG, "P ALIGN=center");
    assertToken(lex, Lex.TOKEN_WORD, "Hello,");
    // The comma stays with the word, and the flags tell whether white space touched the word on
    // each side.
    assertFalse(lex.isSpaceBefore());
    assertTrue(lex.isSpaceAfter());
    assertToken(lex, Lex.TOKEN_TAG, "B");
    assertTrue(lex.isTokenBreakable());
    assertToken(lex, Lex.TOKEN_WORD, "big");
    assertFalse(lex.isSpaceBefore());
    // A tag does not count as space, so "big" touches both of its tags.
    assertFalse(lex.isSpaceAfter());
    assertToken(lex, Lex.TOKEN_TAG, "/B");
    assertToken(lex, Lex.TOKEN_WORD, "world");
    assertTrue(lex.isSpaceBefore());
    // a quoted value may hold '>'
    assertToken(lex, Lex.TOKEN_TAG, "A HREF=\"a>b\"");
    assertEquals(Lex.TOKEN_EOF, lex.getNextToken());
  }

  @Test
  public void replacesEntitiesAndSkipsCommentsAndScripts() throws Exception
  {
    Lex lex = lex("a&amp;b &lt;x&gt; &nbsp;&#65;&#x42; &bogus; 1<2 "
                  + "<!-- <P> not a tag --> <SCRIPT>if (a<b) c();</SCRIPT>end");

    assertToken(lex, Lex.TOKEN_WORD, "a&b");
    assertToken(lex, Lex.TOKEN_WORD, "<x>");
    // The no-break space and the decimal and hex references join into one word because no space
    // separates them.
    assertToken(lex, Lex.TOKEN_WORD, "\u00a0AB");
    // An unknown entity is kept as written.
    assertToken(lex, Lex.TOKEN_WORD, "&bogus;");
    // A '<' followed by a digit starts no tag.
    assertToken(lex, Lex.TOKEN_WORD, "1<2");
    // The comment is dropped entirely, and the script's tags come back while its body does not.
    assertToken(lex, Lex.TOKEN_TAG, "SCRIPT");
    assertToken(lex, Lex.TOKEN_TAG, "/SCRIPT");
    assertToken(lex, Lex.TOKEN_WORD, "end");
  }

  @Test
  public void keepsSpacesAndLineEndsOfPreformattedText() throws Exception
  {
    Lex lex = lex("\n  a\tb\r\nc <B>");
    lex.setPreformatted(true);

    // the line end right after the start is dropped; tabs stop every 8 columns
    assertToken(lex, Lex.TOKEN_WORD, "  a     b");
    assertToken(lex, Lex.TOKEN_WORD, "\n");
    assertToken(lex, Lex.TOKEN_WORD, "c ");
    assertToken(lex, Lex.TOKEN_TAG, "B");

    // Plain text on top of preformatted returns the rest as one word, with tags and entities left
    // as written.
    lex = lex("x <B> &amp;");
    lex.setPreformatted(true);
    lex.setPlainText(true);
    assertToken(lex, Lex.TOKEN_WORD, "x <B> &amp;");
  }

  @Test
  public void cachesTheSourceOnlyOnceItIsReadToTheEnd() throws Exception
  {
    LexCache cache = new LexCache(1);
    URL url = new URL("http://localhost/page.html");
    Lex lex = new Lex();
    lex.setReader(new StringReader("<B>cached</B>"), cache.beginCaching(url, "text/html"));

    lex.getNextToken();
    // After only the first token the source is not finished, so nothing is cached yet.
    assertNull(cache.getCachedURL(url));
    while (lex.getNextToken() != Lex.TOKEN_EOF)
      ;
    // The lookup ignores the fragment, so the page is found under the anchored URL.
    LexCacheCell cell = cache.getCachedURL(new URL(url, "#anchor"));
    assertEquals("text/html", cell.getMimeType());
    char[] text = new char[cell.getLength()];
    cell.read(text, 0, text.length);
    assertEquals("<B>cached</B>", new String(text));

    // the cache holds one page: a new one drops the old
    cache.beginCaching(new URL(url, "other.html"), "text/html");
    assertNull(cache.getCachedURL(url));
  }
}
