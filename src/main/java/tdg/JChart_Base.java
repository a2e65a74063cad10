package tdg;

import java.awt.Point;
import java.io.Serializable;

import tdg.data.in.TDGPreScaleIF;
import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;
import tdg.draw.SimpleBlackBoxObj;
import tdg.event.TDGErrorManager;

/**
 JChart_Base is the base class for accessing the data dictionary.
 It contains all the non-graph specific utility functions, such
 as accessing data through the data dictionary and drawing the
 legend.  Derived classes contain the graph-specific methods.
*/
public abstract class JChart_Base implements Serializable
{
    // constant values for specifying color by series/group or auto/manual assign
    public static final int CM_AUTOMATIC = 0;
    public static final int CM_SERIES = 1;
    public static final int CM_GROUP = 2;
    public static final int CM_HEIGHT = 3;

    /** 899.  Used to determine if the data set is small or large. */
    public static final int LARGE_DATASET = 899;

    /** calculate the data scrollers. */
    public abstract void calcDataScrollers();

    /** The top-most container of our data, etc. */
    Perspective m_Perspective;
    /** Access to data through functions.  Handles groups and series. Constructed in here from Perspective settings. */
    Access m_Access;
    /** JGraphType object.  Used to determine what calculations to do. */
    JGraphType m_gt;
    /** The legend.  Can be null. */
    LegendObj m_Legend;
    /** the Detectiv! */
    Detectiv m_Detectiv;

    /** the thickness of our Data Scrollers */
    public static final int SCROLLER_THICKNESS = 8;
    /** the thickness of the horizontal Data Scroller */
    public static final int SCROLLER_THICKNESS_HORZ = 12;
    // total number of series and groups
    int m_nTotalSeries;
    int m_nTotalGroups;
    /** the number of non-ignored series */
	int m_nSeries;
    /** the number of groups */
	int m_nGroups;
    /** whether the scaling is absolute */
    boolean m_bAbsolute;
	/** whether the scaling is stacked */
    boolean m_bStacked;

    /** whether to draw the riser border or not. */
    boolean m_bWantRiserBorder;

    boolean m_bSmallDataSet;

	/** whether we want to calculate colors via autoshading (not precolored). */
    protected boolean m_bColorAutoshadeRisers;

    /** effective color mode taking color-by-height into account. */
    int m_nEffColorMode;

    /** number of series before repeating the list of assigned colors. */
    int m_nSeriesLooping;

    // identifier used for color by height
    IdentObj m_idColorByHeight;

    // array for keeping track if series has shadow or fill patterns
    boolean[] m_bSeriesHasSFX;

    // array keeping track which series are part of "other"
    boolean[][] m_bSeriesPartOfOther;
    // the flag that keeps track if there are numbers summed in "other"
    boolean m_bOtherPercentage;

	/** display offscale values or not */
    boolean m_bDisplayOffScaleY1;
    /** display offscale values or not */
    boolean m_bDisplayOffScaleY2;

    // missing data fill mode, 0 if missing data is not filled in
    int m_nFillMissingData;

    // Class used to calculate the missing data values.
    MissingData m_missData = null;
    
    /** the stored series enumerators. */
    SeriesEnumerator m_sEnumForward;

    SeriesEnumerator m_sEnumReverse;

    /** the stored group enumerators. */
    GroupsEnumerator m_gEnumForward;

    GroupsEnumerator m_gEnumReverse;

    /** factory-assigned colors, created once in copyParams and stored here */
    SimpleBlackBoxObj[] m_sbb;

    /** the SmartChart parameters */
    SmartChartBase m_SmartChart;

