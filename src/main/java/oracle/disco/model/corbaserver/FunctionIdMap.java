/*
 * Translates aggregate function ids into two pieces: whether the id is a DISTINCT variant, and the
 * matching EDCIConstant value shared by the plain and distinct forms. Each plain id has a distinct
 * twin, for example SUM 1 and SUM_DISTINCT 121, and both methods reject any id not listed.
 */
package oracle.disco.model.corbaserver;

import oracle.discoverer.corba.EDCIConstant;

public class FunctionIdMap
{
    private static final int SUM = 1;
    private static final int AVG = 107;
    private static final int STDDEV = 78;
    private static final int VARIANCE = 80;
    
    private static final int COUNT = 73;
    private static final int MIN   = 77;
    private static final int MAX   = 76;
    
    private static final int PERCENTGRAND = 223;

    private static final int SUM_DISTINCT         = 121;
    private static final int AVG_DISTINCT         = 116;
    private static final int STDDEV_DISTINCT      = 120;
    private static final int VARIANCE_DISTINCT    = 122;    
    private static final int COUNT_DISTINCT       = 117;
    private static final int MIN_DISTINCT         = 119;
    private static final int MAX_DISTINCT         = 118;
    private static final int PERCENTGRAND_DISTINCT= 224;
    
    /**
     * Returns true only for the DISTINCT ids; isDistinct(117) is true and isDistinct(73) is false,
     * both being counts.
     */
    public static final boolean isDistinct(int id)
    {
        switch (id)
        {
            case SUM:           return false;
            case AVG:           return false;
            case STDDEV:        return false;
            case VARIANCE:      return false;
            
            case SUM_DISTINCT:          return true;
            case AVG_DISTINCT:          return true;
            case STDDEV_DISTINCT:       return true;
            case VARIANCE_DISTINCT:     return true;            
            
            case COUNT_DISTINCT:        return true;
            case MIN_DISTINCT:          return true;
            case MAX_DISTINCT:          return true;
            
            case COUNT:         return false;
            case MIN:           return false;
            case MAX:           return false;
            
            case PERCENTGRAND:          return false;
            case PERCENTGRAND_DISTINCT: return true;            
            
            // Any other id, including 0 or negative values, throws IllegalArgumentException rather
            // than defaulting to false.
            default:
                throw new IllegalArgumentException(
                    "FunctionIdMap: Unknown function type");                
        }
    }
    
    /**
     * Folds each plain and distinct pair onto one constant, so dceToDci(1) and dceToDci(121) both
     * return kDciSum.value(); callers needing the distinct flag must also call isDistinct.
     */
    public static final int dceToDci(int id)
    {
        switch (id)
        {
            // Each empty case falls through to the next return, which is how the pair shares a
            // result.
            case SUM:               
            case SUM_DISTINCT:      return EDCIConstant.kDciSum.value();
            case AVG:               
            case AVG_DISTINCT:      return EDCIConstant.kDciAverage.value();
            case STDDEV:
            case STDDEV_DISTINCT:   return EDCIConstant.kDciStdDev.value();
            case VARIANCE:
            case VARIANCE_DISTINCT: return EDCIConstant.kDciVariance.value();
            
            case COUNT:
            case COUNT_DISTINCT:    return EDCIConstant.kDciCount.value();
            case MIN:
            case MIN_DISTINCT:      return EDCIConstant.kDciMin.value();
            case MAX:
            case MAX_DISTINCT:      return EDCIConstant.kDciMax.value();
            
            // The distinct id is listed first here, the reverse of the other pairs, but
            // fall-through gives both the same result.
            case PERCENTGRAND_DISTINCT:
            case PERCENTGRAND:      return EDCIConstant.kPercGrand.value();
            
            default: throw new IllegalArgumentException(
                "FunctionIdMap: Unknown function type" + id);                
        }
    }
}
