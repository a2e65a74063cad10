package oracle.bali.ewt.resource;

import oracle.disco.resource.EmptyBundle;

/**
 * English-locale class of the JEWT bundle family, adding nothing beyond EmptyBundle.
 */
public class JEWTBundle_en extends EmptyBundle {
}
