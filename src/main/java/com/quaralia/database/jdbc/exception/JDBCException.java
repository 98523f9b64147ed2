/*
 * Checked exception pairing a message with its cause, thrown when a JDBC provider cannot be
 * configured.
 */
package com.quaralia.database.jdbc.exception;

/**
 * jdbc异常
 */
public class JDBCException extends Exception
{
    private static final long serialVersionUID = 1L;

    public JDBCException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
