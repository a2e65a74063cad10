package tdg;
import java.awt.AWTException;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;
import tdg.draw.DetObj;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;
import tdg.draw.ToolTips;
import tdg.event.TDGError;
import tdg.event.TDGErrorListener;
import tdg.event.TDGErrorManager;
import tdg.event.TDGEvent;
import tdg.event.TDGListener;
import tdg.event.TDGSelectionColor;
import tdg.net.TDGRelativeURL;

public class Perspective extends PerspectiveBase implements
        Serializable, MouseListener, MouseMotionListener, TDGListener,
        TDGErrorListener, ActionListener, KeyListener {

    //---------------------------------------------
    // Transient Section
    //---------------------------------------------

    transient ByteArrayOutputStream m_streamInitPropertyState = null;

    ToolTips m_ToolTipPanel = null;

    protected VC m_VC;

    protected Detectiv m_Detectiv;

    protected boolean m_bDisplayToolTip;

    public int m_nToolTipMilliSecDelay;

    /**
     * The NumberFormatCallBack object or null
     */
    protected NumberFormatCallBack m_NumFormatCallBack = null;

    /**
     * The ToolTipCallBack object or null
     */
    protected ToolTipCallBack m_ToolTipCallBack = null;


    /**
     * the following is a quantity that allows us to specify
     * how big to scale an axis text FomTxt_List entry.
     * It is a no-help prop that can be called from the DC Program
     */
    protected int m_AxisTextSizeVC;

    /**
     * used to check label calculation for regressions
     */
    protected boolean m_TestLabelCalc;

    // when false, outputParamString() returns an empty string
    protected boolean m_bWantOutput;

    /**
     * Supplies RadixSort with one byte per key position: the low 8 bits of each char, and 0 for a
     * null slot or past the end of the string. A shorter string therefore sorts ahead of a longer
     * one that shares its prefix.
     */
    class Latin1Compare implements RadixCompare {
        public final int getKeyByteAt(Object obj, int pos) {
            if (obj == null) return 0;
            String s = ((String) obj);
            // Pads short keys with 0. The arrays sorted in outputParamString can hold trailing
            // null slots, which the null check above covers.
            if (pos >= s.length()) return 0;
            return s.charAt(pos) & 0xFF;
        }
    }

    /**
     * <p/>
     * This is a basic user method. <p>
     * Sets the texture display mode for the given object or series.
     * @param on detected type of object or series to set the display mode for
     * @param mode the texture display mode
     */
    public void setTextureDisplayMode(IdentObj on, int mode) {
        m_look.put(new LookKeyObj(Attr.TextureDisplayMode, on), new Integer(mode));
        needRecalc();
    }

    /**
     * Basic user method<br>
     * Sets the texture flip mode for each object of the current selection.
     * <p/>
     * If a selected object is series related, the change applies to its whole
     * series (or group, when coloring by group).
     * @param mode the texture flip mode
     */
    public void setTextureFlipMode(int mode) {
        // Series-related selections are rekeyed by group or series ID, so one setting covers the
        // whole series, or the whole group when coloring by group.
        IdentObj idTmp = m_selList.firstElement();
        for (; m_selList.hasMoreElements(); ) {
            // if the detected type is series-related (Area, riser or line)
            if (idTmp.isSeriesRelated()) {
                if (isColorByGroup()) {
                    idTmp = new IdentObj(-3, (idTmp).getGroupID());
                } else {
                    idTmp = new IdentObj(-3, (idTmp).getSeriesID());
                }
            }
            setTextureFlipMode(idTmp, mode);
            idTmp = m_selList.nextElement();
        }
    }

    /**
     * Basic user method<br>
     * This is a basic user method. <p>
     * Sets the texture flip mode for the given object or series.
     * @param on detected type of object or series to set flipping for
     * @param mode the texture flip mode
     */
    public void setTextureFlipMode(IdentObj on, int mode) {
        m_look.put(new LookKeyObj(Attr.TextureFlipMode, on), new Integer(mode));
        needRecalc();
    }

    /**
     * Basic user method. <p>
     * <p/>
     * If a selected object is series related, the change applies to its whole
     * series (or group, when coloring by group).
     * @param url URL: this URL is treated as the name of this Texture.
     * <p/>
     * The real java.awt.Image is obtained from the URL.
     * <p/>
     * If you want to use relative URLs, pass it through the included
     * method tdg.net.TDGRelativeURL.getURL();
     */
    public void setTextureURL(String url) {
        // iterate through all detected objects that have been selected

        IdentObj idTmp = m_selList.firstElement();
        // Same rekeying as setTextureFlipMode: series-related selections apply to the whole series
        // or group.
        for (; m_selList.hasMoreElements(); ) {
            // if the detected type is series-related (Area, riser or line)
            if (idTmp.isSeriesRelated()) {
                if (isColorByGroup()) {
                    idTmp = new IdentObj(-3, (idTmp).getGroupID());
                } else {
                    idTmp = new IdentObj(-3, (idTmp).getSeriesID());
                }
            }
            setTextureURL(idTmp, url);
            idTmp = m_selList.nextElement();
        }
    }

    /**
     * This is a basic user method. <p>
     * Sets the texture URL for the given object or series and loads the image.
     * This method is Blocking
     */
    public void setTextureURL(IdentObj on, String url) {
        // The object-to-URL mapping is stored first and stays even if the image later fails to
        // load.
        m_look.put(new LookKeyObj(Attr.TextureURL, on), url);

        // now put the actual texture in the look, keyed by url.
        // don't load anything if the url's image is already there
        if (getTexture(url) == null) {
            Image imTexture = null;
            try {
                URL texurl = new URL(url);
                imTexture = getToolkit().getImage(texurl);
            }
            catch (MalformedURLException e) {
                TDGErrorManager.notifyErrorListener(this, 3977,
                        "Error: setTexture provide an invalid URL. call ignored", null);
                if (getDisplaySystemConsoleMessages()) {
                    System.out.println("Error: setTexture provide an invalid URL. call ignored");
                }
            }

            // Download is Synchronous

            MediaTracker tracker = new MediaTracker(Perspective.this);
            try {
                tracker.addImage(imTexture, 0);
                tracker.waitForAll();
            }
            catch (InterruptedException e) {
            }

            try {
                if (tracker.isErrorAny()) {
                    throw new AWTException("Error loading image " + imTexture.toString());
                }
            }
            catch (AWTException e) {
                System.err.println("Error loading image " + imTexture.toString());
                // A failed load returns before caching the image and before needRecalc.
                return;
            }

            // Only a successfully loaded image is cached under its URL.
            m_look.put(url, imTexture);
        }

        needRecalc();
    }

    /**
     * Basic User Method<br>
     * If a selected object is series related, the change applies to its whole
     * series (or group, when coloring by group).
     * @param url URL: this URL is treated as the name of this Texture.
     * @param im  Image: this image will be set as the texture image for URL in
     * this instance
     */
    public void setTextureURL(String url, Image im) {
        // iterate through all detected objects that have been selected
        IdentObj idTmp = m_selList.firstElement();
        // Same rekeying as setTextureFlipMode: series-related selections apply to the whole series
        // or group.
        for (; m_selList.hasMoreElements(); ) {
            // if the detected type is series-related (Area, riser or line)
            if (idTmp.isSeriesRelated()) {

                if (isColorByGroup()) {
                    idTmp = new IdentObj(-3, (idTmp).getGroupID());
                } else {
                    idTmp = new IdentObj(-3, (idTmp).getSeriesID());
                }
            }
            setTextureURL(idTmp, url, im);
            idTmp = m_selList.nextElement();
        }
    }

    /**
     * If the perspective already contains an image for this url, this old image
     * will be replaced by the new one.
     */
    public void setTextureURL(IdentObj on, String url, Image im) {
        // Both values must be non-null to replace the image. needRecalc runs either way.
        if ((im != null) && (url != null)) {
            m_look.put(new LookKeyObj(Attr.TextureURL, on), url);
            m_look.put(url, im);
        }
        needRecalc();
    }

    /**
     * <p/>
     * Displays the given text in the ToolTip panel.
     * <p/>
     * <ul>
     * <li>
     * When you enter a non-empty, non-null String, this function activates the ToolTip.
     * </li>
     * <li>
     * If you call this method with null or an empty String, setToolTipOff() will be invoked.
     * </li>
     * </ul>
     */
    public void setDynamicToolTip(String text) {
        // if they are to turn it off
        if ((text == null) || (text.length() < 1)) {
            // A null or empty text turns the tool tip off and leaves the panel's current text
            // untouched.
            setToolTipOff();
            return;
        }

        // to turn it on:
        m_bDisplayToolTip = true;

        m_ToolTipPanel.setDynamicToolTip(text);

        repaint();
    }

    /**
     * this method disables the built-in tool tip for the chart.
     */
    public void setToolTipOff() {
        m_bDisplayToolTip = false;
        repaint();
    }

    public void setToolTipOn() {
        m_bDisplayToolTip = true;
        repaint();
    }

    /**
     * how long the mouse must be still over a tool tip area for
     * the tool tip to come up, in milli-seconds.
     */
    public void setToolTipDelay(int nMilliSec) {
        m_nToolTipMilliSecDelay = nMilliSec;
    }

    /**
     * This method resets user ToolTip to its initialization state.
     */
    public void setUserToolTipDefault() {
        m_ToolTipPanel.setUserToolTipDefault();
    }

    /**
     * This method sets user ToolTip to a user defined String.
     */
    public void setUserToolTip(String String) {
        m_ToolTipPanel.setUserToolTip(String);
    }

    /**
     * This method resets developer ToolTip to its initialization state.
     */
    public void setDeveloperToolTipDefault() {
        m_ToolTipPanel.setDeveloperToolTipDefault();
    }

    /**
     * This method sets developer ToolTip to a user defined String.
     * @see #setDeveloperToolTipDefault
     * @see #setDynamicToolTip
     */
    public void setDeveloperToolTip(String String) {
        m_ToolTipPanel.setDeveloperToolTip(String);
    }


    /**
     * <p/>
     * This is a basic user method. <p>
     * Allows the builder to completely bypass the usual method of specifying a transparent border color, and instead
     * make it so the BLack Box of IdentObj always has transparent Border color.
     * @param on        detected type of object or series to turn on/off transparency
     * @param isTransp1 <code>true for transparency</code>
     */
    public void setTransparentBorderColor(IdentObj on, boolean isTransp1) {
        // Objects that need stripping are reduced to their object ID, so the flag applies to every
        // instance of that object type.
        if (on.needsStripping()) {
            on = new IdentObj(on.getObjectID());
        }
        if (isTransp1) {
            m_look.put(new LookKeyObj(Attr.TransparentBorderColor, on), new Boolean(isTransp1));
        }
        else {
            // Turning the flag off removes the key instead of storing false, so lookups fall back
            // to their default.
            m_look.remove(new LookKeyObj(Attr.TransparentBorderColor, on));
        }
        needRecalc();
    }

    /**
     * Basic user method<br>
     * Toggles Transparent state for Border Color for the current IdentObj selection.
     * <p/>
     * If a selected object is series related, the change applies to its whole
     * series (or group, when coloring by group).
     */
    public void setTransparentBorderColor(boolean isTransp) {
        // Same rekeying as setTextureFlipMode: series-related selections apply to the whole series
        // or group.
        IdentObj idTmp = m_selList.firstElement();
        for (; m_selList.hasMoreElements(); ) {
            // if the detected type is series-related (Area, riser or line)
            if (idTmp.isSeriesRelated()) {
                if (isColorByGroup()) {
                    idTmp = new IdentObj(-3, (idTmp).getGroupID());
                }
                else {
                    idTmp = new IdentObj(-3, (idTmp).getSeriesID());
                }
            }
            setTransparentBorderColor(idTmp, isTransp);
            idTmp = m_selList.nextElement();
        }
    }

    /**
     * <p/>
     * This is a basic user method. <p>
     * Allows the builder to completely bypass the usual method of specifying a transparent fill color, and instead make
     * it so the BLack Box of IdentObj always has transparent fill color.
     * @param on        detected type of object or series to turn on/off transparency
     * @param isTransp1 true for transparency
     */
    public void setTransparentFillColor(IdentObj on, boolean isTransp1) {
        if (on.needsStripping()) {
            on = new IdentObj(on.getObjectID());
        }
        if (isTransp1) {
            m_look.put(new LookKeyObj(Attr.TransparentFillColor, on), new Boolean(isTransp1));
        }
        else {
            // Turning the flag off removes the key instead of storing false, so lookups fall back
            // to their default.
            m_look.remove(new LookKeyObj(Attr.TransparentFillColor, on));
        }
        needRecalc();
    }

    /**
     * Basic User Method<br>
     * Set/Reset Transparent Fill
     */
    public void setTransparentFillColor(boolean isTransp) {
        // Same rekeying as setTextureFlipMode: series-related selections apply to the whole series
        // or group.
        IdentObj idTmp = m_selList.firstElement();
        for (; m_selList.hasMoreElements(); ) {
            // if the detected type is series-related (Area, riser or line)
            if (idTmp.isSeriesRelated()) {
                if (isColorByGroup()) {
                    idTmp = new IdentObj(-3, (idTmp).getGroupID());
                }
                else {
                    idTmp = new IdentObj(-3, (idTmp).getSeriesID());
                }
            }
            setTransparentFillColor(idTmp, isTransp);
            idTmp = m_selList.nextElement();
        }
    }


    /**
     * Basic User Method<br>
     * Implements a suggested minimum size for the Perspective object according to Java specifications.
     * @return Dimension of 100x100
     */
    public Dimension getMinimumSize() {
        // Fixed at 100x100 whatever the chart content.
        return new Dimension(100, 100);
    }

    /**
     * Sets the size of the component to be <i>width</i> wide and <i>height</i> high.
     * <p/>
     * The request performs a doReshape and generates a recalc.
     */
    public void setSize(Dimension d) {
        // Delegates so every resize path goes through doReshape and needRecalc.
        setSize(d.width, d.height);
    }

    /**
     * Sets the size of the component to be <i>width</i> wide and <i>height</i> high.
     * <p/>
     * The request performs a doReshape and generates a Recalc.
     */
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // Reshape runs after the superclass has updated the size, so it sees the new dimensions.
        doReshape();
        needRecalc();
    }

    /**
     * This performs a doReshape and generates a recalc.
     * @param r to specify bounds
     */
    public void setBounds(Rectangle  r) {
        // Delegates so every bounds change goes through doReshape and needRecalc.
        setBounds(r.x, r.y, r.width, r.height);
    }

    /**
     * This performs a doReshape and generates a recalc.
     * @param x      position
     * @param y      position
     * @param width  of total control
     * @param height of total control
     */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        doReshape();
        needRecalc();
    }

    /**
     * set up the perspective via ordinary ascii parameter string.
     */
    public void inputParamString(String sParamString) {
        if ((sParamString == null) || (sParamString.length() < 1)) {
            return;
        }

        byte[] array = new byte[sParamString.length()];
        array = sParamString.getBytes();
        // Converts with the platform default charset, so the property text should stay within
        // characters that charset can encode.
        ByteArrayInputStream istream = new ByteArrayInputStream(array);
        m_look.load(istream);

        // we do this check here so we don't mess up the default ploting
        // for a stripped down string.
        Rectangle datarange = getDataRange();
        if (!getUseSampleData()) {
            // A width or height of -1 marks a data range that was never set. Only then is it
            // widened to the data extent, and never while sample data is in use.
            if ((datarange.width == -1) || (datarange.height == -1)) {
                setDataRangeToExtent();
            }
        }
    }

    /**
     * restore to default drawing configuration that is programmed into the Perspective
     * beans.
     */
    public void restoreDefaults() {
        m_look.clear(); // zaps old look
        // The old look is emptied and then replaced with a fresh TDGProperties, so initLook starts
        // from an empty map.
        m_look = new TDGProperties(this);
        initLook();

        // load/init the perspective to use sample data
        setUseSampleData(true);
    }

    // Returns only the look properties that differ from the initial
    // property state; values equal to the initial state are suppressed.
    //
    public String outputParamString() {
        // if they didn't turn this on, we don't behave
        // we just go and eat the call.
        if (!m_bWantOutput) return ""; // and don't echo those props from the look

        // Both the initial snapshot and the current look go through the same steps: count the
        // lines, reread them, drop lines shorter than 5 chars, then radix sort. The current lines
        // missing from the snapshot are then emitted. m_streamInitPropertyState must hold the
        // snapshot whenever m_bWantOutput is true.
        int count = 0;
        String s;

        String retstr = "";

        // will stream the current look copy here.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // Any IOException while saving leaves the stream short or empty. The diff then simply
        // reports fewer lines.
        try {
            // fill it with crap.
            m_look.save(stream);
        }
        catch (IOException e) {
        }

        try {

            // sort it by RadixSort
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(
                    new ByteArrayInputStream(
                    m_streamInitPropertyState.toByteArray())));
            // The readahead limit covers the whole buffer, so reset() after the counting pass can
            // rewind to the start.
            reader.mark(m_streamInitPropertyState.size() + 1);

            for (; (s = reader.readLine()) != null; count++) ;
            // Sized by the count of all lines, short ones included. Skipped lines leave null slots
            // at the end of the array.
            String[] templookarray = new String[count];
            count = 0;
            reader.reset();

            // Becomes the length of the shortest kept line, never below 5. Example: kept lines of
            // length 9, 14 and 31 give a key length of 9.
            int nKeyLength = 999; // going to find shortest word length in list

            while ((s = reader.readLine()) != null) {
                // don't sort empty lines since they will generate
                // IndexOutOfBounds error and occur near the end.
                if (s.length() < 5) continue;

                templookarray[count++] = s;

                if (templookarray[count - 1].length() < nKeyLength) {
                    nKeyLength = (templookarray[count - 1].length() > 5) ? templookarray[count - 1].length() : 5;
                }
            }

            RadixSort.sort(templookarray, new Latin1Compare(), nKeyLength);

            // now create the same kind of array for the actual states
            reader = new BufferedReader(
                    new InputStreamReader(
                    new ByteArrayInputStream(
                    stream.toByteArray())));
            // Same readahead rule as the snapshot reader: the limit covers the whole buffer so
            // reset() works.
            reader.mark(stream.size() + 1);  // set a readahead limit
            int count2 = 0;

            for (; (s = reader.readLine()) != null; count2++) ;
            String[] templookarray2 = new String[count2];
            count2 = 0;
            reader.reset();

            nKeyLength = 999; // going to find shortest word length in list

            while ((s = reader.readLine()) != null) {
                // don't sort empty lines since they will generate
                // IndexOutOfBounds error and occur near the end.

                // sorted properties list copy
                if (s.length() < 5) continue;

                templookarray2[count2++] = s;

                if (templookarray2[count2 - 1].length() < nKeyLength) {
                    nKeyLength = (templookarray2[count2 - 1].length() > 5) ? templookarray2[count2 - 1].length() : 5;
                }
            }


            RadixSort.sort(templookarray2, new Latin1Compare(), nKeyLength);

            // set difference to leave only the modified properties
            String[] differencearray = diffArrays(templookarray2, templookarray, 5);

            ByteArrayOutputStream bytearrayostream = new ByteArrayOutputStream();
            // Output lines end with the platform line separator, not a fixed "\n".
            byte[] linebreak = System.getProperty("line.separator").getBytes();
            for (int iRunner = 0; iRunner < differencearray.length; iRunner++) {
                if (differencearray[iRunner] == null) continue;
                // Mirrors the length rule in diffArrays, and skips the null tail of the result.
                if (differencearray[iRunner].length() > 5) {
                    bytearrayostream.write(differencearray[iRunner].getBytes());
                    bytearrayostream.write(linebreak);
                }
            }

            retstr = new String(bytearrayostream.toByteArray());

        }
        catch (IOException e) {
            // A failure past this point returns whatever retstr held, normally "".
            e.toString();
        }

        return retstr;
    }

    // Set Difference returns just the new array with differences from base.
    // modified to allow short lines not to be considerd different
    // just for the sake of formatting purposes.
    String[] diffArrays(String[] base, String[] testarray, int nWordLengthToIgnore) {
        // size of the diff array depends on how long the first array is.

        int ct = 0;
        // The result is never longer than base. Hits are packed from index 0, and the unused tail
        // stays null, so callers must skip nulls.
        String[] retarray = new String[base.length];

        int iBase, iTest;
        String s1 = "";

        boolean found = false;
        for (iBase = 0; iBase < base.length; iBase++) {
            s1 = base[iBase];
            // Lines no longer than nWordLengthToIgnore are never reported, even when absent from
            // testarray.
            if (s1 != null && s1.length() > nWordLengthToIgnore) {
                found = false;
                // Linear search, so the result does not depend on either array being sorted.
                // Example: base {"Color=red", "Size=10", "Font=x"} and test {"Size=10"} give
                // {"Color=red", "Font=x", null}.
                for (iTest = 0; iTest < testarray.length; iTest++) {
                    if (s1.equals(testarray[iTest])) {
                        found = true;
                        break;
                    }
                }
                if (found == false) {
                    // Duplicates in base that are missing from testarray are each reported.
                    retarray[ct++] = s1;
                }
            }
        }

        return retarray;
    }

    /**
     * this is used to load the Perspective with a URL
     */
    public void load(String url, boolean bAdd) throws IOException {
        try {
            // Relative paths are resolved against this component. A malformed URL is only reported
            // on the console, while other IOExceptions reach the caller.
            load(TDGRelativeURL.getURL(this, url).openStream(), bAdd);
        }
        catch (MalformedURLException e) {
            if (getDisplaySystemConsoleMessages()) {
                System.out.println("Invalid URL when loading chart !");
            }
        }
    }

    public void load(InputStream stream, boolean bAdd) {
        // if they are not adding to the current look, jettison that look
        // and replace it with a fresh one
        if (!bAdd) {
            // Without bAdd the previous look is discarded and replaced by the initial look before
            // the stream is merged in.
            m_look = new TDGProperties(this);
            initLook();
        }

        m_look.load(stream);
        // The chart is rebuilt after loading because the loaded properties can change the graph
        // type.
        m_chart = createJChart(getJGraphType());

        needRecalc();
    }

    public void save(OutputStream stream) throws IOException {
        m_look.save(stream);
    }

    public void save(OutputStream stream, String header) throws IOException {
        m_look.save(stream, header);
    }


    // Listeners
    // ==========================================================================================

    public void perspectiveEvent(TDGEvent event) {
        switch (event.getID()) {
            case 3960:
                TDGSelectionColor col = (TDGSelectionColor) event.getDataObject();
                // A selection color event updates either fill or border, setting the color before
                // its transparency flag, for the whole current selection.
                if (col.isFillColor()) {
                    setFillColor(col.getColor());
                    setTransparentFillColor(col.isTransparent());
                }
                else {
                    setBorderColor(col.getColor());
                    setTransparentBorderColor(col.isTransparent());
                }
                break;
            case 3976:
                // A non-Integer payload or a cursor type that Cursor rejects is ignored, and the
                // cursor stays unchanged.
                try {
                    int form = ((Integer) event.getDataObject()).intValue();
                    setCursor(new Cursor(form));
                }
                catch (Exception e) {
                }
                break;

        }
    }

    public void errorEvent(TDGError error) {
        // No error IDs are handled. Every error event is ignored.
        switch (error.getID()) {
        }
    }

    public VC getVC() {
        return m_VC;
    }

    /**
     * this is the report method that allows the pgm to find out what
     * axis type font size was chosen
     */
    int getMinimumAxisTextSizeVC() {
        return m_AxisTextSizeVC;
    }

    /**
     * the following is a quantity that allows us to specify
     * how big to scale an axis text FomTxt_List entry.
     * It is a no-help prop that can be called from the DC Program
     */
    void setMinimumAxisTextSizeVC(int fontsize) {
        m_AxisTextSizeVC = fontsize;
    }

    boolean getTestLabelCalc() {
        return m_TestLabelCalc;
    }

    void setTestLabelCalc(boolean bVal) {
        m_TestLabelCalc = bVal;
    }

    // -------------------------------------------------------------------
    //
    // CHART TYPE
    //
    // -------------------------------------------------------------------

    /**
     * Return whether the current chart type, if any, has dual axes Y.
     * @return Returns true if the current jGraphType has dual axes Y, false otherwise.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartDualY() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isDualY());
    }

    /**
     * Returns whether the current chart type, if any, is bipolar.
     * @return the bipolar property.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartBipolar() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isBipolar());
    }

    /**
     * Returns whether the current chart type, if any, is oriented horizontally.
     * @return the horizontal orientation property.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartOrientHorz() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isOrientHorz());
    }

    /**
     * Returns whether the current chart type, if any, is of a 3D form (like 3D Bar, 3D Pie, etc.).
     * @return Returns true if the current jGraphType is of any 3D variation, false otherwise.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChart3DType() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.is3DType());
    }

    /**
     * Returns whether the current chart type, if any, is of a Pie Chart form (like 2D Pie, Exploded 2D Pie, etc.).
     * @return Returns true if the current jGraphType is a pie chart, false otherwise.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartPieType() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isPieType());
    }

    /**
     * Returns whether the current chart type, if any, is of a Bubble, Line or Area form.
     * @return Returns true if the current jGraphType is Bubble, Line or Area, false otherwise.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartBLAType() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isBLAType());
    }

    /** Returns whether the current chart type, if any, is Stock Chart.
     * @return Returns true if the current jGraphType is Stock Chart, false otherwise.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartStockType() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isStockType());
    }

    /**
     * Returns whether the current chart type, if any, is of a Scatter form
     * @return Returns true if the current jGraphType is Scatter chart, false otherwise.
     * @see tdg.Perspective#getJGraphType()
     */
    public boolean isChartScatter() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.isScatter());
    }

    // ---------------------------------------------------------------------------------------
    //
    // AXES
    //
    // ---------------------------------------------------------------------------------------

    /**
     * @return Returns true if the left axis of a Dual Y Chart is present, false otherwise
     */
    public boolean isO1AxisPresent() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.getAxisDescriptor().hasO1());
    }

    /**
     * @return Returns true if the right axis of a Dual Y Chart is present, false otherwise
     */
    public boolean isO2AxisPresent() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.getAxisDescriptor().hasO2());
    }

    /**
     * @return Returns true if the left axis of the Scatter Chart is present, false otherwise
     */
    public boolean isX1AxisPresent() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.getAxisDescriptor().hasX1());
    }

    /**
     * @return Returns true if the left axis of a regular chart (any except Bipolar and Scatter) - or the left axis of
     *         Dual Y Chart is present, false otherwise
     */
    public boolean isY1AxisPresent() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.getAxisDescriptor().hasY1());
    }

    /**
     * @return Returns true if the right axis of the Bipolar Chart, or the right axis of Dual Y Chart is present,
     *         false otherwise
     */
    public boolean isY2AxisPresent() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.getAxisDescriptor().hasY2());
    }

    /**
     * @return Returns true if the third axis of a 3D Chart is present, false otherwise
     */
    public boolean isZ1AxisPresent() {
        JGraphType ct = getJGraphType();
        if (ct == null) {
            return (false);
        }
        return (ct.getAxisDescriptor().hasZ1());
    }


    // ---------------------------------------------------------------------------------------
    //
    // SELECTION
    //
    // ---------------------------------------------------------------------------------------

    /**
     * Basic User Method<br>
     * This method returns <i>false</i> if there's currently no selection.
     * @return true if there's a current selection, false otherwise
     */
    public boolean isSelection() {
        // if selection container is not empty
        return (m_selList.isEmpty() ^ true);
    }

    /**
     * Basic User Method<br>
     * This method returns the number of elements in current selection.
     * @return number of elements in the selection, 0 if there's no selection
     */
    public int getSelectionSize() {
        if (isSelection()) {
            return m_selList.size();
            // selection container's size
        }
        return 0;
    }

    /**
     * Basic User Method<br>
     * @return IdentObj instance of the first hit object in current Selection, or null if there's no Selection.
     */
    public IdentObj getSelectionID() {
        if (isSelection()) {
            return m_selList.firstElement();
        }
        return null;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is series related, false if there's no Selection
     */
    public boolean isSelectionSeriesRelated() {
        if (isSelection()) {
            return m_selList.firstElement().isSeriesRelated();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is text, false if there's no Selection
     */
    public boolean isSelectionText() {
        if (isSelection()) {
            return m_selList.firstElement().isText();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is a Line, false if there's no Selection
     */
    public boolean isSelectionLine() {
        if (isSelection()) {
            return m_selList.firstElement().isLine();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is a riser, false if there's no Selection
     */
    public boolean isSelectionRiser() {
        if (isSelection()) {
            return m_selList.firstElement().isRiser();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is a DataLabel, false if there's no Selection
     */
    public boolean isSelectionDataLabel() {
        if (isSelection()) {
            return m_selList.firstElement().isDataLabel();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is a GridLine, false if there's no Selection
     */
    public boolean isSelectionGridLine() {
        if (isSelection()) {
            return m_selList.firstElement().isGridLine();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return true if the first element in selection is part of the 3D cube, false if there's no
     *         Selection
     */
    public boolean isSelectionCube() {
        if (isSelection()) {
            return m_selList.firstElement().isPartOf3DCube();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return Returns true if the Selection is a Legend.
     */
    public boolean isSelectionLegend() {
        if (isSelection()) {
            return m_selList.firstElement().isLegend();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return whether the fill color of current selection is transparent.
     */
    public boolean isSelectionFillColorTransparent() {
        DetObj dobj = m_selList.firstDetObjElement();
        if (dobj != null) {
            return dobj.getBlackBox().getTransparentFillColor();
        }
        return false;
    }

    /**
     * Basic User Method<br>
     * @return whether the border color of current selection is transparent.
     */
    public boolean isSelectionBorderColorTransparent() {
        DetObj dobj = m_selList.firstDetObjElement();
        if (dobj != null) {
            return dobj.getBlackBox().getTransparentBorderColor();
        }
        return false;
    }

    /**
     * This method is manipulating the IdentObj instances an not the DetObj instances.
     */
    public void setSelection(IdentObj id) {
        setSelection(id, false, false);
    }

    /**
     * This method is manipulating the IdentObj instances an not the DetObj instances.
     * @param AddToCurrentSelectionList whether the new selection is ORed or replaces current one
     */
    public void setSelection(IdentObj id, boolean AddToCurrentSelectionList) {
        setSelection(id, AddToCurrentSelectionList, false);
    }

    public void setNoSelection() {
        // Clearing is a no-op until the selection list, Detectiv and VC all exist.
        if (m_selList != null && m_Detectiv != null && m_VC != null) {
            m_selList.clear(getGraphics(), m_VC);
        }
    }

    /**
     * This method is manipulating the IdentObj instances an not the DetObj instances.
     * @param AddToCurrentSelectionList whether the new selection is ORed or replaces current one
     * @param isMouseSubSelect          whether the selection is a mouse sub-selection
     */
    public void setSelection(IdentObj id, boolean AddToCurrentSelectionList, boolean isMouseSubSelect) {
        // Same guard as setNoSelection: nothing happens until all three exist.
        if (m_selList == null || m_Detectiv == null || m_VC == null) {
            return;
        }

        if (id == null) {
            // clear the current selection, unless adding to it
            if (AddToCurrentSelectionList == false) m_selList.clear(getGraphics(), m_VC);
        }
        else {
            DetObj dobj = m_Detectiv.findNodeOf(id);
            // Ids with no detected node are ignored and trigger no recalc.
            if (dobj != null) {
                if (AddToCurrentSelectionList || isMouseSubSelect) {
                    // Adding or sub-selecting passes 3; a plain replacement passes 1.
                    m_selList.add(getGraphics(), dobj, AddToCurrentSelectionList, isMouseSubSelect, 3, m_VC);
                }
                else {
                    m_selList.add(getGraphics(), dobj, AddToCurrentSelectionList, isMouseSubSelect, 1, m_VC);
                }
                needRecalc();
            }
        }
    }

    /**
     * Adds each IdentObj of the Vector to the current selection. Objects that are not
     * instances of IdentObj are skipped.
     */
    public void setSelection(Vector vid) {
        int size = vid.size();
        // Each element is added to the existing selection, which is never cleared first.
        for (int i = 0; i < size; i++) {
            Object obj = vid.elementAt(i);
            if (obj instanceof IdentObj) {
                setSelection((IdentObj) obj, true, false);
            }
        }
    }

    /**
     * This method will return the current selection of objects on the pane.
     * @return a Vector of SelectionObj instances of the current selection. Never null.
     */
    public Vector getSelection() {
        Vector vret = new Vector();
        DetObj dobj = m_selList.firstDetObjElement();
        // Wraps every selected DetObj. The result is empty when nothing is selected.
        for (; dobj != null; dobj = m_selList.nextDetObjElement()) {
            vret.addElement(new SelectionObj(dobj));
        }
        return vret;
    }

    /**
     * @return the current Fill Color of First element in current Selection, or default color if there's no Selection.
     */
    public Color getSelectionFillColor() {
        DetObj dobj = m_selList.firstDetObjElement();
        if (dobj != null) {
            return dobj.getBlackBox().getFillColor();
        }
        // White fill and black border are the values reported when nothing is selected.
        return Color.white;
    }

    /**
     * @return the current Border Color of First element in current Selection, or default color if there's no Selection.
     */
    public Color getSelectionBorderColor() {
        DetObj dobj = m_selList.firstDetObjElement();
        if (dobj != null) {
            return dobj.getBlackBox().getBorderColor();
        }
        return Color.black;
    }

    /**
     * @return the current line width of the first element in current Selection, or 0 if there's no Selection.
     */
    public int getSelectionLineWidth() {
        DetObj dobj = m_selList.firstDetObjElement();
        if (dobj != null) {
            // Reads the width stored for the object's ID, not a value from its black box.
            return getLineWidth(dobj.getIdentID());
        }
        return 0;
    }

    /* ====================================================================================================== */
     // Callback Mechanisms;
     /* ====================================================================================================== */

    public void setToolTipCallBack(ToolTipCallBack tt) {
        m_ToolTipCallBack = tt;
    }

    public ToolTipCallBack getToolTipCallBack() {
        return m_ToolTipCallBack;
    }

    public boolean isToolTipCallBack() {
        return m_ToolTipCallBack == null ? false : true;
    }

    public void setNumberFormatCallBack(NumberFormatCallBack nf) {
        m_NumFormatCallBack = nf;
        // init receives this Perspective each time a non-null callback is set. Passing null clears
        // it without any call.
        if (m_NumFormatCallBack != null) {
            if (m_NumFormatCallBack instanceof NumberFormatCallBack) {
                m_NumFormatCallBack.init(Perspective.this);
            }
        }
    }

    public NumberFormatCallBack getNumberFormatCallBack() {
        return m_NumFormatCallBack;
    }

    public boolean isNumberFormatCallBack() {
        return m_NumFormatCallBack == null ? false : true;
    }
}
