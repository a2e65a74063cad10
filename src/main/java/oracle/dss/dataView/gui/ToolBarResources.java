/*
 * Provides the display labels for the toolbar tools as key and text pairs through
 * ListResourceBundle.
 */
package oracle.dss.dataView.gui;

import java.util.ListResourceBundle;

public class ToolBarResources extends ListResourceBundle
{
	/**
	 * Each row holds a lookup key and its English label, for example "AL_Left" maps to "Alignment
	 * Left".
	 */
	static final Object[][] resources = { { "FontName", "Font Name" }, { "FontSize", "Font Size" }, { "BoldFont", "Bold Font" }, { "FontUnderLine", "Font UnderLine" }, { "FontColor", "Font Color" }, { "FillColor", "Fill Color" }, { "ItalicFont", "Italic Font" }, { "AL_Left", "Alignment Left" }, { "AL_Center", "Alignment Center" }, { "AL_Right", "Alignment Right" }, { "Currency", "Format As Currency" }, { "Number", "Format As Number" }, { "AddDecimal", "Add Decimal" }, { "DelDecimal", "Remove Decimal" }, { "Wrap", "Text Wrap" }, { "DataBar", "Toggle DataBar On/Off" } };

	public Object[][] getContents()
	{
		return resources;
	}
}
