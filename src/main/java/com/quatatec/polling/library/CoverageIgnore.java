package com.quatatec.polling.library;

/**
 * Annotation to mark methods or classes to be ignored when generating coverage reports.
 */
public @interface CoverageIgnore {}
