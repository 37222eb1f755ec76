package edu.bramebex.jr.jrx;

/**
 * This VM's part of the runtime: the count of its threads that are not blocked.
 */
public class jrvm
{
    /**
     * Starts at one, for the main thread.
     */
    private static int running = 1;

    /**
     * Called before a thread blocks.
     */
    public static synchronized void sendAndDie()
    {
	running--;
    }

    /**
     * Called when a blocked thread goes on.
     */
    public static synchronized void ariseAndReceive()
    {
	running++;
    }
}
