package com.quatatec.common.exceptions;

/**
 * Stand-in for the maker's common library: thrown when the caller is not signed in to a session.
 */
public class NotAuthorizedException extends RuntimeException {
}
