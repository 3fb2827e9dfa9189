package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.IOException;

/**
 * Stand-in for the android-pdfview library's view, which Maven Central does not serve. It renders
 * nothing: load() opens the asset, so a missing file fails, and shows its name and first page.
 */
public class PDFView extends TextView {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            return this;
        }

        public void load() {
            try {
                getContext().getAssets().open(assetName).close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            setText(assetName + "\nPage " + defaultPage);
        }
    }
}
