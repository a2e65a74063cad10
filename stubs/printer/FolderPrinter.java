/*
 * Stand-in for a printer, a device this machine lacks. Each job it is given is written as
 * PostScript, all its pages, into a file of its own, job<n>.ps, in the folder of the setting
 * (system property) printer.folder (default: the folder printer in the temp folder). The
 * PostScript, and the media, sizes and other choices the print dialog offers, come from the
 * JDK's PostScript stream print service, which this hands on to.
 */
package printer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class FolderPrinter implements PrintService
{
  private static final StreamPrintServiceFactory _POSTSCRIPT =
    StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
      DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0];

  // answers what the printer takes; it prints nothing itself
  private final StreamPrintService _postScript = _POSTSCRIPT.getPrintService(null);

  /** The folder the jobs are written to. */
  public static File getFolder()
  {
    return new File(System.getProperty("printer.folder",
                                       new File(System.getProperty("java.io.tmpdir"), "printer")
                                       .getPath()));
  }

  public String getName()
  {
    return "Folder Printer";
  }

  public DocPrintJob createPrintJob()
  {
    return new Job();
  }

  /** A job: its document goes to the next free job<n>.ps of the folder. */
  private class Job implements DocPrintJob
  {
    public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException
    {
      try
      {
        File folder = getFolder();
        folder.mkdirs();
        File file;
        for (int n = 1; !(file = new File(folder, "job" + n + ".ps")).createNewFile(); n++)
          ;
        OutputStream out = new FileOutputStream(file);
        try
        {
          _POSTSCRIPT.getPrintService(out).createPrintJob().print(doc, attributes);
        }
        finally
        {
          out.close();
        }
      }
      catch (IOException e)
      {
        throw new PrintException(e);
      }
    }

    public PrintService getPrintService()
    {
      return FolderPrinter.this;
    }

    public PrintJobAttributeSet getAttributes()
    {
      return new HashPrintJobAttributeSet();
    }

    // a job is written at once, while print runs: there are no events to tell of
    public void addPrintJobListener(PrintJobListener listener)
    {
    }

    public void removePrintJobListener(PrintJobListener listener)
    {
    }

    public void addPrintJobAttributeListener(PrintJobAttributeListener listener,
                                             PrintJobAttributeSet attributes)
    {
    }

    public void removePrintJobAttributeListener(PrintJobAttributeListener listener)
    {
    }
  }

  public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener)
  {
  }

  public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener)
  {
  }

  public PrintServiceAttributeSet getAttributes()
  {
    return _postScript.getAttributes();
  }

  public <T extends PrintServiceAttribute> T getAttribute(Class<T> category)
  {
    return _postScript.getAttribute(category);
  }

  public DocFlavor[] getSupportedDocFlavors()
  {
    return _postScript.getSupportedDocFlavors();
  }

  public boolean isDocFlavorSupported(DocFlavor flavor)
  {
    return _postScript.isDocFlavorSupported(flavor);
  }

  public Class<?>[] getSupportedAttributeCategories()
  {
    return _postScript.getSupportedAttributeCategories();
  }

  public boolean isAttributeCategorySupported(Class<? extends Attribute> category)
  {
    return _postScript.isAttributeCategorySupported(category);
  }

  public Object getDefaultAttributeValue(Class<? extends Attribute> category)
  {
    return _postScript.getDefaultAttributeValue(category);
  }

  public Object getSupportedAttributeValues(Class<? extends Attribute> category,
                                            DocFlavor flavor, AttributeSet attributes)
  {
    return _postScript.getSupportedAttributeValues(category, flavor, attributes);
  }

  public boolean isAttributeValueSupported(Attribute value, DocFlavor flavor,
                                           AttributeSet attributes)
  {
    return _postScript.isAttributeValueSupported(value, flavor, attributes);
  }

  public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes)
  {
    return _postScript.getUnsupportedAttributes(flavor, attributes);
  }

  public ServiceUIFactory getServiceUIFactory()
  {
    return null;
  }
}
