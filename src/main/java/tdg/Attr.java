/*
 * Defines a fixed table of named chart settings as shared static Attr constants. Each constant
 * carries an integer ID, a display name, a default value object and, when built with the
 * five-argument constructor, an inclusive numeric minimum and maximum. Callers read a setting's
 * starting value through getDefault and validate a candidate value through rangeCheckIfPossible,
 * which throws AssertionException when a number falls outside the bounds. equals compares the ID
 * and name, and hashCode uses the ID alone, so Attr works as a hash key and a deserialized copy
 * still matches its constant. Defaults are held by reference, and setDefault replaces them on the
 * shared constant, so a change is seen by every user of that constant in the process.
 */
package tdg;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Immutable apart from the default value, which setDefault can replace. The class is final, so
 * equals and hashCode cannot be overridden in subclasses. The constructors are public, so code
 * outside this table can create more Attr values; a new one needs an ID that no other Attr uses,
 * because hashing and equality depend on it. Serializable lets an Attr travel with whatever object
 * graph holds it. The default value is serialized too, so it must itself be serializable. Boolean,
 * Number, String, Color and Rectangle all are.
 */
public final class Attr implements Serializable
{
	/**
	 * Boolean settings use the three-argument constructor, so m_bCanRangeCheck is false and
	 * rangeCheckIfPossible returns at once for them. A Boolean value would also be skipped because
	 * it is not a Number. new Boolean creates a fresh box, not Boolean.TRUE, so callers must
	 * compare defaults with equals or booleanValue(), never with ==.
	 */
	public static final Attr ConnectLineMarkers = new Attr(1, "ConnectLineMarkers", new Boolean(true));
	public static final Attr ConnectScatterMarkers = new Attr(2, "ConnectScatterMarkers", new Boolean(false));
	/**
	 * Double settings built with bounds are checked inclusively against those bounds. For
	 * CubeFocusFactor, 100.0 passes and 100.5 throws. The check converts through doubleValue, so
	 * an Integer 50 passes here as well; the value's boxed type is never compared with the
	 * default's type.
	 */
	public static final Attr CubeFocusFactor = new Attr(3, "CubeFocusFactor", new Double(50), 0.0, 100.0);
	public static final Attr CubeSizeX = new Attr(4, "CubeSizeX", new Double(30), 0.0, 100.0);
	public static final Attr CubeSizeY = new Attr(5, "CubeSizeY", new Double(17.5), 0.0, 100.0);
	public static final Attr CubeSizeZ = new Attr(6, "CubeSizeZ", new Double(30), 0.0, 100.0);

	public static final Attr CubeTranslationX = new Attr(7, "CubeTranslationX", new Double(50), 0.0, 100.0);
	public static final Attr CubeTranslationY = new Attr(8, "CubeTranslationY", new Double(50), 0.0, 100.0);
	public static final Attr CubeTranslationZ = new Attr(9, "CubeTranslationZ", new Double(50), 0.0, 100.0);
	public static final Attr CubeViewerX = new Attr(10, "CubeViewerX", new Double(50.0), 0.0, 100.0);
	/**
	 * The default of 100 sits exactly on the upper bound. It still passes, because the test in
	 * rangeCheckIfPossible uses strict less-than and greater-than comparisons.
	 */
	public static final Attr CubeViewerY = new Attr(11, "CubeViewerY", new Double(100), 0.0, 100.0);
	public static final Attr CubeViewerZ = new Attr(12, "CubeViewerZ", new Double(33), 0.0, 100.0);
	public static final Attr CubeIsometricProjection = new Attr(13, "CubeIsometricProjection", new Boolean(false));

	public static final Attr SquareMarkers = new Attr(14, "SquareMarkers", new Boolean(true));
	public static final Attr CubeSquareRisers = new Attr(15, "CubeSquareRisers", new Boolean(true));
	/**
	 * An Integer default with bounds 0 to 2. Tracing rangeCheckIfPossible with Integer 3: the flag
	 * is true, the value is a Number, dv becomes 3.0, and 3.0 > 2.0, so AssertionException is
	 * thrown with "ColorMode", 0.0, 2.0 and 3.0. Integer 2 gives 2.0, which is not greater than
	 * 2.0, so it passes.
	 */
	public static final Attr ColorMode = new Attr(16, "ColorMode", new Integer(0), 0.0, 2.0);
	public static final Attr Autoshading = new Attr(17, "Autoshading", new Boolean(true));
	public static final Attr ManualRedraw = new Attr(18, "ManualRedraw", new Boolean(false));
	public static final Attr CubeWallThickX = new Attr(19, "CubeWallThickX", new Double(25), 0.0, 100.0);
	public static final Attr CubeWallThickY = new Attr(20, "CubeWallThickY", new Double(30), 0.0, 100.0);
	public static final Attr CubeWallThickZ = new Attr(21, "CubeWallThickZ", new Double(25), 0.0, 100.0);
	public static final Attr CubeZoomFactor = new Attr(22, "CubeZoomFactor", new Double(50), 0.0, 100.0);
	public static final Attr DataItemsAlongSeries = new Attr(23, "DataItemsAlongSeries", new Boolean(true));
	/**
	 * The lower bound is -1 here, not 0, so -1 passes and -2 throws. The same -1 to 21 bounds
	 * appear on PieFeelerTextFormat, X1LabelFormat, Y1LabelFormat, Y2LabelFormat,
	 * PieRingTotalFormat and TextFormatPreset. Any change to the set of accepted values has to be
	 * made on each of them.
	 */
	public static final Attr DataTextFormat = new Attr(24, "DataTextFormat", new Integer(0), -1.0, 21.0);
	public static final Attr DataTextAngleDefault = new Attr(25, "DataTextAngleDefault", new Integer(90), 0.0, 360.0);
	public static final Attr DataTextDisplay = new Attr(26, "DataTextDisplay", new Boolean(false));

	public static final Attr DataTextRadiusDefault = new Attr(27, "DataTextRadiusDefault", new Integer(25), 0.0, 100.0);
	public static final Attr DepthAngle = new Attr(28, "DepthAngle", new Integer(45), 0.0, 180.0);
	public static final Attr DepthRadius = new Attr(29, "DepthRadius", new Integer(40), 0.0, 100.0);
	public static final Attr Display3DFloor = new Attr(30, "Display3DFloor", new Boolean(true));
	public static final Attr Display3DLeftWall = new Attr(31, "Display3DLeftWall", new Boolean(true));
	public static final Attr Display3DRightWall = new Attr(32, "Display3DRightWall", new Boolean(true));
	/**
	 * Bounded at 10 to 90 rather than 0 to 100, so 5 or 95 throws even though both look like valid
	 * percentages. The default of 50 lies between the bounds.
	 */
	public static final Attr DualAxisSplitPosition = new Attr(33, "DualAxisSplitPosition", new Integer(50), 10.0, 90.0);


