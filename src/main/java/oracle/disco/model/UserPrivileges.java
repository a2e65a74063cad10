/*
 * Privilege flags, each a distinct power of two, so a set of privileges is their bitwise OR and
 * one flag is tested by masking.
 */
package oracle.disco.model;

/**
  * <code>UserPrivileges</code> defines the bitwise 
  * values of the available user privileges.
  */
public interface UserPrivileges
{
   public static final int USER_PRIV_USER_EDITION        = 1;
   public static final int USER_PRIV_CREATE_EDIT_QUERY   = 2;
   public static final int USER_PRIV_ITEM_DRILL          = 4;
   public static final int USER_PRIV_DRILL_OUT           = 8;
   public static final int USER_PRIV_GRANT_WORKBOOK      = 16;
   public static final int USER_PRIV_COLLECT_STATS       = 32;
   public static final int USER_PRIV_BATCH               = 64;
   public static final int USER_PRIV_QUERIES_ONLINE      = 128;
   public static final int USER_PRIV_DB_SAVE_WORKBOOK    = 256;

   /**
    * Zero sets no bits, so it grants nothing.
    */
   public static final int USER_PRIV_NONE                = 0;
   /**
    * 511 is the OR of all nine flags, 1 through 256, so every defined bit is set.
    */
   public static final int USER_PRIV_ALL                 = 511;

}
