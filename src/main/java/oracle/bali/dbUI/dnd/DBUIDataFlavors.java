package oracle.bali.dbUI.dnd;

import java.awt.datatransfer.DataFlavor;

import oracle.bali.share.datatransfer.TransferUtils;

/**
 * A set of DataFlavor objects of the data types used in Bali.
 */
public class DBUIDataFlavors
{
   /**
    * DataFlavor used to transport ConstraintComponent objects.
    */
   public static final DataFlavor CONSTRAINT_COMPONENT_FLAVOR = 
            TransferUtils.getDataFlavor(
               DBUIDataFlavors.constraintComponentClass != null ? DBUIDataFlavors.constraintComponentClass
                 :(DBUIDataFlavors.constraintComponentClass = loadClass("oracle.bali.dbUI.constraintComponent.ConstraintComponent")));

   /**
    * DataFlavor used to transport DataDescriptor objects.
    */
   public static final DataFlavor DATA_DESCRIPTOR_FLAVOR =
            TransferUtils.getDataFlavor(
               DBUIDataFlavors.dataDescriptorClass != null ? DBUIDataFlavors.dataDescriptorClass
                 : (DBUIDataFlavors.dataDescriptorClass = loadClass("oracle.bali.dbUI.db.DataDescriptor")));

   /**
    * DataFlavor used to transport Table objects.
    */
   public static final DataFlavor TABLE_FLAVOR =
            TransferUtils.getDataFlavor(
               DBUIDataFlavors.tableClass != null ? DBUIDataFlavors.tableClass
                 : (DBUIDataFlavors.tableClass = loadClass("oracle.bali.dbUI.db.Table")));


   /**
    * DataFlavor used to transport Column objects.
    */
   public static final DataFlavor COLUMN_FLAVOR =
            TransferUtils.getDataFlavor(
               DBUIDataFlavors.columnClass != null ? DBUIDataFlavors.columnClass
                 : (DBUIDataFlavors.columnClass = loadClass("oracle.bali.dbUI.db.Column")));


   // no public constructor
   private DBUIDataFlavors() {}


   static Class loadClass(String name)
   {
      try
      {
         // Throws ClassNotFoundException when the name cannot be resolved; it is rethrown below as
         // an Error so that the static flavor initializers need no checked-exception handling.
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         // The class is looked up by name, so if it is missing this fails class initialization of
         // DBUIDataFlavors and every flavor in it becomes unusable.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }


   /**
    * Each cache is filled at most once, by the matching flavor initializer, since each initializer
    * runs only once during class initialization.
    */
   static Class constraintComponentClass;
   static Class dataDescriptorClass;
   static Class tableClass;
   static Class columnClass;

}
