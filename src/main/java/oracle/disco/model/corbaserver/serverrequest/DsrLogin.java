/*
 * Builds and sends a login request through the connection interface, packing the credentials and
 * optional Apps settings into ten wide-string criteria. The constructor copies dictionary
 * properties into fields. xmlUpdateServer packs those fields, calls GetData, and on success reads
 * version strings from the reply into fields. updateModel later fetches the initial model, builds
 * it in the session and stores those versions, so it relies on xmlUpdateServer having run first on
 * the same instance. Server errors become either a responsibility-choice exception decoded from
 * the error's encoded rows or a SessionLoginException carrying a force-login flag.
 */
package oracle.disco.model.corbaserver.serverrequest;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Dictionary;

import oracle.disco.model.AppsLoginResponsibilityException;
import oracle.disco.model.AppsResponsibilityDetails;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoServerException;
import oracle.disco.model.Session;
import oracle.disco.model.SessionLoginException;
import oracle.disco.model.corbaserver.CorbaConversionHelper;
import oracle.disco.model.corbaserver.Server;
import oracle.disco.model.corbaserver.SessionImpl;
import oracle.disco.model.corbaserver.SessionVersionInfoImpl;
import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCICriterion;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCITableHolder;
import oracle.discoverer.corba.EDCIConstant;
import oracle.discoverer.corba.EDCIModelStatus;
import oracle.discoverer.corba.EDCIModelUpdateRequest;

import org.omg.CORBA.Any;

/**
 * DsrLogin implements the login request message that sends the user's
 * <i>username/password</i>, connect string and Apps details to the server.
 * <p>
 * The server's version details are unpacked from the response and, when the
 * model is updated, the initial model is requested and created in the session
 * together with the session version information.
 */
public class DsrLogin extends DsrCorbaXML
{
  /**
   * Holds the name as given, or as extended by the constructor with ":" plus the responsibility
   * and ":" plus the security group; it is sent as the user name criterion.
   */
  private String                 _username;
  private String                 _password;
  private String                 _dbconnect;
  private static String          mConnectTo=null;
  /**
   * The version fields are filled by _unpackResult and stay null when the reply has no matching
   * row of type 147; null values are passed on as they are to the session version info.
   */
  private String                 _serverVersion;
  private String                 _eulTablesVersion;
  private String                 _eulCodeVersion; 
  private String                 _dbVersion;
  private String                 _eulName;
  /**
   * The Apps values start as empty strings, so every criterion gets a string even when the
   * dictionary lacks the key; the constructor replaces each one only when its key is present.
   */
  private String                 _appsResp = new String();
  private String                 _appsSecurityGroup = new String();
  private String                 _appsTicket = new String();
  private String                 _eulDefault = new String();
  private boolean                _isApps;
  private String                 _appsGWYUID = new String();
  private String                 _appsFNDNAM = new String();
  
  
  /**
   * Class Constructor (sets context)
   */  
  public DsrLogin(Server server, Session session, String username, String password, String dbconnect, 
                  boolean isApps, Dictionary propertiesDict)
  {
    setContext(server, session);

    _username = username;
    _password = password;
    _dbconnect = dbconnect;
    _isApps = isApps;

    // A null dictionary leaves every Apps field empty. Any value that is present must be a String,
    // or the cast throws ClassCastException.
    if (propertiesDict != null)
    {
      Object oResponsibility = propertiesDict.get("Responsibility");
      Object oSecurityGroup = propertiesDict.get("SecurityGroup");
      if (oSecurityGroup != null)
        this._appsSecurityGroup = (String) oSecurityGroup;
      if (oResponsibility != null)
      {
        this._appsResp = (String) oResponsibility;
        // if the responsibility is not already part of the username, append it
        // (and the security group, if any)
        if (this._username.indexOf(':') == -1)
        {
          // For example, user "u" with responsibility "Sales" and group "Std" becomes
          // "u:Sales:Std", and with an empty group it becomes "u:Sales". A name that already
          // contains ':' is kept unchanged. The group is appended only after a responsibility.
          this._username = this._username + ":" + this._appsResp;
          if (this._appsSecurityGroup != null && !this._appsSecurityGroup.equals(""))
            this._username = this._username + ":" + this._appsSecurityGroup;
        }
      }
      Object oTicket = propertiesDict.get("Ticket");
      if (oTicket != null)
        this._appsTicket = (String) oTicket;
      Object oEUL = propertiesDict.get("EUL");
      if (oEUL != null)
        this._eulDefault= (String) oEUL;
      Object oAppsGWYUID = propertiesDict.get("AppsGWYUID");
      if (oAppsGWYUID != null)
        this._appsGWYUID = (String) oAppsGWYUID;
      Object oAppsFNDNAM = propertiesDict.get("AppsFNDNAM");
      if (oAppsFNDNAM != null)
        this._appsFNDNAM = (String) oAppsFNDNAM;
    }
  }
  
