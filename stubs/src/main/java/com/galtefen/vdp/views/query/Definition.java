// Stand-in for the platform class com.galtefen.vdp.views.query.Definition: a view definition, the name of
// its catalog and the names of its columns.
package com.galtefen.vdp.views.query;

import java.util.List;

public record Definition(String catalog, List<String> columns) {
}
