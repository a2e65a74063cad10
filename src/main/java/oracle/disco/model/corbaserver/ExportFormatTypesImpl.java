/*
 * Holds the description of one export format: its name, extension, id, mime type and two flags.
 * Each setter changes its field only while offline. While online it calls readOnlyState and leaves
 * the value as it was. Unlike the other setters in this package, these fire no property-change
 * events. The string fields start as empty strings and the flags as false, so every getter returns
 * a value before any setter runs.
 */
package oracle.disco.model.corbaserver;

import java.lang.reflect.Method;

import oracle.disco.model.ExportFormatTypes;

public class ExportFormatTypesImpl extends DiscoContainer implements ExportFormatTypes
{

   private String _exportName = new String();
   private String _exportExtension = new String();
   private String _exportId = new String();
   /**
    * Stored as a Boolean and unboxed by the getter. The setters store only the TRUE and FALSE
    * constants.
    */
   private Boolean _exportType = Boolean.FALSE;
   private Boolean _exportMultiFile = Boolean.FALSE;
   private String _exportMimeType = new String();

   public ExportFormatTypesImpl()
   {
   }

   public String getExportName()
   {
      return _exportName;
   }

   public String getExportExtension()
   {
      return _exportExtension;
   }

   public String getExportId()
   {
      return _exportId;
   }

   public boolean getExportType()
   {
      return _exportType;
   }

   public boolean getExportMultiFile()
   {
      return _exportMultiFile;
   }

   public String getExportMimeType()
   {
      return _exportMimeType;
   }

   public void setExportName(String name)
   {
      if (isOnline())
      {
         // While online, readOnlyState is called and the name is not changed; the other setters
         // follow the same rule.
         readOnlyState();
      }
      else
      {
         _exportName = name;
      }
   }

   public void setExportExtension(String extension)
   {
      if (isOnline())
      {
         readOnlyState();
      }
      else
      {
         _exportExtension = extension;
      }
   }

   public void setExportId(String id)
   {
      if (isOnline())
      {
         readOnlyState();
      }
      else
      {
         _exportId = id;
      }
   }

   public void setExportType(boolean type)
   {
      if (isOnline())
      {
         readOnlyState();
      }
      else
      {
         // Maps the primitive argument to the TRUE or FALSE constant.
         _exportType = type ? Boolean.TRUE : Boolean.FALSE;
      }
   }

   public void setExportMultiFile(boolean multiFile)
   {
      if (isOnline())
      {
         readOnlyState();
      }
      else
      {
         _exportMultiFile = multiFile ? Boolean.TRUE : Boolean.FALSE;
      }
   }

   public void setExportMimeType(String mimeType)
   {
      if (isOnline())
      {
         readOnlyState();
      }
      else
      {
         _exportMimeType = mimeType;
      }
   }

   /**
    * Returns null for every argument, so this element resolves no property names or reflective
    * methods.
    */
   protected String _getPropertyName(Object o)
   {
      return null;
   }

   protected Method getMethod(String idString)
   {
      return null;
   }
}
