/*
 * Collects drill targets into separate lists according to the type each target reports, and
 * returns one list as an array on request. add goes through _getDrillTargetVector with creation
 * on. getDrills asks without creation, so a type that never received a target gives an empty array
 * rather than null. A type outside the three handled values throws DiscoModelException on both
 * paths.
 */
package oracle.disco.model.corbaserver.dataprovider;

import java.util.Vector;

import oracle.disco.model.DiscoModelException;

public class DrillListImpl extends LayoutContainer {
    private Vector _drillUpVector;
    private Vector _drillDownVector;
    private Vector _collpaseVector;

    private int _type = -1;

    /**
     * The target's own type picks the list, so it must be set to 1, 2 or 3 before adding. A
     * DrillTargetImpl whose type was never set has type 0 and is rejected by
     * _getDrillTargetVector. Duplicates are appended again, and the result is always true.
     */
    public boolean add(Object obj) {
        if (!(obj instanceof DrillTargetImpl)) {
            throw new DiscoModelException(
                "Adding non-DrillTarget to DrillListImpl");
        }

        Vector v = _getDrillTargetVector(((DrillTargetImpl) obj).getType(),
                                         true);

        v.addElement(obj);

        return true;
    }

    public DrillTargetImpl[] getDrills(int type) {
        Vector v = null;

        v = _getDrillTargetVector(type, false);

        DrillTargetImpl[] Drills;

        // v is null only when no target of this type was ever added, because creation is off on
        // this path.
        if (v != null) {
            Drills = new DrillTargetImpl[v.size()];
            v.copyInto(Drills);
        } else {
            Drills = new DrillTargetImpl[0];
        }

        return Drills;

    }

    /**
     * returns the vector for the drill type (1 = down, 2 = up, 3 = collapse),
     * creating it on demand when create is set
     */
    private Vector _getDrillTargetVector(int type, boolean create) {
        Vector v = null;

        switch (type) {
            case 1:
                if (_drillDownVector == null && create) {
                    _drillDownVector = new Vector();
                }

                v = _drillDownVector;
                break;
            case 2:
                if (_drillUpVector == null && create) {
                    _drillUpVector = new Vector();
                }

                v = _drillUpVector;
                break;
            case 3:
                if (_collpaseVector == null && create) {
                    _collpaseVector = new Vector();
                }

                v = _collpaseVector;
                break;
            default:
                throw new DiscoModelException("Invalid Drill Type: " + type);
        }

        return v;
    }
}