	public static final Attr FootnoteAutofit = new Attr(34, "FootnoteAutofit", new Boolean(false));
	public static final Attr FootnoteDisplay = new Attr(35, "FootnoteDisplay", new Boolean(true));
	/**
	 * String defaults use the three-argument constructor and are never range-checked. new
	 * String("") makes a distinct object, so callers must compare strings with equals, not with
	 * ==.
	 */
	public static final Attr FootnoteString = new Attr(36, "FootnoteString", new String(""));
	public static final Attr FrameDisplay = new Attr(37, "FrameDisplay", new Boolean(true));
	public static final Attr Grid3DFloorDisplayX = new Attr(38, "Grid3DFloorDisplayX", new Boolean(false));
	public static final Attr Grid3DFloorDisplayZ = new Attr(39, "Grid3DFloorDisplayZ", new Boolean(false));
	public static final Attr Grid3DLeftWallDisplayY = new Attr(40, "Grid3DLeftWallDisplayY", new Boolean(false));
	public static final Attr Grid3DLeftWallDisplayZ = new Attr(41, "Grid3DLeftWallDisplayZ", new Boolean(true));
	public static final Attr Grid3DRightWallDisplayX = new Attr(42, "Grid3DRightWallDisplayX", new Boolean(false));
	public static final Attr Grid3DRightWallDisplayY = new Attr(43, "Grid3DRightWallDisplayY", new Boolean(true));
	public static final Attr Grid3DRiserDisplayX = new Attr(44, "Grid3DRiserDisplayX", new Boolean(false));
	public static final Attr Grid3DRiserDisplayY = new Attr(45, "Grid3DRiserDisplayY", new Boolean(false));
	public static final Attr Grid3DRiserDisplayZ = new Attr(46, "Grid3DRiserDisplayZ", new Boolean(false));
	public static final Attr LegendAutomatic = new Attr(47, "LegendAutomatic", new Boolean(true));
	public static final Attr LegendDisplay = new Attr(48, "LegendDisplay", new Boolean(true));
	public static final Attr LegendMarkerPosition = new Attr(49, "LegendMarkerPosition", new Integer(0), 0.0, 4.0);
	public static final Attr LegendTextAutofit = new Attr(50, "LegendTextAutofit", new Boolean(false));
	public static final Attr MarkerDisplay = new Attr(51, "MarkerDisplay", new Boolean(true));
	public static final Attr MarkerSizeDefault = new Attr(52, "MarkerSizeDefault", new Integer(30), 0.0, 100.0);

	public static final Attr O1AxisSide = new Attr(53, "O1AxisSide", new Integer(0), 0.0, 2.0);
	public static final Attr O1ExcludeMaxLabel = new Attr(54, "O1ExcludeMaxLabel", new Boolean(false));
	public static final Attr O1ExcludeMinLabel = new Attr(55, "O1ExcludeMinLabel", new Boolean(false));
	public static final Attr O1LabelAutofit = new Attr(56, "O1LabelAutofit", new Boolean(false));
	public static final Attr O1LabelDisplay = new Attr(57, "O1LabelDisplay", new Boolean(true));
	public static final Attr O1LabelStagger = new Attr(58, "O1LabelStagger", new Boolean(false));
	public static final Attr O1LabelWrap = new Attr(59, "O1LabelWrap", new Boolean(false));
	public static final Attr O1MajorGridDisplay = new Attr(60, "O1MajorGridDisplay", new Boolean(true));
	public static final Attr O1MajorGridStyle = new Attr(61, "O1MajorGridStyle", new Integer(0), 0.0, 4.0);
	public static final Attr O1MinorGridDisplay = new Attr(62, "O1MinorGridDisplay", new Boolean(false));
	public static final Attr O1MinorGridStyle = new Attr(63, "O1MinorGridStyle", new Integer(0), 0.0, 4.0);
	public static final Attr O1TitleAutofit = new Attr(64, "O1TitleAutofit", new Boolean(false));
	public static final Attr O1TitleDisplay = new Attr(65, "O1TitleDisplay", new Boolean(true));
	public static final Attr O1TitleString = new Attr(66, "O1TitleString", new String(""));

	public static final Attr O2ExcludeMaxLabel = new Attr(67, "O2ExcludeMaxLabel", new Boolean(false));
	public static final Attr O2ExcludeMinLabel = new Attr(68, "O2ExcludeMinLabel", new Boolean(false));
	public static final Attr O2LabelAutofit = new Attr(69, "O2LabelAutofit", new Boolean(false));
	public static final Attr O2LabelDisplay = new Attr(70, "O2LabelDisplay", new Boolean(true));
	public static final Attr StockCloseTicksDisplay = new Attr(71, "StockCloseTicksDisplay", new Boolean(true));
	public static final Attr StockOpenTicksDisplay = new Attr(72, "StockOpenTicksDisplay", new Boolean(true));
	public static final Attr StockCloseSplitDisplay = new Attr(73, "StockCloseSplitDisplay", new Boolean(true));
	public static final Attr UseOffScreen = new Attr(74, "UseOffScreen", new Boolean(true));
	public static final Attr O2LabelWrap = new Attr(75, "O2LabelWrap", new Boolean(false));
	public static final Attr O2TitleAutofit = new Attr(76, "O2TitleAutofit", new Boolean(false));
	public static final Attr O2TitleDisplay = new Attr(77, "O2TitleDisplay", new Boolean(true));
	public static final Attr O2TitleString = new Attr(78, "O2TitleString", new String(""));

