/*
 * Parses a list of whitespace- or comma-separated coordinate tokens into two parallel arrays: an
 * integer value and a type code for each token. The constructor runs makeCoord on each token,
 * which leaves its result in two scratch fields that are copied out at once.
 */
package oracle.bali.ice;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

final class CoordsList
{

   CoordsList(String in_list)
   {
      StringTokenizer strok = new StringTokenizer(in_list, " \t\n\r,");
      // The token count sizes both arrays, so index stays within bounds.
      int size = strok.countTokens();

      m_values = new int[size];
      m_types = new int[size];

      try
      {
         for (int index = 0; strok.hasMoreElements(); index++)
         {
            // makeCoord must run before the two reads below, since it returns through
            // m_coord_value and m_coord_type.
            makeCoord(strok.nextToken());
            m_values[index] = m_coord_value;
            m_types[index] = m_coord_type;
         }
      }
      catch (NoSuchElementException nexc)
      {
         System.out.println(nexc);
      }
   }

   int getItemType(int index)
   {
      return (m_types[index]);
   }

   int getItemValue(int index)
   {
      return (m_values[index]);
   }

   int[] getListOfTypes()
   {
      return (m_types);
   }

   int[] getListOfValues()
   {
      return (m_values);
   }

   private void makeCoord(String stoc)
   {
      m_coord_value = Tag.decStrToInt(stoc);

      // "%" is tested first, so a token holding both "%" and "*" gets type 1.
      if (stoc.indexOf("%") != -1)
      {
         m_coord_type = 1;   // percentage
      }
      else if (stoc.indexOf("*") != -1)
      {
         m_coord_type = 2;   // relative ("*")
         // A zero "*" value is raised to 1.
         if (m_coord_value == 0)
            m_coord_value++;
      }
      else
      {
         m_coord_type = 0;   // absolute pixels
      }
   }

   int size()
   {
      return (m_values.length);
   }


   // Data Members
   private int[] m_values;
   private int[] m_types;
   private int   m_coord_type;
   private int   m_coord_value;
}
