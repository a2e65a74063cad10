package oracle.discoverer.corba;

/**
 * Version of the DCI IDL.
 **/
public interface kDCIIDLVersion
{

    /**
     * Interface used only as a holder for this version constant.
     */
    public static final String value = "4.1.13";

};
