/*
 * Layout modes for an item list, including an automatic choice.
 */
package org.schabi.newpipe.info_list;

public enum ItemViewMode {
    AUTO, LIST, GRID, CARD, TWO_OVER_FIVE_LIST
}
