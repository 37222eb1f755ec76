package edu.bramebex.jr.trans.sun.tools.java;

/**
 * a source file that declarations were read from
 *
 */
public class ClassFile {

   /** path of the file as given, used to place the jrGen directory beside it */
   String path;

   /**
    * constructor
    * @param path path of the file
    */
   public ClassFile (String path)
   {
      this.path = path;
   }

   /**
    * the path of the file
    */
   public String getPath ()
   {
      return path;
   }

}
