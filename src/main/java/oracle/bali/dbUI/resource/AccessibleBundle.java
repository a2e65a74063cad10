package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * AccessibleBundle holds the accessible names and descriptions used by the database UI.
 */
public class AccessibleBundle extends ListResourceBundle 
{

   /**
    * Each entry is a key/value pair and keys must be unique. The TABLECOMPONENT patterns are
    * MessageFormat templates where {0} takes the item name and {1} its type. The key suffix
    * encodes the flags: S selected, P primary key, U unique key, NONE no flag.
    */
   static final Object[][] contents = 
   {
      // resource names correspond to accessible name in dbUI classes. 
      // For example, the resouce string whose name is SCHEMA_VIEWER_NAME is the accessible name that describes the Schema Viewer 
       
      // Resource strings for database UI Schema Viewer 
     
      {"SCHEMA_VIEWER_NAME","Explore database"},
      {"ROOT","Root component"},
      
      // SchemaComponent resource strings
      {"TABLECOMPONENT.COLUMN_NAME","column names column"},
      {"TABLECOMPONENT.COLUMN_NAME_DESC","press space to sort by column name"},
      {"TABLECOMPONENT.PRIMARY_KEY","primay keys column"},
      {"TABLECOMPONENT.PRIMARY_KEY_DESC","press space to sort by primary key"},
      {"TABLECOMPONENT.UNIQUE_KEY","unique keys column"},
      {"TABLECOMPONENT.UNIQUE_KEY_DESC","press space to sort by unique key"},
      {"TABLECOMPONENT.ALL_COLUMNS","all columns are selected"},
      {"TABLECOMPONENT.ALL_COLUMNS_DESC","press space to deselect all columns"},
      {"TABLECOMPONENT.NOT_ALL_COLUMNS","not all columns are selected"},
      {"TABLECOMPONENT.NOT_ALL_COLUMNS_DESC","press space to select all columns"},
      {"TABLECOMPONENT.P","{0} is primary key type is {1}"},
      {"TABLECOMPONENT.U","{0} is unique key type is {1}"},
      {"TABLECOMPONENT.S","{0} is selected type is {1}"},
      {"TABLECOMPONENT.S_P","{0} is selected is primary key type is {1}"},
      {"TABLECOMPONENT.S_U","{0} is selected is unique key type is {1}"},
      {"TABLECOMPONENT.S_P_U","{0} is selected is primary key is unique key type is {1}"},
      {"TABLECOMPONENT.P_U","{0} is primary key type is {1}"},
      {"TABLECOMPONENT.NONE","{0} type is {1}"},
      {"TOGGLE_EXPANDED", "Toggle Expanded"},
      {"TOGGLE_MINIMIZE", "Toggle Minimized"},
      {"TOGGLE_SELECT", "Toggle Selected"},
      
     // Resource strings for ViewBuilder
      {"VIEWBUILDER_CANVAS_NAME","ViewBuilder Canvas"},
      {"ADD_CONSTRAINT","Add new condition"},
      {"SIMPLIFY","Simplify condition layout"},
      {"DELETE","Delete condition"},
      {"CLOSE_COMPONENT","Close component"},
      {"REMOVE_NOT","Remove the NOT condition"},
      {"PERFORM_NOT","Perform boolean NOT"},
      {"CHANGE_TO_AND", "Change the OR condition to an AND condition"},
      {"CHANGE_TO_OR","Change the AND condition to an OR condition"},
      {"REMOVE_AND","Remove the AND condition"},
      {"CREATE_AND","Create a new AND condition"},
      {"REMOVE_OR","Remove the OR condition"},
      {"CREATE_OR","Create a new OR condition"},
      
      // Resouce strings for predicates
      {"VIEWBUILDER.EQUAL", "equal to"},
      {"VIEWBUILDER.NOT_EQUAL", "not equal to"},
      {"VIEWBUILDER.GREATER", "greater than"},
      {"VIEWBUILDER.GREATEREQUAL", "greater than or equal to"},
      {"VIEWBUILDER.LESS", "less than"},
      {"VIEWBUILDER.LESSEQUAL", "less than or equal to"},
      // resouce strings for columnnodes
      {"SCHEMAVIEWER.SCHEMA", "schema"},
      {"SCHEMAVIEWER.TABLE", "table"},   
      {"SCHEMAVIEWER.DATABASE","database"},
      {"SCHEMAVIEWER.COLUMN","column"}
     
   };

   /**
    * This method returns the AccessibleBundle
    *
    * @return   a <code>Object[][]</code> containing the contents of the Accessible Bundle 
    */
   public Object[][] getContents()
   {
       // The shared static array is returned directly. ListResourceBundle reads it once to build
       // its lookup table, so a change made to the array after that first lookup is not seen by
       // this bundle instance.
       return contents;
   }

}
