/*
 * Exception for an XML element that was not expected, keeping the element and naming its tag in
 * the message, e.g. "Unexpected Element <foo>".
 */
package oracle.disco.model.xml;

import oracle.disco.model.DiscoServerException;

import org.w3c.dom.Element;

class UnexpectedElementException extends  DiscoServerException
{
	private Element mElement;
	public UnexpectedElementException(Element element) // element was unexpected
	{
		super( new StringBuffer(  "Unexpected Element <").append(element.getTagName()).append(">").toString());
		mElement = element;
	}

	public Element getElement()
	{
		return mElement;
	}
}
