package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoFont;

/**
 * This is a mutable font value. By default it is not italic, not bold, size 0, and has a null
 * name.
 */
public class DiscoFontImpl implements DiscoFont
{
   // font items
   private boolean _isItalic = false;
   private boolean _isBold = false;
   private int _size;
   private String _name;

    public DiscoFontImpl()
    {
    }

    public DiscoFontImpl(boolean isItalic, boolean isBold, int size, String name)
    {
        _isItalic = isItalic;
        _isBold = isBold;
        _size = size;
        _name = name;
    }

    public boolean isItalic()
    {
       return _isItalic;
    }

    public void setItalic(boolean isItalic)
    {
        _isItalic = isItalic;
    }

   /** true if this font is set to "bold"
    */
   public boolean isBold()
   {
      return _isBold;
   }

   public void setBold(boolean isBold)
   {
      _isBold = isBold;
   }

    /** return the size of the font
    */
    public int getSize()
    {
       return _size;
    }

    public void setSize(int size)
    {
        _size = size;
    }

   /** return the name of the font.
    */
   public String getName()
   {
      return _name;
   }

   /** set the font name.
    */
   public void setName(String name)
   {
      _name = name;
   }


	/** return a new DiscoFont that is identical to this DiscoFont.
	 */
	public DiscoFont copy()
	{
		// The copy is a new instance with the same four fields, so later setters on either font do
		// not affect the other.
		return new DiscoFontImpl(_isItalic, _isBold,_size, _name);
	}


}
