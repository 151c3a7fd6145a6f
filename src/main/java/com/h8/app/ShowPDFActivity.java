/*
 * Shows a help PDF inside a PDFView, choosing the file by the language saved in SettingsStore.
 * onCreate binds the back button, the title and the PDF view, picks helpFileName and sets the
 * title. It then runs loadPdf, which passes that name and the listener fields declared here into a
 * call chain on the view. Those listeners only log what they receive or print a stack trace, and
 * tapping the back image goes back through onBackPressed.
 */
package com.h8.app;

import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.h8.R;
import com.app.player.SettingsStore;

import java.util.Locale;

public class ShowPDFActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The tag used by every log call in the listeners below.
     */
    private final String logTag = "ShowPDFActivity";

    private ImageView backImg;
    private TextView titleTv;

    private PDFView pdfView;

    private String helpFileName;
    
    //回调接口
    OnDrawListener layerDrawnListener = new OnDrawListener() {
        @Override
        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
            Log.d(logTag, "onLayerDrawn canvas:" + canvas + " pageWidth:" + pageWidth + " pageHeight:" + pageHeight + " displayedPage:" + displayedPage);
        }
    };

    OnLoadCompleteListener loadCompleteListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int nbPages) {
            Log.d(logTag, "loadComplete nbPages:" + nbPages);
        }
    };

    OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {
            Log.d(logTag, "onPageChanged page:" + page + " pageCount:" + pageCount);
        }
    };

    OnPageScrollListener pageScrollListener = new OnPageScrollListener() {
        @Override
        public void onPageScrolled(int page, float positionOffset) {
            Log.d(logTag, "onPageScrolled page:" + page + " positionOffset:" + positionOffset);
        }
    };

    /**
     * Any Throwable passed here is only printed; nothing is shown to the user.
     */
    OnErrorListener errorListener = new OnErrorListener() {
        @Override
        public void onError(Throwable t) {
            t.printStackTrace();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        bindViews();
        // getInstance runs with this activity before the static getLanguageSetting read, and that
        // order is kept.
        SettingsStore.getInstance(this);
        
        // language is compared by language code with equals, so it must be non-null. For example, "de"
        // matches Locale.GERMAN and selects help_de.pdf.
        String language = SettingsStore.getLanguageSetting();
        if (language.equals(Locale.CHINESE.getLanguage())) {
            helpFileName = "help.pdf";
        } else if (language.equals(Locale.GERMAN.getLanguage()) ) {
            helpFileName = "help_de.pdf";
        } else if (language.equals(Locale.FRENCH.getLanguage())) {
            helpFileName = "help_fr.pdf";
        } else if (language.equals(Locale.JAPANESE.getLanguage())) {
            helpFileName = "help_ri.pdf";
        } else {
            helpFileName = "help_en.pdf";
        }

        titleTv.setText(getResources().getString(R.string.help));
        // loadPdf reads helpFileName, so it must run after the selection above.
        loadPdf();
        pdfView.zoomTo(1.0f);
    }


    private void bindViews() {
        backImg = findViewById(R.id.back_img);
        // Only backImg registers this activity as its listener, which is why onClick checks just
        // that view.
        backImg.setOnClickListener(this);

        titleTv = findViewById(R.id.title_tv);

        pdfView = findViewById(R.id.pdf_view);
    }

    private void loadPdf() {
        // The chain receives helpFileName and the five listener fields defined above.
        pdfView.fromAsset(helpFileName)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onDraw(layerDrawnListener)
                .onLoad(loadCompleteListener)
                .onPageChange(pageChangeListener)
                .onPageScroll(pageScrollListener)
                .onError(errorListener)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .load();
    }

    @Override
    public void onClick(View v) {
        // Compares by reference with the bound back image; any other view is ignored.
        if (v == backImg) {
            onBackPressed();
        }
    }
}