	public static final Attr CubePanX = new Attr(79, "CubePanX", new Double(0), 0.0, 100.0);
	public static final Attr CubePanY = new Attr(80, "CubePanY", new Double(0), 0.0, 100.0);
	public static final Attr PieDepth = new Attr(81, "PieDepth", new Integer(30), 0.0, 100.0);
	public static final Attr PieFeelerTextDisplay = new Attr(82, "PieFeelerTextDisplay", new Integer(1), 0.0, 3.0);
	public static final Attr PieFeelerTextFormat = new Attr(83, "PieFeelerTextFormat", new Integer(0), -1.0, 21.0);
	public static final Attr PieLabelDisplay = new Attr(84, "PieLabelDisplay", new Integer(1), 0.0, 3.0);
	public static final Attr PieRingSize = new Attr(85, "PieRingSize", new Integer(30), 0.0, 100.0);
	public static final Attr PieRingTotalDisplay = new Attr(86, "PieRingTotalDisplay", new Boolean(true));
	/**
	 * PieRotate accepts 0 to 359, so 360 throws. DataTextAngleDefault and DataTextAngle use 0 to
	 * 360, where 360 passes.
	 */
	public static final Attr PieRotate = new Attr(87, "PieRotate", new Integer(0), 0.0, 359.0);
	/**
	 * The lower bound of 0 means a value of 0 passes the check. Any meaning that 0 carries is
	 * decided by the code that reads the setting, not here.
	 */
	public static final Attr PiesPerRow = new Attr(88, "PiesPerRow", new Integer(2), 0.0, 32.0);
	public static final Attr PieTilt = new Attr(89, "PieTilt", new Integer(10), 0.0, 100.0);
	public static final Attr ReshapeEnable = new Attr(90, "ReshapeEnable", new Boolean(true));
	public static final Attr ResizeBarMode = new Attr(91, "ResizeBarMode", new Boolean(false));
	/**
	 * The minimum is 1, so 0 throws. O1MinorGridCount shares the same 1 to 500 bounds.
	 */
	public static final Attr GridCount = new Attr(92, "GridCount", new Integer(1), 1.0, 500.0);
	/**
	 * A Double setting built without bounds. rangeCheckIfPossible returns before looking at the
	 * value, so negative numbers and very large numbers both pass.
	 */
	public static final Attr Stock52WeekHighValue = new Attr(93, "Stock52WeekHighValue", new Double(40));
	public static final Attr ReverseGroups = new Attr(94, "ReverseGroups", new Boolean(false));
	public static final Attr ReverseSeries = new Attr(95, "ReverseSeries", new Boolean(false));
	public static final Attr Riser3DThicknessY = new Attr(96, "Riser3DThicknessY", new Integer(75), 0.0, 100.0);
	public static final Attr RiserBarGroupSpacing = new Attr(97, "RiserBarGroupSpacing", new Integer(25), 0.0, 100.0);
	public static final Attr RiserWidth = new Attr(98, "RiserWidth", new Integer(75), 0.0, 100.0);
	public static final Attr ScaleFromZero = new Attr(99, "ScaleFromZero", new Boolean(true));
	public static final Attr SelectionEnable = new Attr(100, "SelectionEnable", new Integer(3), 0.0, 5.0);
	public static final Attr SelectionEnableMove = new Attr(101, "SelectionEnableMove", new Boolean(true));
	public static final Attr SeriesAreRows = new Attr(102, "SeriesAreRows", new Boolean(true));
	/**
	 * The bounds run from -20 to 20. ShadowXOffset and ShadowYOffset further down use 0 to 20
	 * instead, so -5 passes for these two Default settings but throws for the other two.
	 */
	public static final Attr ShadowXOffsetDefault = new Attr(103, "ShadowXOffsetDefault", new Integer(2), -20.0, 20.0);
	public static final Attr ShadowYOffsetDefault = new Attr(104, "ShadowYOffsetDefault", new Integer(2), -20.0, 20.0);
	public static final Attr Stock52WeekHighDisplay = new Attr(105, "Stock52WeekHighDisplay", new Boolean(true));
	public static final Attr Stock52WeekLowDisplay = new Attr(106, "Stock52WeekLowDisplay", new Boolean(true));
	public static final Attr StockMovingAverageDisplay = new Attr(107, "StockMovingAverageDisplay", new Boolean(true));
	public static final Attr StockTickLength = new Attr(108, "StockTickLength", new Integer(50), 0.0, 100.0);
	public static final Attr SubtitleAutofit = new Attr(109, "SubtitleAutofit", new Boolean(false));
	public static final Attr SubtitleDisplay = new Attr(110, "SubtitleDisplay", new Boolean(true));
	public static final Attr SubtitleString = new Attr(111, "SubtitleString", new String(""));
	public static final Attr TitleAutofit = new Attr(112, "TitleAutofit", new Boolean(false));
	public static final Attr TitleDisplay = new Attr(113, "TitleDisplay", new Boolean(true));
	public static final Attr TitleString = new Attr(114, "TitleString", new String(""));
	public static final Attr ToolTipDisplay = new Attr(115, "ToolTipDisplay", new Boolean(false));
	public static final Attr ToolTipMode = new Attr(116, "ToolTipMode", new Boolean(false));
	public static final Attr UseSeriesShapes = new Attr(117, "UseSeriesShapes", new Boolean(false));
	public static final Attr Viewing3DAnglePreset = new Attr(118, "Viewing3DAnglePreset", new Integer(0), -1.0, 15.0);
	public static final Attr X1AxisDescending = new Attr(119, "X1AxisDescending", new Boolean(true));
	public static final Attr X1AxisSide = new Attr(120, "X1AxisSide", new Integer(0), 0.0, 2.0);
	public static final Attr X1OffScaleDisplay = new Attr(121, "X1OffScaleDisplay", new Boolean(true));
	public static final Attr X1ExcludeMaxLabel = new Attr(122, "X1ExcludeMaxLabel", new Boolean(false));

	public static final Attr X1ExcludeMinLabel = new Attr(123, "X1ExcludeMinLabel", new Boolean(false));
	public static final Attr X1LabelAutofit = new Attr(124, "X1LabelAutofit", new Boolean(false));
	public static final Attr Y2TitleDisplay = new Attr(125, "Y2TitleDisplay", new Boolean(true));
	public static final Attr X1LabelDisplay = new Attr(126, "X1LabelDisplay", new Boolean(true));
	public static final Attr X1LabelFormat = new Attr(127, "X1LabelFormat", new Integer(0), -1.0, 21.0);
	public static final Attr X1LabelStagger = new Attr(128, "X1LabelStagger", new Boolean(false));
	public static final Attr X1LogScale = new Attr(129, "X1LogScale", new Boolean(false));
	public static final Attr X1MajorGridDisplay = new Attr(130, "X1MajorGridDisplay", new Boolean(true));
	/**
	 * Grid steps carry no bounds. Zero or a negative step passes rangeCheckIfPossible, so the code
	 * that uses the value is responsible for any limit.
	 */
	public static final Attr X1MajorGridStep = new Attr(131, "X1MajorGridStep", new Double(20));
	public static final Attr X1MajorGridStepAuto = new Attr(132, "X1MajorGridStepAuto", new Boolean(true));
	public static final Attr X1MajorGridStyle = new Attr(133, "X1MajorGridStyle", new Integer(0), 0.0, 4.0);
	public static final Attr X1MinorGridDisplay = new Attr(134, "X1MinorGridDisplay", new Boolean(true));
	public static final Attr X1MinorGridStep = new Attr(135, "X1MinorGridStep", new Double(10));
	public static final Attr X1MinorGridStepAuto = new Attr(136, "X1MinorGridStepAuto", new Boolean(true));
	public static final Attr X1MinorGridStyle = new Attr(137, "X1MinorGridStyle", new Integer(0), 0.0, 4.0);
	public static final Attr X1MustIncludeZero = new Attr(138, "X1MustIncludeZero", new Boolean(false));
	public static final Attr X1ScaleMax = new Attr(139, "X1ScaleMax", new Double(100.0));
	public static final Attr X1ScaleMaxAuto = new Attr(140, "X1ScaleMaxAuto", new Boolean(true));
	public static final Attr X1ScaleMin = new Attr(141, "X1ScaleMin", new Double(0));
	public static final Attr X1ScaleMinAuto = new Attr(142, "X1ScaleMinAuto", new Boolean(true));
	public static final Attr X1TitleAutofit = new Attr(143, "X1TitleAutofit", new Boolean(false));
	public static final Attr X1TitleDisplay = new Attr(144, "X1TitleDisplay", new Boolean(true));
	public static final Attr X1TitleString = new Attr(145, "X1TitleString", new String(""));
	public static final Attr X1ZeroLineDisplay = new Attr(146, "X1ZeroLineDisplay", new Boolean(false));

