/*
 * Contract for a form control: indexed name and value pairs for submission, and a reset.
 */
package oracle.bali.ice;

interface FormEntry
{

    public abstract String getName(int i);

    public abstract int getNumValues();

    public abstract String getValue(int i);

    public abstract void reset();
}
