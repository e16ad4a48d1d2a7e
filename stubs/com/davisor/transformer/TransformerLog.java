package com.davisor.transformer;

/** Stands in for the Davisor library's transformer log; the word slurper passes none. */
public class TransformerLog
{
} // class TransformerLog
