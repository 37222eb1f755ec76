/*
 * Defines a raw-typed Vector subclass that also holds a second Vector; main does nothing.
 */
import java.util.Vector;

public class A extends Vector {
   /**
    * This list is separate from the elements this object stores as a Vector.
    */
   Vector anotherVec = new Vector();
    public static void main(String[] args){
    }
}
