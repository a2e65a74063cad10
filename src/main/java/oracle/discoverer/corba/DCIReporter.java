package oracle.discoverer.corba;

/**
 * <fgw>DCIReporter</fgw> interface declaration.
 *
 * @see DCIReporterHelper
 * @see _st_DCIReporter
 */
public interface DCIReporter 
  extends com.inprise.vbroker.CORBA.Object
{
 /**
  * Configures client-side logging
  * 
  * @param flgLoggingOn Turns on/off the client-side logger
  * @param flgTimersOn Indicates whether timing information is recorded
  * @param nLevel The level of detail
  */
  public void SetLoggingParams(boolean flgLoggingOn, boolean flgTimersOn, short nLevel);
}
