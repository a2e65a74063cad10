/*
 * Holds the integer codes for chart surface effects: how a surface is filled, which way a gradient
 * runs and how a texture is laid out.
 */
package oracle.dss.graph;

/**
 * Constants of the chart's surface effects.
 */
public class Chart {
  /** Fill types, gradient directions and texture display modes of surface effects. */
  public static class SFX {
    public static final int FT_COLOR = 1;
    public static final int FT_GRADIENT = 2;
    public static final int FT_TEXTURE = 3;

    /**
     * Gradient directions run from 1 to 13: eight linear directions, then a centred radial one and
     * one from each corner.
     */
    public static final int GD_RIGHT = 1;
    public static final int GD_LEFT = 2;
    public static final int GD_DOWN = 3;
    public static final int GD_UP = 4;
    public static final int GD_DOWN_LEFT = 5;
    public static final int GD_DOWN_RIGHT = 6;
    public static final int GD_UP_LEFT = 7;
    public static final int GD_UP_RIGHT = 8;
    public static final int GD_RADIAL = 9;
    public static final int GD_RADIAL_TOP_LEFT = 10;
    public static final int GD_RADIAL_TOP_RIGHT = 11;
    public static final int GD_RADIAL_BOTTOM_LEFT = 12;
    public static final int GD_RADIAL_BOTTOM_RIGHT = 13;

    /**
     * Texture display modes start at 0, unlike fill types and gradient directions, which start at
     * 1.
     */
    public static final int TDM_TILED = 0;
    public static final int TDM_STRETCHED = 1;
  }
}
