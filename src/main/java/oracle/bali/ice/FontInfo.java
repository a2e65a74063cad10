/*
 * Builds and caches AWT fonts and their metrics, each addressed by one index that packs face,
 * style and size. The constructor sets a default proportional index and a default fixed index from
 * the given fonts, plus the base point sizes that each size step scales. Lookups by index build
 * the font and its metrics together on first use, under a lock on this object, and later serve
 * them from two 140-slot arrays. An out-of-range index falls back to the default proportional
 * font. The calc and change methods split an index into its parts or rebuild it with one part
 * replaced.
 */
package oracle.bali.ice;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

class FontInfo
{

    public FontInfo()
    {
        this(null, null);
    }

    /**
     * A null font gives a 12-point plain default, SansSerif for the first argument and Monospaced
     * for the second. A name outside the five known faces maps to face 0. Both defaults use size
     * step 2, whose ratio 1.0 keeps the base point size.
     */
    public FontInfo(Font font, Font font1)
    {
        if(font != null)
        {
            int face = calcFaceNumberFromName(font.getName());
            int style = font.getStyle();
            _baseProportionalSize = font.getSize();
            _defaultProportionalFontIndex = calcFontIndex(face, style, 2);
        } else
        {
            _baseProportionalSize = 12;
            _defaultProportionalFontIndex = calcFontIndex(0, 0, 2);
        }
        if(font1 != null)
        {
            int face = calcFaceNumberFromName(font1.getName());
            int style = font1.getStyle();
            _baseFixedSize = font1.getSize();
            _defaultFixedFontIndex = calcFontIndex(face, style, 2);
        } else
        {
            _baseFixedSize = 12;
            _defaultFixedFontIndex = calcFontIndex(1, 0, 2);
        }
        _fontCache = new Font[140];
        _fontMetrics = new FontMetrics[140];
    }

    public Font getDefaultFixedFont()
    {
        return getFontFromIndex(_defaultFixedFontIndex);
    }

    /**
     * Keeps the default fixed face but takes the caller's size and style as given, not merged with
     * the default's style.
     */
    public Font getDefaultFixedFont(int size, int style)
    {
        int face = calcFaceNumber(_defaultFixedFontIndex);
        int index = calcFontIndex(face, style, size);
        return getFontFromIndex(index);
    }

    public int getDefaultFixedFontIndex()
    {
        return _defaultFixedFontIndex;
    }

    public Font getDefaultProportionalFont()
    {
        return getFontFromIndex(_defaultProportionalFontIndex);
    }

    public Font getDefaultProportionalFont(int size, int style)
    {
        int face = calcFaceNumber(_defaultProportionalFontIndex);
        int index = calcFontIndex(face, style, size);
        return getFontFromIndex(index);
    }

    public int getDefaultProportionalFontIndex()
    {
        return _defaultProportionalFontIndex;
    }

    public FontMetrics getFontMetrics(int index)
    {
        if(index >= 140 || index < 0)
            index = _defaultProportionalFontIndex;
        synchronized(this)
        {
            if(_fontMetrics[index] == null)
                _buildFont(index);
        }
        return _fontMetrics[index];
    }

    public int calcFaceNumber(int index)
    {
        return index / 28;
    }

    public int calcFaceNumberFromName(String name)
    {
        if(name != null)
        {
            for(int face = 0; face < 5; face++)
                if(_fontFaces[face].equalsIgnoreCase(name))
                    return face;

        }
        return 0;
    }

    /**
     * Index = face*28 + style*7 + size, for 5 faces, 4 styles and 7 sizes, 140 in all. Monospaced
     * bold at step 2 is 28+7+2 = 37, and the calc methods recover face 1, style 1 and size 2 from
     * it.
     */
    public int calcFontIndex(int face, int style, int size)
    {
        return face * 4 * 7 + style * 7 + size;
    }

    public int calcSizeNumber(int index)
    {
        return index % 7;
    }

    public int calcStyleNumber(int index)
    {
        return index / 7 % 4;
    }

    public int changeFace(int index, int face)
    {
        int result = index;
        if(face >= 0 && face < 5)
            result = calcFontIndex(face, calcStyleNumber(index), calcSizeNumber(index));
        return result;
    }

    public int changeSize(int index, int size)
    {
        int result = index;
        if(size >= 0 && size < 7)
            result = calcFontIndex(calcFaceNumber(index), calcStyleNumber(index), size);
        return result;
    }

    /**
     * The new style is ORed into the current one, so italic (2) on bold index 37 gives style 3 and
     * index 51. A style can be added here but not removed, and an out-of-range style leaves the
     * index unchanged.
     */
    public int changeStyle(int index, int style)
    {
        int result = index;
        if(style >= 0 && style < 4)
            result = calcFontIndex(calcFaceNumber(index), calcStyleNumber(index) | style, calcSizeNumber(index));
        return result;
    }

    public Font getFontFromIndex(int index)
    {
        if(index >= 140 || index < 0)
            index = _defaultProportionalFontIndex;
        synchronized(this)
        {
            if(_fontCache[index] == null)
                _buildFont(index);
        }
        return _fontCache[index];
    }

    /**
     * A face equal to the default fixed face scales _baseFixedSize, and any other face scales
     * _baseProportionalSize. For example, base 12 at step 4 gives 12*1.5 = 18 points, cast down to
     * an int. Font and metrics are stored together, so a filled slot in either array means both
     * are built.
     */
    private void _buildFont(int index)
    {
        int face = calcFaceNumber(index);
        int style = calcStyleNumber(index);
        int size = calcSizeNumber(index);
        int pointSize = 12;
        if(face == calcFaceNumber(_defaultFixedFontIndex))
            pointSize = (int)((double)_baseFixedSize * _sizeRatios[size]);
        else
            pointSize = (int)((double)_baseProportionalSize * _sizeRatios[size]);
        _fontCache[index] = new Font(_fontFaces[face], _fontStyles[style], pointSize);
        _fontMetrics[index] = Toolkit.getDefaultToolkit().getFontMetrics(_fontCache[index]);
    }

    private Font _fontCache[];
    private FontMetrics _fontMetrics[];
    private int _defaultProportionalFontIndex;
    private int _defaultFixedFontIndex;
    private int _baseProportionalSize;
    private int _baseFixedSize;
    public static final int FACE_SANSERIF = 0;
    public static final int FACE_MONOSPACED = 1;
    public static final int FACE_DIALOG = 2;
    public static final int FACE_DIALOG_INPUT = 3;
    public static final int FACE_SERIF = 4;
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;
    public static final int STYLE_BOLD_ITALIC = 3;
    private static final int _numSizes = 7;
    private static final int _defaultPointSize = 12;
    /**
     * Point-size multipliers for size steps 0 to 6, applied to the base size.
     */
    private static final double _sizeRatios[] = {
        0.66666666666666663, 0.83333333333333337, 1.0D, 1.1666666666666667D, 1.5D, 1.5833333333333333D, 2D
    };
    private static final int _numFaces = 5;
    private static final String _fontFaces[] = {
        "SansSerif", "Monospaced", "Dialog", "DialogInput", "Serif"
    };
    private static final int _numStyles = 4;
    /**
     * Style numbers map one to one onto the AWT Font style values.
     */
    private static final int _fontStyles[] = {
        0, 1, 2, 3
    };
    private static final int _numFonts = 140;

}
