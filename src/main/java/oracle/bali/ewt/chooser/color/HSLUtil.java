package oracle.bali.ewt.chooser.color;

class HSLUtil
{
  private HSLUtil()
  {
    super();
  }

  /**
   * Converts hue, saturation, luminance values to a
   * a color value.
   * The hue is in degrees; saturation and luminance
   * must be between 0 and 1 inclusive.
   *
   */
  static public int HSLtoRGB(double h, double s, double l)
  {
    int a,b,c;
    a = b = c = 0;
    double m1, m2;

    if (l <= 0.5f)
      m2 = l * (1 + s);
    else
      m2 = l + s - l * s;

    m1 = 2 * l - m2;
    if (s == 0.0f) {
      int l8bit = (int) (l * _MAX_RGB_VALUE);
      a = b = c = l8bit;
    } else {
      a = (int) (_getValue(m1, m2, h + 120) * _MAX_RGB_VALUE);
      b = (int) (_getValue(m1, m2, h) * _MAX_RGB_VALUE);
      c = (int) (_getValue(m1, m2, h - 120) * _MAX_RGB_VALUE);
    }

  // a, built from hue + 120, fills bits 16-23 and b fills bits 8-15 of an opaque ARGB int. For
  // example, HSL(0, 1, 0.5) gives m1 = 0 and m2 = 1, so a = 255, b = c = 0, and the result is
  // 0xFFFF0000.
  return (_MAX_ALPHA_VALUE | (a << _ALPHA_SHIFT) | (b << _BLUE_SHIFT) | c);
  }

  static private double _getValue(double m1, double m2, double h)
  {
    double m3;

    // One wrap is enough for input within -360..720, and HSLtoRGB only passes hue plus or minus
    // 120.
    if (h > _MAX_HUE)
      h = h - _MAX_HUE;

    else if (h < 0)
      h = h + _MAX_HUE;

    if (h < (_MAX_HUE/6.0))
      m3 = m1 + ((m2 - m1) * h) / (_MAX_HUE/6.0);

    else if (h < (_MAX_HUE/2.0))
      m3 = m2;

    else if (h < (2.0*_MAX_HUE/3.0))
      m3 = m1 + ((m2 - m1) * ((2.0*_MAX_HUE/3.0) - h)) / (_MAX_HUE/6.0);

    else
      m3 = m1;

    return m3;
  }


  /**
   * Converts a RGB value to a hsl triplet
   *
   */
  static public double[] RGBtoHSL(int r, int g, int b)
  {
    double h, s, l;
    h = s = l = 0;
    double diff, max, min;

    double red = r / 255.0d;
    double green = g / 255.0d;
    double blue = b / 255.0d;

    max = Math.max(red, Math.max(green, blue));
    min = Math.min(red, Math.min(green, blue));

    l = (max + min) / 2;

    // Gray has no hue; this branch also avoids dividing by a zero diff.
    if (max == min) {
      s = h = 0;
    } else {
      if (l <= .5)
        s = (max - min) / (max + min);
      else
        s = (max - min) / (2.0d - max - min);

      diff = max - min;

      if (red == max)
        h = (green - blue) / diff;
      else if (green == max)
        h = 2 + (blue - red) / diff;
      else if (blue == max)
        h = 4 + (red - green)/ diff;

      // The result holds hue in 0..<360 degrees and saturation and luminance in 0..1. (0, 255, 0)
      // gives 120, 1, 0.5.
      h *= 60.0d;

      if (h < 0.0d)
        h += _MAX_HUE;

    }

    double[] hsl = new double[3];
    hsl[0] = h;
    hsl[1] = s;
    hsl[2] = l;
    return hsl;
  }

  /*
   Since alpha is the first value in
   a 32 bit structure
   this value equals an alpha of 255
   if this value is or-ed to
   */
  private static final int _MAX_ALPHA_VALUE = 0xff000000;
  private static final int _BLUE_SHIFT = 8;
  private static final int _ALPHA_SHIFT = 16;
  private static final double _MAX_HUE = 360.0d;
  private static final double _MAX_RGB_VALUE = 255.0d;
}