    /**
		@param iSeries Used for determining color.
		@param iGroup optional argument used for determining color.
		@return BlackBoxIF used for determining the color of risers.
	*/
    public BlackBoxIF assignSeriesColor(int iSeries, int iGroup)
    {
        IdentObj id;

        try {
			// The shared factory color is reused only when autoshading is off, coloring is by
			// series and the series has no fill pattern or shadow; any exception here, such as an
			// index past m_bSeriesHasSFX, falls through to building a fresh color.
			if (!m_bColorAutoshadeRisers &&
					m_nEffColorMode == CM_SERIES &&!m_bSeriesHasSFX[iSeries])
            {
				SimpleBlackBoxObj sbb;
				// The cache has m_nSeriesLooping entries, so series wrap around; with a looping of
				// 8, series 10 uses entry 2. A looping of 0 throws here and is absorbed by the
				// catch.
				sbb = 	m_sbb[iSeries % m_nSeriesLooping];
				// use the existing one for this series
				if (sbb != null)
					return sbb;
            }
        }
        catch (Exception e) { }

        // Reached when the cached color cannot be used or is null; a new BlackBoxObj is built on
        // every call.
        id = assignSeriesIdent(iSeries, iGroup);
        return assignSeriesColor(id);
    }

    /**
		@param id IdentObj object used to instantiate a BlackBoxObj object
		@return a representational color, a BlackBoxIF object
	*/
    public BlackBoxIF assignSeriesColor(IdentObj id)
    {		// note that BlackBoxObj can refer to a gradient depending on type
        BlackBoxIF bbif = new BlackBoxObj(m_Perspective, id);
		return bbif;
    }

    /**
		Get the color-assignment identifier, a IdentObj object,
		for a given series in iGroup.
		This ID will then be used with assignSeriesColor.
		@param iSeries Series index.
		@param iGroup Group index, used when coloring by group.
		@return the color-assignment IdentObj object,
		with a SeriesID of -3 and a GroupID of the color index modulo the series looping.
	*/
    public IdentObj assignSeriesIdent(int iSeries, int iGroup)
    {
        int groupID;
        int seriesID;
        // The return value is ignored, so this call has no effect on the result.
        m_Perspective.getReverseSeries();

        // the index used for the color is either the series number or the group number.
        groupID = m_Perspective.isColorByGroup() ? iGroup : iSeries;
        // wrap back by the number of seriesLooping.
        groupID = groupID % m_nSeriesLooping;

        // use the effective color series as the series ID to indicate it is an effective color
        seriesID = -3;

        // Only the color index and the -3 marker reach the ID, so series with equal indices modulo
        // the looping share one color.
        return( new IdentObj(seriesID, groupID) );
    }

    /** Calculates parameters, store in our classes */
    public void calc()
    {
        // point to the parent object's variables, set up by Perspective
        copyParams();

        // Must follow copyParams, which sets m_nFillMissingData and the enumerators this step
        // reads.
        calcAllMissingData();

        // initialize the flags for other based scaling settings
        m_bSeriesPartOfOther = null;
        m_bOtherPercentage = false;

		// create the legend if it is displayed and wanted, otherwise clear it
        if (m_Perspective.getLegendDisplay() && wantLegend())
            createLegend();
        else
            m_Legend = null;	// clear out any old legend
		
        // set up smart chart parameters
        m_SmartChart = new SmartChartBase();
    }

    /**
     * Does nothing unless missing-data fill is on and the graph type is a BLA type; otherwise
     * m_missData keeps its previous value.
     */
    private void calcAllMissingData()
    {
		JGraphType jGT = m_Perspective.getJGraphType();
		// if FillMissingData is not set, there's no work to do
		if (m_nFillMissingData == 0)
			return;
		// if it's not a BLA type dataset, never mind.
		if (!jGT.isBLAType())
			return;

		boolean bCreated = false;
		// bCreated is true only on the first fill, although a new MissingData is built every time.
		if (m_missData == null)
			bCreated = true;
		// Gets the shared forward enumerator, reset to its start, so callers holding it must not
		// expect their position to survive.
		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		m_missData = new MissingData(this, m_Perspective, m_Access, m_Perspective.m_DataStorage);
		m_missData.calcMissingData(sEnum, bCreated);
    }

    /** calculate the legend. */
    public void calcLegend()
    {
        if ( m_Legend != null )
            m_Legend.calc();
    }