  /**
   * Update the server with the request.
   * @return
   * EDCIModelStatus (Model Status)
   * @throws DCCORBAException
   * @throws SessionLoginException 
   * @throws AppsLoginResponsibilityException 
   */
  public EDCIModelStatus xmlUpdateServer() 
         throws DCCORBAException, SessionLoginException, AppsLoginResponsibilityException
  {
    EDCIModelStatus modelStatus = null;
    DCITableHolder tableHolder = new DCITableHolder();
    
    outsideTransaction();
    DCICriterion[] criteria = _packRequest();
    try
    {
      // GetData fills tableHolder with the reply rows that _unpackResult reads; the model status
      // is returned as received.
      modelStatus = getActionInterface().GetData(EDCIConstant.kConnectionInterface, criteria, tableHolder);
    }
    catch(DCCORBAException e)
    {
      // Apps login needs a responsibility to be chosen
      if(e.mErrorCode.value() == 77)
        throw _createAppsResponsibilityException(e);
      // Code 221 sets the force-login flag to 1. Every other code except 77 gives 0, and the
      // server's reason text becomes the message.
      int forceLogin = 0;
      switch (e.mErrorCode.value())
      {
        case 221:
          forceLogin = 1;
          break;
      }
      throw new SessionLoginException(e.mReason, forceLogin);
    }
    // This line is reached only when GetData did not throw, because every path in the catch block
    // throws.
    _unpackResult(tableHolder);
    return modelStatus;
  }

  /**
   * Packs the outgoing request from the login values
   */
  private DCICriterion[] _packRequest()
  {
    // The array holds ten criteria in a fixed order, one per login value. Adding a criterion needs
    // a larger array, or the new index assignment throws ArrayIndexOutOfBoundsException.
    DCICriterion[] criteria = new DCICriterion[10];

    Any factoryAny;
    
    factoryAny = createAny();
    factoryAny.insert_wstring(_username);
    criteria[0] = new DCICriterion(EDCIConstant.kUserName, factoryAny);

    factoryAny = createAny();
    factoryAny.insert_wstring(_password);
    criteria[1] = new DCICriterion(EDCIConstant.kPassword, factoryAny);

    factoryAny = createAny();
    factoryAny.insert_wstring(_dbconnect);
    criteria[2] = new DCICriterion(EDCIConstant.kConnectString, factoryAny);

    factoryAny = createAny();
    factoryAny.insert_wstring(_appsResp);
    criteria[3] = new DCICriterion(EDCIConstant.kAppsResponsibilityName, factoryAny);

    factoryAny = createAny();
    factoryAny.insert_wstring(_appsTicket);
    criteria[4] = new DCICriterion(EDCIConstant.kAppsSecureTicket, factoryAny);

    factoryAny = createAny();
    factoryAny.insert_wstring(_eulDefault);
    criteria[5] = new DCICriterion(EDCIConstant.kEulDefault, factoryAny);
    
    factoryAny = createAny();
    factoryAny.insert_wstring(_appsSecurityGroup);
    criteria[6] = new DCICriterion(EDCIConstant.kAppsSecurityGroupName, factoryAny);
    
    // The Apps flag is sent as the text "1" or "0", not as a boolean.
    String isAppsUser = "0";
    if (_isApps)
      isAppsUser = "1";
    factoryAny = createAny();
    factoryAny.insert_wstring(isAppsUser);
    criteria[7] = new DCICriterion(EDCIConstant.kIsAppsUser, factoryAny);
    
    factoryAny = createAny();
    factoryAny.insert_wstring(_appsGWYUID);
    criteria[8] = new DCICriterion(EDCIConstant.kLoginAppsGWYUID, factoryAny);
    
    factoryAny = createAny();
    factoryAny.insert_wstring(_appsFNDNAM);
    criteria[9] = new DCICriterion(EDCIConstant.kLoginAppsFNDNAM, factoryAny);
    
    return criteria;
  }

