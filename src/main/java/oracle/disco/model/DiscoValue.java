package oracle.disco.model;

import oracle.sql.DATE;
import oracle.sql.NUMBER;

/**
 * Representation of a value inside an SPro Expression.
 *
 */
public interface DiscoValue {
    /**
     * Return the type of the internal value.
     *
     * @return The internal type of the value
     */
    public Class getType() throws IllegalStateException;

    /**
     * Return the data of the value.
     *
     * @return The data of the value
     */
    public Object getData();

    /**
     * Return a string representation of this value.
     *
     * @return The string representation of this value
     * @exception ClassCastException thrown if the data is not of the stated 
     * return type
     */
    public String getString() throws ClassCastException;

    /**
     * Return a number representation of this value.
     *
     * @return The number representation of this value
     *
     * @throws ClassCastException thrown if the data is not of the stated
     * return type
     */
    public NUMBER getNumber() throws ClassCastException;

    /**
     * Return a date representation of this value.
     *
     * @return The date representation of this value
     *
     * @throws ClassCastException thrown if the data is not of the stated
     * return type
     */
    public DATE getDate() throws ClassCastException;

    /**
     * Return a file location representation of this value.
     *
     * @return The file location representation of this value
     *
     * @throws ClassCastException thrown if the data is not of the stated
     * return type
     */
    public FileLocation getFileLocation() throws ClassCastException;

    /**
     * Set the data of the value.
     *
     * @param data The new data of the value
     */
    public void setData(Object data) throws IllegalArgumentException;

    /**
     * Create a copy of this object.
     *
     * @return A copy of the object
     */
    public Object copy();

    /**
     * Method to compare this DiscoValue object to another object.<p>
     *
     * @param anotherObject the object to be compared to this object.
     * @return a negative integer, zero, or a positive integer as this object is
     *     less than, equal to, or greater than the specified object.
     *
     * @throws IllegalArgumentException if the specified object cannot be
     * compared to this object.
     */
    public int compareTo(DiscoValue anotherObject)
        throws IllegalArgumentException;
}
