/*
 * A measure level whose text form is one fixed tag, whatever the arguments.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.dataprovider.MeasureLevel;

public class MeasureLevelImpl implements MeasureLevel 
{

	public String toString(StringBuffer buffer, int indent)
	{
		return new String ("<MeasureLevel\\>\n");
	}
}
