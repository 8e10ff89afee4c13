/*
 * Empty abstract supertype extended by the search request models such as SearchModelGroup.
 */
package com.cw.character.entity.request;

public abstract class SearchModel {
}
