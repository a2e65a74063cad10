package oracle.dss.dataView;

/**
 * The page of a printed view: its number and the data it shows.
 */
public class PaginationRecord {
  /** The page number, from 1. */
  public int pageNum;
  /** The position of the page edge that the page shows. */
  public int[] hPos;

  public PaginationRecord() {
  }
}
