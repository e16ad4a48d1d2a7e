package com.davisor.core;

/** Stands in for the Davisor library's marker of public API classes. It has no members. */
public interface Public
{
} // interface Public
