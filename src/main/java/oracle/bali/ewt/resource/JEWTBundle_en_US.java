package oracle.bali.ewt.resource;

import oracle.disco.resource.EmptyBundle;

/**
 * US English class of the JEWT bundle family, adding nothing beyond EmptyBundle.
 */
public class JEWTBundle_en_US extends EmptyBundle {
}
