/*
 * A mutable integer x,y pair with value equality.
 */
package oracle.disco.model.corbaserver;

public class DiscoPoint
{
        public int x;
        public int y;
        
        public DiscoPoint()
        {
        }
        
        public DiscoPoint(int x, int y)
        {
                this.x = x;
                this.y = y;
        }
        
        public boolean equals(Object obj)
        {
           if (obj instanceof DiscoPoint)
           {
                      DiscoPoint pt = (DiscoPoint)obj;
                      if (x != pt.x || y != pt.y)
                               return false;
                      return true;
           }
           return false;
        }
        
        public int hashCode() 
        { 
           // Multiplication binds tighter than ^, so this is x XOR (31*y); for example, (1,2)
           // gives 1 ^ 62 = 63.
           return x ^ 31 * y;
        } 
}
