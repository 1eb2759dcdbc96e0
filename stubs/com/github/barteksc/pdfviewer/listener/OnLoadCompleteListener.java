// Stands in for AndroidPdfViewer's listener of the same name.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
