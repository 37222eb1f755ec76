package edu.bramebex.jr.trans.sun.tools.java;

/**
 * a declared class: its name and the file it was found in
 *
 */
public class ClassDeclaration {

   /** name of the class, printed in throws lists */
   String name;
   /** the file the declaration was found in */
   ClassFile file;

   /**
    * constructor
    * @param name name of the class
    * @param file the file the declaration was found in
    */
   public ClassDeclaration (String name, ClassFile file)
   {
      this.name = name;
      this.file = file;
   }

   /**
    * the name of the class
    */
   public String getName ()
   {
      return name;
   }

   /**
    * the file the declaration was found in
    */
   public ClassFile getClassFile ()
   {
      return file;
   }

}
