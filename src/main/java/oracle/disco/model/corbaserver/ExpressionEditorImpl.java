/*
 * Loads, once at construction, everything an expression editor offers for a given element and
 * worksheet. The constructor builds a server init request, and _obtainExpressionInitInfo runs it
 * and then turns each list of numeric ids it returns into model objects by looking up prefixed
 * keys in the session model. The results are held in fields and returned as they are by the
 * getters. No call after the constructor contacts the server or changes these fields, so the
 * editor shows the server's answer at the moment it was built.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.Calculation;
import oracle.disco.model.Condition;
import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.EULItem;
import oracle.disco.model.ExpressionEditor;
import oracle.disco.model.Folder;
import oracle.disco.model.FunctionCategory;
import oracle.disco.model.Parameter;
import oracle.disco.model.Worksheet;
import oracle.disco.model.corbaserver.serverrequestinterface.DsiExpressionEditorInit;

public class ExpressionEditorImpl extends DiscoContext implements ExpressionEditor
{
    private Calculation[] _calcs;
    private Condition[] _conditions;
    private Folder[] _folders;
    private EULItem[] _items;
    private Parameter[] _params;
    private String _defaultName;
    private FunctionCategory[] _categories;

    public ExpressionEditorImpl(DiscoElement s, Worksheet w, DiscoContext context) 
    {
        // The context is set before anything else because the session controller, its request
        // factory and, later, the session model are all reached through this context's accessors.
        setContext(context);
        DsiExpressionEditorInit request = 
            getSessionController().getServerRequestFactory().
                createExpressionEditorInitRequest(s, w);
        
        // Running the request fills in the id lists; the fields stay null until this returns.
        _obtainExpressionInitInfo(request);
    }

    private void _obtainExpressionInitInfo(DsiExpressionEditorInit init)
    {
        try
        {
            getSessionController().execute(init);
        }
        catch (Exception e)
        {
            // Any failure while running the request is wrapped in a DiscoModelException, so
            // callers see one model exception type and no field is filled in.
            throw new DiscoModelException(e);
        }
        Discoverer model = getSession().getModel();
        int[] ids = init.getFunctionCategoryIds();
        int numIds = ids.length;
        _categories = new FunctionCategory[numIds];
        for (int i = 0; i < numIds; ++i)
        {
            // Each numeric id becomes a model key by adding a prefix, for example id 12 gives
            // "fc12". The element found is cast to the expected type without a check, so an
            // element of another type raises ClassCastException.
            String id = "fc" + ids[i];
            FunctionCategory category = (FunctionCategory) model
                    .getDiscoElement(id);
            _categories[i] = category;
        }
        ids = init.getFolderIds();
        numIds = ids.length;
        _folders = new Folder[numIds];
        for (int i = 0; i < numIds; ++i)
        {
            // Folders use the "fl" prefix. The folder loop follows the same lookup-and-cast
            // pattern as the category loop.
            String id = "fl" + ids[i];        
            Folder fld = (Folder) model.getDiscoElement(id);
            _folders[i] = fld;
        }

        ids = init.getCalcIds();
        numIds = ids.length;
        _calcs = new Calculation[numIds];
        for (int i = 0; i < numIds; ++i)        
        {
            // Calculations, conditions, parameters and selected items all use the same "ii"
            // prefix, so only the id list they came from tells them apart.
            String id = "ii" + ids[i];
            Calculation calc = (Calculation) model.getDiscoElement(id);
            _calcs[i] = calc;
        }
        ids = init.getConditionIds();
        numIds = ids.length;
        _conditions = new Condition[numIds];
        for (int i = 0; i < numIds; ++i)        
        {
            String id = "ii" + ids[i];
            Condition cond = (Condition) model.getDiscoElement(id);
            _conditions[i] = cond;
        }
        ids = init.getParamIds();
        numIds = ids.length;
        _params = new Parameter[numIds];
        for (int i = 0; i < numIds; ++i)        
        {
            String id = "ii" + ids[i];
            Parameter param = (Parameter) model.getDiscoElement(id);
            _params[i] = param;
        }
        // The selected items come from getSelItems and are stored as EULItems, exposed later
        // through getSelectedItems.
        ids = init.getSelItems();
        numIds = ids.length;
        _items = new EULItem[numIds];
        for (int i = 0; i < numIds; ++i)        
        {
            String id = "ii" + ids[i];
            EULItem itm = (EULItem) model.getDiscoElement(id);
            _items[i] = itm;
        }        
        _defaultName = init.getDefaultName();
    }

    /**
     * Each getter returns the stored array itself, not a copy, so a caller that writes into it
     * changes what later callers see.
     */
    public Calculation[] getCalculations()
    {
        return _calcs;
    }

    public Condition[] getConditions()
    {
        return _conditions;
    }

    public Folder[] getFolders()
    {
        return _folders;
    }

    public EULItem[] getSelectedItems()
    {
        return _items;
    }

    public Parameter[] getParameters()
    {
        return _params;
    }

    public String getDefaultName()
    {
        return _defaultName;
    }

    public FunctionCategory[] getFunctionCategories()
    {
        return _categories;
    }
}
