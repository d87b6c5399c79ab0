/*
 * Empty event type with no data; BaseFragment.updateComments takes it as its parameter.
 */
package com.normeno.playas.events;

public class CommentsUpdated {
}
