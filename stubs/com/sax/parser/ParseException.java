package com.sax.parser;

/**
 * Stand-in for the outside SAX rule parser library: the XML was not well formed.
 */
public class ParseException extends Exception {

    public ParseException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