    /**
		point to the Detectiv, and mirror current settings from Perspective.
	*/
    protected void copyParams()
    {
        m_Detectiv = m_Perspective.getDetectiv();

        // get the number of series and groups on the graph based on
		// which series has been eliminated.
		m_nSeries = m_Access.getNumNonIgnoredSeries();
		m_nGroups = m_Access.getNumGroups();
		// small data set: ( iSeries x iGroups < LARGE_DATASET )
        m_bSmallDataSet = (m_nSeries * m_nGroups) < LARGE_DATASET;

        // speed purposes:
        m_nTotalSeries = m_Access.getNumTotalSeries();
        m_nTotalGroups = m_Access.getNumTotalGroups();
		
		m_bAbsolute = m_gt.isScalingAbs();
		m_bStacked = m_gt.isScalingStacked();

        // Read before the autoshade and SFX checks that assignSeriesColor combines with this mode.
        m_nEffColorMode = m_Perspective.getEffectiveColorMode();

		// remember to calculate autoshading if requested and allowed.
		m_bColorAutoshadeRisers = 
			m_Perspective.getAutoshading() && m_bSmallDataSet;

        // each flag is read for its own axis
        m_bDisplayOffScaleY1 = m_Perspective.getDisplayOffScale(2004);
		m_bDisplayOffScaleY2 = m_Perspective.getDisplayOffScale(2005);

        m_nFillMissingData = m_Perspective.getFillMissingData();

        // Mode 0 draws borders only for small data sets, mode 1 never draws them and mode 2 always
        // does; any other value throws.
        switch( m_Perspective.getRiserBorderMode() )	{
			case 0:
						m_bWantRiserBorder = m_bSmallDataSet;
                        break;
            case 1:
                        m_bWantRiserBorder = false;
                        break;
            case 2:
                        m_bWantRiserBorder = true;
                        break;
            default:
                        throw new AssertionException( "RiserBorderMode", 0, 2,
                                        m_Perspective.getRiserBorderMode() );
        }

        // the identifier used to determine coloring by height
        m_idColorByHeight = m_Perspective.getColorByHeight();

        // set the fill type used on color by height
        m_Perspective.setFillType(m_idColorByHeight, 2);

        // Sized by the total series count, not the non-ignored count, so it is indexed by the full
        // series index.
        m_bSeriesHasSFX = new boolean[m_nTotalSeries];

        // used to determine if the series has a fill pattern or shadow
        for ( int i = 0; i < m_nTotalSeries; i++ )
        {
            IdentObj id;

            // get the series number
            id = m_Perspective.getSeries(i);
            // see if the series has a fill pattern
            m_bSeriesHasSFX[i] = (m_Perspective.getFillType(id) != 1) ||
                                        (m_Perspective.getShadowDisplay(id));
        }

        // create the series and group enumerators
        m_sEnumForward = new SeriesEnumerator(m_Perspective, m_Access, true /*bForward*/);
        m_sEnumReverse = new SeriesEnumerator(m_Perspective, m_Access, false);
        m_gEnumForward = new GroupsEnumerator(m_Perspective, m_Access, true /*bForward*/);
        m_gEnumReverse = new GroupsEnumerator(m_Perspective, m_Access, false);

        // allocate memory used for series looping
        m_nSeriesLooping = m_Perspective.getSeriesLooping();
        // A looping of 0 leaves an empty cache, and a negative value throws
        // NegativeArraySizeException.
        m_sbb = new SimpleBlackBoxObj[m_nSeriesLooping];

        // retrieve the assigned color for the series and allocate memory for it
        IdentObj id;
        for ( int i = 0; i < m_nSeriesLooping; i++ )
        {
            // Each entry uses series -3 and color index i, matching the IDs made by
            // assignSeriesIdent, so cached and fresh colors agree.
            id = new IdentObj(-3, i);    // note the series number -3 on all of these.

            // this would be a factory-assigned color
            m_sbb[i] = new SimpleBlackBoxObj(m_Perspective, id, m_bWantRiserBorder);
        }
    }

    /** Create the legend. */
    public void createLegend()
    {
		m_Legend = new LegendObj(m_Perspective, m_Access, this, false);
    }

