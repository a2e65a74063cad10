/*
 * Moves a worksheet's export parameters between the session's export service and parameter
 * objects. getParameters reads the parameter list for the sheet id given at construction. It wraps
 * each entry in an ExportWorksheetParameter that points back at this controller, and the
 * parameter's item later calls getListOfValues to load its choices on demand. updateParameters
 * goes the other way: it turns each parameter's value strings into one comma-separated string and
 * sends them all in a single setValue call for the same sheet.
 */
package oracle.disco.export;

import java.util.Vector;

import oracle.disco.model.DiscoParamsValidationException;
import oracle.disco.model.LOVTimeoutException;
import oracle.disco.model.Session;
import oracle.disco.model.TransactionManager;
import oracle.disco.model.WorksheetParameter;
import oracle.disco.util.StringParser;

public class ExportParameterController
{
  private Session _session;
  private int _sheetID = -1;

  /**
   * Constructor
   */
  public ExportParameterController(Session session, TransactionManager txnMgr,
                                   int sheetID)
  {
    _sheetID = sheetID;
    _session = session;
  }

  public WorksheetParameter[] getParameters()
  {
    Vector returnprompts = new Vector(1);
    Vector returnids = new Vector(1);
    Vector returnitemIds = new Vector(1);
    Vector returnvalueStrings = new Vector(1);
    Vector returndataTypes = new Vector(1);
    Vector returnmultiValued = new Vector(1);
    Vector returndescriptions = new Vector(1);
    Vector returnhasLOVs = new Vector(1);

    // The service fills each vector with one array at index 0; the arrays run in parallel, so
    // index i of each describes the same parameter.
    _session.getExport().getParameterList(
                 _sheetID, 
                 returnprompts, 
                 returnids, 
                 returnitemIds, 
                 returnvalueStrings, 
                 returndataTypes, 
                 returnmultiValued, 
                 returndescriptions, 
                 returnhasLOVs);

    
    String[] returnPrompt = null;
    int numOfparams = 0;
    // An empty prompts vector means no list came back, leaving numOfparams at 0 and an empty
    // array, not null, as the result.
    if (returnprompts.size() > 0)
    {
      returnPrompt = (String[])returnprompts.elementAt(0);
      numOfparams = returnPrompt.length;
    }
    ExportWorksheetParameter[] parameters = new ExportWorksheetParameter[numOfparams];
    if (numOfparams > 0)
    {
      int[] returnId = (int[])returnids.elementAt(0);
      int[] returnItemId = (int[])returnitemIds.elementAt(0);
      int[] returnDataType = (int[])returndataTypes.elementAt(0);
      boolean[] returnMultiValued = (boolean[]) returnmultiValued.elementAt(0);
      String[] returnDescription = (String[]) returndescriptions.elementAt(0);
      String[] returnValueString = (String[]) returnvalueStrings.elementAt(0);
      boolean[] returnHasLOV = (boolean[]) returnhasLOVs.elementAt(0);
      
      for (int i = 0; i < numOfparams; i++)
      {
        parameters[i] = new ExportWorksheetParameter(returnPrompt[i], returnId[i],
                                                   returnItemId[i], returnDataType[i],
                                                   returnMultiValued[i], returnDescription[i],
                                                   returnHasLOV[i], this);
        // Current values arrive as one comma-separated string per parameter and are split here
        // into the value array the parameter holds.
        parameters[i].setValueStrings(_parseParametersValues(returnValueString[i]));
      }
      return parameters;
    }
    else
    {
      return parameters;
    }
  }

  private static String[] _parseParametersValues(String values)
  {
    String[] parsed = StringParser.getDefaultStringParser().parseCommaSeparatedList(values);
    // The split keeps a quote that the server doubled inside a value doubled, so each value is
    // undoubled to the plain text that a worksheet's parameter holds and the pane doubles again.
    for (int i = 0; i < parsed.length; i++)
      parsed[i] = StringParser.getDefaultStringParser().doubleQuotesToSingle(parsed[i]);
    return parsed;
  }

  public String[] getListOfValues(int id)
      throws LOVTimeoutException
  {
    // Called lazily by ExportEULItem the first time an item with a list of values is asked for
    // them.
    return _session.getExport().getListOfValues(_sheetID, id);
  }


  public void updateParameters(ExportWorksheetParameter[] params)
    throws DiscoParamsValidationException
  {
    // paramId and paramValues stay index-aligned with params, which is how setValue pairs each id
    // with its value list.
    int numOfParams = params.length;
    int paramId[] = new int[numOfParams];
    String paramValues[] = new String[numOfParams];
    for (int i = 0; i < numOfParams; i++)
    {
      paramId[i] = params[i].getId();
      String[] values = params[i].getValueStrings();
      String itemValues = new String();
      Class itemType = (params[i].getItem()).getType();

      for (int j = 0; j < values.length; j++)
      {
        if (j != 0)
          itemValues += new String(",");
        // Float values go unquoted and all others are quoted, so values 1.5 and 2 of a Float
        // parameter yield 1.5,2 while a and b of a String parameter yield 'a','b'.
        if ((itemType.getName()).equals("java.lang.Float"))
          itemValues += values[j];
        else
        {
          // A quote inside a value is doubled, as the server reads the list; a pair already
          // doubled, as the parameter pane hands values on, is kept, so O'Brien and O''Brien both
          // go as 'O''Brien'.
          itemValues += new String("'");
          itemValues += values[j].replaceAll("''|'", "''");
          itemValues += new String("'");
        }
      }
      paramValues[i] = new String(itemValues);
    }
    _session.getExport().setValue(_sheetID, paramId, paramValues);
  }
}
