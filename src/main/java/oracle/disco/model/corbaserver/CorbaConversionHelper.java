/*
 * Static helpers that convert between string arrays and primitive arrays, and that build and read
 * DCIRow tables exchanged over CORBA. Each row has a name constant, a type constant, and values
 * held as strings or as byte arrays. addRow fills one slot, getRowNumber finds a row by its name,
 * and the data getters read values only after isBinary confirms which kind the row's type holds.
 * No state is kept between calls.
 */
package oracle.disco.model.corbaserver;

import oracle.disco.model.DiscoModelException;
import oracle.discoverer.corba.DCIRow;
import oracle.discoverer.corba.DCIRowValues;
import oracle.discoverer.corba.EDCIConstant;

/**
 *
 * Provides helper methods to convert data between Corba and Java objects.
 *
 */
public class CorbaConversionHelper
{
    // ================================================Conversion Helpers==============================================
    
    public static boolean[] stringToBoolean(String[] valuesArray)
    {
        // Each element goes through the single-string overload, so the result has the same length
        // as the input. An empty array gives an empty array, and a null element throws
        // NullPointerException.
        boolean[] booleanArray = new boolean[valuesArray.length];
        for (  int i = 0; i < valuesArray.length; i ++)
        {
            booleanArray[i] = stringToBoolean(valuesArray[i]);
        }
        return booleanArray;   
    }
    
    /**
     * Matching is exact and case-sensitive: "1" and "TRUE" give true, while "true", "0" and ""
     * give false. A null word throws NullPointerException.
     */
    public static boolean stringToBoolean(String word)
    {
        // Accepts both "1" and "TRUE" as true
        if ((word.equals(new Integer(1).toString())) || (word.equals("TRUE")))
            return true;
        else
            return false;
        
    }
    
    public static int[] stringToInt(String[] valuesArray) throws NumberFormatException {           
       
        int[] intArray = new int[valuesArray.length];
        for ( int i = 0; i < valuesArray.length; i++)
        {
            intArray[i] = stringToInt(valuesArray[i]);
        }
        return intArray;   
    }
    
    public static  int stringToInt(String word) throws NumberFormatException
    {
        // Integer.parseInt rejects surrounding spaces and values outside the int range; for
        // example, " 5" and "3000000000" both throw NumberFormatException. The array overload then
        // propagates the exception without returning a partial result.
        return Integer.parseInt(word);
    }
    
    public static long[] stringToLong(String[] valuesArray) throws NumberFormatException {           
       
        long[] longArray = new long[valuesArray.length];
        for ( int i = 0; i < valuesArray.length; i++)
        {
            longArray[i] = stringToLong(valuesArray[i]);
        }
        return longArray;   
    }
    
    public static  long stringToLong(String word) throws NumberFormatException
    {
        return Long.parseLong(word);
    }
    
    public static double[] stringToDouble(String[] valuesArray) throws NumberFormatException {           
        
        double[] doubleArray = new double[valuesArray.length];
        for ( int i = 0; i < valuesArray.length; i++)
        {
            doubleArray[i] = stringToDouble(valuesArray[i]);
        }
        return doubleArray;   
    }
    
    public static  double stringToDouble(String word) throws NumberFormatException
    {
        // Double.valueOf trims leading and trailing whitespace, so " 2.5 " parses to 2.5, unlike
        // the int and long versions.
        return Double.valueOf(word).doubleValue();
    }
    
    public static String[] intToString(int[] valuesArray) {           
        
        String[] stringArray = new String[valuesArray.length];
        for ( int i = 0; i < valuesArray.length; i++)
        {
            stringArray[i] = String.valueOf(valuesArray[i]);
        }
        return stringArray;   
    }
    
    /**
     * This overload takes longs despite its name. String.valueOf(long) keeps the full value, so
     * 3000000000L becomes "3000000000".
     */
    public static String[] intToString(long[] valuesArray) {           
        
        String[] stringArray = new String[valuesArray.length];
        for ( int i = 0; i < valuesArray.length; i++)
        {
            stringArray[i] = String.valueOf(valuesArray[i]);
        }
        return stringArray;   
    }
        
    //======================================Corba Helper Function=====================================================
    
