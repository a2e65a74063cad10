package oracle.bali.dbUI.resource;

import java.util.ListResourceBundle;

/**
 * DBUIBundle holds the user visible strings of the database UI.
 */
public class DBUIBundle extends ListResourceBundle 
{

   /**
    * An ampersand marks the character that follows it as the mnemonic, so "Show S&QL" underlines
    * Q. Keep it when a string is reworded, and avoid giving two items in the same menu the same
    * mnemonic. The entries with {0} and {1} are MessageFormat patterns.
    */
   static final Object[][] contents = 
   {
      // resource strings for QueryCanvas
      {"CONSTRAINTBUILDER","Create &Where Clause"},
      {"COLUMNCOMPONENT","Edit &attributes"},
      {"VIEWBUILDER","Select &Columns"},
      {"RESULTS","View &Results"},
      {"OPTIONS","&Options"},
      {"SQL","Show S&QL"},
      {"HIDE_RELATED_TABLES","Hide Related Tables"},
      {"SHOW_RELATED_TABLES","Show Related Tables"},
     
      // SchemaComponent resource strings
      {"DISPLAYNAME","Display Name"},
      {"NAME","Name"},
      {"VISIBLE","Is Visible"},
      {"WIDTH","Width"},
      {"EXPAND","Expand"},
      {"COLLAPSE","Collapse"},
      {"TABLENAME","Table Name"},   
     
      {"DATATYPE","Data Type"},
      {"NULLALLOWED","Allows Null"},
      {"DEFAULTVALUE","Default Value"},
   
      // Resource Strings for SortMenu
      {"HEADER.MENU_STRING","Filter based on {0}..."},
      {"HEADER.ASCEND", "Ascending"},
      {"HEADER.DESCEND", "Descending"},
      {"HEADER.SORT", "Sort"},
      {"CANCEL","Cancel"},
      {"OK","OK"},   
     
      // Resouce strings for predicates
      {"EQUAL", "="},
      {"NOT_EQUAL", "\u2260"},
      {"GREATER", ">"},
      {"GREATER_OR_EQUAL", ">="},
      {"LESS", "<"},
      {"LESS_OR_EQUAL", "<="},
      {"IS_NULL", "Is NULL"},
      {"IS_NOT_NULL", "Is NOT NULL"},
      {"BETWEEN", "Between"},
      {"NOT_BETWEEN", "NOT Between"},
      
      {"AND", "and"},
     
     // Resouce strings for text comparison operators
      {"TEXT_ENDS_WITH","ends with"},
      {"TEXT_CONTAINS","contains"},
      {"TEXT_DOES_NOT_CONTAIN","doesn't contain"},
      {"TEXT_DOES_NOT_START_WITH","doesn't start with"},
      {"TEXT_DOES_NOT_END_WITH","doesn't end with"},
      {"TEXT_STARTS_WITH","starts with"},
      
      // Resource Strings assigned to context menu items
      {"FILTER","Filter:"},
      {"ACTIVATE","Activate Filter"},
      {"ACTIVE","Filter Active"},
      {"CREATE_AND", "Insert AND"},
      {"REMOVE_OR","Remove OR"},
      {"CREATE_NOT","Perform NOT"},
      {"CHANGE_TO_AND", "Change to AND"},
      {"REMOVE_AND","Remove AND"},
      {"CHANGE_TO_OR","Change to OR"},
      {"ADD_CONSTRAINT","Add Condition"},
      {"CREATE_OR", "Insert OR"},
      {"SIMPLIFY","Simplify"},
      {"DELETE","Delete"},
      
      // Resource strings for CreateLinkAction and DeleteLinkAction
      {"VIEWBUILDER.LINK_TO","Link {0} to"},
      {"VIEWBUILDER.DELETE_LINK","Delete link from {0} to"},
      {"VIEWBUILDER.DELETE_OUTER_JOIN","Remove outer join from {0} to"},
      {"VIEWBUILDER.CREATE_OUTER_JOIN","Create outer join from {0} to"},     
      {"QUERYBUILDER.TABLE_ALIAS","{0} as {1}"},   
   };

   /**
    * This method returns the DBUIBundle
    *
    * @return   a <code>Object[][]</code> containing the contents of the DBUI Bundle 
    */
   public Object[][] getContents()
   {
       // The static array is shared by every instance and is not copied. ListResourceBundle builds
       // its lookup from it only once, on first access.
       return contents;
   }

}
