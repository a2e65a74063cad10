/*
 * A form entry with one fixed name and value pair, returned for any index. reset has nothing to
 * restore because the value never changes.
 */
package oracle.bali.ice;

class FormInputHidden
    implements FormEntry
{

    FormInputHidden(FormInfo form, String name, String defaultValue)
    {
        this.form = form;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName(int i)
    {
        return name;
    }

    public int getNumValues()
    {
        return 1;
    }

    public String getValue(int i)
    {
        return defaultValue;
    }

    public void reset()
    {
    }

    protected FormInfo form;
    private String name;
    private String defaultValue;
}
