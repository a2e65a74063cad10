/*
 * Pairs a name with a DiscoValue; both are set once in the constructor and only read afterwards.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoValue;

public class NameValuePair 
{
	public NameValuePair(String name, DiscoValue value)
	{
		_name = name;
		_value = value;
	}

	public String getName()
	{
		return _name;
	}

	public DiscoValue getValue()
	{
		return _value;
	}

	private String _name;
	private DiscoValue _value;
}