    /**
		Find the pre-scale limits, if any have been set through the pre-scale callback.
		@param iSeries series index passed to the callback.
		@param iGroup group index passed to the callback.
		@param bLogarithmic is this currently logarithmic?
		@return the min and max values, pre-scaled, or null if there is no callback or it failed.
	*/
    public MinMaxObj findPreScaledLimits(int iSeries, int iGroup, boolean bLogarithmic)
    {
        TDGPreScaleIF pCallback = m_Perspective.getPreScaleCallback();
        MinMaxObj minmax = null;
        try
        {
            if (pCallback != null)
            {
                double min = pCallback.getScaleMinimum(iSeries, iGroup);
                double max = pCallback.getScaleMaximum(iSeries, iGroup);
                // Both limits come from the callback; any exception it throws gives null, the same
                // as having no callback.
                minmax = new MinMaxObj(bLogarithmic, min, max);
                // Marked as not data derived, because the limits come from the callback rather
                // than the data.
                minmax.setDataDerived(false);
            }
        }
        catch (Exception e) { minmax = null;  }
		return minmax;
	}

    /**
		@param id the ID specifying the item for which we must provide a BlackBoxIF.
		@return the appropriate BlackBoxIF, whether by color by series, group, or height.
	*/
    protected BlackBoxIF getBlackBox(IdentObj id)
    {
        int iSeries, iGroup;

		iSeries = id.getSeriesID();
		iGroup = id.getGroupID();
		
		BlackBoxIF bbif;
		// for a regular series, get the color as we would for a regular graph;
		// an ID in the -3 series is used directly
		if ( iSeries != -3 )
			bbif = assignSeriesColor(iSeries, iGroup);
		else
			bbif = new BlackBoxObj(m_Perspective, id);

        return bbif;
    }

    /**
		Get a black box whose fill color is taken from the color-by-height gradient.
		@param id IdentObj that describes the item for which we construct a BlackBoxIF
		@param fHeightFraction position on the gradient scale, from 0.0 to 1.0; clamped to that range.
		@return the appropriate BlackBoxIF created from the ID.
	 */
    public BlackBoxIF getBlackBox(IdentObj id, double fHeightFraction)
	{
        // The assertion reports an out-of-range fraction, but the clamp below still maps it into
        // 0.0 to 1.0.
        Assert.assert_( fHeightFraction >= 0 && fHeightFraction <= 1.0 );
        if ( fHeightFraction < 0 )
            fHeightFraction = 0;
        else if ( fHeightFraction > 1.0 )
            fHeightFraction = 1.0;

		BlackBoxIF bbif;

        // The gradient comes from the color-by-height ID fetched in copyParams, so copyParams must
        // have run first.
        BlackBoxObj boxHeight = new BlackBoxObj(m_Perspective, m_idColorByHeight);

        bbif = getBlackBox(id);
		// Only the fill color is replaced; the other attributes come from the item's own black
		// box.
		bbif.setFillColor(boxHeight.getGradientColorAt(fHeightFraction));

		return bbif;
	}

    /**
		@param iSeries an ordinal value to refer to the series number.
		@param iGroup an ordinal value to refer to a group number.
		@return the value of the data element; 0.0 and not OK if it cannot be read.
	*/
    public DatumObj getDataValue(int iSeries, int iGroup)
    {
        return( getDataValue(iSeries, iGroup, DataItem.DI_GENERAL, false) );
    }

    /**
		@param iSeries an ordinal value to refer to the series number.
		@param iGroup an ordinal value to refer to a group number.
		@param di identifies which fact we want for the given series ID-group.
		@return the value of the data element; 0.0 and not OK if it cannot be read.
	*/
    public DatumObj getDataValue(int iSeries, int iGroup, DataItem di)
    {
        return( getDataValue(iSeries, iGroup, di, false) );
    }

    /**
		@param iSeries an ordinal value to refer to the series number.
		@param iGroup an ordinal value to refer to a group number.
		@param di identifies which fact we want for the given series ID-group.
		@param bNoTranslation passed on to Access when reading the value.
		@return the value of the data element; 0.0 and not OK if it cannot be read,
		not OK if it was filled in as missing data.
	*/
    public DatumObj getDataValue(int iSeries, int iGroup, DataItem di, boolean bNoTranslation)
    {
        double val;
        boolean bOk = true;
		
		try 
		{  
			// A value filled in for missing data is still returned, but marked not OK so callers
			// can tell it from real data.
			val = m_Access.getDataAsDouble(iSeries, iGroup, di, bNoTranslation); 
            if (m_nFillMissingData != 0 && m_Access.m_DataStorage.isMissingDataFilledIn(iSeries, iGroup))
                bOk = false;
		}
        catch (Exception e)
        {
			// A failed read gives 0.0 marked not OK, so callers must check m_bOK before trusting
			// the value.
			val = 0.0;
            bOk = false;
		}
		
        DatumObj d = new DatumObj(val, bOk);
		return d;
	}