    /**
     * Creates new DCIRow and populates it with passed in parameters
     */
    public static void addRow(DCIRow[] table, int rowNumber, EDCIConstant rowName, EDCIConstant rowType, String[] values)
    {
        // An index at or past the end becomes a DiscoModelException that names both numbers. A
        // negative rowNumber still fails with the array's own ArrayIndexOutOfBoundsException. Any
        // row already in the slot is replaced.
        if(table.length <= rowNumber)
        {
            throw new DiscoModelException("table overflow.  Table length " + table.length + " rowNum " + rowNumber);
        }
        table[rowNumber] = new DCIRow();
        table[rowNumber].mName = rowName;
        table[rowNumber].mType = rowType;
        table[rowNumber].mValues = new DCIRowValues();
        table[rowNumber].mValues.stringValues(values);
        return;
    }
    
    /**
     * Creates new DCIRow and populates it with passed in parameters
     */
    public static void addRow(DCIRow[] table, int rowNumber, EDCIConstant rowName, EDCIConstant rowType, String values)
    {
        if(table.length <= rowNumber)
        {
            throw new DiscoModelException("table overflow.  Table length " + table.length + " rowNum " + rowNumber);
        }
        table[rowNumber] = new DCIRow();
        table[rowNumber].mName = rowName;
        table[rowNumber].mType = rowType;
        // The single value is wrapped in a one-element array, so readers find it as column 0 of
        // the row's string values.
        String[] valueString = new String[1];
        valueString[0] = values;
        table[rowNumber].mValues = new DCIRowValues();
        table[rowNumber].mValues.stringValues(valueString);
        return;
    }
    
    /** 
     * Searches Input table for row matching input row constant
     * @return row requested.  If constant is not found, -1 is returned
     */
    public static int getRowNumber(DCIRow[] table, EDCIConstant rowConstant)
    {
        return getRowNumber(table, rowConstant, 0);
    }
    
    /** 
     * Searches Input table for a  row matching input row constant
     * @param startRow row to start the search
     * @return row requested.  If constant is not found, -1 is returned.
     */
    public static int getRowNumber(DCIRow[] table, EDCIConstant rowConstant, int startRow)
    {
        int returnRow = -1;
        // A linear scan compares the constants' int values and returns the first match at or after
        // startRow. For example, with names [A, B, A], a search for A from row 1 returns 2. A
        // startRow at or past the end returns -1, and an empty slot within the scanned range
        // throws NullPointerException.
        for ( int i = startRow; i < table.length; i ++)
        {
            if(table[i].mName.value() == rowConstant.value())
            {
                returnRow = i;
                break;
            }
        }
        return returnRow;
    }
    
    /** 
     * Returns row name for requested row
     */
    public  static EDCIConstant getRowName(DCIRow[] table, int rowNumber)
    {
        return table[rowNumber].mName;
    }
    
    /** 
     * Returns row type for requested row
     */
    public  static EDCIConstant getRowType(DCIRow[] table, int rowNumber)
    {
        return table[rowNumber].mType;
    }
    
    /** 
     * Checks if requested row contains binary data
     */
    public static boolean isBinary(DCIRow[] table, int rowNumber)
    {
        boolean returnValue = false;
        // 153 and 154 are the binary row type codes
        if ((table[rowNumber].mType.value() == 153) || ( table[rowNumber].mType.value() == 154))
                returnValue = true;
        return returnValue;
    }
    
    public static String getTextData(DCIRow[] table, int rowNumber, int columnNumber)
    {
       // The row's declared type decides which accessor is allowed. Asking for text from a binary
       // row, or binary from a text row, throws ClassCastException before the values are read.
       if (isBinary(table, rowNumber))
            throw new ClassCastException("Attempt to convert binary to text");
        // columnNumber is not range-checked here, so an index past the row's values throws
        // ArrayIndexOutOfBoundsException.
        return table[rowNumber].mValues.stringValues()[columnNumber];
    }
    
    public static String[] getTextDataArray(DCIRow[] table, int rowNumber)
    {
       if (isBinary(table, rowNumber))
            throw new ClassCastException("Attempt to convert binary to text");
        return table[rowNumber].mValues.stringValues();
    }

    public static byte[] getBinaryData(DCIRow[] table, int rowNumber, int columnNumber)
    {
        if (!isBinary(table, rowNumber))
            throw new ClassCastException("Attempt to convert text to binary");
        return table[rowNumber].mValues.binaryValues()[columnNumber];
    }
    
    public static byte[][] getBinaryDataArray(DCIRow[] table, int rowNumber)
    {
        if (!isBinary(table, rowNumber))
            throw new ClassCastException("Attempt to convert text to binary");
        return table[rowNumber].mValues.binaryValues();
    }

}
