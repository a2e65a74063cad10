/*
 * Collects a form's entries and its named button groups, then resets or submits them. submit joins
 * each pair whose name and value are both non-null, in the order the entries were added, as
 * URL-encoded name=value text, and hands the result to the FrameInfo. For GET the query goes after
 * a ? on the action URL and an empty body is passed. For POST the action is passed unchanged, with
 * the query as the body.
 */
package oracle.bali.ice;

import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;

class FormInfo
{

    public FormInfo(FrameInfo frameInfo, String action, String method, String targetFrame)
    {
        _buttonGroups = new Hashtable();
        _formEntries = new Vector();
        _frame = frameInfo;
        _action = action;
        _method = method;
        _targetFrame = targetFrame;
    }

    void addFormEntry(FormEntry entry)
    {
        _formEntries.addElement(entry);
    }

    /**
     * Returns one shared group per name, creating it on the first request.
     */
    ButtonGroup getButtonGroup(String name)
    {
        ButtonGroup group = (ButtonGroup)_buttonGroups.get(name);
        if(group == null)
        {
            group = new ButtonGroup();
            _buttonGroups.put(name, group);
        }
        return group;
    }

    void reset()
    {
        int size = _formEntries.size();
        for(int i = 0; i < size; i++)
            ((FormEntry)_formEntries.elementAt(i)).reset();

    }

    void submit()
    {
        int size = _formEntries.size();
        String query = "";
        // Any method other than POST, in any case and including null, is sent as GET; for example,
        // q = "a b" with action /s gives /s?q=a+b.
        boolean isPost = "POST".equalsIgnoreCase(_method);
        String url = null;
        for(int i = 0; i < size; i++)
        {
            FormEntry entry = (FormEntry)_formEntries.elementAt(i);
            for(int k = 0; k < entry.getNumValues(); k++)
            {
                if(entry.getName(k) == null || entry.getValue(k) == null)
                    continue;
                if(query.length() > 1)
                    query = query + "&";
                query = query + URLEncoder.encode(entry.getName(k));
                query = query + "=";
                query = query + URLEncoder.encode(entry.getValue(k));
            }

        }

        url = _action;
        if(!isPost)
        {
            url = url + "?";
            url = url + query;
            query = "";
        }
        _frame.passMouseOverLink(1, url, _targetFrame, query, 0, 0);
    }

    private Hashtable _buttonGroups;
    private Vector _formEntries;
    private FrameInfo _frame;
    private String _action;
    private String _method;
    private String _targetFrame;
}