  /**
   * Unpacks the Corba response for the method
   * @param tableHolder DCITableHolder
   */
  private void _unpackResult(DCITableHolder tableHolder)
  {
    int rowNumber; 
    // Each value is looked up by its row name, and a negative row number means the row is absent.
    // A row of any type other than 147 is ignored and leaves the field null. Only the first text
    // value of a row is taken.
    rowNumber = CorbaConversionHelper.getRowNumber(tableHolder.value, EDCIConstant.kAppServerVersion);
    if ((rowNumber >= 0) && (CorbaConversionHelper.getRowType(tableHolder.value, rowNumber).value() == 147))
      _serverVersion = CorbaConversionHelper.getTextData(tableHolder.value, rowNumber, 0);
    
    rowNumber = CorbaConversionHelper.getRowNumber(tableHolder.value, EDCIConstant.kEulCodeVersion);
    if ((rowNumber >= 0) && (CorbaConversionHelper.getRowType(tableHolder.value, rowNumber).value() == 147))
      _eulCodeVersion = CorbaConversionHelper.getTextData(tableHolder.value, rowNumber, 0);

    rowNumber = CorbaConversionHelper.getRowNumber(tableHolder.value, EDCIConstant.kEulVersion);
    if ((rowNumber >= 0) && (CorbaConversionHelper.getRowType(tableHolder.value, rowNumber).value() == 147))
      _eulTablesVersion = CorbaConversionHelper.getTextData(tableHolder.value, rowNumber, 0);

    rowNumber = CorbaConversionHelper.getRowNumber(tableHolder.value, EDCIConstant.kDatabaseVersion);
    if ((rowNumber >= 0) && (CorbaConversionHelper.getRowType(tableHolder.value, rowNumber).value() == 147))
      _dbVersion= CorbaConversionHelper.getTextData(tableHolder.value, rowNumber, 0);

    rowNumber = CorbaConversionHelper.getRowNumber(tableHolder.value, EDCIConstant.kEulConnected);
    if ((rowNumber >= 0) && (CorbaConversionHelper.getRowType(tableHolder.value, rowNumber).value() == 147))
      _eulName = CorbaConversionHelper.getTextData(tableHolder.value, rowNumber, 0);
  }

  /**
   * Override for updateModel: requests the initial model and
   * stores the version information in the session.
   */
  public void updateModel(boolean autoRefresh) throws DiscoServerException
  {
    // 1. request a new model
    try
    {
      // A DCCORBAException raised anywhere in this block, including model creation, is rethrown as
      // DiscoServerException.
      String modelString          = getActionInterface().GetModel(EDCIModelUpdateRequest.kDCIModelInitial);

      // When the session has a debug path, the raw model string is also written to that file using
      // the platform default charset. On IOException the path is cleared, so the write is skipped
      // while it stays null.
      if(getSession().outputDebugXML != null )
      {
         try
         {
           FileOutputStream fout = new FileOutputStream(getSession().outputDebugXML);
           fout.write(modelString.getBytes());
         }
         catch(IOException iae )
         {
           System.out.println("failed to output XML debug file...");
           getSession().outputDebugXML = null;
         }
      }
      
      // 2. creates model from String
      getSession().createModelFromString(modelString);
    }
    catch (DCCORBAException e)
    {
      throw new DiscoServerException(e);
    }

    // 3. updates version values in session
    SessionVersionInfoImpl svi  = new SessionVersionInfoImpl();
    svi.getDCEVersion();
    // These values come from _unpackResult, so they are null unless xmlUpdateServer ran on this
    // instance and the reply held the rows.
    svi.setVersions(_eulTablesVersion, _dbVersion, _eulCodeVersion, _serverVersion,
                    _eulName);
    getSession().setSessionVersionInfo(svi);
    
  }

