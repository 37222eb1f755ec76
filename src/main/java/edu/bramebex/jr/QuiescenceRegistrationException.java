package edu.bramebex.jr;

/**
 * Thrown when a quiescence action is registered while one is already registered.
 */
public class QuiescenceRegistrationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public QuiescenceRegistrationException(String message)
    {
	super(message);
    }
}