	public static final Attr Y1AxisDescending = new Attr(147, "Y1AxisDescending", new Boolean(true));
	public static final Attr Y1AxisSide = new Attr(148, "Y1AxisSide", new Integer(0), 0.0, 2.0);
	public static final Attr Y1OffScaleDisplay = new Attr(149, "Y1OffScaleDisplay", new Boolean(true));
	public static final Attr Y1ExcludeMaxLabel = new Attr(150, "Y1ExcludeMaxLabel", new Boolean(false));
	public static final Attr O1LabelAutoSkip = new Attr(151, "O1LabelAutoSkip", new Integer(0), 0.0, 2.0);
	/**
	 * Skip settings here are Integer values without bounds, while the neighbouring AutoSkip-style
	 * settings are bounded to 0 to 2. Any integer passes the check for the count and begin values.
	 */
	public static final Attr O1LabelSkipCount = new Attr(152, "O1LabelSkipCount", new Integer(0));
	public static final Attr O1LabelSkipBegin = new Attr(153, "O1LabelSkipBegin", new Integer(0));
	public static final Attr AutoSkip = new Attr(154, "AutoSkip", new Integer(0), 0.0, 2.0);
	public static final Attr SkipBegin = new Attr(155, "SkipBegin", new Integer(0));
	public static final Attr SkipCount = new Attr(156, "SkipCount", new Integer(0));
	/**
	 * Both quadrant line values start from the same very large Double and carry no bounds. Any
	 * double, including this default, passes the check.
	 */
	public static final Attr QuadrantLineValueX = new Attr(157, "QuadrantLineValueX", new Double(1.234567E301));
	public static final Attr QuadrantLineValueY = new Attr(158, "QuadrantLineValueY", new Double(1.234567E301));
	public static final Attr ExactColorByHeight = new Attr(159, "ExactColorByHeight", new Boolean(true));

	public static final Attr ViewableSeries = new Attr(160, "ViewableSeries", new Integer(0), 0.0, 100.0);
	public static final Attr ViewableGroups = new Attr(161, "ViewableGroups", new Integer(0), 0.0, 100.0);
	public static final Attr ViewableSeriesStock = new Attr(162, "ViewableSeriesStock", new Integer(0), 0.0, 100.0);
	public static final Attr ViewableGroupsStock = new Attr(163, "ViewableGroupsStock", new Integer(52), 0.0, 100.0);
	public static final Attr ScrollOffsetSeries = new Attr(164, "ScrollOffsetSeries", new Integer(0), 0.0, 10000.0);
	public static final Attr ScrollOffsetGroup = new Attr(165, "ScrollOffsetGroup", new Integer(0), 0.0, 10000.0);
	/**
	 * Accepts 1 to 128 with a default of 32. 0 throws, and so does 129.
	 */
	public static final Attr SeriesLooping = new Attr(166, "SeriesLooping", new Integer(32), 1.0, 128.0);
	/**
	 * The minimum is 20, not 0, so a ZoomPercentage of 10 throws, while 20 and 100 pass.
	 */
	public static final Attr ZoomPercentage = new Attr(167, "ZoomPercentage", new Double(50), 20.0, 100.0);
	public static final Attr RiserBorderMode = new Attr(168, "RiserBorderMode", new Integer(2), 0.0, 2.0);
	public static final Attr OtherSeries = new Attr(169, "OtherSeries", new Boolean(false));
	/**
	 * The lower bound is 0.01, so 0.0 throws while 0.01 passes. The default 0.5 lies inside the
	 * 0.01 to 50 range.
	 */
	public static final Attr OtherPercentage = new Attr(170, "OtherPercentage", new Double(0.5), 0.01, 50.0);
	public static final Attr CubeRiserInterpolation = new Attr(171, "CubeRiserInterpolation", new Integer(0), 0.0, 2.0);
	public static final Attr OverdrawSkip = new Attr(172, "OverdrawSkip", new Boolean(true));
	public static final Attr InterpretAsHLOC = new Attr(173, "InterpretAsHLOC", new Boolean(false));
	public static final Attr UseSeriesBorderDefaults = new Attr(174, "UseSeriesBorderDefaults", new Boolean(false));
	/**
	 * Color defaults are built from the RGB int of a library constant, which gives a separate
	 * Color instance with the same value. Color is not a Number, so no range applies, and
	 * Color.equals compares the RGB value.
	 */
	public static final Attr SeriesDefaultBorderColor = new Attr(175, "SeriesDefaultBorderColor", new Color(Color.black.getRGB()));
	public static final Attr SeriesDefaultTransparentBorderColor = new Attr(176, "SeriesDefaultTransparentBorderColor", new Boolean(false));
	public static final Attr StackedDataValueSum = new Attr(177, "StackedDataValueSum", new Boolean(true));
	public static final Attr ValidGroupsMin = new Attr(178, "ValidGroupsMin", new Integer(1), 0.0, 10.0);
	public static final Attr ValidSeriesMin = new Attr(179, "ValidSeriesMin", new Integer(1), 0.0, 10.0);
	public static final Attr CurveFitType = new Attr(180, "CurveFitType", new Integer(0), 0.0, 11.0);
	public static final Attr CurveFitPolynomialOrder = new Attr(181, "CurveFitPolynomialOrder", new Integer(3), 0.0, 10.0);
	public static final Attr CurveFitNumSegments = new Attr(182, "CurveFitNumSegments", new Integer(50), 1.0, 200.0);
	public static final Attr CurveFitEquationDisplay = new Attr(183, "CurveFitEquationDisplay", new Boolean(true));
	public static final Attr CurveFitHighOrderFirst = new Attr(184, "CurveFitHighOrderFirst", new Boolean(true));
	public static final Attr DeadZonePercent = new Attr(185, "DeadZonePercent", new Integer(0), 0.0, 100.0);
	public static final Attr DisplaySystemConsoleMessages = new Attr(186, "DisplaySystemConsoleMessages", new Boolean(true));
	public static final Attr FillMissingData = new Attr(187, "FillMissingData", new Integer(0), 0.0, 2.0);
	public static final Attr NumMissingDataSegments = new Attr(188, "NumMissingDataSegments", new Integer(3), 1.0, 25.0);
	public static final Attr FontSizeAbsolute = new Attr(189, "FontSizeAbsolute", new Boolean(false));
	public static final Attr Y1ExcludeMinLabel = new Attr(190, "Y1ExcludeMinLabel", new Boolean(false));
	public static final Attr Y1LabelAutofit = new Attr(191, "Y1LabelAutofit", new Boolean(false));
	public static final Attr Y1LabelDisplay = new Attr(192, "Y1LabelDisplay", new Boolean(true));
	public static final Attr Y1LabelFormat = new Attr(193, "Y1LabelFormat", new Integer(0), -1.0, 21.0);
	public static final Attr Y1LabelStagger = new Attr(194, "Y1LabelStagger", new Boolean(false));
	public static final Attr Y1LogScale = new Attr(195, "Y1LogScale", new Boolean(false));
	public static final Attr Y1MajorGridDisplay = new Attr(196, "Y1MajorGridDisplay", new Boolean(true));
	public static final Attr Y1MajorGridStep = new Attr(197, "Y1MajorGridStep", new Double(20));
	public static final Attr Y1MajorGridStepAuto = new Attr(198, "Y1MajorGridStepAuto", new Boolean(true));
	public static final Attr Y1MajorGridStyle = new Attr(199, "Y1MajorGridStyle", new Integer(0), 0.0, 4.0);
	public static final Attr Y1MinorGridDisplay = new Attr(200, "Y1MinorGridDisplay", new Boolean(true));
	public static final Attr Y1MinorGridStep = new Attr(201, "Y1MinorGridStep", new Double(10));
	public static final Attr Y1MinorGridStepAuto = new Attr(202, "Y1MinorGridStepAuto", new Boolean(true));
	public static final Attr Y1MinorGridStyle = new Attr(203, "Y1MinorGridStyle", new Integer(0), 0.0, 4.0);
	public static final Attr Y1MustIncludeZero = new Attr(204, "Y1MustIncludeZero", new Boolean(false));
	public static final Attr Y1ScaleMax = new Attr(205, "Y1ScaleMax", new Double(100));
	public static final Attr Y1ScaleMaxAuto = new Attr(206, "Y1ScaleMaxAuto", new Boolean(true));
	public static final Attr Y1ScaleMin = new Attr(207, "Y1ScaleMin", new Double(0));
	public static final Attr Y1ScaleMinAuto = new Attr(208, "Y1ScaleMinAuto", new Boolean(true));
	public static final Attr Y1TitleAutofit = new Attr(209, "Y1TitleAutofit", new Boolean(false));
	public static final Attr Y1TitleDisplay = new Attr(210, "Y1TitleDisplay", new Boolean(true));
	public static final Attr Y1TitleString = new Attr(211, "Y1TitleString", new String(""));
	public static final Attr Y1ZeroLineDisplay = new Attr(212, "Y1ZeroLineDisplay", new Boolean(false));

