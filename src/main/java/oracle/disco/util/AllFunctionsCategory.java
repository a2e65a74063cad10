package oracle.disco.util;

import java.beans.PropertyChangeListener;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.Function;
import oracle.disco.model.FunctionCategory;
import oracle.disco.ui.UIContext;

/**
 * Category for all functions
 */

public class AllFunctionsCategory implements FunctionCategory, DiscoElement {

  private static final String _NAME_STRING = "UTIL.ALL_FUNCTIONS_NAME";
  private static final String _DESCRIPTION_STRING = "UTIL.ALL_FUNCTIONS_DESCRIPTION";

  private UIContext _context;
  private Function[] _functions;

  /**
   * Group all the functions in the specified categories into one category
   * called "All Functions". This category is placed at the first index of the
   * list before the list is sorted by DiscoModelUtils.sortDiscoElements.
   *
   * @param context the UI context to be used to obtain internationalized strings
   * @param categories the FunctionCategories
   *
   * @return DiscoElement[] the sorted array of the "All Functions" category and
   * the categories passed in
   */

  public static DiscoElement[] create(UIContext context, FunctionCategory[] categories) {

    // Create all functions category and set it as first index
    int numCategories = categories.length;
    // One extra slot is reserved so the combined category can sit at index 0 ahead of the given
    // categories.
    int totalCategories = numCategories + 1;
    FunctionCategory[] discoElements = new FunctionCategory[totalCategories];
    int totalFunctions = 0;

    // Add all categories to the list and count how many items they have
    // to make one large list of functions for the AllFunctions category

    int indexInCategories = 1;
    // Copies each category into slots 1..n and sums their function counts so the combined array is
    // sized exactly once; a null category or null function array throws here.
    for (int i = 0; i < numCategories; i++) {
      FunctionCategory category = categories[i];
      discoElements[indexInCategories++] = category;
      totalFunctions += category.getFunctions().length;
    }

    int indexInFunctions = 0;
    Function[] allFunctions = new Function[totalFunctions];

    // Functions are appended in category order; for example, categories with 3 and 5 functions
    // fill indexes 0-2 and 3-7 of an 8-element array.
    for (int i = 1; i < totalCategories; i++) {
      FunctionCategory category = discoElements[i];
      Function[] categoryFunctions = category.getFunctions();
      System.arraycopy(categoryFunctions, 0, allFunctions, indexInFunctions, categoryFunctions.length);
      indexInFunctions += categoryFunctions.length;
    }

    // Add the "AllFunctionsCategory" category as the first item

    discoElements[0] = new AllFunctionsCategory(context, allFunctions);

    // Alphabetically sort categories

    DiscoElement[] sortedElements = DiscoModelUtils.sortDiscoElements(discoElements);

    // Sorting runs after the combined category is inserted, so it ends up wherever its translated
    // name falls rather than staying first.
    return sortedElements;
  }

  //-----------------------------------------------------------------------------
  // Implementation of DiscoElement interface :
  //-----------------------------------------------------------------------------

  /** @see DiscoElement#getDisplayName */
  public String getDisplayName() {
    return _context.getTranslatedString(_NAME_STRING);
  }

  /** @see DiscoElement#getDescription */
  public String getDescription() {
    return _context.getTranslatedString(_DESCRIPTION_STRING);
  }

  /** @see ModelObject#modelEquals */
  public boolean modelEquals(Object o) {
    // Equality is by function type alone: any FunctionCategory reporting type 601 is treated as
    // this category.
    if ((o instanceof FunctionCategory) && (((FunctionCategory)o).getFunctionType() == 601))
      return true;
    else
      return false;
  }

  /** @see FunctionCategory#getFunctionType */
  public int getFunctionType() { return 601; }

  /** @see FunctionCategory#getFunctions */
  public Function[] getFunctions() { return _functions; }

  /* Protected */

  protected AllFunctionsCategory(UIContext context, Function[] functions) {
    _context = context;
    _functions = functions;
  }

  /* Private */

  private AllFunctionsCategory() {
    // Leaves both fields null, so the display name, description and functions cannot be used on an
    // instance built this way.
    ;
  }

  /** @see ModelObject#isIdUndefined() */
  public boolean isIdUndefined() {
    return false;
  }

  /** @see DiscoElement#addPropertyChangeListener */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // Listeners are ignored because nothing here ever changes after construction.
    ;
  }

  /** @see DiscoElement#removePropertyChangeListener */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    ;
  }
}
