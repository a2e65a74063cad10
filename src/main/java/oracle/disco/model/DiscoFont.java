package oracle.disco.model;

/**
 * Representation of a font for a format.
 *
 */
public interface DiscoFont {
    /**
     * Check if the font is italic.
     *
     * @return True if the font is italic, false if not
     */
    public boolean isItalic();

    /**
     * Set if the font is italic.
     *
     * @param b True if the font is italic, false if not
     */
    public void setItalic(boolean b);

    /**
     * Check if the font is bold.
     *
     * @return True if the font is bold, false if not
     */
    public boolean isBold();

    /**
     * Set if the font is bold.
     *
     * @param b True if the font is bold, false if not
     */
    public void setBold(boolean b);

    /**
     * Get the font size.
     *
     * @return The font size
     */
    public int getSize();

    /**
     * Set the font size in points.
     *
     * @param size The font size in points
     */
    public void setSize(int size);

    /**
     * Get the font name.
     *
     * @return The font name
     */
    public String getName();

    /**
     * Set the font name.
     *
     * @param name The font name
     */
    public void setName(String name);

    /**
     * Create a copy of this font.
     *
     * @return A copy of the Font object.
     */
    public DiscoFont copy();
}
