package com.normeno.playas.model;

/**
 * An island of the data set's islas list. No member is read, so it carries no data.
 */
public class Isla {
}
