// Stands in for AndroidPdfViewer's scroll handle: a plain view, as the stand-in PDFView scrolls nothing.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.view.View;

public class DefaultScrollHandle extends View {
    public DefaultScrollHandle(Context context) {
        super(context);
    }
}
