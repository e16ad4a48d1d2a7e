package com.davisor.transformer;

/** Stands in for the Davisor library's transformer parameters; the word slurper passes none. */
public class TransformerParameters
{
} // class TransformerParameters