    /**
        @param iSeries an ordinal value to refer to the series number.
        @param iGroup an ordinal value to refer to a group number.
        @param di identifies which fact we want for the given series ID-group.
        @param bNoTranslation not used.
        @return the string value of the data element, or "" if it cannot be read.
    */
    public String getStringDataValue(int iSeries, int iGroup, DataItem di, boolean bNoTranslation)
    {
        String val = "";
        
        // returns "" if out of bounds
        try 
        {
            // Only AssertionException is caught; any other exception from Access reaches the
            // caller.
            val = m_Access.getDataAsString(iSeries, iGroup, di);
        }
        catch (AssertionException ae) 
        {
        }

        return val;
    }

    public String getStringDataValue(int iSeries, int iGroup, DataItem di)
    {
    	return getStringDataValue( iSeries, iGroup, di, false );
    }

    /**
		@param iSeries an ordinal value to refer to the series number.
		@param iGroup an ordinal value to refer to a group number.
		@param di value identifies which fact we want for the given series ID-group.
		@param pValue the double value of the data to assign to the specified series/group/DataItem.
	*/
    public void setDataAsDouble(int iSeries, int iGroup, DataItem di, double pValue, boolean bRaw)
	{
        m_Access.setDataAsDouble(iSeries, iGroup, di, pValue, bRaw);
	}

    public void setDataAsDouble(int iSeries, int iGroup, DataItem di, double pValue)
    {
        setDataAsDouble(iSeries, iGroup, di, pValue, false);
    }

    /**
		@param iSeries an ordinal value to refer to the series number.
		@param iGroup an ordinal value to refer to a group number.
		@param di value identifies which fact we want for the given series ID-group.
		@param pString the string value of the data to assign to the specified series/group/DataItem.
	*/
    public void setDataAsString(int iSeries, int iGroup, DataItem di, String pString, boolean bRaw)
	{
        m_Access.setDataAsString(iSeries, iGroup, di, pString, bRaw);
	}

    public void setDataAsString(int iSeries, int iGroup, DataItem di, String pString)
    {
        setDataAsString(iSeries, iGroup, di, pString, false);
    }

    /**
		@param iSeries The index of the series.
		@param iGroup The index of the group.
		@return an (x, y) value, where x is the iGroup.
		throws an AssertionException if the data value is not OK.
	*/
    public Point2d getDataValuesXY(int iSeries, int iGroup)
		throws AssertionException
	{
		// x is the group index itself, not a value from the data.
		double y, x = iGroup;
		DatumObj d;

        d = getDataValue(iSeries, iGroup);
        // Values that cannot be read, or were filled in as missing, raise an exception here
        // instead of giving a point.
        if ( !d.m_bOK ) {
			throw new AssertionException();
		}
        y = d.m_fValue;

        Point2d ret = new Point2d(x, y);
		return ret;
	}	// getDataValuesXY


    /**
		a two-dimensional function for getting the position
		of a layer for the two given values.
		@param iLayer the layer index.
		@param x The first value used to determine the position.
		@param y The second value used to determine the position.
		@return the point on the graph that corresponds to the two given axis values.
		@exception throws an <b>AssertionException</b> if graph type unsupported.
        This is a superclass unsupported base class.
	*/
    protected Point getVCPositionsXY(int iLayer, double x, double y)
		throws AssertionException
	{
		// at the base class level it is not implemented.
		throw new AssertionException( 
            new StringBuffer("getVCPositionsXY not implemented for chart type ").append( m_gt.getChartName() ).toString());
	}	// getVCPositionsXY


    /** @return the Detectiv object. */
    public Detectiv getDetectiv( ) { return( m_Detectiv); }

