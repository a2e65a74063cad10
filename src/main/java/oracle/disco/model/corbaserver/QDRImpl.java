package oracle.disco.model.corbaserver;

import oracle.disco.model.DimensionValue;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.QDR;

/**
 * Implementation of a {@link QDR}, holding a set of dimension values.
 *
 */
public class QDRImpl extends DiscoContext
implements QDR {
    private DimensionValue[] _dimensionValues;


    public DimensionValue[] getDimensionValues() {
        return	 _dimensionValues;
    }

    /**
     * The array is kept as given, not copied, and each element becomes a child of this context;
     * each element must be a DimensionValueImpl.
     */
    public void setDimensionValues(DimensionValue dv[]) throws DiscoModelException {
        if (isOnline() == true)
            throw new DiscoModelException("setDimensionValues() called when parent is online - Use copy of parent");
        _dimensionValues = dv;
        if (_dimensionValues != null) {
            for (int i = 0; i < _dimensionValues.length; i++) {
                ((DimensionValueImpl) _dimensionValues[i]).setContext(this);
            }
        }

    }

    // builds the XML representation of this QDR and its dimension values
    public String getXMLRepresentation() {
        StringBuffer xml = new StringBuffer();
        xml.append("<QDR>");
        xml.append("<dimensionValues>");

        // A null array gives an empty dimensionValues element.
        if (_dimensionValues != null) {
            for (int i=0;i<_dimensionValues.length;i++)
                xml.append(((DimensionValueImpl)_dimensionValues[i]).getXMLRepresentation());
        }
        xml.append("</dimensionValues>");
        xml.append("</QDR>");
        return xml.toString();
    }

    public Object copy() {
        return protectedCopy();
    }

    /**
     * The super copy gets a new _dimensionValues array holding deep copies of each value, so it
     * shares no array with this object.
     */
    protected Object protectedCopy() {
        QDRImpl ret = (QDRImpl)super.protectedCopy();
        if (_dimensionValues != null) {
            ret._dimensionValues = new DimensionValue[_dimensionValues.length];
            for (int i = 0;i<_dimensionValues.length;i++) {
                ret._dimensionValues[i] = (DimensionValueImpl)_dimensionValues[i].copy();
            }
        }
        return ret;
    }
}
