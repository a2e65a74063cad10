/*
 * Converts integer sort settings from the client model into the string form of server sort
 * constants, as table packers such as TableSortKeysTable need.
 */
package oracle.disco.model.corbaserver.serverrequest;

import oracle.discoverer.corba.EDCIConstant;

/**
 * Helper class for sort information.
 *
 */
public final class SortHelper {


  /**
   * Any nonzero value counts as descending, negatives included: both 1 and -1 give the string of
   * kDescending's value.
   */
  public final static String MapSortDirection(int direction) {
    String sortDir;
    // set sort direction: 0 is ascending, anything else descending
    if (direction == 0) {
      sortDir = String.valueOf(EDCIConstant.kAscending.value());
    }
    else {
      sortDir = String.valueOf(EDCIConstant.kDescending.value());
    }

    return sortDir;
  }

  /**
   * Only 0, 1 and 2 are accepted. For example, 2 gives the page-break constant's value as a
   * string, while 3 or -1 throws IllegalStateException.
   */
  public final static String MapSortGroup(int groupSort) {
    switch (groupSort) {

      case 0:
        return String.valueOf(EDCIConstant.kSortGroupNone.value());

      case 1:
        return String.valueOf(EDCIConstant.kSortGroupGroupSort.value());

      case 2:
        return String.valueOf(EDCIConstant.kSortGroupPageBreak.value());

      default:
        throw new IllegalStateException("DsrWorksheetSetTableSorts::MapSortGroup(): Unknown sort group");
    }
  }
}
