package com.quatatec.common.exceptions;

/**
 * Stand-in for the maker's common library: thrown when a requested value does not exist.
 */
public class NotFoundException extends RuntimeException {
}
