package com.normeno.playas.model;

/**
 * An entry of TownLocationList. No member is read, so it carries no data.
 */
public class TownLocation {
}