	public static final Attr Y2AxisDescending = new Attr(213, "Y2AxisDescending", new Boolean(true));
	public static final Attr Y2AxisSide = new Attr(214, "Y2AxisSide", new Integer(1), 0.0, 2.0);
	public static final Attr Y2OffScaleDisplay = new Attr(215, "Y2OffScaleDisplay", new Boolean(true));
	public static final Attr Y2ExcludeMaxLabel = new Attr(216, "Y2ExcludeMaxLabel", new Boolean(false));
	public static final Attr Y2ExcludeMinLabel = new Attr(217, "Y2ExcludeMinLabel", new Boolean(false));
	public static final Attr Y2LabelAutofit = new Attr(218, "Y2LabelAutofit", new Boolean(false));
	public static final Attr Y2LabelDisplay = new Attr(219, "Y2LabelDisplay", new Boolean(true));
	public static final Attr Y2LabelFormat = new Attr(220, "Y2LabelFormat", new Integer(0), -1.0, 21.0);
	public static final Attr Y2LabelStagger = new Attr(221, "Y2LabelStagger", new Boolean(false));
	public static final Attr Y2LogScale = new Attr(222, "Y2LogScale", new Boolean(false));
	public static final Attr Y2MajorGridDisplay = new Attr(223, "Y2MajorGridDisplay", new Boolean(true));
	public static final Attr Y2MajorGridStep = new Attr(224, "Y2MajorGridStep", new Double(20));
	public static final Attr Y2MajorGridStepAuto = new Attr(225, "Y2MajorGridStepAuto", new Boolean(true));
	public static final Attr Y2MajorGridStyle = new Attr(226, "Y2MajorGridStyle", new Integer(0), 0.0, 4.0);
	public static final Attr Y2MinorGridDisplay = new Attr(227, "Y2MinorGridDisplay", new Boolean(true));
	public static final Attr Y2MinorGridStep = new Attr(228, "Y2MinorGridStep", new Double(10));
	public static final Attr Y2MinorGridStepAuto = new Attr(229, "Y2MinorGridStepAuto", new Boolean(true));
	public static final Attr Y2MinorGridStyle = new Attr(230, "Y2MinorGridStyle", new Integer(0), 0.0, 4.0);
	public static final Attr Y2MustIncludeZero = new Attr(231, "Y2MustIncludeZero", new Boolean(false));
	public static final Attr Y2ScaleMax = new Attr(232, "Y2ScaleMax", new Double(100.0));
	public static final Attr Y2ScaleMaxAuto = new Attr(233, "Y2ScaleMaxAuto", new Boolean(true));
	public static final Attr Y2ScaleMin = new Attr(234, "Y2ScaleMin", new Double(0));
	public static final Attr Y2ScaleMinAuto = new Attr(235, "Y2ScaleMinAuto", new Boolean(true));
	public static final Attr Y2TitleAutofit = new Attr(236, "Y2TitleAutofit", new Boolean(false));

