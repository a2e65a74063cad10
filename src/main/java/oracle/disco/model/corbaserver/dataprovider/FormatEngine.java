/*
 * Chooses the display Format for worksheet cells and headings. The two-cursor getFormat asks the
 * Results given to setResults what the cell is. Totals resolve through the child FormatMap or the
 * total's own repository. Detail cells run the item's exception formats against the cell value
 * through FormatExpressionEvaluator. The one-cursor getFormat prefers a single total's heading
 * default, otherwise testing the item's heading exception formats against the cursor label;
 * setDirectory must precede getDiscoElement.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.Hashtable;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.ExceptionFormat;
import oracle.disco.model.Format;
import oracle.disco.model.FormatRepository;
import oracle.disco.model.Total;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.corbaserver.DiscoContainer;
import oracle.disco.model.corbaserver.DiscoElementDirectory;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.InvalidLocationException;
import oracle.disco.model.xml.DiscovererBuilder;
import oracle.disco.model.xml.FormatElementFactory;
import oracle.disco.model.xml.Parser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class FormatEngine extends DiscoContainer implements DiscoElementDirectory
{
    public final static String GET = "get";
    public final static String PC_FORMAT_MAP = "formatMap";

    private Results _results;
    private Hashtable _directory;

    public FormatEngine()
    {
        super();
    }

    public void setResults( Results results )
    {
        _results = results;
    }

    /**
     * The flag goes unchanged to Results.getDataInfo and, for detail cells, to Results.getData as
     * the cube-formula switch; a total cell whose DataInfo carries no Total is formatted as a
     * detail cell.
     */
    public Format getFormat( EdgeCursor de, EdgeCursor d, boolean flag ) throws InvalidLocationException, DataNotCachedException
    {
        DataInfo dataInfo = this._results.getDataInfo( de, d, flag );
        Format format = null;

        if ( dataInfo.isTotal() && dataInfo.getTotal() != null )
            format = _computeTotalFormat( de, d, dataInfo );
        else
            format = _computeDetailFormat( de, d, dataInfo, flag );

        return format;
    }

    public Format getFormat( EdgeCursor cursor ) throws InvalidLocationException, DataNotCachedException 
    {
        Format format = null;

        // Only an EdgeTreeCursor can supply total lists here; a total heading uses the Total's
        // heading default only when exactly one Total is listed, otherwise it falls through to the
        // item lookup below.
        if ( cursor.isTotal() ) {
            if ( cursor instanceof TableRowCursor || cursor instanceof EdgeListCursor )
                throw new IllegalStateException( "Invalid cursor" );

            EdgeTreeCursor etColCursor = (EdgeTreeCursor) cursor;
            Total[] totals = etColCursor.getTotalList();
            
            if ( totals.length == 1 ) {
                Total total = totals[0];
                format = total.getHeadingFormatRepository().getDefaultFormat();
            }
        }

        // Cursor kinds other than the list and tree ones checked here are rejected, and a measure
        // position on a tree cursor takes its heading formats from the measure instead of the
        // item.
        if (format == null) {
          WorksheetLayoutElement item = null;
  
          if ( cursor instanceof EdgeItemListCursor ) { 
              EdgeItemListCursor eiCursor = (EdgeItemListCursor) cursor;
              item = eiCursor.getItem();
          }
          else if ( cursor instanceof EdgeTreeCursor ) {
              EdgeTreeCursor etCursor = (EdgeTreeCursor) cursor;
              if ( etCursor.isMeasure() )
                  item = etCursor.getMeasure();
          
              else
                  item = etCursor.getItem();
          }
          else
              throw new IllegalStateException( "Invalid cursor" );

          if ( item != null ) {
              DiscoValue label = cursor.getLabel();
              format = _extractFormat( item.getHeadingFormatRepository(), label );
          }
        }

        return format;
    }

    public void setDirectory(Hashtable dir)
    {
        _directory = dir;
    }

    /**
     * Looks up the composite format for this total and item pair in the FormatMap child; unlike
     * the total data path, no fallback is applied here.
     */
    public Format getTotalItemCompositeFormat( WorksheetLayoutElement item, Total total )
    {
        FormatMap fm = _getFormatMap();

        return fm.getFormat( total, item );
    }

    public DiscoElement getDiscoElement( String id )
    {
        // Unknown ids raise DiscoModelException instead of returning null, so callers can rely on
        // a non-null element.
        DiscoElement elem = (DiscoElement) this._directory.get( id );

        if ( elem == null )
            throw new DiscoModelException( "Failed to find element " + id );

        return elem;
    }

    private Format _computeTotalFormat( EdgeCursor de, EdgeCursor d, DataInfo dataInfo )
    {
        Format format = null;
        Total total = dataInfo.getTotal();
        WorksheetLayoutElement item = dataInfo.getItem();

        if ( item == null )
            format = total.getDataFormatRepository().getDefaultFormat();
        else
        {
            FormatMap formatMap = _getFormatMap(); // fetch the format map child of this container

            // A null from the map for this total and item pair falls back below to the total's
            // default data format, as does a cell with no item.
            format = formatMap.getFormat( total, item );
        }

        if ( format == null )
            format = total.getDataFormatRepository().getDefaultFormat();

        return format;
    }

    private Format _computeDetailFormat( EdgeCursor de, EdgeCursor d, DataInfo dataInfo, boolean isCubeFormula ) throws InvalidLocationException, DataNotCachedException
    {
        Format format = null;
        WorksheetLayoutElement item = dataInfo.getItem();

        if ( item != null )
        {
            // The cell value is fetched because exception formats are conditions on the value
            // itself.
            DiscoValue value = this._results.getData( de, d, isCubeFormula );

            format = _extractFormat( item.getDataFormatRepository(), value );
        }
        else
        {
            // Without an item there is no repository to consult, so the FormatMap's default data
            // format is used.
            FormatMap formatMap = _getFormatMap();
            format = formatMap.getDefaultDataFormat();
        }

        return format;
    }

    private Format _extractFormat( FormatRepository formatRepo, DiscoValue value )
    {
        ExceptionFormat[] entries = formatRepo.getExceptionFormats();
        FormatExpressionEvaluator evaluator = new FormatExpressionEvaluator();
        int size = entries.length;
        Format format = null;

        // Stops at the first entry that both matches and is active; a matching inactive entry is
        // skipped and testing goes on. Example: A (matches, inactive), B (no match), C (matches,
        // active) yields C.
        for ( int i = 0; i < size && format == null; i++ ) {
            if ( evaluator.evaluate( entries[i].getFormatExpression(), value ) == true) {
                if (entries[i].isActive())
                    format = entries[i];
            }
        }

        if ( format == null )
            format = formatRepo.getDefaultFormat();

        return format;
    }

    protected Method getMethod( String propertyName ) 
    {
        Method method = null;
		
        try {
            Class[] args = new Class[0];
            StringBuffer buf = new StringBuffer();

            // Builds a bean getter name, so "formatMap" becomes "getFormatMap"; an empty property
            // name fails at charAt, and a missing public no-argument getter becomes a
            // DiscoModelException.
            buf.append( "get" );
            buf.append( Character.toUpperCase( propertyName.charAt( 0 ) ) );
            buf.append( propertyName.substring( 1 ) );

            method = FormatEngine.class.getMethod( buf.toString(), args );
        }
        catch ( NoSuchMethodException e ) {
            throw new DiscoModelException( e );
        }
        catch ( SecurityException e ) {
            throw new DiscoModelException( e );
        }

        return method;
    }

    protected String _getPropertyName(Object object)
    {
        String name = null;

        if ( object instanceof FormatMap )
            name = PC_FORMAT_MAP;

        return name;
    }

    private FormatMap _getFormatMap()
    {
        // Takes the first child accepted by FormatMapFilter; a container with no such child throws
        // on the array access.
        return (FormatMap) getChildren( new FormatMapFilter() )[0];
    }

    public String toXML()
    {
        FormatMap fm = _getFormatMap();

        return fm.toXML();
    }

    public static void main( String[] args )
    {
        DiscovererBuilder builder = new DiscovererBuilder( new FormatElementFactory( new Hashtable() ) );
        Parser parser = Parser.makeParser();
        Object result = null;

        try
        {
            parser.setValidationMode( false );

            File file = new File( "f:\\test\\format_table.xml" );
            // Only the first line of the file is read and parsed, so the XML must sit on one line
            // for the whole document to be built.
            String data = new DataInputStream( new FileInputStream( file ) ).readLine();

            parser.parse( new InputSource( new StringReader( data ) ) );
            
            result = builder.process( parser.getDocument() );
        }
        catch ( SAXException e )
        {
            throw new DiscoModelException( e );
        }
        catch ( IOException e )
        {
            throw new DiscoModelException( e );
        }
        catch ( Exception e)
        {
            System.out.println( e );
            e.printStackTrace();
            throw new DiscoModelException( e );
        }

        String xml = ( (FormatEngine) result ).toXML();
        System.out.println( "output :" + xml );
    }
}
