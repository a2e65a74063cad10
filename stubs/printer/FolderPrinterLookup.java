/*
 * Stand-in for this machine's printers, which it lacks: the JDK's print lookup finds it through
 * META-INF/services/javax.print.PrintServiceLookup and gets the one FolderPrinter, the default.
 */
package printer;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

public class FolderPrinterLookup extends PrintServiceLookup
{
  private static final PrintService _PRINTER = new FolderPrinter();

  public PrintService getDefaultPrintService()
  {
    return _PRINTER;
  }

  public PrintService[] getPrintServices()
  {
    return new PrintService[] { _PRINTER };
  }

  /** The printer, if it takes the flavor (any, for a null flavor). */
  public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes)
  {
    // The attributes are ignored here; the JDK's own lookups also filter on them.
    return (flavor == null || _PRINTER.isDocFlavorSupported(flavor))
      ? getPrintServices() : new PrintService[0];
  }

  public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors,
                                                         AttributeSet attributes)
  {
    return new MultiDocPrintService[0];
  }
}