  /**
   * Creates an AppsLoginResponsibilityException from a corba exception
   */
  private AppsLoginResponsibilityException _createAppsResponsibilityException(DCCORBAException e)
  {
    // The encoded rows are decoded as five fixed header rows, each checked by name, type and value
    // count, then one row per responsibility. Any mismatch calls _duff, which throws
    // DiscoModelException.
    DCIRow[] result = e.mEncodedInfo;
    int resultRowCount = result.length;
    // Fewer than five rows cannot hold the header, so the message is rejected before any row is
    // read. For example, 8 rows give 3 responsibilities, and exactly 5 rows give an empty array.
    if(resultRowCount < 5)
      _duff();
    // the first 5 rows are ValidEUL, LoginSuccess, UserInfo, Responsibilities and Ticket;
    // the remaining rows hold one responsibility each
    int nRespRows = resultRowCount - 5;
    
    int nRowNum = 0;
    if( CorbaConversionHelper.getRowName(result, nRowNum).value() != 79 ||
        CorbaConversionHelper.getRowType(result, nRowNum).value() != 146 ||
        CorbaConversionHelper.getTextDataArray(result, nRowNum).length != 1)
      _duff();
    // The flag is true only when the parsed text equals 1. Non-numeric text makes Integer.valueOf
    // throw NumberFormatException.
    boolean bValidEUL = Integer.valueOf(CorbaConversionHelper.getTextData(result, nRowNum, 0)).intValue() == 1;
    
    nRowNum = 1;
    if( CorbaConversionHelper.getRowName(result, nRowNum).value() != 80 ||
        CorbaConversionHelper.getRowType(result, nRowNum).value() != 146 ||
        CorbaConversionHelper.getTextDataArray(result, nRowNum).length != 1)
      _duff();
    boolean bLoginSuccess = Integer.valueOf(CorbaConversionHelper.getTextData(result, nRowNum, 0)).intValue() == 1;

    // Login success decides how many values each responsibility row must carry. On success that is
    // four: name, application name, key and WSM name. Otherwise it is only the first two.
    int nRespElem = bLoginSuccess ? 4 : 2;

    nRowNum = 2;
    if( CorbaConversionHelper.getRowName(result, nRowNum).value() != 69 ||
        CorbaConversionHelper.getRowType(result, nRowNum).value() != 147 ||
        CorbaConversionHelper.getTextDataArray(result, nRowNum).length != 1)
      _duff();
    String sUserInfo = CorbaConversionHelper.getTextData(result, nRowNum, 0);

    nRowNum = 3;
    if( CorbaConversionHelper.getRowName(result, nRowNum).value() != 70 ||
        CorbaConversionHelper.getRowType(result, nRowNum).value() != 147 ||
        CorbaConversionHelper.getTextDataArray(result, nRowNum).length != 1)
      _duff();
    String sResps = CorbaConversionHelper.getTextData(result, nRowNum, 0);

    nRowNum = 4;
    if( CorbaConversionHelper.getRowName(result, nRowNum).value() != 71 ||
        CorbaConversionHelper.getRowType(result, nRowNum).value() != 147 ||
        CorbaConversionHelper.getTextDataArray(result, nRowNum).length != 1)
      _duff();
    String sTicket = CorbaConversionHelper.getTextData(result, nRowNum, 0);
    
    AppsResponsibilityDetails[] respInfos = new AppsResponsibilityDetails[nRespRows];
    
    for(int i = 0; i < nRespRows; i++)
    {
      // Responsibility rows start right after the header, so loop index i reads row 5 + i; the
      // first responsibility is row 5.
      nRowNum = 5 + i;
      if( CorbaConversionHelper.getRowName(result, nRowNum).value() != 78 ||
          CorbaConversionHelper.getRowType(result, nRowNum).value() != 147 ||
          CorbaConversionHelper.getTextDataArray(result, nRowNum).length != nRespElem)
        _duff();
      String sRespName = CorbaConversionHelper.getTextData(result, nRowNum, 0);
      String sAppName = CorbaConversionHelper.getTextData(result, nRowNum, 1);
      // The key and WSM name stay null when login did not succeed, because those rows carry only
      // two values.
      String sRespKey = null;
      String sWSMName = null;
      if(bLoginSuccess)
      {
        sRespKey = CorbaConversionHelper.getTextData(result, nRowNum, 2);
        sWSMName = CorbaConversionHelper.getTextData(result, nRowNum, 3);
      }
      respInfos[i] = new AppsResponsibilityDetails(sRespName, sAppName, sRespKey, sWSMName);
    }
    
    // The exception is returned rather than thrown, and xmlUpdateServer throws it. The reason text
    // comes straight from the CORBA exception.
    return new AppsLoginResponsibilityException(e.mReason, bValidEUL, bLoginSuccess, sUserInfo, sResps, sTicket, respInfos);
  }
  
  /**
   * This method never returns normally, so each caller continues only when its check passed.
   */
  private void _duff()
  {
    throw new DiscoModelException("DsrLogin: Invalid server message");
  }
}
