package edu.bramebex.jr.trans.sun.tools.java;

/**
 * receives the errors the generators report
 *
 */
public class Environment {

   /** number of errors reported so far */
   public int nerrors;

   /**
    * report an error on System.err and count it
    * @param where position of the error
    * @param key the error's key, e.g. "bad.filename"
    * @param arg the error's argument, e.g. the file name
    */
   public void error (long where, String key, Object arg)
   {
      System.err.println ("error at " + where + ": " + key + ": " + arg);
      nerrors++;
   }

}
