package oracle.disco.util;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.Format;
import oracle.disco.model.FormatRepository;
import oracle.disco.model.WorksheetLayoutElement;

/**
 * Abstract implementation of WorksheetLayoutElementImpl that
 * delegates to an underlying DiscoElement instance.
 */

public abstract class ClientWorksheetLayoutElementImpl extends ClientDiscoElementImpl
                                                   implements WorksheetLayoutElement {

  /** 
   * Wraps the given element, which must not be null
   */

  public ClientWorksheetLayoutElementImpl(DiscoElement element) {
    // Rejecting null here lets every delegating method use _element without checks.
    if(element == null)
      throw new IllegalArgumentException();
    _element = element;
  }

  // ################## DiscoElement interface:

  /** 
   * Returns the display name of this DiscoElement
   * 
   * @return the display name
   */
  
  public String getDisplayName () { 
    return _element.getDisplayName();
  }

  /**
   * Returns an internationalized description of this DiscoElement
   * 
   * @return the description
   */

  public String getDescription () {
    return _element.getDescription();
  }

    /* ##########  WorksheetLayoutElement  implementation  ########## */

  // ########## Property hiding ###########
  

  /**
   * If true, this object is used on the Measures side.
   */
  public  void setUsedAsMeasure(boolean flag) {
    _usedAsMeasure = flag;
  }
  
  public  boolean isUsedAsMeasure() {
    return _usedAsMeasure;
  }


  
  public FormatRepository getHeadingFormatRepository() {
    // Format repositories are not available on client-side elements; callers must use the format
    // getters instead.
    throw new IllegalStateException("method not supported");
  }

  public FormatRepository getDataFormatRepository() {
    throw new IllegalStateException("method not supported");
  }

  public  Format getDataFormat() {
    return _dataFormat;
  }

  /** Returns the String heading */
  
  public String getHeading() {
    // A null heading falls back to the wrapped element's name, so setHeading(null) restores the
    // default.
    if(_heading != null)
        return _heading;
    else
        return _element.getDisplayName();
  }
  
  public Format getHeadingFormat() {
    // Prints to standard output on every call.
    System.out.println("Format:" + _headingFormat);
    return _headingFormat;
  }
  
  public boolean isHidden() {
    return _isHidden;
  }

  // ########### Modification
  
  // UI API

  public void setDataFormat(Format format) {
    _dataFormat = format;
  }

  // UI API
  public void setHeading(String heading) {
    _heading = heading;
  }
  
  // UI API
  public void setHeadingFormat(Format format) {
    _headingFormat = format;
  }
  
  // UI API
  public void setHidden(boolean isHidden) {
    _isHidden = isHidden;
  }

  // ################## DiscoElement method:

  public boolean isDataPointsElement() {
    return false;
  }

    public String getAdminDefaultFormatMask() {
        throw new IllegalStateException("method not supported");
    }

  //##################  Clonable (Non-Recursive)
  
  /** 
   * Returns a safe (non-recursive) copy of this WorksheetLayoutElement. 
   * The UI must resolve elements between copies manually
   */
    
  public abstract Object copy();

  /* ##########  Protected variables ########## */
  protected DiscoElement _element;

  /* ##########  Private variables ########## */
  private String _heading;
  private boolean _isHidden = false;
  private Format _headingFormat;
  private Format _dataFormat;
  private boolean _usedAsMeasure = false;
}
