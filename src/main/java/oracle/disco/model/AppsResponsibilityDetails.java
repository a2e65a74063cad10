/*
 * Holds the name and description of a responsibility and of its security group, as given to the
 * constructor. No shown method changes them after construction.
 */
package oracle.disco.model;

public class AppsResponsibilityDetails
{

  private String _respName;
  private String _respDescription;
  private String _secGroupName;
  private String _secGroupDesc;

  public AppsResponsibilityDetails(String respName,
                                   String respDescription,
                                   String secGroupName,
                                   String secGroupDesc)
  {
    _respName = respName;
    _respDescription = respDescription;
    _secGroupName = secGroupName;
    _secGroupDesc = secGroupDesc;
  }

  public String getName()
  {
    return _respName;
  }

  public String getDescription()
  {
    return _respDescription;
  }

  public String getSecurityGroupName()
  {
    return _secGroupName;
  }
}