    /**
		@return a value less than everything in this dataset
		at which the default dataitem is split.
		@param id dataItem we would auto-split
		<b>Not implemented at this level
		Currently, it can only return NaN.</b>
	*/
    public double getAutoLowerSplitValue(IdentObj id)
	{ return Double.NaN; }

    /**
		@return a value greater than everything in this dataset
		at which the default dataitem is split.
		@param id dataItem we would auto-split
		<b>Not implemented at this level
		currently, it can only return NaN.</b>
	*/
    public double getAutoHigherSplitValue(IdentObj id)
	{ return Double.NaN; }

    /**
        Get the data value quantized by the spectral legend.
        Not supported at this level.
    */
    public double getQuantizedDataValue(int group, int series)
    {
        // The argument order here is group first, then series, the reverse of the data getters
        // above.
        return getQuantizedDataValue(group, series, DataItem.DI_GENERAL);
    }

    /**
        @see getQuantizedDataValue.  This getQuantizedDataValue takes a specified DataItem.
    */
    public double getQuantizedDataValue(int group, int series, DataItem di)
	{
        // implemented at the subclass level for this to work.
		throw new AssertionException( 
            new StringBuffer("Data quantization by the spectral legend not supported by chart type ").append(  m_gt.getChartName() ).toString(  ));
    }

    /**
		@return one of the instance variables, m_gEnumForward reset.
	 */
    public GroupsEnumerator getResetGroupsEnumerator( )
	{
        GroupsEnumerator gEnum;
        
        gEnum = m_gEnumForward;
		Assert.assert_(gEnum != null);
		// Resetting the shared instance also affects anyone still iterating over it.
		gEnum.reset();
		return gEnum;
	}

    /**
		@return one of the instance variables, m_gEnumForward or m_gEnumReverse,
		depending on the direction parameter, reset.
	 */
    public GroupsEnumerator getResetGroupsEnumerator( boolean bForward )
	{
        GroupsEnumerator gEnum;
        gEnum = bForward? m_gEnumForward : m_gEnumReverse;
		Assert.assert_(gEnum != null);
		gEnum.reset();
		return gEnum;
	}

    /**
		@return one of the instance variables, m_sEnumForward reset.
	 */
    public SeriesEnumerator getResetSeriesEnumerator( )
	{
        SeriesEnumerator sEnum;

		sEnum = m_sEnumForward;
		Assert.assert_(sEnum != null);
		sEnum.reset();
		return sEnum;
	}

    /**
		@return one of the instance variables, m_sEnumForward or m_sEnumReverse,
		depending on the direction parameter, reset.
	 */
    public SeriesEnumerator getResetSeriesEnumerator( boolean bForward )
	{
        SeriesEnumerator sEnum;
		sEnum = bForward? m_sEnumForward : m_sEnumReverse;
		Assert.assert_(sEnum != null);
		sEnum.reset();
		return sEnum;
	}

    /**
		1. Sets up the instance variables.
		Initializes references to the topmost class and the actual JGraphType obtained from it.
		2. Deletes the legend so it will be recreated in calc()
		@param pParent the top-most class for the graph.
	*/
    public void init(Perspective pParent)
    {
        this.m_Perspective = pParent;
        this.m_gt = m_Perspective.getJGraphType();
        // Sets up the Access object with the latest parameters
        updateAccess( );
        
        // Cleared so a stale legend is not used before calc rebuilds it.
        m_Legend = null;
    }

    /**
        @return if the value is currently offscale, and it is not allowed to display it offscale.
    */
    public boolean isIgnoredOffScale( RelativeAxisObj axo, double pval )
    {
        return ( axo.isValueOffscale(pval) && !allowDisplayOffScale(axo) );
    }

    /**
        @return whether offscale values may be displayed on the given axis.
        Never on scatter or bubble charts.
    */
    public boolean allowDisplayOffScale( RelativeAxisObj axo )
    {
        // Scatter and bubble charts never show offscale values, whatever the axis flags say.
        boolean bIsScatter = m_gt.isScatter(), bIsBubble = m_gt.isBubble();
        // no scatter or bubble chart shows offscale values
        if ( bIsScatter || bIsBubble )
            return false;

        int iAxisID = axo.getAxisObjID();
        if ( iAxisID == 0 )
            return m_bDisplayOffScaleY1;
        else if ( iAxisID == 1 )
            return m_bDisplayOffScaleY2;
        else
        {
            // Axes other than 0 and 1 are read straight from Perspective through the axis
            // template, and each call prints a console line.
            System.out.println("JChart_Base.allowDisplayOffScale: may want to provide a case for axisID = " + iAxisID);
            bIsBubble = m_Perspective.getDisplayOffScale(axo.m_template.getAxis());
            return bIsBubble;
        }
    }

