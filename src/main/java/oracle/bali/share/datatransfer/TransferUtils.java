package oracle.bali.share.datatransfer;

import java.awt.datatransfer.DataFlavor;

/**
 * Utilities for DataFlavors that carry Java objects within this virtual
 * machine.
 */
public final class TransferUtils
{
  private TransferUtils()
  {
  }

  /**
   * Returns the DataFlavor that carries objects of the class.
   */
  public static DataFlavor getDataFlavor(Class representationClass)
  {
    // This constructor gives the Java serialized-object MIME type, so these flavors differ only by
    // class; the class name is also the presentable name.
    return new DataFlavor(representationClass, representationClass.getName());
  }

  /**
   * Returns true if data of the offered flavor can be taken as the wanted
   * flavor: the MIME types match and the offered class is the wanted class
   * or one of its subclasses.
   */
  public static boolean supportsDataFlavor(
    DataFlavor offered,
    DataFlavor wanted)
  {
    // A null on either side matches nothing.
    if ((offered == null) || (wanted == null))
      return false;

    // An offered String flavor supports a wanted Object flavor, but an offered Object flavor does
    // not support a wanted String flavor.
    return offered.isMimeTypeEqual(wanted) &&
           wanted.getRepresentationClass().isAssignableFrom(
                                          offered.getRepresentationClass());
  }

  /**
   * Returns true if any of the offered flavors supports the wanted flavor.
   */
  public static boolean supportsDataFlavor(
    DataFlavor[] offered,
    DataFlavor   wanted)
  {
    // A null array supports no flavor.
    if (offered != null)
    {
      for (int i = 0; i < offered.length; i++)
      {
        if (supportsDataFlavor(offered[i], wanted))
          return true;
      }
    }

    return false;
  }
}
