package tdg;

import java.io.Serializable;
import java.util.Vector;

/** The array of marker templates */
public class MarkerTemplateArray implements Serializable
{
	/** Vector:public collection of marker types */
	Vector m_vectMarkerTemplate = null;

	/** SQUARE marker is the default IF an app setable is passed an unknown template */
	private static final int SQUARE_MARKERTEMPLATE_INDEX = 1;

	/**  Null is 0 marker template. */
	public static final MarkerTemplate PRESET_NULL = new MarkerTemplate();

	/** Square marker is 1 marker template. */
	public static final MarkerTemplate PRESET_SQUARE = new MarkerTemplate(MarkerTemplate.MARKER_SQUARE);

	/** Round marker is 2 marker template. */
	public static final MarkerTemplate PRESET_CIRCLE = new MarkerTemplate(MarkerTemplate.MARKER_SQUARE,true);

	/** Diamond marker is 3 marker template. */
	public static final MarkerTemplate PRESET_DIAMOND = new MarkerTemplate(MarkerTemplate.MARKER_DIAMOND);

	/** Plus sign marker is 4 marker template. */
	public static final MarkerTemplate PRESET_PLUS = new MarkerTemplate(MarkerTemplate.MARKER_PLUS);

	/** Triangle Pointing Down marker 5 marker template. */
	public static final MarkerTemplate PRESET_TRIANGLE_DN = new MarkerTemplate(MarkerTemplate.MARKER_TRIANGLE_DN);

	/** Triangle Pointing Up marker is 6 marker template. */
	public static final MarkerTemplate PRESET_TRIANGLE_UP = new MarkerTemplate(MarkerTemplate.MARKER_TRIANGLE_UP);

	/** Pirate plus marker template (not registered by default). */
	public static final MarkerTemplate PRESET_PIRATE_PLUS = new MarkerTemplate(MarkerTemplate.MARKER_PIRATE_PLUS);

	/** Depth circle marker template (not registered by default). */
	public static final MarkerTemplate PRESET_DEPTHCIRCLE = new MarkerTemplate(MarkerTemplate.MARKER_DEPTHCIRCLE);


	/** MarkerTemplateArray:
	 */
	public MarkerTemplateArray()
	{
		// Number 0 through 6
		m_vectMarkerTemplate = new Vector(0);
		// The order of these adds fixes the public numbers 0 through 6 named on each preset.
		// Inserting or reordering a line shifts every index that callers have stored. Every
		// MarkerTemplateArray holds the same static preset instances.
		m_vectMarkerTemplate.addElement(PRESET_NULL);
		m_vectMarkerTemplate.addElement(PRESET_SQUARE);
		m_vectMarkerTemplate.addElement(PRESET_CIRCLE);
		m_vectMarkerTemplate.addElement(PRESET_DIAMOND);
		m_vectMarkerTemplate.addElement(PRESET_PLUS);
		m_vectMarkerTemplate.addElement(PRESET_TRIANGLE_DN);
		m_vectMarkerTemplate.addElement(PRESET_TRIANGLE_UP);
	}

	/** getMarkerTemplate:
	 * 	@param position -The index of the marker template we need to distribute
	 *	@return The requested marker templates
	 */
	public MarkerTemplate getMarkerTemplate(int position)
	{
		MarkerTemplate markget = null;


		// Any index outside 0..size-1, whether negative or past the end, falls back to the square
		// at index 1 instead of failing. Index 0 returns the null preset, not the square.
		if ((position < 0) || (position >= m_vectMarkerTemplate.size()))
		{
			// No Negative values
			// No non-standard values
			markget = (MarkerTemplate) m_vectMarkerTemplate.elementAt(SQUARE_MARKERTEMPLATE_INDEX);
		}
		else
		{
			markget = (MarkerTemplate) m_vectMarkerTemplate.elementAt(position);
		}
		return markget;
	}

	/** findNextTemplateSlot
	 * @return the next template slot (int)
	 */
	protected int findNextTemplateSlot()
	{
		return m_vectMarkerTemplate.size();
	}

	/** Register a marker template for use.
	 *  A marker template describes a polygon shape such as Diamond, Plus, etc.
	 *  Once a marker template is registered it can be accessed by other methods
	 *  or routines.
	 *
	 *	@param template The marker templates we need to distribute
	 *	@return The index of the registered marker template
	 */
	public int registerMarkerTemplate(MarkerTemplate template) throws AssertionException
	{
		checkValidMarkerTemplate(template);
		// The slot is the size before the append. With only the seven presets, the first
		// registered template gets index 7.
		int templateIndex = findNextTemplateSlot();
		m_vectMarkerTemplate.addElement(template);
		return templateIndex;
	}

	/** Register a marker for use.
	 *  A marker template describes a polygon shape such as Diamond, Plus, etc.
	 *  Once a marker template is registered it can be accessed by other methods
	 *  or routines. An index past the end appends the template.
	 *
	 *	@param index The index to set the template at
	 *	@param template The marker templates we need to distribute
	 */
	public void setMarkerTemplate(int index, MarkerTemplate template) throws AssertionException
	{
		// A negative index is rejected here, unlike in getMarkerTemplate, where it is mapped to
		// the square.
		if (index < 0)
		{
			throw new AssertionException("Can't set marker template; bad value for index: " + index);
		}
		checkValidMarkerTemplate(template);
		// An index past the end appends at the current size, not at the given index. Setting index
		// 20 on a seven-entry array stores the template at 7.
		if (index >= m_vectMarkerTemplate.size())
		{
			m_vectMarkerTemplate.addElement(template);
		}
		else
		{
			m_vectMarkerTemplate.setElementAt(template, index);
		}
	}

	/** Make sure that the markerTemplate is valid
	 *
	 *	@param template The marker templates we need to distribute
	 */
	protected void checkValidMarkerTemplate(MarkerTemplate template)
	{
		// AssertionException is thrown here without a throws clause, so it is unchecked. Both
		// register paths call this before touching the vector, so a rejected template leaves the
		// array unchanged.
		if(template == null)
		{
			throw new AssertionException("Can't register marker template is null");
		}
		// if not valid
		if (!template.isValid())
		{
			// Throw exception
			throw new AssertionException("Can't register marker template type is invalid or polygon bounds > 900");
		}
	}

}