    /**
		@param axo the axis the value is on
		@param pval the value we're concerned about
		@return if the given value is a bad value to graph; negative or zero.
	*/
    public boolean isBadValueInLogscale( RelativeAxisObj axo, double pval )
    {
        // Zero counts as bad as well, since a log scale has no place for values at or below zero.
        boolean bBadValue = (pval <= 0.0);
        boolean bIsLog = axo.isLogScale();
	return( bBadValue && bIsLog );
    }

    /**
		@param iAxis The actual axis.  At the perspective level, only x1 and y1/y2 are logarithmic.
		@param pval the value we're concerned about
		@return if the given value is a bad value to graph; negative or zero.
	*/
    public boolean isBadValueInLogscale(int iAxis, double pval)
	{
		boolean bBadValue = (pval <= 0.0);
		boolean bIsLog;
		
		switch( iAxis )
        {
            case 0:
                bIsLog = m_Perspective.getY1LogScale();
                break;
            case 1:
                bIsLog = m_Perspective.getY2LogScale();
                break;
            case 4:
                bIsLog = m_Perspective.getX1LogScale();
                break;
            case 5:    // no log scale for this axis
                bIsLog = false;
                break;
            // An unknown axis is treated as logarithmic, so a value at or below zero is reported
            // as bad; an error is also sent to listeners.
            default:
                bIsLog = true;
                // report the unexpected axis using the error handler.
                TDGErrorManager.notifyErrorListener( this,
                    3972, "isBadValueInLogscale: axis = " + iAxis + ". bIsLog = true.", null );
        }

        return( bBadValue && bIsLog );
    }

    /** @return whether a group scroller is present; false at this level. */
    public boolean isGroupScrollerPresent( ) { return( false ); }
    /** @return whether a series scroller is present; false at this level. */
    public boolean isSeriesScrollerPresent( ) { return( false ); }

    /**
		@return true if the data was optimized.
	 */
    public boolean optimizeData( )
	{
		// do nothing, for now, on this level.
		return( false );
	}

    /** reload the original data */
    public void reloadOriginalData() { };

	/** e.g., before closing the chart, call this! */
    public void releaseReferences()
	{
        // Must run before m_Perspective is cleared. It requires calc to have run, because m_sbb is
        // used here for every looping entry.
        m_Access.releaseReferences();
        if ( m_Legend != null )
		{
            m_Legend.releaseReferences();
		}

        // m_sbb may still be null if copyParams never ran, which would fail here.
        for ( int i = 0; i < m_nSeriesLooping; i++ )
        {
            m_sbb[i].releaseReferences();
        }

        this.m_Perspective = null;
	}

    /** rebuild the Access object from the current Perspective settings */
    public void updateAccess( )
	{
        m_Access = new Access(m_Perspective, m_Perspective.m_DataStorage, m_Perspective.m_DataRange, m_gt.getDataFormat() );
        // take care of number of series/groups vars
        m_nSeries = m_Access.getNumNonIgnoredSeries( );
        m_nGroups = m_Access.getNumGroups( );
	}

    /** method to resync all references to a changed dataset. */
    public void updateDataSet( DataStorage newOne )
	{
		// do nothing, for now, on this level.
	}

    /**
		@return true unless we're coloring by group.
	 */
    public boolean wantLegend( )
	{
		boolean bRet = true;
		
		if ( m_Perspective.isColorByGroup() ) { bRet = false; }
        
		return( bRet );
	}