	/**
	 * Bounded at 0 to 1, so only values from 0.0 to 1.0 inclusive pass. A fractional value such as
	 * 0.5 also passes, because the check never requires a whole number.
	 */
	public static final Attr AxisAssignment = new Attr(237, "AxisAssignment", new Integer(0), 0.0, 1.0);
	public static final Attr Autofit = new Attr(238, "Autofit", new Boolean(false));
	public static final Attr O1MinorGridCount = new Attr(239, "O1MinorGridCount", new Integer(1), 1.0, 500.0);
	public static final Attr DataTextPosition = new Attr(240, "DataTextPosition", new Integer(1), 0.0, 5.0);
	public static final Attr PieRingTotalFormat = new Attr(241, "PieRingTotalFormat", new Integer(0), -1.0, 21.0);
	public static final Attr X1AxisLineDisplay = new Attr(242, "X1AxisLineDisplay", new Boolean(false));
	public static final Attr Y1AxisLineDisplay = new Attr(243, "Y1AxisLineDisplay", new Boolean(false));
	public static final Attr Y2AxisLineDisplay = new Attr(244, "Y2AxisLineDisplay", new Boolean(false));

	public static final Attr O1AxisLineDisplay = new Attr(245, "O1AxisLineDisplay", new Boolean(false));
	public static final Attr DualAxisLineDisplay = new Attr(246, "DualAxisLineDisplay", new Boolean(false));
	public static final Attr Stock52WeekLowValue = new Attr(247, "Stock52WeekLowValue", new Double(10));
	public static final Attr UseSampleData = new Attr(248, "UseSampleData", new Boolean(true));
	/**
	 * A Double bounded at 0.01 to 1.0. 0 throws, 0.15 passes, and 1.5 throws.
	 */
	public static final Attr NumPieArcSegmentsPerPixel = new Attr(249, "NumPieArcSegmentsPerPixel", new Double(0.15), 0.01, 1.0);

	public static final Attr AxisDescending = new Attr(250, "AxisDescending", new Boolean(false));
	public static final Attr AxisSide = new Attr(251, "AxisSide", new Integer(0), 0.0, 2.0);
	public static final Attr DataTextAngle = new Attr(252, "DataTextAngle", new Integer(90), 0.0, 360.0);
	public static final Attr DataTextRadius = new Attr(253, "DataTextRadius", new Integer(20), 0.0, 100.0);
	public static final Attr Display = new Attr(254, "Display", new Boolean(true));
	public static final Attr DisplayOffScale = new Attr(255, "DisplayOffScale", new Boolean(true));
	public static final Attr ExcludeMaxLabel = new Attr(256, "ExcludeMaxLabel", new Boolean(false));
	public static final Attr ExcludeMinLabel = new Attr(257, "ExcludeMinLabel", new Boolean(false));
	public static final Attr FontName = new Attr(258, "FontName", new String("SansSerif"));
	/**
	 * FontSizeVC is an unbounded Integer with a default of 1000, while FontSize is bounded at 1 to
	 * 128. A value stored in one is not checked against the other's limits.
	 */
	public static final Attr FontSizeVC = new Attr(259, "FontSizeVC", new Integer(1000));

	public static final Attr FontStyle = new Attr(260, "FontStyle", new Integer(0));
	public static final Attr GridStep = new Attr(261, "GridStep", new Double(15));
	public static final Attr GridStepAuto = new Attr(262, "GridStepAuto", new Boolean(true));
	public static final Attr GridStyle = new Attr(263, "GridStyle", new Integer(0), 0.0, 5.0);
	public static final Attr GroupLabel = new Attr(264, "GroupLabel", new String(""));
	public static final Attr LabelStagger = new Attr(265, "LabelStagger", new Boolean(false));
	public static final Attr LogScale = new Attr(266, "LogScale", new Boolean(false));
	public static final Attr MarkerSize = new Attr(267, "MarkerSize", new Integer(30), 0.0, 100.0);
	public static final Attr PieSliceDelete = new Attr(268, "PieSliceDelete", new Boolean(false));
	public static final Attr PieSliceDetach = new Attr(269, "PieSliceDetach", new Integer(0), 0.0, 100.0);
	/**
	 * The default is a Rectangle at the origin with zero width and height. Rectangle is mutable
	 * and getDefault returns this same object, so a caller that changes its fields changes the
	 * default for every user of Rect.
	 */
	public static final Attr Rect = new Attr(270, "Rect", new Rectangle());
	public static final Attr ScaleMax = new Attr(271, "ScaleMax", new Double(150));
	public static final Attr ScaleMaxAuto = new Attr(272, "ScaleMaxAuto", new Boolean(true));
	public static final Attr ScaleMin = new Attr(273, "ScaleMin", new Double(0));
	public static final Attr ScaleMinAuto = new Attr(274, "ScaleMinAuto", new Boolean(true));
	public static final Attr ScaleMustIncludeZero = new Attr(275, "ScaleMustIncludeZero", new Boolean(false));
	public static final Attr SeriesLabel = new Attr(276, "SeriesLabel", new String(""));
	public static final Attr ShadowDisplay = new Attr(277, "ShadowDisplay", new Boolean(false));
	public static final Attr ShadowXOffset = new Attr(278, "ShadowXOffset", new Integer(2), 0.0, 20.0);
	public static final Attr ShadowYOffset = new Attr(279, "ShadowYOffset", new Integer(2), 0.0, 20.0);
	public static final Attr TextFormatPreset = new Attr(280, "TextFormatPreset", new Integer(0), -1.0, 21.0);

	public static final Attr TextJustHoriz = new Attr(281, "TextJustHoriz", new Integer(1), 0.0, 2.0);
	public static final Attr TextJustVert = new Attr(282, "TextJustVert", new Integer(1), 0.0, 2.0);
	public static final Attr TextRotation = new Attr(283, "TextRotation", new Integer(0), 0.0, 2.0);
	public static final Attr TextString = new Attr(284, "TextString", new String(""));
	public static final Attr TextWrap = new Attr(285, "TextWrap", new Boolean(false));
	public static final Attr URL = new Attr(286, "URL", new String(""));
	public static final Attr MarkerShape = new Attr(287, "MarkerShape", new Integer(1), 0.0, 32.0);
	public static final Attr URLTarget = new Attr(288, "URLTarget", new String(""));
	public static final Attr SeriesType = new Attr(289, "SeriesType", new Integer(0), 0.0, 3.0);
	public static final Attr DataLineThickness = new Attr(290, "DataLineThickness", new Integer(30), 1.0, 100.0);

