// Stand-in for the platform class SearchResultModelItem: a line of search results, its link and values.
package com.galtefen.vdp.ui.framework.composites.base.models.views;

public class SearchResultModelItem extends ViewModelItem {
}
