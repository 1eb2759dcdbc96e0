/*
 * Shows a PDF bundled in the app's assets inside a PDFView and keeps the title bar in step with
 * the page on screen. onCreate binds views, styles the action bar, then calls displayFromAsset.
 * displayFromAsset sets up a vertically swiping viewer and registers this activity as the
 * page-change and load listener. On each page change the zero-based page is stored and the title
 * becomes "name page / count". Once loading ends, the table of contents is walked recursively and
 * logged.
 */
package at.garrador.jagdverband.jagdverband.ansprechfibel;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.Log;

import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.util.List;

public class AnsprechfibelRotwild extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener{

    private static final String SAMPLE_FILE = "Ansprechfibel.pdf";
    private PDFView pdfView;
    private String pdfFileName;
    /**
     * Zero-based page index. It is passed as defaultPage when loading and is updated on every page
     * change.
     */
    private Integer pageNumber = 0;

    TextView mAnsprechfibelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ansprechfibel_rotwild);
        //bind the views
        ButterKnife.bind(this);

        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this,getSupportActionBar());

        pdfView= findViewById(R.id.pdfView);
        displayFromAsset(SAMPLE_FILE);
    }



    private void displayFromAsset(String assetFileName) {
        pdfFileName = assetFileName;

        // The file name is saved first so that onPageChanged can put it into the title.
        pdfView.fromAsset(SAMPLE_FILE)
                .defaultPage(pageNumber)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // Pages arrive zero-based, so the title shows page + 1: the first page of 12 gives
        // "Ansprechfibel.pdf 1 / 12".
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
    }


    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        // Starts the bookmark walk with a single dash for the top level.
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }


    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            // Each nesting level adds one dash to the prefix: top-level entries get "-", their
            // children "--", and so on.
            Log.e("", String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }




}