	public static final Attr LegendReverse = new Attr(291, "LegendReverse", new Boolean(false));
	public static final Attr Y2TitleString = new Attr(292, "Y2TitleString", new String(""));
	public static final Attr FillColor = new Attr(293, "FillColor", new Color(Color.white.getRGB()));
	/**
	 * An Integer bounded at 0 to 98 with a default of 17. Values outside 0 to 98 throw; the check
	 * does not test whether a particular number in the range is meaningful.
	 */
	public static final Attr GraphType = new Attr(294, "GraphType", new Integer(17), 0.0, 98.0);
	public static final Attr DisplayBarAsPictograph = new Attr(295, "DisplayBarAsPictograph", new Boolean(false));
	public static final Attr BorderColor = new Attr(296, "BorderColor", new Color(Color.black.getRGB()));
	public static final Attr DropShadowColor = new Attr(297, "DropShadowColor", new Color(Color.black.getRGB()));
	public static final Attr GradientPinLeftColor = new Attr(298, "GradientPinLeftColor", new Color(Color.black.getRGB()));
	public static final Attr GradientPinRightColor = new Attr(299, "GradientPinRightColor", new Color(Color.black.getRGB()));
	/**
	 * An Integer with no bounds, so negative widths pass rangeCheckIfPossible.
	 */
	public static final Attr LineWidth = new Attr(300, "LineWidth", new Integer(0));

	/**
	 * The lower bound here is 1, not 0, so FillType 0 and GradientDirection 0 throw.
	 * GradientNumPins also starts at 1.
	 */
	public static final Attr FillType = new Attr(301, "FillType", new Integer(1), 1.0, 3.0);
	public static final Attr GradientDirection = new Attr(302, "GradientDirection", new Integer(1), 1.0, 14.0);
	public static final Attr DataTextTemplateHiLo = new Attr(303, "DataTextTemplateHiLo", new String(""));
	public static final Attr TextFormatPattern = new Attr(304, "TextFormatPattern", new String("#.#"));
	public static final Attr GradientNumPins = new Attr(305, "GradientNumPins", new Integer(2), 1.0, 64.0);

	public static final Attr DataTextFormatPattern = new Attr(306, "DataTextFormatPattern", new String("#.#"));
	/**
	 * A Double bounded at 0 to 1. The default 0.5 passes, and so do the end points 0.0 and 1.0.
	 */
	public static final Attr GradientPinPosition = new Attr(307, "GradientPinPosition", new Double(0.5), 0.0, 1.0);
	public static final Attr TextureDisplayMode = new Attr(308, "TextureDisplayMode", new Integer(0), 0.0, 1.0);
	public static final Attr TextureURL = new Attr(309, "TextureURL", new String(""));
	public static final Attr TransparentBorderColor = new Attr(310, "TransparentBorderColor", new Boolean(false));
	public static final Attr TransparentFillColor = new Attr(311, "TransparentFillColor", new Boolean(false));
	public static final Attr CubeLightSourceX = new Attr(312, "CubeLightSourceX", new Double(0), 0.0, 100.0);
	public static final Attr CubeLightSourceY = new Attr(313, "CubeLightSourceY", new Double(1), 0.0, 100.0);
	public static final Attr PieFeelerTextFormatPattern = new Attr(314, "PieFeelerTextFormatPattern", new String("#.#"));
	public static final Attr PieRingTotalFormatPattern = new Attr(315, "PieRingTotalFormatPattern", new String("#.#"));

	public static final Attr X1LabelFormatPattern = new Attr(316, "X1LabelFormatPattern", new String("#.#"));
	public static final Attr QuadrantLineCountX = new Attr(317, "QuadrantLineCountX", new Integer(1), 1.0, 10.0);
	public static final Attr O1LabelRotate = new Attr(318, "O1LabelRotate", new Integer(0), 0.0, 2.0);
	public static final Attr O2LabelRotate = new Attr(319, "O2LabelRotate", new Integer(0), 0.0, 2.0);
	public static final Attr Y1LabelRotate = new Attr(320, "Y1LabelRotate", new Integer(0), 0.0, 2.0);
	public static final Attr Y2LabelRotate = new Attr(321, "Y2LabelRotate", new Integer(0), 0.0, 2.0);
	public static final Attr X1LabelRotate = new Attr(322, "X1LabelRotate", new Integer(0), 0.0, 2.0);
	public static final Attr ToolTipCustomString = new Attr(323, "ToolTipCustomString", new String(""));

	public static final Attr CubeLightSourceZ = new Attr(324, "CubeLightSourceZ", new Double(1), 0.0, 100.0);
	public static final Attr Y1LabelFormatPattern = new Attr(325, "Y1LabelFormatPattern", new String("#.#"));
	public static final Attr Y2LabelFormatPattern = new Attr(326, "Y2LabelFormatPattern", new String("#.#"));
	/**
	 * TextAutofitMin and TextAutofitMax carry no bounds, and Attr checks each value on its own.
	 * Nothing here keeps the minimum at or below the maximum, and the same holds for
	 * AxisTextAutofitMin and AxisTextAutofitMax.
	 */
	public static final Attr TextAutofitMin = new Attr(327, "TextAutofitMin", new Integer(200));
	public static final Attr TextAutofitMax = new Attr(328, "TextAutofitMax", new Integer(2200));
	public static final Attr QuadrantLineCountY = new Attr(329, "QuadrantLineCountY", new Integer(1), 1.0, 10.0);
	public static final Attr ZoomDirection = new Attr(330, "ZoomDirection", new Integer(0), 0.0, 2.0);
	public static final Attr IgnoreSeries = new Attr(331, "IgnoreSeries", new Boolean(false));
	public static final Attr DataScrollerPresenceGroups = new Attr(332, "DataScrollerPresenceGroups", new Integer(1), 0.0, 2.0);
	/**
	 * Bounded at 0 to 511, so 512 throws.
	 */
	public static final Attr PieBarSeries = new Attr(333, "PieBarSeries", new Integer(0), 0.0, 511.0);
	public static final Attr O1LabelMargin = new Attr(334, "O1LabelMargin", new Integer(0), 0.0, 100.0);
	public static final Attr LabelMargin = new Attr(335, "LabelMargin", new Integer(0), 0.0, 100.0);
	public static final Attr DataScrollerPresenceSeries = new Attr(336, "DataScrollerPresenceSeries", new Integer(1), 0.0, 2.0);
	public static final Attr BiDirectional = new Attr(337, "BiDirectional", new Boolean(false));
	public static final Attr AxisTextAutofitMax = new Attr(338, "AxisTextAutofitMax", new Integer(2000));
	public static final Attr AxisTextAutofitMin = new Attr(339, "AxisTextAutofitMin", new Integer(500));
	public static final Attr AxisTextAutofitMode = new Attr(340, "AxisTextAutofitMode", new Integer(0), 0.0, 2.0);
	public static final Attr AxisTextAutofitPercent = new Attr(341, "AxisTextAutofitPercent", new Integer(10), 0.0, 100.0);
	public static final Attr NestedLabels = new Attr(342, "NestedLabels", new Boolean(false));
	public static final Attr NestedLabelsUniformStyle = new Attr(343, "NestedLabelsUniformStyle", new Boolean(false));
	public static final Attr DataTextTemplateScatter = new Attr(344, "DataTextTemplateScatter", new String("[X], [Y]"));
	public static final Attr DataTextTemplateBubble = new Attr(345, "DataTextTemplateBubble", new String("[SIZE]"));
	public static final Attr FontSize = new Attr(346, "FontSize", new Integer(12), 1.0, 128.0);
	/**
	 * Bounded at 0 to 9999 with a default of 0.
	 */
	public static final Attr LegendMarkersPerRow = new Attr(347, "LegendMarkersPerRow", new Integer(0), 0.0, 9999.0);

