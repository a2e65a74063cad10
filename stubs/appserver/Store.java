/*
 * Stand-in for the application server (see README): the workbook store, one file per workbook
 * (wb<id>.xml, see Book) in the folder of the setting appserver.store, and each user's options
 * (options-<user>.properties). An empty store is seeded with the sample workbooks of the data file.
 */
package appserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Saves, loads, lists and deletes workbooks. Calls are synchronized, as sessions share the store.
 */
public class Store
{
  private final File _folder;

  public Store(File folder, Area area) throws Exception
  {
    _folder = folder;
    if (!folder.isDirectory() && !folder.mkdirs())
      throw new IllegalArgumentException("Can't make the workbook store " + folder);
    if (list().isEmpty())
      for (int i = 0; i < area.sampleWorkbooks.size(); i++)
        save(Book.read((Element) area.sampleWorkbooks.get(i)));
  }

  private File _file(int docId)
  {
    return new File(_folder, "wb" + docId + ".xml");
  }

  /** All stored workbooks, by id. */
  public synchronized List list() throws Exception
  {
    List ids = new ArrayList();
    String[] names = _folder.list();
    for (int i = 0; names != null && i < names.length; i++)
      if (names[i].matches("wb[0-9]+\\.xml"))
        ids.add(new Integer(names[i].substring(2, names[i].length() - 4)));
    Collections.sort(ids);
    List books = new ArrayList();
    for (int i = 0; i < ids.size(); i++)
      books.add(load(((Integer) ids.get(i)).intValue()));
    return books;
  }

  /** The stored workbook, or null. */
  public synchronized Book load(int docId) throws Exception
  {
    File f = _file(docId);
    if (!f.isFile())
      return null;
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
    Book b = Book.read(doc.getDocumentElement());
    b.docId = docId;
    return b;
  }

  /** Saves the workbook, giving a new one the next free id. */
  public synchronized void save(Book book) throws Exception
  {
    if (book.created.length() == 0)
      book.created = book.revised = DateFormat.getDateTimeInstance().format(new Date());
    if (book.docId == 0)
    {
      List books = list();
      int max = 0;
      for (int i = 0; i < books.size(); i++)
        max = Math.max(max, ((Book) books.get(i)).docId);
      book.docId = max + 1;
    }
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    doc.appendChild(book.write(doc));
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    OutputStream out = new FileOutputStream(_file(book.docId));
    try
    {
      t.transform(new DOMSource(doc), new StreamResult(out));
    }
    finally
    {
      out.close();
    }
  }

  public synchronized boolean delete(int docId)
  {
    return _file(docId).delete();
  }

  /** The options the user has set, by key; none for a user who set none. */
  public synchronized Properties options(String user) throws Exception
  {
    Properties options = new Properties();
    File f = new File(_folder, "options-" + user + ".properties");
    if (f.isFile())
    {
      InputStream in = new FileInputStream(f);
      try
      {
        options.load(in);
      }
      finally
      {
        in.close();
      }
    }
    return options;
  }

  public synchronized void saveOptions(String user, Map options) throws Exception
  {
    Properties p = new Properties();
    p.putAll(options);
    OutputStream out = new FileOutputStream(new File(_folder, "options-" + user + ".properties"));
    try
    {
      p.store(out, "Options of " + user);
    }
    finally
    {
      out.close();
    }
  }
}