    /**
		method for setting up the flags in determining the total of other
		@param iTotalSeries the number of series
		@param iTotalGroups the number of groups
		@return whether we can have something in OTHER.
	*/
    protected boolean createSeriesPartOfOther(int iTotalSeries, int iTotalGroups)
    {
        boolean bIs = m_Perspective.getOtherSeries();
        // if the array needs to be created, create it
        if ( bIs && m_bSeriesPartOfOther == null )
        {
            m_bSeriesPartOfOther = new boolean[iTotalSeries][iTotalGroups];
            // initialize the array to false
            for ( int i = 0; i < iTotalSeries; i++ )
            {
                for ( int k = 0; k < iTotalGroups; k++ )
                    m_bSeriesPartOfOther[i][k] = false;
            }
        }
        return bIs;
    }

    /**
		the function if series is allowed to be in other
		@param iSeries - index of the series
		@param iGroup - index of the group
		@param bMerged - whether to merge this with OTHER
	*/
    protected void setSeriesPartOfOther(int iSeries, int iGroup, boolean bMerged)
    {
        // Requires createSeriesPartOfOther to have built the array with these indices in range.
        m_bSeriesPartOfOther[iSeries][iGroup] = bMerged;
        // if merged, set the flag to true for percentage
        if ( bMerged )
            m_bOtherPercentage = true;
    }

    /**
		@param iSeries - index of series
		@return if the series is flagged to go in the other grouping
	*/
    protected boolean isSeriesPartOfOther(int iSeries)
    {
        boolean bIsPartOfOther = false;
        int i = 1;

        int graphType = m_Perspective.getGraphType();
        // Graph types 55 and 56 are treated as pies here; for them only the first group decides.
        boolean bIsNotPie = ( graphType != 55 &&
                            graphType != 56 );

        // if the other option is and the flag is on
        if ( m_Perspective.getOtherSeries() && m_bSeriesPartOfOther != null )
        {
            if ( !bIsNotPie ) 
            {
                // for pie and exploded pie graphs only the first group is checked
                bIsPartOfOther = m_bSeriesPartOfOther[iSeries][0];
            } 
            else
            {
                // for other graphs return true only if
                // all groups for this series are labelled as part of other.            
                bIsPartOfOther = m_bSeriesPartOfOther[iSeries][0];
                // For other graphs a series counts only if every group up to m_nTotalGroups is
                // flagged; the first unflagged group ends the loop.
                while ( i < m_nTotalGroups && bIsPartOfOther )
                {
                    bIsPartOfOther = m_bSeriesPartOfOther[iSeries][i];
                    i++;
                }
            }
        }	// end bunch of if
        
        return( bIsPartOfOther );
    }

    protected boolean getOtherPercentageFlag( )
    {
        return( m_bOtherPercentage );
    }

    /** @return the number of series labels, counting "other" as one */
    protected int getNumLabelsSeriesPartOfOther( )
    {
        int i, iCount = 0;

        for ( i = 0; i < m_nTotalSeries; i ++ )
        {
            // not part of other, count
            if ( !isSeriesPartOfOther(i) )
                iCount ++;
        }

        // if there was a count, "other"
        // must be added to the number
        if ( iCount > 0 )
            iCount ++;

        return( iCount );
    }

    /**
		@param iSeries index of the series
		@param iGroup index of the group
		@return the black box to use if this data item has missing data.
		Returns null if we have not filled in missing data, or the item has real data.
	*/
    protected BlackBoxIF getMissingDataBlackBox(int iSeries, int iGroup)
	{
		BlackBoxIF bbif = null;
        IdentObj ido;
        boolean bHasMissingDataBeenFilledIn;
		SimpleBlackBoxObj bb;

		// Returns null unless missing-data fill is on and this item was filled in.
		if ( m_nFillMissingData == 0 )
			return( bbif );	// null
		bHasMissingDataBeenFilledIn = m_Access.m_DataStorage.isMissingDataFilledIn(iSeries, iGroup);
        if ( !bHasMissingDataBeenFilledIn )
			return( bbif );	// null


		ido = m_Perspective.getSeries(iSeries);
		bb = new SimpleBlackBoxObj(m_Perspective, ido, m_bWantRiserBorder);
        bbif = bb;
        // The filled-in item takes its series color but with a transparent fill, so it shows as a
        // placeholder.
        bbif.setTransparentFillColor(true);

		return( bbif );
	}

}	// JChart_Base
