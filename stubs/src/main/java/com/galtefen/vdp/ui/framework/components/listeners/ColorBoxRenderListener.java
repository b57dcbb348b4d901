// Stand-in for the platform class ColorBoxRenderListener: the render listener that shows a view's image links
// in a lightbox; the stand-in renders no HTML, so it only marks the view.
package com.galtefen.vdp.ui.framework.components.listeners;

public class ColorBoxRenderListener {
}