	public static final Attr LegendOrient = new Attr(348, "LegendOrient", new Integer(2), 0.0, 2.0);
	public static final Attr TextDirection = new Attr(349, "TextDirection", new Integer(0));
	public static final Attr LogScaleBase = new Attr(350, "LogScaleBase", new Double(10.0));
	public static final Attr MoveAxisTitles = new Attr(351, "MoveAxisTitles", new Boolean(false));
	public static final Attr PieBarLabelString = new Attr(352, "PieBarLabelString", new String(""));
	public static final Attr PieBarLabelDisplay = new Attr(353, "PieBarLabelDisplay", new Boolean(true));
	public static final Attr Cascade = new Attr(354, "Cascade", new Boolean(true));
	public static final Attr TextureFlipMode = new Attr(355, "TextureFlipMode", new Integer(0), 0.0, 3.0);
	public static final Attr PrimitiveAntialiasing = new Attr(356, "PrimitiveAntialiasing", new Boolean(false));
	/**
	 * Both antialiasing flags are Booleans without bounds, like the other flags, so they are never
	 * range-checked.
	 */
	public static final Attr TextAntialiasing = new Attr(357, "TextAntialiasing", new Boolean(false));

	/**
	 * The name is returned by toString, compared in equals, and passed to AssertionException, so
	 * it appears in error messages. equals calls m_name.equals, so m_name must not be null when
	 * equals runs.
	 */
	private String m_name;
	/**
	 * Any object can be stored here, including null. The three-argument constructor with a null
	 * value leaves m_min and m_max at 0.0 because null is not a Number.
	 */
	private Object m_defaultValue;
	/**
	 * m_min and m_max are inclusive limits, consulted only when m_bCanRangeCheck is true.
	 */
	private double m_min;
	private double m_max; 
	/**
	 * Set to true only by the five-argument constructor. It is the first gate in
	 * rangeCheckIfPossible.
	 */
	private boolean m_bCanRangeCheck;
	/**
	 * hashCode returns this value directly, and equals compares it before the name.
	 */
	private int m_attrID; // store Attr unique id

	/**
	 * Builds a setting with no range check. rangeCheckIfPossible returns at once for every
	 * attribute made this way, whatever value is passed.
	 */
	public Attr(int id, String name,Object value)
	{
		m_name=name;
		m_defaultValue=value;
		m_bCanRangeCheck=false;
		m_attrID = id;
		
		if(value instanceof Number)
		{
			m_min = -Double.MAX_VALUE;
			m_max = Double.MAX_VALUE;
		}
	}
	/**
	 * 
	 * @param id a unique ID for this attribute; equality and hashing are based on it
	 */
	public Attr(int id, String name,Object value,double min,double max)
	{
		// The bounds are stored exactly as given. Nothing tests that min is at most max, or that
		// the default lies within them. If min were above max, every numeric value would fail one
		// of the two comparisons and throw.
		m_name=name;
		m_defaultValue=value;
		m_min   =min;
		m_max   =max;
		m_bCanRangeCheck=true;
		m_attrID = id;
	}
	/**
	 * Replaces the default on what is usually a shared static constant, so every later getDefault
	 * call on that Attr, from any caller, sees the new object. The new value is neither
	 * type-checked nor range-checked. Storing Integer 7 on ColorMode succeeds, and a later
	 * rangeCheckIfPossible(ColorMode.getDefault()) then throws.
	 */
	public void setDefault(Object d)
	{
		m_defaultValue=d;
	}
	/**
	 * Returns the stored reference itself, not a copy. This matters for mutable defaults such as
	 * Rect's Rectangle.
	 */
	public Object getDefault()
	{
		return(m_defaultValue);
	}
	/**
	 * Returns only the name, for example "CubeSizeX", not the ID or the default value.
	 */
	public String toString()
	{
		return m_name;
	}

	/**
	 * Two Attr values are equal only when both the ID and the name match. An Attr rebuilt by
	 * deserialization, or by a second constructor call with the same ID and name, is therefore
	 * equal to the original constant even though it is a different object.
	 */
	public boolean equals(Object o)
	{
		// A null argument fails the instanceof test and returns false without a
		// NullPointerException.
		if(!(o instanceof Attr))
			return false;
		Attr that = (Attr) o;
		
		// The ID is compared first, because comparing ints is cheaper than comparing strings and
		// rejects most mismatches.
		if(this.m_attrID != that.m_attrID)
			return false;
		
		// Same ID but a different name still returns false. For example, new Attr(1, "Other",
		// Boolean.TRUE) is not equal to ConnectLineMarkers.
		if(!this.m_name.equals(that.m_name))
			return false;
		
		return true;
	}
	/**
	 * Consistent with equals, because any two equal Attr values share an ID. Two Attrs with the
	 * same ID but different names get the same hash code but remain unequal, so a hash map keeps
	 * both.
	 */
	public int hashCode()
	{
		return m_attrID;
	}
	/**
	 * Returns the same number that hashCode returns.
	 */
	public int getAttrID()
	{
		return m_attrID;
	}
	/**
	 * Validates a candidate value for this setting. If the attribute has no bounds, or the value
	 * is not a Number, the method returns without doing anything. Otherwise it converts the value
	 * to double and throws AssertionException carrying the name, min, max and the offending value
	 * when the value lies outside the inclusive range. The method never checks the default itself
	 * and never changes any state.
	 */
	public void rangeCheckIfPossible(Object value) throws AssertionException
	{
		// Three-argument attributes, which include every Boolean, String, Color and Rectangle
		// setting in this table and the unbounded numbers, leave here.
		if(!m_bCanRangeCheck)
			return;
		// Even on a bounded attribute, a non-Number value is accepted silently. For example, the
		// String "5" passed for ColorMode returns without an exception.
		if(!(value instanceof Number ))
			return; // we cannot range check on non-number types
		// doubleValue is exact for Integer and for values that already are Double. A long above
		// 2^53 would be rounded before the comparison.
		double dv = ((Number)value).doubleValue();

		// Both comparisons are strict, so the end points pass: for DualAxisSplitPosition, 10 and
		// 90 pass while 9.99 throws. A NaN value makes both comparisons false, so NaN passes the
		// check.
		if(dv<m_min || dv>m_max)
		   throw new AssertionException(m_name,m_min,m_max,dv);

	}
}
