package com.velsalor.png;

import java.awt.Image;
import java.util.Date;

/**
 * Specifies a class that contains the information about the data stream
 * image data required for all .png encoding.  An instance of this class is
 * not used to manipulate data; it is only used to pass values to the implementation
 * classes of each standard chunk.
 */
class PNGInfo {

    private Image m_image;
    private int imageWidth;
    private int imageHeight;
    private String imageText;
    private Date creationDate;

    /**
     * The byte constants below are the numeric codes used in the PNG IHDR chunk. PNGDataChunk
     * accepts only these defaults.
     */
    private byte bitsPerPixel;
    private byte colorType;
    private byte filterType;
    private byte compressionType;
    private byte interlaceType;

    /**
     * Indicates the java color type: 8 bits per sample RGB with alpha channel
     */
    public static final byte JAVA_COLOR_TYPE = 6;
    /**
     * This is the bit depth per sample, not per pixel: each of the four RGBA samples takes 8 bits,
     * so one pixel takes 32 bits.
     */
    public static final byte EIGHT_BITS_PER_PIXEL = 8;
    public static final byte DEFAULT_PNG_COMPRESSION
                                                  = 0;
    public static final byte DEFAULT_PNG_FILTERING
                                                   = 0;
    public static final byte NO_INTERLACING
                                                       = 0;

    PNGInfo (Image image,
             int width,int height,
             String imageText,
             Date creationDate,
             byte bitDepth,
             byte colorType,
             byte compressionType,
             byte filterType,
             byte interlaceType) {
        this.m_image = image;
        this.imageWidth = width;
        this.imageHeight = height;
        this.imageText = imageText;
        this.creationDate = creationDate;
        this.bitsPerPixel = bitDepth;
        this.colorType = colorType;
        this.compressionType = compressionType;
        this.filterType = filterType;
        this.interlaceType = interlaceType;
    }

    private PNGInfo() {
    }

    /**
     * A shallow copy: the Image and the Date objects are shared with the clone, not duplicated.
     */
    public Object clone() {
        return new PNGInfo(this.m_image,
                           this.imageWidth,
                           this.imageHeight,
                           this.imageText,
                           this.creationDate,
                           this.bitsPerPixel,
                           this.colorType,
                           this.compressionType,
                           this.filterType,
                           this.interlaceType);
    }

    /**
     * Returns the java.awt.Image instance on which this
     * PNG does its work.
     *
     * @return a java.awt.Image instance
     */
    Image getImage() {
        return this.m_image;
    }

    /**
     * Returns the image width parameter.
     *
     * @return image width parameter
     */
    int getImageWidth() {
        return this.imageWidth;
    }

    /**
     * Returns the image height parameter.
     *
     * @return image height parameter
     */
    int getImageHeight() {
        return this.imageHeight;
    }

    /**
     * Returns the text comment associated with this image.
     *
     * @return image text comment associated with this image
     */
    String getImageText() {
        return this.imageText;
    }

    /**
     * Returns a Date object corresponding to the
     * image creation date.
     *
     * @return date of image creation
     */
    Date getCreationDate() {
        return this.creationDate;
    }

    /**
     * Returns the number of bits per pixel.
     *
     * @return number of bits per pixel
     */
    byte getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    /**
     * Returns the color type for this image.
     *
     * @return the color type for this image
     */
    byte getColorType() {
        return this.colorType;
    }

    /**
     * Returns the compression type associated with this image.
     *
     * @return compression type of this image
     */
    byte getCompressionType() {
        return this.compressionType;
    }

    /**
     * Returns the filter type associated with this image.
     *
     * @return filter type of this image
     */
    byte getFilterType() {
        return this.filterType;
    }

    /**
     * Returns the interlace type associated with this image.
     *
     * @return interlace type of this image
     */
    byte getInterlaceType() {
        return this.interlaceType;
    }

}
