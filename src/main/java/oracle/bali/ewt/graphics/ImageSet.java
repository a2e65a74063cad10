package oracle.bali.ewt.graphics;

/**
 * Marks a set of images of one thing in its paint states, such as enabled
 * and disabled, that is painted as an image.
 */
public interface ImageSet
{
}
